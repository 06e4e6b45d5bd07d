/*
 * Tests the VIP and recharge screen against the stub server: the expiry text set from the saved
 * "vip" value and from server time, the four order options with their prices and QR codes, order
 * polling that notices a paid order, and one-use recharge codes. Each test saves an account
 * through loggedIn, opens the screen, and then drives the main looper with pass or await, because
 * replies come back on network threads. The server's orders, paid marks and failing paths are
 * shared with AppTest, whose @After clears the failing paths.
 */
package media.player.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.tv.ui.ServerTimeCallback;
import app.tv.ui.TimeErrorListener;

import com.android.volley.VolleyError;
import com.drarimex.sjkj.EmpowerActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.StubServer;

public class EmpowerTest extends AppTest {
    private EmpowerActivity open() {
        return open(EmpowerActivity.class);
    }

    /**
     * Waits for four QR-code entries, one per option, so later steps can use every order id.
     */
    private EmpowerActivity openWithOrders() throws Exception {
        EmpowerActivity activity = open();
        await(() -> activity.qrCodeInfos.size() == 4);
        return activity;
    }

    private static String vipText(EmpowerActivity activity) {
        // pass(0) first runs any messages already posted to the main looper, so the text read
        // includes an update that a callback just queued.
        pass(0);
        return activity.vipExpireView.getText().toString();
    }

    @Test
    public void vipStatusFollowsServerTime() throws Exception {
        // Example: vip is now + 86400 seconds, one day ahead; the expected date uses the same
        // pattern on those seconds times 1000, in local time.
        long now = System.currentTimeMillis() / 1000L;
        String vip = String.valueOf(now + 86400L);
        loggedIn(vip);
        EmpowerActivity activity = open();
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((now + 86400L) * 1000L));
        assertEquals(date, vipText(activity));
        assertEquals(prefs().getString("userName", null), activity.userNameView.getText().toString());
        // A server time two days ahead is past the saved expiry, so "已到期" (expired) is expected.
        // The time error after it must bring the saved date back, and with vip "forever" any time
        // must give "永不到期" (never expires).
        new ServerTimeCallback(activity).onTimeReceived(String.valueOf(now + 2 * 86400L));
        assertEquals("已到期", vipText(activity));
        new TimeErrorListener(new ServerTimeCallback(activity)).onErrorResponse(new VolleyError());
        assertEquals(date, vipText(activity));
        prefs().edit().putString("vip", "forever").commit();
        new ServerTimeCallback(activity).onTimeReceived(String.valueOf(now));
        assertEquals("永不到期", vipText(activity));
    }

    @Test
    public void openingShowsSavedStatus() {
        // 1000000000 seconds lies in the past, so the screen must read expired as soon as it
        // opens, before any server time is received; StubServer.NEVER_ENDS must read as never
        // expiring.
        loggedIn("1000000000");
        assertEquals("已到期", vipText(open()));
        loggedIn(StubServer.NEVER_ENDS);
        assertEquals("永不到期", vipText(open()));
    }

    @Test
    public void everyOptionShowsItsPriceAndCode() throws Exception {
        loggedIn("0");
        EmpowerActivity activity = openWithOrders();
        assertEquals(View.VISIBLE, activity.qrImageView.getVisibility());
        View[] options = {activity.option1Layout, activity.option2Layout, activity.option3Layout, activity.option4Layout};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, options[i].getVisibility());
            // Every option's order id must be one the server recorded; the id also serves as the
            // failure message.
            assertTrue(activity.orderIds.get(i), server.orders.containsKey(activity.orderIds.get(i)));
            // Focusing option i must show the price in row i, column 2 of StubServer.GOODS.
            options[i].getOnFocusChangeListener().onFocusChange(options[i], true);
            pass(0);
            assertEquals("套餐价格：" + StubServer.GOODS[i][2] + " 元", activity.priceTip.getText().toString());
        }
        // selectedPrice is zeroed so that the 80.0 seen afterwards can only come from clicking the
        // second option; the selected QR image loads later, hence the await.
        activity.selectedPrice = 0;
        options[1].performClick();
        pass(0);
        assertEquals(80.0, activity.selectedPrice, 0);
        await(() -> activity.selectedQrImageView.getDrawable() != null);
    }

    @Test
    public void refusedOrderShowsQrFailure() throws Exception {
        // "nobody" has no account on the server, so the order request is refused and the QR
        // failure toast is expected.
        prefs().edit().putString("userName", "nobody").putString("vip", "0").commit();
        open();
        await(() -> "二维码信息请求失败".equals(toastText()));
    }

    @Test
    public void paidOrderIsSeenWhileScreenIsOpen() throws Exception {
        loggedIn("0");
        EmpowerActivity activity = openWithOrders();
        // One poll period lets the first poll end and initialized turn false before anything is
        // paid; the next period lets a poll see the paid order, drop it from orderIds and toast
        // "充值成功".
        pass(EmpowerActivity.ORDER_POLL_MILLIS);
        await(() -> !activity.initialized);
        assertEquals(4, activity.orderIds.size());
        String paid = activity.orderIds.get(1);
        server.markPaid(paid);
        pass(EmpowerActivity.ORDER_POLL_MILLIS);
        await(() -> activity.orderIds.size() == 3);
        assertEquals("充值成功", toastText());
        assertTrue(!activity.orderIds.contains(paid));
    }

    @Test
    public void paidOrderIsSeenAfterComingBack() throws Exception {
        loggedIn("0");
        EmpowerActivity activity = openWithOrders();
        // The screen goes through pause, stop, restart, start and resume, yet polling must still
        // find the paid order, and the three ids left must keep their order.
        leaveAndReturn(activity);
        List<String> open = new ArrayList<>(activity.orderIds);
        String paid = open.remove(2);
        server.markPaid(paid);
        pass(EmpowerActivity.ORDER_POLL_MILLIS);
        await(() -> activity.orderIds.size() == 3);
        assertEquals("充值成功", toastText());
        assertEquals(open, activity.orderIds);
    }

    @Test
    public void rechargeCodeIsTakenOnce() {
        loggedIn("0");
        EmpowerActivity activity = open();
        // Each pair is the code typed and the toast expected: empty input, an unknown code, GIFT
        // accepted, then GIFT refused as used.
        String[][] steps = {{"", "请输入授权码"}, {"NOPE", "充值失败，授权码不存在"}, {"GIFT", "充值成功"}, {"GIFT", "充值失败，授权码已使用"}};
        server.addRechargeCode("GIFT", 30);
        for (String[] step : steps) {
            activity.authCodeInput.setText(step[0]);
            activity.submitButton.performClick();
            pass(0);
            assertEquals(step[1], toastText());
        }
        // With the recharge path in server.failing, the generic request-failed toast is expected
        // instead of a code check.
        server.failing.add("/api.php/User/recharge");
        activity.authCodeInput.setText("OTHER");
        activity.submitButton.performClick();
        pass(0);
        assertEquals("糟糕,请求没成功", toastText());
    }
}
