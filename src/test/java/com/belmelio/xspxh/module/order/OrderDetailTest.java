/*
 * Checks OrderDetailActivity, whose ViewPager holds two fragment pages: page 0 the order's state
 * timeline and page 1 the items, totals, contact and order information. setUp logs in a user and
 * adds one address; each test places an order, moves it to a state with setOrderState, opens the
 * detail screen and waits until a page's StateLayout shows its content, which Orders.state reports
 * as "". The helpers reach into the pages: page() takes a fragment's view from the PageAdapter,
 * tap() sends a real touch through the window, and texts() gathers one TextView per child row of a
 * container.
 */
package com.belmelio.xspxh.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.adapter.PageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    private BackendServer server;
    private int userId;
    private int address;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        userId = Orders.user(server);
        address = Orders.address(userId);
    }

    /** Timeline up to the pick-up with its map (it fills its box; a touch opens the address on a full-screen map); items, totals, contact, remark. */
    @Test
    public void detailShowsTimelineMapAndItems() throws Exception {
        // The remark given here comes back as the last info row checked at the end.
        int id = Orders.place(userId, address, "轻洗");
        // State 2 yields two timeline steps, the second being the pick-up step that carries the
        // map.
        server.setOrderState(id, 2);
        OrderDetailActivity detail = open(id);
        View timeline = page(detail, 0), items = page(detail, 1);
        // Each page loads on its own request, so both must have left their loading view.
        TestSupport.waitFor(() -> Orders.state(timeline).isEmpty() && Orders.state(items).isEmpty());

        ViewGroup steps = (ViewGroup) timeline.findViewById(R.id.orderDetailLeft_underLineLayout);
        assertEquals("[等待商家接单, 上门取件中]", texts(steps, R.id.orderState_title).toString());
        View current = steps.getChildAt(1);
        assertEquals("正在等待快递员上门取件", Orders.text(current, R.id.orderState_content));
        ViewGroup map = (ViewGroup) current.findViewById(R.id.orderState_mapView);
        View mapView = map.getChildAt(0);
        // The map can only be hit once it has a size; tapping earlier would land on a zero-size
        // area.
        TestSupport.waitFor(() -> mapView.getWidth() > 0 && mapView.getHeight() > 0);
        // The touch goes through the decor view so the map receives it by the same hit testing as
        // a finger.
        tap(detail, mapView);
        Intent location = shadowOf(detail).getNextStartedActivity();
        StaffLocationActivity staff = Robolectric.buildActivity(StaffLocationActivity.class, location).setup().get();
        ViewGroup staffBox = (ViewGroup) staff.findViewById(R.id.staffLocation_map);
        TextureMapView staffMap = (TextureMapView) staffBox.getChildAt(0);
        TestSupport.waitFor(() -> staffMap.getHeight() > 0);
        // Width and height are joined into one string so a failure shows both; the map must fill
        // its box exactly.
        assertEquals(staffBox.getWidth() + "x" + staffBox.getHeight(), staffMap.getWidth() + "x" + staffMap.getHeight());
        LatLng marker = staffMap.getMap().getMarkers().get(0).getPosition();
        // The marker sits at the latitude and longitude the address was saved with in
        // Orders.address.
        assertEquals(30.25, marker.latitude, 1e-9);
        assertEquals(120.16, marker.longitude, 1e-9);

        ListView lines = (ListView) items.findViewById(R.id.orderDetailRight_listView);
        // Asking the adapter with a null convertView builds row 0 without needing the ListView to
        // lay out.
        View shirt = lines.getAdapter().getView(0, null, lines);
        // Two lines: the shirts and the coat.
        assertEquals(2, lines.getAdapter().getCount());
        // The price is the line total: 24.00 for two shirts is 12.00 each, and with the coat the
        // order totals 60.00, so the coat is 36.00.
        assertEquals("衬衫 x2 ¥24.00", Orders.text(shirt, R.id.item_pickup_name) + " " + Orders.text(shirt, R.id.item_pickup_num)
                + " " + Orders.text(shirt, R.id.item_pickup_price));
        assertEquals("合计：¥ 60.00", Orders.text(items, R.id.orderDetailRight_priceAll));
        assertEquals("[张三, 13900000002, 幸福路1号]", texts(items.findViewById(R.id.order_detail_right_distribution_infoLL),
                R.id.item_order_detail_right_row_right).toString());
        List<String> info = texts(items.findViewById(R.id.order_detail_right_order_infoLL), R.id.item_order_detail_right_row_right);
        // Row 0 holds the order id; row 1 is not checked, and rows 2 and 3 hold the pick-up time
        // sent by Orders.place and the remark.
        assertEquals(String.valueOf(id), info.get(0));
        assertEquals("[2030-01-02 10:00, 轻洗]", info.subList(2, 4).toString());
    }

    @Test
    public void aCancelledOrderShowsOneStepAndNoMap() throws Exception {
        int id = Orders.place(userId, address, "");
        // State 0 is a cancelled order.
        server.setOrderState(id, 0);
        View timeline = page(open(id), 0);
        TestSupport.waitFor(() -> Orders.state(timeline).isEmpty());
        ViewGroup steps = (ViewGroup) timeline.findViewById(R.id.orderDetailLeft_underLineLayout);
        assertEquals("[订单已取消]", texts(steps, R.id.orderState_title).toString());
        // The single step keeps its map view hidden.
        assertEquals(View.GONE, steps.getChildAt(0).findViewById(R.id.orderState_mapView).getVisibility());
    }

    /** An empty remark reads 无; a reminder adds its row. */
    @Test
    public void remarkAndReminderRows() throws Exception {
        int id = Orders.place(userId, address, "");
        server.setOrderState(id, 6);
        // Posting a reminder makes the backend set the order's remind field, which the extra row
        // shows.
        TestSupport.post("Api/Reminder", "order_id=" + id);
        View items = page(open(id), 1);
        TestSupport.waitFor(() -> Orders.state(items).isEmpty());
        List<String> info = texts(items.findViewById(R.id.order_detail_right_order_infoLL), R.id.item_order_detail_right_row_right);
        // Row 3 is the remark, here empty.
        assertEquals("无", info.get(3));
        // Row 4 shows the remind value exactly as the backend stores it.
        assertEquals(String.valueOf(server.orders(userId).get(0).get("remind")), info.get(4));
    }

    @Test
    public void anUnknownOrderShowsTheErrorViews() throws Exception {
        // No order was placed, so this id is unknown and both pages must end on their error view.
        OrderDetailActivity detail = open(999);
        TestSupport.waitFor(() -> Orders.state(page(detail, 0)).equals("加载失败") && Orders.state(page(detail, 1)).equals("加载失败"));
    }

    private static OrderDetailActivity open(int id) {
        // The index extra is set to 0 for every test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", id).putExtra("index", 0);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private static View page(OrderDetailActivity detail, int position) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.orderDetail_viewPager);
        // getItem gives the page's fragment; its view exists because setup() has run the activity
        // through its start.
        return ((PageAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** A finger tap on the middle of the view's area, given to its window as the screen does. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Half width and height as floats put the tap at the view's centre in window coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A down and an up at the same point form a tap rather than a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted to the main thread, so the started activity can be read right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View container, int id) {
        List<String> texts = new ArrayList<>();
        // Each child must hold a TextView with the id, or the cast or the lookup fails.
        for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) container).getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
