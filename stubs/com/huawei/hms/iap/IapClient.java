// Stand-in for HMS In-App Purchases' IapClient: the billing calls the app makes (implemented in Iap).
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.b.a.f;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

/**
 * Declares only five calls; the SDK's IapClient has more, such as obtainProductInfo.
 */
public interface IapClient {
    f<IsEnvReadyResult> isEnvReady();

    f<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req);

    PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data);

    f<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req);

    f<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req);
}
