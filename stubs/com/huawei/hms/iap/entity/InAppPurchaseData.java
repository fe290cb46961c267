// Stand-in for HMS In-App Purchases' InAppPurchaseData: reads a purchase JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads only four fields; the SDK class has more getters, such as getPrice.
 */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String data) throws JSONException {
        json = new JSONObject(data);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getOrderID() {
        return json.optString("orderId");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
