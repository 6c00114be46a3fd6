/*
 * Shows one order as two tabs, a status page and an items page, that receive the same order id. A
 * finish event with code 1 on the default EventBus closes the screen. The activity registers with
 * the bus in onCreate and unregisters in onDestroy, so it receives events only between those two
 * calls.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.PageAdapter;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.bus.ActivityFinishBus;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Order detail: the state timeline and the order's items on two tabs. Extras: "orderId", and
 * "index" of the tab to open on (absent means the first).
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        // Paired with the unregister in onDestroy. Without this registration, onFinishEvent is
        // never called.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("订单详情");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());

        Bundle arguments = new Bundle();
        // A missing orderId extra becomes 0, and both fragments receive that 0.
        arguments.putInt("orderId", getIntent().getIntExtra("orderId", 0));
        BaseFragment left = new OrderDetailFragment_1();
        // The same Bundle object is given to both fragments. Changing it for one changes it for
        // the other.
        left.setArguments(arguments);
        BaseFragment right = new OrderDetailFragment_2();
        right.setArguments(arguments);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        // Fragments and titles are matched by position: index 0 is the status tab and index 1 is
        // the details tab.
        adapter.setData(Arrays.asList(left, right), Arrays.asList("订单状态", "订单详情"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.orderDetail_viewPager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.orderDetail_tabLayout)).setupWithViewPager(viewPager);
        // Runs after the adapter is set so the index has pages to select. ViewPager clamps the
        // value to 0..1, so an index of 5 opens the second tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // Skipping an activity that is already finishing avoids calling finish twice.
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
