/*
 * Checks in-app purchase commands end to end. A command starts the cashier under request code 222,
 * and answer delivers its result. The test then reads what the scripts are told, shop,n for coins
 * and VIP,n, and the Iap and pay log lines. Iap.payNextPurchase makes the next cashier answer a
 * paid one, and without it the answer is logged as a cancel. The tests also cover reissuing
 * undelivered items, signing in before buying, area support and the VIP order check.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.huawei.hms.iap.Iap;
import com.sihai.nuochedashi.huawei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends GameTestBase {

    @Test
    public void paidCoinsAreGivenAndConsumed() {
        AppActivity game = startGame();
        Iap.payNextPurchase(game);
        javaFun(2);
        answer(game, 222, null);
        // Command 2 is expected to deliver item 2 as shop,2 and consume the purchase.
        assertTrue(told("shop", 2));
        assertTrue(logged("Iap", "purchase consumed"));
    }

    @Test
    public void cancelledPurchaseGivesNothing() {
        AppActivity game = startGame();
        javaFun(7);
        answer(game, 222, null);
        assertTrue(logged(AppActivity.TAGPAY, "ORDER_STATE_CANCEL"));
        assertFalse(told("VIP", 1));
        // VIP is stored as an int in the "data" preferences and stays 0 after a cancel.
        assertEquals(0, game.getSharedPreferences("data", 0).getInt("VIP", 0));
    }

    @Test
    public void failedOrOwnedAnswerReissuesUndeliveredCoins() {
        AppActivity game = startGame();
        Iap.payNextPurchase(game);
        javaFun(3);
        // Taking the started intent without answering leaves a paid but undelivered purchase. The
        // second command 3 is answered with returnCode 60051, and the coins are then reissued and
        // consumed.
        shadowOf(game).getNextStartedActivityForResult(); // the paid answer never comes back
        javaFun(3);
        ShadowActivity.IntentForResult owned = answer(game, 222, null);
        assertEquals(60051, owned.intent.getIntExtra("returnCode", 0));
        assertTrue(told("shop", 3));
        assertTrue(logged("Iap", "purchase consumed"));

        ShadowLog.clear();
        Iap.payNextPurchase(game);
        javaFun(4);
        shadowOf(game).getNextStartedActivityForResult();
        javaFun(4);
        // A returnCode of -1 is reported as ORDER_STATE_FAILED, and the earlier paid item 4 is
        // still delivered as shop,4.
        answer(game, 222, new Intent().putExtra("returnCode", -1));
        assertTrue(logged(AppActivity.TAGPAY, "ORDER_STATE_FAILED"));
        assertTrue(told("shop", 4));
    }

    @Test
    public void signedOutBuyerIsSentToSignInAndUnsupportedAreaCannotBuy() {
        AppActivity game = startGame();
        AppActivity.cancelAuthorization();
        javaFun(0);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // With authorization cancelled, command 0 opens sign-in under request code 111 instead of
        // checking the purchase area.
        assertEquals(111, signIn.requestCode);

        game.silentSignIn();
        answer(game, 8888, null);
        javaFun(0);
        // After sign-in, command 0 sets canBuy, and once the area is unsupported the same command
        // clears it.
        assertTrue(AppActivity.canBuy);
        Iap.setAreaSupported(game, false);
        javaFun(0);
        assertFalse(AppActivity.canBuy);
    }

    @Test
    public void paidVipIsSavedAndHidesTheBanner() {
        AppActivity game = startGame();
        javaFun(41);
        RelativeLayout banner = game.findViewById(R.id.banner_lin);
        assertEquals(1, banner.getChildCount());
        buyVip(game);
        // Buying VIP reports VIP,1, stores 1 under VIP and empties the banner that command 41
        // showed.
        assertTrue(told("VIP", 1));
        assertEquals(1, game.getSharedPreferences("data", 0).getInt("VIP", 0));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void vipPlayerIgnoresAdCommands() {
        AppActivity game = startGame();
        buyVip(game);
        ShadowLog.clear();
        javaFun(41);
        javaFun(51);
        assertTrue(ShadowLog.getLogsForTag("PPSBannerView").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("NativeAdLoader").isEmpty());
    }

    @Test
    public void orderCheckReissuesOwnedItemsAndClearsVipWithoutOrders() {
        AppActivity game = startGame();
        ShadowLog.clear();
        javaFun(110);
        // With no orders, command 110 reports VIP,0 and update,0.
        assertTrue(told("VIP", 0));
        assertTrue(told("update", 0));

        Iap.payNextPurchase(game);
        // Items 5 and 7 are paid with no answer delivered. Command 110 then reissues item 5 as
        // shop,5, and orderCheckVip finds the order for item 7 and reports VIP,1.
        javaFun(5);
        Iap.payNextPurchase(game);
        javaFun(7);
        javaFun(110);
        assertTrue(told("shop", 5));
        ShadowLog.clear();
        game.orderCheckVip();
        assertTrue(told("VIP", 1));
    }
}
