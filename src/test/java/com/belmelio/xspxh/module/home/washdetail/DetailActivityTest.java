/*
 * Exercises the wash catalogue screen: its category tabs and sub-category grids loaded from the
 * backend, the cart kept in ShopCar, the bottom totals bar, the cart dialog and checkout. open
 * builds DetailActivity on a fixed category and waits until grid finds a grid with an adapter on
 * the current page. item then lays that grid out so its cells exist and can be clicked. Each click
 * on a cell adds one unit to the cart, and the tests read the totals shown in the bar and in the
 * dialog. The last test uses ShopCar and DishM directly, with no screen.
 */
package com.belmelio.xspxh.module.home.washdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.entity.DishM;
import com.belmelio.xspxh.entity.WashDetailM;
import com.belmelio.xspxh.module.home.PickUpActivity;
import com.belmelio.xspxh.module.other.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private BackendServer server;
    /**
     * Kept so that tearDown can destroy the activity; it stays null if a test never calls open.
     */
    private ActivityController<DetailActivity> controller;
    private DetailActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
    }

    /** Opens the catalogue on its second category (鞋靴), as the home page's 鞋 button does. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("main_wash_index", 2)).setup();
        activity = controller.get();
        // Categories arrive from the backend, so the test polls until the current page has built
        // its view and the grid's adapter.
        TestSupport.waitFor(() -> grid() != null && grid().getAdapter() != null);
    }

    /** The first sub-category grid of the category page shown. */
    private GridView grid() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.wdViewPager);
        // Returns null instead of failing while the pager or its page is not ready, so that open
        // can keep polling.
        if (pager.getAdapter() == null) return null;
        // The cast assumes a FragmentPagerAdapter whose pages are DetailFragment, asked for the
        // pager's current position.
        DetailFragment page = (DetailFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        return page.getView() == null ? null : (GridView) page.getView().findViewById(R.id.tdGv);
    }

    /** The grid's cell at position, laid out as on screen. */
    private View item(int position) {
        GridView grid = grid();
        // The width is exactly 1080 and the height unspecified, followed by a 1080 × 1500 layout,
        // so the GridView creates child views for its visible cells; position indexes those
        // children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 1500);
        return grid.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Activity and Dialog lookups both go through the window's decor view, so one TextView
        // helper serves all three.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    @Test
    public void browseFillCartAndCheckOut() throws Exception {
        open();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.wdTabLayout);
        // The backend's five categories give five tabs.
        assertEquals(5, tabs.getChildCount());
        TestSupport.click(tabs.getChildAt(4));
        assertEquals("被套", text(item(0), R.id.washTypeItem_text));
        TestSupport.click(tabs.getChildAt(1));
        View shoe = item(0);
        assertEquals("普通运动鞋", text(shoe, R.id.washTypeItem_text));
        assertEquals("25.00", text(shoe, R.id.washTypeItem_price));
        // 25.00 before and 20.00 after the 8折 discount, that is 25 × 0.8.
        assertEquals("20.00", text(shoe, R.id.washTypeItem_newPrice));
        assertEquals("8折", text(shoe, R.id.labelView));

        // Two units of the first shoe and one of the second give 3 units at 2 × 20 + 27 = 67.00
        // now, against 2 × 25 + 30 = 80.00 before, so the second shoe costs 27.00 now and 30.00
        // before.
        TestSupport.click(shoe);
        TestSupport.click(item(0));
        TestSupport.click(item(1));
        assertEquals("3", text(activity, R.id.wdBomCarNumTv));
        assertEquals("¥67.00", text(activity, R.id.wdBomPriceTv));
        assertEquals("¥80.00", text(activity, R.id.wdBomOldPriceTv));
        // T恤 at 12 × 0.8: amounts read as money, with no binary tail
        TestSupport.click(tabs.getChildAt(0));
        assertEquals("T恤", text(item(1), R.id.washTypeItem_text));
        // One T恤 at 9.60 is added: 67.00 + 9.60 = 76.60.
        TestSupport.click(item(1));
        assertEquals("¥76.60", text(activity, R.id.wdBomPriceTv));

        // Checkout reaches PickUpActivity only when a user is logged in, so the login comes just
        // before the tap.
        TestSupport.loggedIn(server);
        TestSupport.click(activity, R.id.wdBomPickup);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("76.60", next.getStringExtra("priceAll"));
        List<Map<String, String>> lines = (List<Map<String, String>>) next.getSerializableExtra("carList");
        // There are three cart lines, one per distinct item, and the T恤 line carries 9.60 as a
        // string price.
        assertEquals(3, lines.size());
        assertTrue(lines.stream().anyMatch(line -> "T恤".equals(line.get("name")) && "9.60".equals(line.get("price"))));
    }

    /** +/- in the cart dialog, clearing it, and checkout from it while logged out. */
    @Test
    public void cartDialogChangesCountsClearsAndAsksForLogin() throws Exception {
        open();
        // One unit each of the first two shoes gives 2 units at 20 + 27 = 47.00.
        TestSupport.click(item(0));
        TestSupport.click(item(1));
        TestSupport.click(activity, R.id.wdBomShowDialogLL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView lines = (RecyclerView) dialog.findViewById(R.id.shopCar_Rv);
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        // Adding one 普通运动鞋 in the dialog gives 3 units at 47 + 20 = 67.00.
        TestSupport.click(line(lines, "普通运动鞋").findViewById(R.id.popupDish_add));
        assertEquals("3", text(dialog, R.id.shopCar_bomCarNumTv));
        assertEquals("¥67.00", text(dialog, R.id.shopCar_bomPriceTv));
        // Subtracting the only 高帮运动鞋 removes its line entirely, leaving 2 × 20 = 40.00, and the
        // main screen's count follows the dialog.
        TestSupport.click(line(lines, "高帮运动鞋").findViewById(R.id.popupDish_sub));
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("¥40.00", text(dialog, R.id.shopCar_bomPriceTv));
        assertEquals("2", text(activity, R.id.wdBomCarNumTv));

        // While logged out, checkout from the dialog closes it and opens LoginActivity instead of
        // the pick-up screen.
        TestSupport.click(dialog.findViewById(R.id.shopCar_bomPickup));
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestSupport.click(activity, R.id.wdBomShowDialogLL);
        dialog = ShadowDialog.getLatestDialog();
        // Clearing empties the cart, closes the dialog and hides the bottom bar.
        TestSupport.click(dialog.findViewById(R.id.shopCar_clearTv));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.wdBomLL).getVisibility());
        // an empty cart opens no dialog
        TestSupport.click(activity, R.id.wdBomShowDialogLL);
        // assertSame shows that the tap created no newer dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** A sixth category from the server gets its tab too. */
    @Test
    public void sixCategoriesGetSixTabs() throws Exception {
        open();
        // The backend's category reply is parsed into WashDetailM and its first category is
        // appended again, giving six entries, which go straight to loadWashDetail.
        WashDetailM six = JSON.parseObject(TestSupport.post("Api/threeLevelClass", ""), WashDetailM.class);
        six.getData().add(six.getData().get(0));
        activity.loadWashDetail(six);
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.wdTabLayout)).getChildCount());
    }

    /** Equal DishMs (same name and id) make one cart line; totals add the discount and the old price. */
    @Test
    public void cartLinesAndTotalsFollowDishM() {
        ShopCar car = new ShopCar();
        // Subtracting from an empty cart reports false.
        assertFalse(car.subShopSingle(new DishM("衬衫", 12, 15, 101)));
        // Price 12, old price 15, id 101; DishMs with equal name and id count as one line.
        car.addShopSingle(new DishM("衬衫", 12, 15, 101));
        car.addShopSingle(new DishM("衬衫", 12, 15, 101));
        car.addShopSingle(new DishM("衬衫", 12, 15, 102));
        // Ids 101 and 102 form separate lines: 2 lines and 3 units, at 3 × 12 = 36 and 3 × 15 =
        // 45.
        assertEquals(2, car.getDishCount());
        assertEquals(3, car.getShopCount());
        assertEquals(36.0, car.getShopPrice(), 1e-9);
        assertEquals(45.0, car.getShopOldPrice(), 1e-9);
        // Removing the only unit of 102 drops its line, leaving 2 × 12 = 24.
        car.subShopSingle(new DishM("衬衫", 12, 15, 102));
        assertEquals(1, car.getDishCount());
        assertEquals(24.0, car.getShopPrice(), 1e-9);
    }

    private View line(RecyclerView lines, String name) {
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (text(lines.getChildAt(i), R.id.popupDish_name).equals(name)) return lines.getChildAt(i);
        }
        // The failure carries the name, to show which line the laid-out dialog rows lacked.
        throw new AssertionError(name);
    }
}
