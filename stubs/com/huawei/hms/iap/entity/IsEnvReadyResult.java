// Stand-in for HMS In-App Purchases' IsEnvReadyResult: the (empty) answer that billing is usable.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
