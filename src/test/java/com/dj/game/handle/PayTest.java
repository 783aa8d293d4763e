/*
 * Drives manager.doStartPay, with this test as callback, against the Xiaomi and game server stubs.
 * Results are read from three places: events, the latest toast, and the MiBuyInfo the stub kept.
 * If no pay code is set, the stub answers -18003, which arrives as "pay 1 支付失败", so that entry
 * shows the order reached Xiaomi.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dj.gameserver.DJ_GameServer;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 支付：下单、按金额或计费点调小米支付、结果映射与各种拒绝 */
public class PayTest extends DJ_ChannelTestBase {

    /**
     * This is the same singleton the channel calls, so its last MiBuyInfo and any pending pay code
     * are shared with the code under test for the whole JVM.
     */
    private final MiCommplatform mi = MiCommplatform.getInstance();

    /**
     * Returns without waiting; params is returned because doStartPay fills in its order id, which
     * the tests compare with what Xiaomi received.
     */
    private DJ_PayParams pay(int amount, String productId) {
        DJ_PayParams params = new DJ_PayParams();
        params.setAmount(amount);
        params.setProductId(productId);
        manager.doStartPay(activity, params, this);
        return params;
    }

    private void payAndWait(int amount, String productId) {
        // Counting from the current size makes the wait end on this payment's own entry, not on
        // one left by login or an earlier payment.
        int before = events.size();
        pay(amount, productId);
        waitFor(() -> events.size() > before);
    }

    @Test
    public void payByAmountWithTheServersOrderId() {
        DJ_User user = login();
        DJ_PayParams params = pay(600, null);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("pay 1 支付失败"), events);
        MiBuyInfo buy = mi.getLastBuyInfo();
        assertTrue(params.getOrderId().startsWith("order"));
        assertEquals(params.getOrderId(), buy.getCpOrderId());
        // Xiaomi gets the amount divided by 100: 600 becomes 6.
        assertEquals(6, buy.getAmount());
        assertEquals(user.getUserId(), buy.getCpUserInfo());
        assertNull(buy.getProductCode());
    }

    @Test
    public void productCodeThenALaterOrderWithoutItIsBilledByAmount() {
        login();
        payAndWait(600, "gold_60");
        assertEquals("gold_60", mi.getLastBuyInfo().getProductCode());
        assertEquals(1, mi.getLastBuyInfo().getCount());

        // The second order must not inherit gold_60: it is billed by amount, so 300 gives 3.
        payAndWait(300, null);
        assertNull(mi.getLastBuyInfo().getProductCode());
        assertEquals(3, mi.getLastBuyInfo().getAmount());
    }

    @Test
    public void xiaomiAnswersAreMapped() {
        login();
        // The codes 0, -18004 and -18006 become callback codes 0, 2 and 3, in that order.
        for (int code : new int[]{0, -18004, -18006}) {
            mi.setNextPayCode(code);
            payAndWait(600, null);
        }
        assertEquals(List.of("pay 0 支付成功", "pay 2 支付取消", "pay 3 支付进行中"), events);
    }

    @Test
    public void amountMustBeAWholeMultipleOfOneHundred() {
        login();
        // 650 is not a whole multiple of 100, so the order is refused with only a toast and the
        // callback never fires; hence the test waits on the toast text.
        pay(650, null);
        waitFor(() -> "支付金额有误或计费点未配置".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.isEmpty());

        payAndWait(100, null);
        assertEquals(List.of("pay 1 支付失败"), events);
        assertEquals(1, mi.getLastBuyInfo().getAmount());
    }

    @Test
    public void refusedBeforeLoginAndAfterLogoutUntilTheNextLogin() {
        pay(600, null);
        assertEquals("dj账号登录失败", ShadowToast.getTextOfLatestToast().trim());

        login();
        manager.doLogout(activity, null);
        events.clear();
        MiBuyInfo last = mi.getLastBuyInfo();
        pay(600, null);
        assertTrue(events.isEmpty());
        // The object is the same as before the attempt, so the payment after logout never reached
        // miUniPay.
        assertSame(last, mi.getLastBuyInfo());

        login();
        payAndWait(600, null);
        assertEquals(List.of("pay 1 支付失败"), events);
    }

    @Test
    public void payAfterTheLoginProgressWasCancelled() {
        manager.doLogin(activity, this);
        // Cancelling the login progress dialog still leaves an entry in events, and a later
        // payment still reaches Xiaomi.
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> !events.isEmpty());
        events.clear();
        payAndWait(600, null);
        assertEquals(List.of("pay 1 支付失败"), events);
    }

    @Test
    public void refusedAfterTheLoginResultIsCleared() {
        login();
        manager.onGotError(1);
        pay(600, null);
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void orderRefusedByTheServer() {
        login();
        DJ_UserInfoVo unknown = new DJ_UserInfoVo();
        // The server stub numbers ids from 1, so dj0 was never issued and /order answers
        // "token无效"; the callback receives that message with code 1.
        unknown.setUserId("dj0");
        unknown.setToken("not-issued");
        manager.onGotUserInfo(unknown, false);
        events.clear();
        payAndWait(600, null);
        assertEquals(List.of("pay 1 token无效"), events);
    }

    @Test
    public void unreachableServerDuringPayReachesThePayCallback() throws Exception {
        login();
        // With the server down the order request fails; finally restarts the server for later
        // tests, and the stub keeps issued tokens across the restart.
        DJ_GameServer.stop();
        try {
            payAndWait(600, null);
        } finally {
            DJ_GameServer.start();
        }
        assertEquals(List.of("pay 1 网络异常，请稍候重试"), events);
        assertEquals("网络异常，请稍候重试", ShadowToast.getTextOfLatestToast());
    }
}
