/*
 * Tests the pick-up screen, which turns a cart into an order on the test backend, and holds
 * helpers that PayActivityTest reuses: addAddress, pickTime, tapGuarded and cart. A test logs a
 * user in, gives the screen a cart of two shirts through its extras, fills in address, time and
 * remark, and then checks both the order the backend stored and the PayActivity intent the screen
 * starts. The second test checks the refusals that come before an order, and picking an address in
 * AddressActivity, whose choice reaches the pick-up screen while it stays open.
 */
package com.belmelio.xspxh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.me.AddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PickUpActivityTest {
    private BackendServer server;
    private int userId;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        userId = Integer.parseInt(String.valueOf(TestSupport.loggedIn(server).get("user_id")));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.destroy();
    }

    /**
     * Adds an address directly on the backend, without any screen; name, phone and coordinates are
     * fixed, so only the content varies.
     */
    static void addAddress(int userId, String content) throws Exception {
        TestSupport.post("Api/userAddressManageAdd", "user_id=" + userId + "&content=" + content
                + "&username=张三&sex=先生&phone=13900000000&lat=30.1&lng=120.2");
    }

    /** Picks the dialogs' starting date and time (now) and returns what the screen shows. */
    static String pickTime(TextView timeTv) {
        // Two positive taps in turn; the second dialog is only the latest one once the first has
        // been confirmed, so the order matters.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return timeTv.getText().toString();
    }

    /** SingleClick drops a guarded tap within 1 s of the last one, in any test: that second passes first. */
    static void tapGuarded(android.app.Activity a, int id) throws InterruptedException {
        // 1100 ms clears the 1 s window with a small margin.
        Thread.sleep(1100);
        TestSupport.click(a, id);
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** A cart line as the catalogue screen hands it on: two shirts (15 at 0.8). */
    static ArrayList<Map<String, String>> cart() {
        Map<String, String> line = new HashMap<>();
        line.put("id", "101");
        line.put("num", "2");
        line.put("name", "衬衫");
        // price and oldPrice are line totals for both shirts: 2 × 12 = 24.00 and 2 × 15 = 30.00.
        line.put("price", "24.00");
        line.put("oldPrice", "30.00");
        ArrayList<Map<String, String>> cart = new ArrayList<>();
        cart.add(line);
        return cart;
    }

    private PickUpActivity startWithCart() {
        // The totals equal the single line, so the sum the screen shows and the money the order
        // stores agree at 24.00.
        return start(PickUpActivity.class, new Intent().putExtra("carList", cart())
                .putExtra("priceAll", "24.00").putExtra("oldPriceAll", "30.00"));
    }

    @Test
    public void placeOrderWithDefaultAddressAndTime() throws Exception {
        addAddress(userId, "幸福路1号");
        PickUpActivity a = startWithCart();
        TextView addressTv = (TextView) a.findViewById(R.id.pickup_address);
        // With one address on the server, the screen fills it in by itself, and the test waits for
        // that load.
        TestSupport.waitFor(() -> addressTv.getText().toString().equals("幸福路1号"));

        TestSupport.click(a, R.id.pickup_selectTimeLL);
        String time = pickTime((TextView) a.findViewById(R.id.pickup_selectTimeTv));
        // Whatever the current time is, the shown value must have the yyyy-MM-dd HH:mm shape that
        // the backend then stores.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((EditText) a.findViewById(R.id.pickup_remarkEt)).setText("请轻洗");
        tapGuarded(a, R.id.pickup_clickOrder);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        // The backend keeps the picked time, remark and total exactly as the screen sent them, and
        // the cart line inside detailInformation keeps its name and count as strings.
        Map<String, Object> order = server.orders(userId).get(0);
        assertEquals(time, order.get("user_make_time"));
        assertEquals("请轻洗", order.get("remark"));
        assertEquals("24.00", order.get("money"));
        JSONObject item = ((JSONArray) order.get("detailInformation")).getJSONObject(0);
        assertEquals("衬衫", item.get("name"));
        assertEquals("2", item.get("num"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the new order's id as a string extra, and the pick-up screen
        // finishes.
        assertEquals(order.get("id"), pay.getStringExtra("orderId"));
        assertTrue(a.isFinishing());
    }

    /** Without an address, then without a time, the order is refused; an address picked in the list is taken. */
    @Test
    public void refusesWithoutAddressOrTimeAndTakesPickedAddress() throws Exception {
        PickUpActivity a = startWithCart();
        TestSupport.settle();
        // No address exists yet, so the first tap is refused with the address toast.
        TestSupport.click(a, R.id.pickup_clickOrder);
        TestSupport.settle();
        assertEquals("请选择或添加取件地址", ShadowToast.getTextOfLatestToast());

        addAddress(userId, "幸福路2号");
        // The address box starts AddressActivity, which the test builds from that intent so that
        // its extras are kept.
        TestSupport.click(a, R.id.pickup_addressBox);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        AddressActivity list = start(AddressActivity.class, pick);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.address_recyclerView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Robolectric lays nothing out by itself; measuring and laying out the RecyclerView makes
        // it create the row views that getChildAt reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        TestSupport.click(rows.getChildAt(0).findViewById(R.id.itemAddress_all));
        assertTrue(list.isFinishing());
        // Tapping the row closes the list, and the pick-up screen shows the chosen address without
        // being rebuilt.
        assertEquals("幸福路2号", ((TextView) a.findViewById(R.id.pickup_address)).getText().toString());

        // With an address but still no time, the second refusal comes from the time check, and the
        // backend still holds no order.
        TestSupport.click(a, R.id.pickup_clickOrder);
        TestSupport.settle();
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders(userId).isEmpty());
    }
}
