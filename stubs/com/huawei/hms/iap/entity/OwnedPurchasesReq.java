// Stand-in for HMS In-App Purchases' OwnedPurchasesReq: the price type to list (0 consumable, 1 non-consumable).
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
