/*
 * Tests the address list, the add form and the place picker against the test backend for a
 * logged-in user. Addresses are put on the server with addOnServer or through the form. open
 * builds AddressActivity and waits until its list holds as many rows as the server has, and next
 * asserts the class of the screen the previous one started and then builds it. Without extras,
 * each row of the list has an edit menu for setting the default or deleting; with the TAG extra, a
 * tap posts the address on EventBus and closes the list.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.bus.AddressSelectEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    private BackendServer server;
    private int userId;
    /**
     * Last event received by onPicked; it is only set while this test object is registered on the
     * default EventBus.
     */
    private AddressSelectEventBus picked;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        // user_id is cast to String, so the logged-in map must hold it as a string.
        userId = Integer.parseInt((String) TestSupport.loggedIn(server).get("user_id"));
    }

    @Subscribe
    public void onPicked(AddressSelectEventBus bus) {
        picked = bus;
    }

    private void addOnServer(String name, String content) throws Exception {
        TestSupport.post("Api/userAddressManageAdd", "user_id=" + userId + "&content=" + content + "&username=" + name
                + "&sex=先生&phone=13900000009&lat=30.6&lng=104.0");
    }

    /** Opens the address list and waits until it shows the server's addresses. */
    private ActivityController<AddressActivity> open(Intent intent) throws Exception {
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        // Polls until the adapter count matches the server. With no addresses, both counts are 0
        // from the start, so the wait can end before the first load returns.
        TestSupport.waitFor(() -> rows(c.get()).getAdapter().getItemCount() == server.addresses(userId).size());
        return c;
    }

    private static RecyclerView rows(Activity a) {
        return (RecyclerView) a.findViewById(R.id.address_recyclerView);
    }

    private static View row(Activity a, int position) {
        return TestSupport.item(rows(a), position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Activities built here are not kept in any list, so nothing destroys them after the test.
     */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void addressIsAddedThroughTheFormAndPlacePicker() throws Exception {
        ActivityController<AddressActivity> list = open(null);
        // A new user has no addresses, so the list shows its empty view.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.address_empty).getVisibility());
        TestSupport.click(list.get(), R.id.address_add);
        Activity form = next(list.get(), AddressAddActivity.class);
        type(form, R.id.addressAdd_nameEt, "张三");
        TestSupport.click(form, R.id.addressAdd_sexWoman);
        type(form, R.id.addressAdd_phoneTv, "13900000002");
        TestSupport.click(form, R.id.addressAdd_addressTv1);
        // The first address field opens SelectAddressActivity; confirming a typed name finishes it
        // and copies the name into that field.
        Activity place = next(form, SelectAddressActivity.class);
        type(place, R.id.selectAddress_nameEt, "天府广场");
        TestSupport.click(place, R.id.selectAddress_confirm);
        assertTrue(place.isFinishing());
        assertEquals("天府广场", text(form.getWindow().getDecorView(), R.id.addressAdd_addressTv1));
        type(form, R.id.addressAdd_addressTv3, "1栋2单元");
        TestSupport.click(form, R.id.addressAdd_save);
        // Saving goes through the backend before the form finishes, so the test waits for it to
        // finish.
        TestSupport.waitFor(form::isFinishing);

        Map<String, Object> saved = server.addresses(userId).get(0);
        // The stored content joins the place name and the detail field with one space, 女士 comes
        // from the woman option, and lat and lng are stored as strings.
        assertEquals("天府广场 1栋2单元", saved.get("content"));
        assertEquals("张三", saved.get("username"));
        assertEquals("女士", saved.get("sex"));
        assertEquals("13900000002", saved.get("phone"));
        assertEquals("30.657", saved.get("lat"));
        assertEquals("104.066", saved.get("lng"));
        // The test pauses and resumes the list and then expects the new row, so the list reloads
        // on resume.
        list.pause().resume();
        TestSupport.waitFor(() -> rows(list.get()).getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(list.get(), 0), R.id.itemAddress_name));
        assertEquals("天府广场 1栋2单元", text(row(list.get(), 0), R.id.itemAddress_content));
    }

    @Test
    public void rowMenuSetsTheDefaultAndDeletes() throws Exception {
        addOnServer("张三", "一号");
        addOnServer("李四", "二号");
        Activity a = open(null).get();
        // Row 1, the second address added, starts without the default badge.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.itemAddress_defaultTv).getVisibility());
        TestSupport.click(row(a, 1).findViewById(R.id.itemAddress_edit));
        // Menu item 0 makes the row the default, after which the server holds state 1 for it and 0
        // for the other address.
        TestSupport.chooseItem(0);
        TestSupport.waitFor(() -> row(a, 1).findViewById(R.id.itemAddress_defaultTv).getVisibility() == View.VISIBLE);
        assertEquals("1", server.addresses(userId).get(1).get("state"));
        assertEquals("0", server.addresses(userId).get(0).get("state"));

        TestSupport.click(row(a, 0).findViewById(R.id.itemAddress_edit));
        // Menu item 1 deletes the row on the server, leaving the second address.
        TestSupport.chooseItem(1);
        TestSupport.waitFor(() -> rows(a).getAdapter().getItemCount() == 1);
        List<Map<String, Object>> left = server.addresses(userId);
        assertEquals(1, left.size());
        assertEquals("李四", left.get(0).get("username"));
        assertEquals("李四", text(row(a, 0), R.id.itemAddress_name));
    }

    @Test
    public void pickerTapSendsTheAddressBackAndCloses() throws Exception {
        addOnServer("张三", "一号");
        addOnServer("李四", "二号");
        // With the TAG extra set to this value, the list is in picking mode, where rows show no
        // edit button.
        Activity a = open(new Intent().putExtra("TAG", "FastOrderActivity")).get();
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.itemAddress_edit).getVisibility());
        // The subscriber is registered only around the tap, so the event must arrive while the
        // click runs.
        EventBus.getDefault().register(this);
        TestSupport.click(row(a, 1));
        EventBus.getDefault().unregister(this);
        // The event carries the tapped row's server id as an int, its contact name and its
        // content.
        assertEquals(Integer.parseInt((String) server.addresses(userId).get(1).get("id")), picked.getAddressId());
        assertEquals("李四", picked.getName());
        assertEquals("二号", picked.getAddress());
        assertTrue(a.isFinishing());
    }

    @Test
    public void formChecksEachFieldInTurn() {
        Activity form = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        // There are five save taps, each expecting the toast for the first field still wrong, and
        // fills[i] runs after tap i. Traced through: the empty form gives the contact toast, then
        // the sex toast, then the phone toast twice because ten digits are still refused, and
        // then, with eleven digits, the address toast; no fill follows the fifth tap.
        String[] toasts = {"请填写联系人", "请选择性别", "请输入11位手机号码", "请输入11位手机号码", "请填写收货地址"};
        Runnable[] fills = {
            () -> type(form, R.id.addressAdd_nameEt, "张三"),
            () -> TestSupport.click(form, R.id.addressAdd_sexMan),
            () -> type(form, R.id.addressAdd_phoneTv, "1390000000"),
            () -> type(form, R.id.addressAdd_phoneTv, "13900000002")};
        for (int i = 0; i < toasts.length; i++) {
            TestSupport.click(form, R.id.addressAdd_save);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fills.length) {
                fills[i].run();
            }
        }
        TestSupport.click(form, R.id.addressAdd_addressTv1);
        Activity place = next(form, SelectAddressActivity.class);
        // Confirming the picker with no place name shows a toast and keeps both screens open, and
        // nothing reaches the server.
        TestSupport.click(place, R.id.selectAddress_confirm);
        assertEquals("请输入地点名称", ShadowToast.getTextOfLatestToast());
        assertFalse(place.isFinishing());
        assertFalse(form.isFinishing());
        assertTrue(server.addresses(userId).isEmpty());
    }
}
