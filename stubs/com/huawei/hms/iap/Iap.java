// Stand-in for HMS In-App Purchases' Iap: the billing client, answering unpaid unless a test calls payNextPurchase.
// State in the "iap" prefs: the signed-in account's owned purchases ("owned.<accountId>.<token>" = purchase JSON), flags.
// The cashier intent (ACTION_CASHIER) holds its answer in extras: "returnCode" (0 paid, 60000 cancelled,
// 60051 already owned, -1 failed), "inAppPurchaseData" (purchase JSON) and "inAppDataSignature".
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.b.a.f;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.LocalAccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Iap {
    public static final String ACTION_CASHIER = "com.huawei.hms.stub.action.CASHIER";

    public static IapClient getIapClient(Activity activity) {
        return new Client(activity.getApplicationContext());
    }

    /**
     * Test hook that the SDK's Iap does not have: it makes the next createPurchaseIntent pay
     * instead of answering cancelled (60000).
     */
    public static void payNextPurchase(Context c) {
        prefs(c).edit().putBoolean("payNext", true).apply();
    }

    /**
     * Test hook that the SDK does not have: passing false makes isEnvReady fail with 60054.
     */
    public static void setAreaSupported(Context c, boolean supported) {
        prefs(c).edit().putBoolean("areaUnsupported", !supported).apply();
    }

    private static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences("iap", Context.MODE_PRIVATE);
    }

    /**
     * A name-based UUID of the data, so the same JSON always gets the same value, where the real
     * service returns an RSA signature that the app checks with its public key.
     */
    private static String sign(String data) {
        return UUID.nameUUIDFromBytes(data.getBytes()).toString();
    }

    private static class Client implements IapClient {
        private final Context c;

        Client(Context c) {
            this.c = c;
        }

        private String prefix() {
            return "owned." + LocalAccount.id(c) + ".";
        }

        // owned purchase JSONs of the signed-in account that match the product id or the price type
        private List<String> owned(String productId, int priceType) {
            List<String> list = new ArrayList<String>();
            try {
                for (Map.Entry<String, ?> en : prefs(c).getAll().entrySet()) {
                    if (!en.getKey().startsWith(prefix())) continue;
                    JSONObject o = new JSONObject((String) en.getValue());
                    if (o.getString("productId").equals(productId) || o.getInt("priceType") == priceType) {
                        list.add((String) en.getValue());
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return list;
        }

        @Override
        public f<IsEnvReadyResult> isEnvReady() {
            if (!LocalAccount.isSignedIn(c)) {
                return f.failed(new IapApiException(new Status(60050, LocalAccount.signInIntent(c))));
            }
            if (prefs(c).getBoolean("areaUnsupported", false)) return f.failed(new IapApiException(new Status(60054)));
            return f.done(new IsEnvReadyResult());
        }

        @Override
        public f<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
            // The outcome is fixed here, before any screen is shown: the intent already holds
            // returnCode and the purchase data, while the SDK's answer comes from the user at
            // Huawei's checkout.
            Intent cashier = new Intent(ACTION_CASHIER);
            int code = 60000;
            if (!owned(req.getProductId(), -1).isEmpty()) {
                code = 60051;
            } else if (prefs(c).getBoolean("payNext", false)) {
                code = 0;
                String token = UUID.randomUUID().toString();
                String data = "{\"productId\":" + JSONObject.quote(req.getProductId()) + ",\"purchaseToken\":\"" + token
                        + "\",\"purchaseState\":0,\"orderId\":\"" + UUID.randomUUID() + "\",\"priceType\":"
                        + req.getPriceType() + "}";
                prefs(c).edit().putBoolean("payNext", false).putString(prefix() + token, data).apply();
                cashier.putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", sign(data));
                Log.i("Iap", "purchase created: " + data);
            }
            cashier.putExtra("returnCode", code);
            Log.i("Iap", "cashier answer: returnCode=" + code + " product=" + req.getProductId());
            return f.done(new PurchaseIntentResult(new Status(0, cashier)));
        }

        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                    data.getStringExtra("inAppDataSignature"));
        }

        /**
         * Gives every match in one list with no continuation token, where the SDK may split the
         * results into pages.
         */
        @Override
        public f<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
            List<String> data = owned(null, req.getPriceType());
            List<String> signatures = new ArrayList<String>();
            for (String d : data) signatures.add(sign(d));
            return f.done(new OwnedPurchasesResult(data, signatures));
        }

        @Override
        public f<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
            String key = prefix() + req.getPurchaseToken();
            String data = prefs(c).getString(key, null);
            if (data == null) {
                Log.i("Iap", "consume failed, unknown token: " + req.getPurchaseToken());
                return f.failed(new IapApiException(new Status(-1)));
            }
            prefs(c).edit().remove(key).apply();
            Log.i("Iap", "purchase consumed: " + data);
            return f.done(new ConsumeOwnedPurchaseResult());
        }
    }
}
