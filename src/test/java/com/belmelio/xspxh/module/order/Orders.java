package com.belmelio.xspxh.module.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.adapter.PageAdapter;
import com.belmelio.xspxh.module.MainActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import backend.BackendServer;

/** Orders made in the backend stand-in as the pick-up screen makes them. */
final class Orders {
    private Orders() {
    }

    /** A logged-in user's id. */
    static int user(BackendServer server) throws Exception {
        return Integer.parseInt(String.valueOf(TestSupport.loggedIn(server).get("user_id")));
    }

    /** The user's address (the first one is the default). */
    static int address(int userId) throws Exception {
        TestSupport.post("Api/userAddressManageAdd", "user_id=" + userId + "&content=" + URLEncoder.encode("幸福路1号", "UTF-8")
                + "&username=" + URLEncoder.encode("张三", "UTF-8") + "&sex=1&phone=13900000002&lat=30.25&lng=120.16");
        return JSON.parseObject(TestSupport.post("JavaUserApi/addressDefaultDetails", "user_id=" + userId))
                .getJSONObject("details").getIntValue("id");
    }

    /** An order of two shirts (101) and one coat (104) with the remark; answers its id. */
    static int place(int userId, int address, String remark) throws Exception {
        String list = "[{\"id\":\"101\",\"num\":2},{\"id\":\"104\",\"num\":1}]";
        return JSON.parseObject(TestSupport.post("Api/placeAnOrder", "uid=" + userId + "&addressid=" + address
                + "&time=2030-01-02+10:00&remark=" + URLEncoder.encode(remark, "UTF-8") + "&list=" + URLEncoder.encode(list, "UTF-8")))
                .getIntValue("orderid");
    }

    /** The message of the state view a StateLayout shows, or "" while it shows its content. */
    static String state(View stateLayout) {
        ViewGroup group = (ViewGroup) stateLayout;
        for (int i = 0; i < group.getChildCount(); i++) {
            View message = group.getChildAt(i).findViewById(R.id.tv_message);
            if (group.getChildAt(i).getVisibility() == View.VISIBLE && message != null) {
                return ((TextView) message).getText().toString();
            }
        }
        return "";
    }

    /** The first view under root showing the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** MainActivity with its Orders tab clicked. */
    static OrderFragment openOrdersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(withText(main.getWindow().getDecorView(), "订单"));
        return (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The list of the tab page: 0 ongoing, 1 finished. */
    static XRecyclerView list(OrderFragment orders, int position) {
        ViewPager pager = (ViewPager) orders.getView().findViewById(R.id.order__vp);
        return (XRecyclerView) ((PageAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.orderType_recyclerView);
    }

    static int rows(XRecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the adapter position, scrolled to and laid out. */
    static View row(XRecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirm() {
        TestSupport.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }
}
