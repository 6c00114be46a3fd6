/*
 * Shows the user's profile header and a menu of rows built at runtime, and sends each tap to a
 * screen, going to login first where a screen needs it. Header text and avatar come from values
 * stored in UserHelper; when logged in, loadView also asks UserInfoPresenter for fresh data, and
 * loadUserInfo writes the reply to the screen and back into UserHelper. LoginEventBus messages
 * with codes 1 to 3 rerun loadView, so the header is rebuilt from current UserHelper state.
 * EventBus registration in initView is undone in onDestroy.
 */
package com.belmelio.xspxh.module.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.entity.UserInfoM;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.UserInfoPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.CallDialog;
import com.belmelio.xspxh.utils.DensityUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment implements IView.IGetUserInfo, View.OnClickListener {
    @Bind(R.id.me_img)
    ImageView meImgIV;
    @Bind(R.id.me_nickname)
    TextView meNicknameTV;
    @Bind(R.id.me_autograph)
    TextView meAutographTV;

    @Bind(R.id.me_container)
    LinearLayout containerLL;

    private UserHelper userHelper;

    //预定义几个icon
    private int[] drawableStart = { R.mipmap.icon_me_info, // 个人信息
            R.mipmap.icon_address_manage, // 地址管理
            R.mipmap.icon_recommend_prize, // 推荐有奖
            R.mipmap.icon_feedback, // 意见反馈
            R.mipmap.icon_about_us, // 关于我们
            R.mipmap.icon_more_setting}; // 更多设置

    @Override
    protected void initView() {
        StatusBarUtil.setColor(activity, getResources().getColor(R.color.app_color), 30);
        EventBus.getDefault().register(this);
        userHelper = new UserHelper(activity);
        String[] meLinearText = getResources().getStringArray(R.array.me_linear_text);
        // Each row's tag is its index plus one, and onClick maps that tag to a screen, so
        // reordering the strings or icons changes which screen a row opens.
        for (int i=0; i<meLinearText.length; i++) {
            // The row is inflated against containerLL without attaching it, so it is added only
            // once, by the addView below.
            View v = LayoutInflater.from(activity).inflate(R.layout.view_me_linear_tv, containerLL, false);
            TextView tv = (TextView)v.findViewById(R.id.meLinearTv);
            Drawable left = getResources().getDrawable(drawableStart[i]);
            Drawable right = getResources().getDrawable(R.mipmap.icon_to_right_more);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each one is
            // first sized to its minimum width and height.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 50));
            // Even rows get a 10dp top margin and odd rows 1dp: rows 0 to 3 get 10, 1, 10, 1,
            // which groups the rows in pairs with wider gaps between the pairs.
            lp.setMargins(0, DensityUtil.dip2px(activity, i % 2 == 1 ? 1 : 10), 0, 0);
            tv.setLayoutParams(lp);
            tv.setText(meLinearText[i]);
            tv.setCompoundDrawables(left, null, right, null);
            v.setTag(i+1);
            v.setOnClickListener(this);
            containerLL.addView(v);
        }
        // The header is filled only after the menu rows exist.
        loadView();
    }

    @Subscribe
    public void onMessageEvent(LoginEventBus bus) {
        // Any code other than 1, 2 or 3 is ignored.
        switch (bus.getMsg()) {
            case 1:
                loadView();
                break;
            case 2:
                loadView();
                break;
            case 3:
                loadView();
                break;
        }
    }

    /**判断用户登录标识*/
    private boolean isUserLogin() {
        return userHelper.isLogin();
    }

    /**加载页面的方法*/
    private void loadView() {
        // Logged out, the header shows fixed prompt strings in place of the stored name and
        // signature.
        meNicknameTV.setText(isUserLogin() ? userHelper.getUsername() : getResources().getString(R.string.loginAndRegister));
        meAutographTV.setText(isUserLogin() ? userHelper.getUserInformation() : getResources().getString(R.string.defaultAutograph));
        if (isUserLogin()) {
            // 加载圆角静态图片
            new GlideLoader().loadCircleRadius(meImgIV, userHelper.getUserImg(), 1, new ILoader.Options(R.mipmap.icon_user_img_not_login, R.mipmap.icon_user_img_not_login));
            // The fresh fetch happens only when logged in; its reply arrives in loadUserInfo or
            // showError.
            getUserInfo();
        } else {
            // 加载圆角静态图片
            new GlideLoader().loadCircleRadiusResource(meImgIV, R.mipmap.icon_user_img_not_login, 1, new ILoader.Options(R.mipmap.icon_user_img_not_login, R.mipmap.icon_user_img_not_login));
        }
    }

    /**获取用户信息*/
    private void getUserInfo() {
        // Each request builds a new presenter.
        new UserInfoPresenter(activity, this).getUserInfo(userHelper.getUserId());
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_me;
    }

    @OnClick({R.id.me_title, R.id.me_serverPhone, R.id.me_onlineServer})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.me_title:
                // Tapping the title acts like the first menu row.
                checkLoginAndStartActivity(MeInfoActivity.class, null);
                break;
            case R.id.me_serverPhone:
                // Opens the call dialog with a fixed number; no login is needed.
                new CallDialog(activity).callPhone("客服电话", "12345678901");
                break;
            case R.id.me_onlineServer:
                // Online service needs login; the chat screen gets "service_account" as its userId
                // extra.
                if (userHelper.isLogin()) {
                    startActivity(new Intent(activity, EaseUiActivity.class).putExtra("userId", "service_account"));
                } else {
                    ActivityManagerUtil.startActivity(activity, LoginActivity.class, null);
                }
                break;
        }
    }

    /**根据登录标识，检查是否需要登录*/
    private void checkLoginAndStartActivity(Class<? extends BaseActivity> cla, Bundle bundle) {
        // When logged out, opens LoginActivity and drops the given bundle; otherwise opens the
        // requested screen with the bundle.
        ActivityManagerUtil.startActivity(activity, !isUserLogin() ? LoginActivity.class : cla, !isUserLogin() ? null : bundle);
    }

    @Override
    public void loadUserInfo(UserInfoM userInfoM) {
        // The reply can arrive after the fragment is detached; returning then keeps it from
        // touching views and resources.
        if (!isAdded())
            return;
        // Only msg 1 is handled; any other value leaves the header and the stored values
        // unchanged.
        switch (userInfoM.getMsg()) {
            case 1:
                meNicknameTV.setText(userInfoM.getUsername());
                meAutographTV.setText(userInfoM.getInformation());
                // 加载圆角静态图片
                new GlideLoader().loadCircleRadius(meImgIV, userInfoM.getImg(), 1, new ILoader.Options(R.mipmap.icon_user_img_not_login, R.mipmap.icon_user_img_not_login));

                // Storing the fresh values means the next loadView shows them at once, before its
                // own fetch returns.
                userHelper.putUserImg(userInfoM.getImg());
                userHelper.putUsername(userInfoM.getUsername());
                userHelper.putUserInformation(userInfoM.getInformation());
                userHelper.putUserSex(userInfoM.getSex());
                userHelper.putUserBirthday(userInfoM.getBirthday());
                userHelper.putUserPhone(userInfoM.getPhone_num());
                userHelper.putUserHobby(userInfoM.getHobby());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(Throwable e) {
        // Same detached check as loadUserInfo, so no toast appears for a fragment that is no
        // longer shown.
        if (!isAdded())
            return;
        ToastUtils.showToast("服务器连接失败，请重试");
        JLog.e("错误：" + e.getMessage());
    }

    @Override
    public void onClick(View v) {
        // The tag was stored as an Integer in initView; only the runtime menu rows use this
        // listener, while the bound views go to onViewClick.
        int tag = (int)v.getTag();
        switch (tag) {
            case 1: // 个人信息
                checkLoginAndStartActivity(MeInfoActivity.class, null);
                break;
            case 2: // 地址管理
                checkLoginAndStartActivity(AddressActivity.class, null);
                break;
            case 3: // 推荐有奖
                checkLoginAndStartActivity(RecommendAwardsActivity.class, null);
                break;
            case 4: // 意见反馈
                checkLoginAndStartActivity(FeedbackActivity.class, null);
                break;
            case 5: // 关于我们
                // About and settings open without any login check.
                ActivityManagerUtil.startActivity(activity, AboutUsActivity.class, null);
                break;
            case 6: // 设置
                ActivityManagerUtil.startActivity(activity, MoreSettingActivity.class, null);
                break;
        }
    }
}
