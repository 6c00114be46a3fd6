/*
 * Shows the order list as two tabs, ongoing and finished orders, each an OrderTypeFragment in a
 * pager, once the user is logged in; otherwise the state layout shows its login view, whose button
 * opens LoginActivity. A LoginEventBus message with msg 1 or 2 reruns the same check, so the tabs
 * are rebuilt after such an event.
 */
package com.belmelio.xspxh.module.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.pribevia.statelayout.StateLayout;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.PageAdapter;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName OrderFragment.class
 * @Description 订单列表
 */
public class OrderFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, TabLayout.OnTabSelectedListener {
    @Bind(R.id.order__tl)
    TabLayout tabLayout;
    @Bind(R.id.order__vp)
    ViewPager viewPager;
    @Bind(R.id.order_stateLayout)
    StateLayout stateLayout;

    private List<BaseFragment> mFragment;
    private List<String> mTitle;
    private UserHelper userHelper;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(activity, getResources().getColor(R.color.app_color), 30);

        // This is paired with unregister in onDestroyView, as initView runs for each new view.
        EventBus.getDefault().register(this);

        // userHelper must exist before initViewType, which reads isLogin on each call.
        userHelper = new UserHelper(activity);
        stateLayout.setUseAnimation(true);
        stateLayout.setRefreshListener(this);
        initViewType();
    }

    @Subscribe
    public void onMessageEvent(LoginEventBus msg) {
        // Messages 1 and 2 both rerun initViewType; any other value is ignored.
        switch (msg.getMsg()) {
            case 1:
                initViewType();
                break;
            case 2:
                initViewType();
                break;
            default:
                break;
        }
    }

    private void initViewType() {
        // A logged-in user gets a fresh fragment list and pager adapter on each call, replacing
        // the earlier ones.
        if (userHelper.isLogin()) {
            stateLayout.showContentView();
            initFragments();
            initContent();
        } else {
            stateLayout.showLoginView();
        }
    }

    private void initFragments() {
        mFragment = new ArrayList<>();
        mTitle = new ArrayList<>();
        mTitle.add(0, "进行中订单");
        mTitle.add(1, "已完成订单");
        for (int i = 0; i < mTitle.size(); i++) {
            // Tab index i maps to type i + 1, so the first tab gets type 1 and the second type 2.
            mFragment.add(OrderTypeFragment.newInstance(i + 1));
        }
    }

    private void initContent() {
        PageAdapter mTypeAdapter = new PageAdapter(getChildFragmentManager());
        mTypeAdapter.setData(mFragment, mTitle);
        viewPager.setAdapter(mTypeAdapter);
        // With two titles the limit is 1, so the tab not shown stays created while the other is
        // visible.
        viewPager.setOffscreenPageLimit(mTitle.size() - 1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_layout_text_normal_color), getResources()
                .getColor(R.color.tab_layout_text_select_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_layout_line_color));
        // setupWithViewPager builds the tabs from the adapter's titles, so the adapter must be set
        // first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void loginClick() {
        ActivityManagerUtil.startActivity(activity, LoginActivity.class, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, posted login events would still call initViewType on this fragment after
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
