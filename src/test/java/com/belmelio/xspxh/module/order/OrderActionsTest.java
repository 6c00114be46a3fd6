/*
 * Tests the buttons on order rows in the orders tab against the test backend. setUp creates a user
 * and one address. order places an order there and forces its state, and loaded waits for a tab's
 * list to show one row. press taps a named button in the first row and confirms the dialog. opened
 * taps a view and returns the intent it started after checking its target. buttons joins a row's
 * button labels with spaces. Tab 0 holds ongoing orders and tab 1 finished ones.
 */
package com.belmelio.xspxh.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.me.ImageBrowseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {
    private BackendServer server;
    private int userId;
    private int address;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        userId = Orders.user(server);
        address = Orders.address(userId);
    }

    /** Confirming receipt of a delivered order moves it to rating; the lists reload. */
    @Test
    public void confirmReceiptMovesTheOrderToRating() throws Exception {
        order(7);
        OrderFragment orders = Orders.openOrdersTab();
        XRecyclerView ongoing = loaded(orders, 0);
        press(ongoing, "确认收货");
        // The ongoing list showing "暂无数据" means it reloaded empty after the order moved on.
        TestSupport.waitFor(() -> Orders.state((View) ongoing.getParent()).equals("暂无数据"));
        assertEquals("8", server.orders(userId).get(0).get("state"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> Orders.rows(Orders.list(orders, 1)) == 1);
        assertEquals("订单详情 评价", buttons(Orders.row(Orders.list(orders, 1), 0)));
    }

    @Test
    public void eachStateShowsItsButtons() throws Exception {
        // One order for each state 0 through 9. With the row checks below, states 0, 8 and 9 land
        // in the finished list and the other seven in the ongoing list.
        for (int s = 0; s <= 9; s++) {
            order(s);
        }
        OrderFragment orders = Orders.openOrdersTab();
        XRecyclerView ongoing = Orders.list(orders, 0), finished = Orders.list(orders, 1);
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 7 && Orders.rows(finished) == 3);
        // Entries run from the state-7 order down to the state-1 order, which fits the other tests
        // where state 7 shows 确认收货, 6 shows 催单 and 1 shows 取消订单.
        String[] expected = {"订单详情 确认收货", "订单详情 催单", "订单详情", "订单详情", "订单详情", "订单详情 催单", "取消订单 订单详情"};
        for (int i = 0; i < 7; i++) {
            assertEquals(expected[i], buttons(Orders.row(ongoing, i)));
        }
        // Finished rows run state 9, 8, 0, and the delete button comes before or after the detail
        // button depending on the state.
        assertEquals("订单详情 删除订单", buttons(Orders.row(finished, 0)));
        assertEquals("订单详情 评价", buttons(Orders.row(finished, 1)));
        assertEquals("删除订单 订单详情", buttons(Orders.row(finished, 2)));
    }

    /** A reminder is taken once: the backend marks the order and the reloaded row drops the button. */
    @Test
    public void remindMarksTheOrderOnce() throws Exception {
        order(6);
        XRecyclerView ongoing = loaded(Orders.openOrdersTab(), 0);
        press(ongoing, "催单");
        TestSupport.waitFor(() -> buttons(Orders.row(ongoing, 0)).equals("订单详情"));
        assertEquals("催单成功", ShadowToast.getTextOfLatestToast());
        // The backend records the reminder in its remindint field as the string "1".
        assertEquals("1", server.orders(userId).get(0).get("remindint"));
    }

    @Test
    public void deleteRemovesAFinishedOrder() throws Exception {
        order(0);
        XRecyclerView finished = loaded(Orders.openOrdersTab(), 1);
        press(finished, "删除订单");
        TestSupport.waitFor(() -> Orders.state((View) finished.getParent()).equals("暂无数据"));
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders(userId).isEmpty());
    }

    /** The shop moved the order on after the list loaded: the backend refuses and the row stays. */
    @Test
    public void aStaleConfirmIsRefused() throws Exception {
        int id = order(7);
        XRecyclerView ongoing = loaded(Orders.openOrdersTab(), 0);
        server.setOrderState(id, 8);
        press(ongoing, "确认收货");
        TestSupport.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still one row: the failed confirm left the order in the ongoing list.
        assertEquals(1, Orders.rows(ongoing));
    }

    /** Cancel, evaluate, detail, a row tap and the photo open their screens on the order. */
    @Test
    public void buttonsOpenTheOrdersScreens() throws Exception {
        int waiting = order(1), rating = order(8);
        OrderFragment orders = Orders.openOrdersTab();
        XRecyclerView ongoing = Orders.list(orders, 0), finished = Orders.list(orders, 1);
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 1 && Orders.rows(finished) == 1);
        View row = Orders.row(ongoing, 0);

        assertEquals(waiting, opened(orders, Orders.withText(row, "取消订单"), OrderCancelActivity.class).getIntExtra("orderId", 0));
        // The detail button and a tap on the row both open the detail screen with different index
        // extras: 1 and 0 for an ongoing row. The -1 default below proves the 0 was really sent. A
        // tap on a finished row passes 1.
        Intent detail = opened(orders, Orders.withText(row, "订单详情"), OrderDetailActivity.class);
        assertEquals(1, detail.getIntExtra("index", 0));
        assertEquals(0, opened(orders, row, OrderDetailActivity.class).getIntExtra("index", -1));
        assertTrue(opened(orders, row.findViewById(R.id.imgView), ImageBrowseActivity.class).getStringExtra("imageUrl").endsWith(".png"));

        View rated = Orders.row(finished, 0);
        assertEquals(rating, opened(orders, Orders.withText(rated, "评价"), EvaluateActivity.class).getIntExtra("orderId", 0));
        assertEquals(1, opened(orders, rated, OrderDetailActivity.class).getIntExtra("index", 0));
    }

    private int order(int state) throws Exception {
        int id = Orders.place(userId, address, "");
        server.setOrderState(id, state);
        return id;
    }

    /** The tab's list once it shows the one order. */
    private static XRecyclerView loaded(OrderFragment orders, int tab) throws Exception {
        XRecyclerView list = Orders.list(orders, tab);
        // Each test that uses this helper places exactly one order, so one row means the load has
        // finished.
        TestSupport.waitFor(() -> Orders.rows(list) == 1);
        return list;
    }

    /** Presses the button of the list's first row and confirms the dialog it asks. */
    private static void press(XRecyclerView list, String button) {
        TestSupport.click(Orders.withText(Orders.row(list, 0), button));
        Orders.confirm();
    }

    private static Intent opened(OrderFragment orders, View view, Class<?> screen) {
        TestSupport.click(view);
        // The fragment's startActivity calls are recorded on its host activity, so the intent is
        // read from there.
        Intent next = shadowOf(orders.getActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String buttons(View row) {
        // Labels are read in child order of btnContainer, so the expected strings also check the
        // order the buttons are laid out in.
        ViewGroup box = (ViewGroup) row.findViewById(R.id.btnContainer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            names.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return String.join(" ", names);
    }
}
