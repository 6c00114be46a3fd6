/*
 * Hosts the three bottom-bar tabs, and each tab selection swaps a new fragment into the content
 * container. On creation it registers with EventBus, records that the app has started, and
 * requests the about-us and sale-activity data. It also signs into the chat SDK and attaches three
 * listeners, sets the push alias and runs an update check. A MainActivityEventBus event with code
 * 1 repeats the chat setup. Back must be pressed twice within two seconds to close the screen.
 * onDestroy unregisters from the bus and removes the chat listeners.
 */
package com.belmelio.xspxh.module;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.bmob.v3.update.BmobUpdateAgent;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabSelectedListener;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.MainActivityEventBus;
import com.belmelio.xspxh.entity.SaleActivitiesM;
import com.belmelio.xspxh.listener.HXConnectionListener;
import com.belmelio.xspxh.listener.HXConversationListener;
import com.belmelio.xspxh.listener.HXMessageListener;
import com.belmelio.xspxh.module.home.HomeFragment;
import com.belmelio.xspxh.module.me.MeFragment;
import com.belmelio.xspxh.module.order.OrderFragment;
import com.belmelio.xspxh.module.other.JPushAlias;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AboutUsPresenter;
import com.belmelio.xspxh.presenter.SaleActivitiesPresenter;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.SPUtils;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    private BottomBar bottomBar;
    /**
     * The three listeners are created once in initEaseUI and kept, so unregisterListener can
     * remove the same instances.
     */
    private HXMessageListener hxMessageListener;
    private HXConnectionListener hxConnectionListener;
    private HXConversationListener hxConversationListener;

    private UserHelper userHelper;

    /**
     * Only code 1 acts. A repeat call keeps the existing listener objects but logs in and adds
     * them again.
     */
    @Subscribe
    public void onEventMsg(MainActivityEventBus mainActivityEventBus){
        switch (mainActivityEventBus.getCode()) {
            case 1:
                initEaseUI();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        userHelper = new UserHelper(this);
        initBottomBar(savedInstanceState);
        // After this, the "is_first_start" flag in the "first_start" preferences reads false.
        new SPUtils(this,"first_start").putBoolean("is_first_start",false);
        new AboutUsPresenter(this).getData();
        initEaseUI();
        initJPush();
        // Allows the update check on any network, not just Wi-Fi.
        BmobUpdateAgent.setUpdateOnlyWifi(false);
        BmobUpdateAgent.update(this);
        showActivities();
    }

    /**
     * A value of 1 means no recent back press, and 2 means a press happened less than two seconds
     * ago. It is volatile because the reset runs on the timer's thread.
     */
    volatile int count = 1; //点击次数，由计时线程重置
    /**
     * A result is only logged, and only when its msg equals 1. Errors become a centered toast:
     * HttpException and SocketTimeoutException get their own messages, and everything else gets a
     * generic one.
     */
    private void showActivities() {
        IView.ISaleActivities iSaleActivities = new IView.ISaleActivities() {
            @Override
            public void loadSuccess(SaleActivitiesM saleActivitiesM) {
                if (1 == saleActivitiesM.getMsg()){
                    JLog.e(saleActivitiesM.getImg()+":"+saleActivitiesM.getUrl());
                }
            }

            @Override
            public void showError(Throwable error) {
                if (error instanceof HttpException){
                    ToastUtils.showCenterToast("连接失败，请重试");
                }else  if (error instanceof SocketTimeoutException){
                    ToastUtils.showCenterToast("请求超时");
                }else {
                    ToastUtils.showCenterToast("未知错误");
                }
            }
        };
        new SaleActivitiesPresenter(this ,iSaleActivities).getData();
    }

    private void initJPush() {
        String userPhone = userHelper.getUserPhone();
        String userId = userHelper.getUserId();
        // Only an 11-character phone value is passed on. For example, a 10-character value becomes
        // null, so the alias is set with the user id alone.
        if (userPhone.length()!=11){
            userPhone = null;
        }
        new JPushAlias(this,userId,userPhone).setAlias();
    }

    /**
     * The listeners are created even when logged out, but login and registration only happen for a
     * logged-in user.
     */
    private void initEaseUI() {
        if (hxConnectionListener == null) {
            hxConnectionListener = new HXConnectionListener(this);
        }
        if (hxMessageListener == null) {
            hxMessageListener = new HXMessageListener(this);
        }
        if (hxConversationListener == null) {
            hxConversationListener = new HXConversationListener();
        }
        if (userHelper.isLogin()){
            // The login runs on a new thread. It uses the phone number plus "_xsp" as the username
            // and the phone number as the password, and its outcome is only logged.
            new Thread(() -> EMClient.getInstance().login(userHelper.getUserPhone()+"_xsp", userHelper.getUserPhone(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    JLog.e("环信登录成功");
                }
                @Override
                public void onError(int code, String message) {
                    JLog.e("环信登录失败："+code+","+message);
                }
                @Override
                public void onProgress(int progress, String status) {
                }
            })).start();
            // The listeners are added right after the login thread starts, without waiting for it
            // to succeed. Any exception is only printed.
            try {
                // 设置连接、消息和会话的监听
                EMClient.getInstance().addConnectionListener(hxConnectionListener);
                EMClient.getInstance().chatManager().addMessageListener(hxMessageListener);
                EMClient.getInstance().chatManager().addConversationListener(hxConversationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This removes the instances kept in the fields, which were only added if the user was logged
     * in.
     */
    private void unregisterListener(){
        // 注销消息监听
        EMClient.getInstance().chatManager().removeMessageListener(hxMessageListener);
        // 注销连接监听
        EMClient.getInstance().removeConnectionListener(hxConnectionListener);
        EMClient.getInstance().chatManager().removeConversationListener(hxConversationListener);
    }

    /**
     * Menu ids map to the three tab switches. switchHome is called directly so the home tab's
     * content appears at startup.
     */
    private void initBottomBar(Bundle savedInstanceState) {
        bottomBar = BottomBar.attach(this, savedInstanceState);
        bottomBar.setItemsFromMenu(R.menu.bottombar_menu, new OnMenuTabSelectedListener() {
            @Override
            public void onMenuItemSelected(@IdRes int menuItemId) {
                switch (menuItemId){
                    case R.id.bb_menu_home:
                        switchHome();
                        break;
                    case R.id.bb_menu_order:
                        switchOrder();
                        break;
                    case R.id.bb_menu_me:
                        switchMe();
                        break;
                }
            }
        });
        switchHome();
    }

    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each switch builds a new fragment, and replace drops the previous one, so tab content is
        // recreated on every selection.
        fragmentManager.beginTransaction().replace(R.id.main_content , fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bar writes its selected tab into outState, which attach reads back on recreation.
        bottomBar.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Trace: a press at 0 s shows the hint and sets count to 2; a second press at 1.5 s
        // finishes. If the second press comes at 2.5 s, the first timer has already reset count to
        // 1, so the hint shows again.
        if (count != 2){
            ToastUtils.showToast(getResources().getString(R.string.exit_hint));
        }else {
            this.finish();
        }
        count = 2;
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        count = 1;
                    }
                });
    }

    private void switchHome(){
        replaceFragment(new HomeFragment());
    }

    private void switchOrder(){
        replaceFragment(new OrderFragment());
    }

    private void switchMe(){
        replaceFragment(new MeFragment());
    }

    @Override
    protected void onResume() {
        // 统计时长
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with JPushInterface.onResume so each visible period is closed.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The bus and the chat listeners are released before super.onDestroy, so no later event
        // reaches this destroyed activity through them.
        EventBus.getDefault().unregister(this);
        unregisterListener();
        super.onDestroy();
    }
}
