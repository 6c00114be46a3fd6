/*
 * Tests the quick order screen reached from the home page's order button. Each test starts from an
 * emptied backend, and PickUpActivityTest's helpers add an address, pick a time and tap guarded
 * buttons. The class keeps its own list of the activities it builds and destroys them in tearDown.
 * One test checks a full order reaching the backend and its detail screen. The others check the
 * login redirect and the refusals that send nothing.
 */
package com.belmelio.xspxh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.bus.AddressSelectEventBus;
import com.belmelio.xspxh.module.order.OrderDetailActivity;
import com.belmelio.xspxh.module.other.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FastOrderActivityTest {
    private BackendServer server;
    /**
     * JUnit makes a new test instance per method, so this list only ever holds one test's
     * activities.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        // Destroyed in build order, oldest first, unlike TestSupport.closeScreens.
        for (ActivityController<?> c : controllers) c.destroy();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Taps the home page's order button and returns the screen it starts. */
    private Intent tapHomeOrderButton() {
        MainActivity main = start(MainActivity.class, null);
        TestSupport.click(main, R.id.home_click_orderBtn);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void oneTapOrderFromHomeOpensItsDetail() throws Exception {
        // The record's user_id is turned into a string before parsing, so either a number or a
        // string works.
        int userId = Integer.parseInt(String.valueOf(TestSupport.loggedIn(server).get("user_id")));
        PickUpActivityTest.addAddress(userId, "幸福路3号");
        Intent next = tapHomeOrderButton();
        assertEquals(FastOrderActivity.class.getName(), next.getComponent().getClassName());
        FastOrderActivity a = start(FastOrderActivity.class, next);
        TextView addressTv = (TextView) a.findViewById(R.id.fastOrder_address);
        // The default address is loaded from the backend asynchronously, so the test waits for it
        // to be shown.
        TestSupport.waitFor(() -> addressTv.getText().toString().equals("幸福路3号"));

        TestSupport.click(a, R.id.fastOrder_selectTimeLL);
        String time = PickUpActivityTest.pickTime((TextView) a.findViewById(R.id.fastOrder_selectTimeTv));
        ((EditText) a.findViewById(R.id.fastOrder_remarkEt)).setText("上门前电话联系");
        PickUpActivityTest.tapGuarded(a, R.id.fastOrder_clickOrder);
        // A started activity means the order reply has arrived, so the backend now holds the
        // order.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        // The backend was emptied in setUp, so this order is the only one.
        Map<String, Object> order = server.orders(userId).get(0);
        assertEquals(time, order.get("user_make_time"));
        assertEquals("上门前电话联系", order.get("remark"));
        assertEquals("幸福路3号", order.get("useraddress"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The backend stores the id as a string; the detail intent carries it as an int extra.
        assertEquals(Integer.parseInt((String) order.get("id")), detail.getIntExtra("orderId", 0));
        // The success toast is posted after the reply, so the looper must run before it is read.
        TestSupport.settle();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderButtonAsksForLoginWhenLoggedOut() {
        assertEquals(LoginActivity.class.getName(), tapHomeOrderButton().getComponent().getClassName());
    }

    /** Without an address, then without a time, nothing is sent. */
    @Test
    public void refusesWithoutAddressOrTime() throws Exception {
        int userId = Integer.parseInt(String.valueOf(TestSupport.loggedIn(server).get("user_id")));
        // No address exists yet, so the first tap must be refused for the address.
        FastOrderActivity a = start(FastOrderActivity.class, null);
        TestSupport.settle();
        TestSupport.click(a, R.id.fastOrder_clickOrder);
        TestSupport.settle();
        assertEquals("请选择或添加取件地址", ShadowToast.getTextOfLatestToast());

        PickUpActivityTest.addAddress(userId, "幸福路4号");
        int addressId = Integer.parseInt((String) server.addresses(userId).get(0).get("id"));
        // what the address list posts when a row is picked
        EventBus.getDefault().post(new AddressSelectEventBus(addressId, "张三", "先生", "13900000000", "幸福路4号"));
        TestSupport.click(a, R.id.fastOrder_clickOrder);
        TestSupport.settle();
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        // Neither refused tap created an order.
        assertTrue(server.orders(userId).isEmpty());
    }
}
