/*
 * Shows wash service categories as tabbed pages with a running cart in a bottom bar, and hands the
 * cart to the pick-up screen. On creation it binds views, registers with EventBus and asks
 * WashDetailPresenter for data; loadWashDetail then switches the state layout and builds one page
 * and one tab per category. A DishEventBus message with code 1001 adds an item to the ShopCar, and
 * showPrice refreshes the bar after every add and after the cart dialog closes. Checkout goes
 * through pickUp, which turns the cart into a bundle of string maps, but only for a logged-in
 * user; anyone else is sent to login.
 */
package com.belmelio.xspxh.module.home.washdetail;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.statelayout.StateLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.TypePageAdapter;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.DishEventBus;
import com.belmelio.xspxh.bus.PickOrderEventBus;
import com.belmelio.xspxh.entity.DishM;
import com.belmelio.xspxh.entity.TabEntity;
import com.belmelio.xspxh.entity.WashDetailM;
import com.belmelio.xspxh.module.home.PickUpActivity;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.WashDetailPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.widget.NoScrollViewPager;
import com.belmelio.xspxh.widget.ShopCarDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailActivity extends BaseActivity implements IView.IWashDetailView, StateLayout.OnViewRefreshListener, OnTabSelectListener, ViewPager.OnPageChangeListener, ShopCarDialog.ShopCarDialogImpl {

    @Bind(R.id.wdStateLayout)
    StateLayout stateLayout;
    @Bind(R.id.wdTabLayout)
    CommonTabLayout tabLayout;
    @Bind(R.id.wdViewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.wdBomCarIv)
    ImageView bmCarIv;
    @Bind(R.id.wdBomCarNumTv)
    TextView bmCarNumTv;
    @Bind(R.id.wdBomPriceTv)
    TextView bmPriceTv;
    @Bind(R.id.wdBomOldPriceTv)
    TextView bmOldPriceTv;
    @Bind(R.id.wdBomPriceLL)
    LinearLayout priceLL;

    @Bind(R.id.wdBomLL)
    LinearLayout bmLL;

    /**
     * Holds the one-based category index from the "main_wash_index" extra; it stays 0 when no
     * extras arrive.
     */
    private int mIndex;
    /**
     * Both icon arrays have five entries, all the same image, so selected and unselected tabs look
     * alike.
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.ic_launcher_xsp, R.mipmap.ic_launcher_xsp,
            R.mipmap.ic_launcher_xsp, R.mipmap.ic_launcher_xsp, R.mipmap.ic_launcher_xsp};
    private int[] mIconSelectIds = {
            R.mipmap.ic_launcher_xsp, R.mipmap.ic_launcher_xsp,
            R.mipmap.ic_launcher_xsp, R.mipmap.ic_launcher_xsp, R.mipmap.ic_launcher_xsp};
    /**
     * The cart for this screen, created in initView, passed to ShopCarDialog, and read again by
     * showPrice after the dialog closes.
     */
    private ShopCar shopCar;
    /**
     * Every amount is shown with exactly two decimals, so 24 becomes "24.00" and 7.5 becomes
     * "7.50".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Scratch list that each pickUp refills from the cart's keys.
     */
    private List<DishM> dishMList;

    private UserHelper userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_detail);
        // Binding has to come before initView, because initView calls showPrice, which touches the
        // bound views.
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; while it is active, the three
        // @Subscribe methods below receive posts.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColorNoTranslucent(DetailActivity.this, getResources().getColor(R.color.app_color));
        initView();
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // Only code 1 closes the screen, and the isFinishing check skips finish when the activity
        // is already closing.
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Subscribe
    public void onMessageEvent(DishEventBus bus) {
        switch (bus.getMsg()) {
            // Code 1001 carries one dish to add; addShopSingle may refuse it when none remain, but
            // showPrice runs either way, so the bar always matches the cart.
            case 1001:
                shopCar.addShopSingle(bus.getDish());
                showPrice();
                break;
            // Code 1003 starts the same checkout path as the pick-up button.
            case 1003:
                if (userHelper.isLogin()) {
                    pickUp();
                } else {
                    ActivityManagerUtil.startActivity(this, LoginActivity.class, null);
                }
                break;
        }
    }

    @Subscribe
    public void onOrderMsgEvent(PickOrderEventBus bus) {
        switch (bus.getMsg()) {
            // Message 1 closes this screen; any other value is ignored.
            case 1:
                finish();
                break;
        }
    }


    private void initView() {
        // The cart and list are created before showPrice, so its null check passes and the bar
        // starts hidden for an empty cart.
        userHelper = new UserHelper(this);
        shopCar = new ShopCar();
        dishMList = new ArrayList<>();
        showPrice();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            mIndex = bundle.getInt("main_wash_index");

        stateLayout.setRefreshListener(this);
        initData();
    }

    private void initData() {
        // The loading view stays up until loadWashDetail answers; refreshClick calls this method
        // again, for example after an error.
        stateLayout.showLoadingView();
        // A new presenter is made for each request.
        new WashDetailPresenter(this, this).getWashDetail();
    }


    @OnClick({R.id.wdBack, R.id.wdBomShowDialogLL, R.id.wdBomPickup})
    public void onViewClicked(View view) {
        // These are the three ids wired in the view binder; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.wdBack:
                finish();
                break;
            case R.id.wdBomShowDialogLL:
                showCarDialog();
                break;
            case R.id.wdBomPickup:
                // A user who is not logged in is sent to LoginActivity with no extras, and this
                // screen stays open underneath with its cart.
                if (userHelper.isLogin()) {
                    pickUp();
                } else {
                    ActivityManagerUtil.startActivity(this, LoginActivity.class, null);
                }
                break;
        }
    }

    /**
     * Builds one map per distinct dish in the cart, with quantity and line totals. Example: price
     * 8.0 with quantity 3 puts "num" "3" and "price" "24.00".
     */
    private void pickUp() {
        // Clearing first keeps dishes from an earlier pick-up from being listed twice.
        dishMList.clear();
        dishMList.addAll(shopCar.getShopSingle().keySet());
        List<Map<String, String>> carList = new ArrayList<>();
        for (DishM m : dishMList) {
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(m.getDishId()));
            map.put("num", String.valueOf(shopCar.getShopSingle().get(m)));
            map.put("name", m.getDishName());
            // Each line total multiplies the unit price by that dish's quantity from the map, then
            // formats it to two decimals.
            map.put("price", df.format(m.getDishPrice() * shopCar.getShopSingle().get(m)));
            map.put("oldPrice", df.format(m.getDishOldPrice() * shopCar.getShopSingle().get(m)));
            carList.add(map);
        }
        Bundle bundle = new Bundle();
        // The cast relies on the list being an ArrayList of HashMaps, both of which are
        // serializable.
        bundle.putSerializable("carList", (Serializable) carList);
        // The totals are sent as ready-formatted strings, not as numbers.
        bundle.putString("priceAll", df.format(shopCar.getShopPrice()));
        bundle.putString("oldPriceAll", df.format(shopCar.getShopOldPrice()));
        ActivityManagerUtil.startActivity(this, PickUpActivity.class, bundle);
    }

    private void showPrice() {
        // The bar shows only when the running total is above zero, so an empty cart, or one whose
        // items all cost zero, keeps it hidden.
        if (shopCar != null && shopCar.getShopPrice() > 0) {
            // OR-ing in the strike-through flag keeps the paint's other flags, and setting it
            // again on later calls changes nothing.
            bmOldPriceTv.getPaint().setFlags(bmOldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceLL.setVisibility(View.VISIBLE);
            bmPriceTv.setVisibility(View.VISIBLE);
            bmOldPriceTv.setVisibility(View.VISIBLE);
            bmPriceTv.setText("¥" + df.format(shopCar.getShopPrice()));
            bmOldPriceTv.setText("¥" + df.format(shopCar.getShopOldPrice()));
            bmCarNumTv.setVisibility(View.VISIBLE);
            bmCarNumTv.setText(String.valueOf(shopCar.getShopCount()));
            if (bmLL.getVisibility() != View.VISIBLE)
                bmLL.setVisibility(View.VISIBLE);

        } else {
            priceLL.setVisibility(View.GONE);
            bmPriceTv.setVisibility(View.GONE);
            bmOldPriceTv.setVisibility(View.GONE);
            bmCarNumTv.setVisibility(View.GONE);
            if (bmLL.getVisibility() != View.GONE)
                bmLL.setVisibility(View.GONE);
        }
    }

    private void showCarDialog() {
        // The dialog opens only when the cart holds at least one unit; otherwise tapping the bar
        // does nothing.
        if (shopCar != null && shopCar.getShopCount() > 0) {
            ShopCarDialog dialog = new ShopCarDialog(DetailActivity.this, shopCar, R.style.cartdialog);
            Window window = dialog.getWindow();
            // Registering this activity lets the dialog call dialogDismiss, which redraws the bar.
            dialog.setShopCartDialogImp(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // The layout parameters changed below make the dialog full width and as tall as its
            // content, pin it to the bottom, and dim the background to half strength.
            dialog.show();
            assert window != null;
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度可设置具体大小
            p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.BOTTOM;
            p.dimAmount = 0.5f;
            //将属性设置给窗体
            window.setAttributes(p);
        }
    }

    @Override
    public void loadWashDetail(WashDetailM detailM) {
        // Message 0 shows the error view; 1 shows the content, or the empty view when there are no
        // categories; any other value leaves the loading view on screen.
        switch (detailM.getMsg()) {
            case 0:
                stateLayout.showErrorView();
                break;
            case 1:
                if (detailM.getData() != null && detailM.getData().size() >= 1) {
                    stateLayout.showContentView();
                    loadUI(detailM.getData());
                } else {
                    stateLayout.showEmptyView();
                }
                break;
        }
    }

    private void loadUI(List<WashDetailM.DataBean> bean) {
        // For each category, the fragment, title and tab entity share index i, so tab i always
        // matches page i.
        String[] mTitles = new String[bean.size()];
        BaseFragment[] mFragments = new BaseFragment[bean.size()];
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            mFragments[i] = DetailFragment.newInstance(bean.get(i));
            mTitles[i] = bean.get(i).getName();
            // Icons are taken by index from the five-entry icon arrays, from the start again past
            // the fifth category.
            mTabEntities.add(new TabEntity(bean.get(i).getName(), mIconSelectIds[i % mIconSelectIds.length],
                    mIconUnSelectIds[i % mIconUnSelectIds.length]));
        }
        viewPager.setAdapter(new TypePageAdapter(getSupportFragmentManager(), mFragments));

        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(this);

        // Keeps every other page alive, so with 4 categories the limit is 3 and switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(mTitles.length - 1);
        viewPager.addOnPageChangeListener(this);

        // The extra is one-based: a value of 2 opens the second category.
        viewPager.setCurrentItem(mIndex - 1);
    }

    @Override
    public void refreshClick() {
        initData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onTabSelect(int position) {
        // The tab and pager listeners mirror each other: a tab tap moves the pager here, and a
        // page change moves the tab in onPageSelected.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops posts from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dialogDismiss() {
        // Redraws the bar from the cart once the dialog closes.
        showPrice();
    }
}
