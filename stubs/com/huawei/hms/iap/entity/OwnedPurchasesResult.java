// Stand-in for HMS In-App Purchases' OwnedPurchasesResult: owned purchase JSONs and their signatures (same order).
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> data;
    private final List<String> signatures;

    /**
     * All owned purchases come in one list with no continuation token, unlike HMS, which pages
     * them.
     */
    public OwnedPurchasesResult(List<String> data, List<String> signatures) {
        this.data = data;
        this.signatures = signatures;
    }

    public List<String> getInAppPurchaseDataList() {
        return data;
    }

    public List<String> getInAppSignature() {
        return signatures;
    }
}
