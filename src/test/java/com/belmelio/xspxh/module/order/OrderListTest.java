/*
 * Tests OrderFragment's two tabs, each an OrderTypeFragment with an XRecyclerView, against a fresh
 * backend and a logged-in user. Tests place orders through Orders, open the tab from MainActivity
 * and wait on the adapter's item count; pulls are driven with raw MotionEvents and load-more with
 * scrollBy followed by idling the main looper past the list's half-second delay. Other tests cover
 * the StateLayout messages for a logged-out user, empty lists and a refused type, the clearing of
 * a reused row, login events after the fragment's view is rebuilt, and retrying a failed page.
 */
package com.belmelio.xspxh.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.utils.UserHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private BackendServer server;
    private int userId;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        userId = Orders.user(server);
    }

    /** Ongoing orders newest first in pages of 10; a pull reloads page 1, a scroll to the end adds page 2. */
    @Test
    public void ordersTabPagesTheOrdersByType() throws Exception {
        int address = Orders.address(userId);
        // The first order is moved to state 9, which puts it on the finished tab; the ten that
        // follow fill exactly one ongoing page.
        server.setOrderState(Orders.place(userId, address, ""), 9);
        for (int i = 0; i < 10; i++) {
            Orders.place(userId, address, "");
        }
        OrderFragment orders = Orders.openOrdersTab();
        XRecyclerView ongoing = Orders.list(orders, 0);
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 10);

        // Placed after the list loaded, so it can only appear through a reload.
        int newest = Orders.place(userId, address, "");
        long t = SystemClock.uptimeMillis();
        // A downward drag of 390 pixels over 300 milliseconds from near the top is the pull that
        // reloads page 1.
        ongoing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        ongoing.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        // Newest first: after the reload row 0 is the order just placed.
        TestSupport.waitFor(() -> Orders.text(Orders.row(ongoing, 0), R.id.orderIdTv).equals("订单编号：" + newest));
        // Still ten, because the page size is 10; the eleventh ongoing order now falls on page 2.
        assertEquals(10, Orders.rows(ongoing));

        loadMore(ongoing);
        // 10 rows from page 1 plus the one order on page 2.
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 11);

        // The tab label's parent takes the click.
        TestSupport.click((View) Orders.withText(orders.getView(), "已完成订单").getParent());
        XRecyclerView finished = Orders.list(orders, 1);
        assertEquals(1, Orders.rows(finished));
        assertEquals("订单已完成", Orders.text(Orders.row(finished, 0), R.id.stateTv));
    }

    @Test
    public void loggedOutTheTabOffersLoginUntilALoginEvent() throws Exception {
        UserHelper user = new UserHelper(RuntimeEnvironment.getApplication());
        // The user is marked logged out before the tab is built, so the tab opens on its login
        // view.
        user.putLoginStatus(false);
        OrderFragment orders = Orders.openOrdersTab();
        View stateLayout = orders.getView().findViewById(R.id.order_stateLayout);
        assertEquals("您还没有登录", Orders.state(stateLayout));
        // The login view's button starts LoginActivity.
        TestSupport.click(stateLayout.findViewById(R.id.button));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(orders.getActivity()).getNextStartedActivity().getComponent().getClassName());

        user.putLoginStatus(true);
        EventBus.getDefault().post(new LoginEventBus(1));
        // The login view clears as soon as the event is posted, before the list's request returns.
        assertEquals("", Orders.state(stateLayout));
        TestSupport.waitFor(() -> Orders.state((View) Orders.list(orders, 0).getParent()).equals("暂无数据"));
    }

    @Test
    public void withoutOrdersBothTabsShowTheEmptyView() throws Exception {
        OrderFragment orders = Orders.openOrdersTab();
        TestSupport.waitFor(() -> Orders.state((View) Orders.list(orders, 0).getParent()).equals("暂无数据")
                && Orders.state((View) Orders.list(orders, 1).getParent()).equals("暂无数据"));
    }

    /** The server refuses a type it does not know (msg 0, no list). */
    @Test
    public void aRefusedListShowsTheErrorView() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Type 3 is one the server does not know; the page is hosted alone in a bare activity, and
        // commitNow creates its view before the wait.
        OrderTypeFragment page = OrderTypeFragment.newInstance(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestSupport.waitFor(() -> Orders.state(page.getView()).equals("加载失败"));
    }

    /** A row reused for a one-tap order drops the total of the order it showed before. */
    @Test
    public void aReusedRowShowsNoEarlierTotal() throws Exception {
        int address = Orders.address(userId);
        // A one-tap order carries only a time and no items.
        TestSupport.post("Api/onKeyPlaceAnOrder", "user_id=" + userId + "&userAddress=" + address + "&time=10:00");
        // Placed second, so newest-first puts this item order in row 0 with 3 pieces: two shirts
        // and one coat.
        Orders.place(userId, address, "");
        XRecyclerView ongoing = Orders.list(Orders.openOrdersTab(), 0);
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 2);
        View row = Orders.row(ongoing, 0);
        assertTrue(Orders.text(row, R.id.totalTv).startsWith("共3件"));
        // Binding position 1 into row 0's holder reproduces recycling without scrolling.
        ongoing.getAdapter().bindViewHolder(ongoing.getChildViewHolder(row), 1);
        assertEquals("一键下单订单", Orders.text(row, R.id.contentTv));
        // The one-tap order has no total, so the field must be emptied rather than keep row 0's
        // text.
        assertEquals("", Orders.text(row, R.id.totalTv));
    }

    /** The tab's view rebuilt while the fragment stays (detach, attach) still answers a login. */
    @Test
    public void rebuiltViewStillAnswersALogin() throws Exception {
        OrderFragment orders = Orders.openOrdersTab();
        // Detach destroys the fragment's view and attach builds a new one while the same instance
        // stays.
        orders.getFragmentManager().beginTransaction().detach(orders).commitNow();
        orders.getFragmentManager().beginTransaction().attach(orders).commitNow();
        EventBus.getDefault().post(new LoginEventBus(1));
        TestSupport.waitFor(() -> Orders.state((View) Orders.list(orders, 0).getParent()).equals("暂无数据"));
    }

    /** A load-more that fails (no network) asks for the same page again on the next scroll. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        placeEleven();
        XRecyclerView ongoing = Orders.list(Orders.openOrdersTab(), 0);
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 10);
        // The lambda runs with the backend unreachable and a new server is returned; its data is
        // empty, so the user and orders are made again.
        server = TestSupport.whileBackendDown(() -> {
            loadMore(ongoing);
            TestSupport.settle();
            return null;
        });
        // The user id must come from the new server.
        userId = Orders.user(server);
        placeEleven();
        // Moves back up so the next scroll reaches the end again and triggers another load.
        ongoing.scrollBy(0, -100);
        loadMore(ongoing);
        // Eleven rows mean page 2 was asked for again; with eleven orders a request for page 3
        // would add nothing.
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 11);
    }

    private void placeEleven() throws Exception {
        int address = Orders.address(userId);
        for (int i = 0; i < 11; i++) {
            Orders.place(userId, address, "");
        }
    }

    /** Scrolls to the end; the list asks for the next page half a second later. */
    private static void loadMore(XRecyclerView list) {
        // 100000 pixels overshoots the end of any list used here.
        list.scrollBy(0, 100000);
        // Advances the main looper past the half-second delay before the next page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
