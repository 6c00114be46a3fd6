/*
 * Tests the address and order presenters against the BackendServer for a user registered in setUp,
 * reusing one Replies view whose next() yields each reply. AddressPresenter is built with the view
 * cast to a different IView interface for each operation. The order tests instead create their
 * address through the Api/userAddressManageAdd endpoint, then place, list, read, cancel or confirm
 * orders. Results are checked against both the presenter replies and the server's own address and
 * order lists.
 */
package com.belmelio.xspxh.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.entity.*;
import com.belmelio.xspxh.network.IView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Addresses and orders, from presenter to backend stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class AddressOrderPresentersTest {
    private BackendServer server;
    private Activity activity;
    /**
     * Stored as an int because most order presenters take it that way; the address calls convert
     * it back to a string.
     */
    private int userId;
    private final Replies view = new Replies();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        userId = Integer.parseInt(String.valueOf(TestSupport.registeredUser(server).get("user_id")));
    }

    private List<AddressAllM.ListBean> addresses() throws Exception {
        // The view is passed as IView.IAddressAll, the interface used for listing.
        new AddressPresenter(activity, (IView.IAddressAll) view).getAddressAll(String.valueOf(userId));
        return view.<AddressAllM>next().getList();
    }

    /** An address made directly in the stand-in, for the order tests. */
    private int addressId() throws Exception {
        TestSupport.post("Api/userAddressManageAdd", "user_id=" + userId
                + "&content=Home&username=Li&sex=1&phone=13800000001&lat=30.6&lng=104.0");
        // The new address is read back as the first entry of the server's list, which is the only
        // entry when the order tests call this.
        return Integer.parseInt(String.valueOf(server.addresses(userId).get(0).get("id")));
    }

    private OrderListM.ListBean[] page(int type, int page) throws Exception {
        new OrderListPresenter(activity, view).orderList(userId, type, page);
        // The list is copied into an array so callers can index the page directly.
        return view.<OrderListM>next().getList().toArray(new OrderListM.ListBean[0]);
    }

    private int fastOrder(int addressId) throws Exception {
        new FastOrderPresenter(activity, view).fastOrder(String.valueOf(userId), addressId, "2024-05-01 10:00", "");
        return view.<FastOrderM>next().getOrder_id();
    }

    @Test
    public void addListSetDefaultDelete() throws Exception {
        for (String place : new String[]{"春熙路1号", "天府大道2号"}) {
            new AddressPresenter(activity, (IView.IAddressAdd) view)
                    .addAddress(userId, place, "李雷", "1", "13800000001", "30.65", "104.06");
            // Each add is answered with a Boolean reply.
            assertTrue(view.<Boolean>next());
        }
        List<AddressAllM.ListBean> list = addresses();
        assertEquals(2, list.size());
        // The first address added is the default, so its state is "1".
        assertEquals("1", list.get(0).getState());

        int second = Integer.parseInt(list.get(1).getId());
        new AddressPresenter(activity, (IView.IAddressSetDefault) view).setDefault(second);
        assertTrue(view.<Boolean>next());
        // Once the second address becomes the default, the first one's state drops to "0".
        assertEquals("0", addresses().get(0).getState());

        new AddressPresenter(activity, (IView.IAddressDel) view).delAddress(second);
        assertTrue(view.<Boolean>next());
        list = addresses();
        assertEquals(1, list.size());
        // After the second address is deleted, the one that remains has state "1" again.
        assertEquals("1", list.get(0).getState());
    }

    @Test
    public void placeFindReadCancelThenConfirmAnother() throws Exception {
        int addressId = addressId();
        new PickUpPresenter(activity, view).pickUp(userId, "2024-05-01 10:00", addressId, "轻洗",
                "[{\"id\":\"101\",\"num\":\"2\"}]");
        PickUpM placed = view.next();
        assertEquals(1, placed.getMsg());
        int orderId = Integer.parseInt(placed.getOrderid());

        OrderListM.ListBean listed = page(1, 1)[0];
        assertEquals(String.valueOf(orderId), listed.getId());
        // 24.00 is the price the server lists for two of item 101.
        assertEquals("24.00", listed.getPrice());

        new OrderDetailPresenter(activity, view).getOrderDetail(orderId);
        OrderDetailM.DataBean detail = view.<OrderDetailM>next().getData();
        assertEquals("衬衫", detail.getDetailInformation().get(0).getName());
        assertEquals("2", detail.getDetailInformation().get(0).getNum());
        assertEquals("轻洗", detail.getRemark());

        new OrderCancelPresenter(activity, view).orderCancel(orderId, userId, "不需要了");
        // The cancel reply's msg is 0, and the server sets the order's state to "0".
        assertEquals(0, view.<OrderCancelM>next().getMsg());
        assertEquals("0", server.orders(userId).get(0).get("state"));

        int another = fastOrder(addressId);
        // The order is set to state 7 on the server before it is confirmed; confirming moves it to
        // 8.
        server.setOrderState(another, 7);
        new OrderConfirmPresenter(activity, view).orderConfirm(another, userId);
        assertEquals(1, view.<OrderConfirmM>next().getMsg());
        // Index 1 is used because the cancelled order is the server's first for this user.
        assertEquals("8", server.orders(userId).get(1).get("state"));
    }

    @Test
    public void secondPageOfALongList() throws Exception {
        int addressId = addressId();
        for (int i = 0; i < 11; i++) {
            // Eleven one-key orders are placed directly through the endpoint.
            TestSupport.post("Api/onKeyPlaceAnOrder", "user_id=" + userId + "&userAddress=" + addressId + "&time=10:00");
        }
        List<Map<String, Object>> orders = server.orders(userId);
        // With ten orders per page, eleven orders make a full first page and leave one for page
        // two.
        assertEquals(10, page(1, 1).length);
        OrderListM.ListBean[] second = page(1, 2);
        assertEquals(1, second.length);
        // The lone order on page two is the server's first, orders.get(0), so the pages list
        // orders in the reverse of the server's order.
        assertEquals(orders.get(0).get("id"), second[0].getId());
    }

    @Test
    public void unknownOrderIdIsAnsweredWithTheErrorCode() throws Exception {
        new OrderDetailPresenter(activity, view).getOrderDetail(999999);
        // An unknown order id is answered with msg 0, not a failure.
        assertEquals(0, view.<OrderDetailM>next().getMsg());
    }
}
