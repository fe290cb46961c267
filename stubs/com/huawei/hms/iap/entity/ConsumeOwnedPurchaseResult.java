// Stand-in for HMS In-App Purchases' ConsumeOwnedPurchaseResult: the (empty) answer that a purchase was consumed.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
