/*
 * Checks the pay screen against the test backend. In setUp, a logged-in user with one address
 * places a real order for two of item 101, and the tests open PayActivity for that order the way
 * the pick-up screen does. payAndOpenResult taps pay and then builds whichever result screen the
 * pay screen started, so the WeChat and Alipay result screens run for real. Every activity built
 * through start is kept in controllers and destroyed after the test; one test destroys a pay
 * screen early, so that only the second pay screen reacts to the result buttons.
 */
package com.belmelio.xspxh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.order.OrderDetailActivity;
import com.belmelio.xspxh.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Id of the order placed in setUp, taken from the orderid field of the backend's reply.
     */
    private String orderId;
    /**
     * Controllers of every activity this test built; tearDown destroys them in order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer server = TestSupport.backend();
        // String.valueOf before parseInt accepts user_id whether the login map holds it as a
        // string or as a number.
        int userId = Integer.parseInt(String.valueOf(TestSupport.loggedIn(server).get("user_id")));
        PickUpActivityTest.addAddress(userId, "幸福路1号");
        // The list parameter is URL-encoded JSON holding one line, item 101 with quantity 2, which
        // matches the cart the pay screen is given.
        String reply = TestSupport.post("Api/placeAnOrder", "uid=" + userId + "&time=2030-01-01+10:00&remark=&addressid="
                + server.addresses(userId).get(0).get("id") + "&list=" + URLEncoder.encode("[{\"id\":\"101\",\"num\":\"2\"}]", "UTF-8"));
        orderId = com.alibaba.fastjson.JSON.parseObject(reply).getString("orderid");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.destroy();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The pay screen as the pick-up screen opens it, for two shirts at 24.00. */
    private PayActivity startPay(String id) {
        return start(PayActivity.class, new Intent().putExtra("carList", PickUpActivityTest.cart()).putExtra("priceAll", "24.00")
                .putExtra("orderId", id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pays, waits for the result screen it opens and builds it. */
    private Activity payAndOpenResult(PayActivity pay) throws Exception {
        PickUpActivityTest.tapGuarded(pay, R.id.pay_goPay);
        // The result screen is started only after the tap is handled, so the test polls with peek,
        // which leaves the intent in place, and takes the intent only once it is there.
        TestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        // The class is looked up from the intent's component name, so the same helper builds
        // WXPayEntryActivity or AliPayResultActivity, and start registers it for tearDown.
        return start((Class<? extends Activity>) Class.forName(result.getComponent().getClassName()), result);
    }

    @Test
    public void weChatThenAlipayBothAnswerUnpaid() throws Exception {
        PayActivity pay = startPay(orderId);
        // Two units of the PickUpActivityTest cart and its 24.00 total, as passed in the extras.
        assertEquals("共2件", text(pay, R.id.pay_num));
        assertEquals("确认支付：24.00元", text(pay, R.id.pay_goPay));

        // With the payment choice left as the screen opened it, paying ends in the WeChat result
        // screen showing a cancelled payment with only the left button visible; tapping that
        // button finishes the result screen alone.
        Activity weChat = payAndOpenResult(pay);
        assertTrue(weChat instanceof WXPayEntryActivity);
        assertEquals("支付已取消", text(weChat, R.id.textView));
        assertEquals(View.GONE, weChat.findViewById(R.id.tvRight).getVisibility());
        TestSupport.click(weChat, R.id.tvLeft); // 选择其他支付方式
        assertTrue(weChat.isFinishing());

        TestSupport.click(pay, R.id.pay_alipayRb);
        Activity ali = payAndOpenResult(pay);
        assertTrue(ali instanceof AliPayResultActivity);
        assertEquals("用户中途取消", text(ali, R.id.textView));
        assertEquals("选择其他支付方式", text(ali, R.id.tvLeft));
        // After both cancelled results, the pay screen stays open for another attempt.
        assertFalse(pay.isFinishing());
    }

    /** A paid result (9000): "回到首页" closes the pay screen, "订单详情" opens the order from it. */
    @Test
    public void paidResultButtonsGoHomeOrToOrderDetail() {
        HashMap<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("memo", "");
        PayActivity home = startPay(orderId);
        // The result screen is built directly from a status map, without paying, so only its
        // button handling is exercised.
        Activity result = start(AliPayResultActivity.class, new Intent().putExtra("result", paid));
        assertEquals("支付成功", text(result, R.id.textView));
        TestSupport.click(result, R.id.tvLeft);
        // The left button finishes the pay screen without opening anything from it.
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        controllers.remove(0).destroy(); // a finished screen leaves the bus

        PayActivity detail = startPay(orderId);
        result = start(AliPayResultActivity.class, new Intent().putExtra("result", paid));
        TestSupport.click(result, R.id.tvRight);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen holds orderId as a string, while the detail screen receives it as an int
        // extra.
        assertEquals(Integer.parseInt(orderId), next.getIntExtra("orderId", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payStringRefusedForUnknownOrderShowsDialog() throws Exception {
        // The backend does not know this order id, so it refuses to build the pay data.
        PayActivity pay = startPay("999999");
        PickUpActivityTest.tapGuarded(pay, R.id.pay_goPay);
        // The refusal comes after a server round trip, so the test waits for the dialog; no result
        // screen may be started.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("订单支付数据生成失败", dialog.getTitleView().getText().toString());
        assertEquals("订单不存在或已取消", dialog.getContentView().getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
