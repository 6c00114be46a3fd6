/*
 * Shows the signed-in user's profile (avatar, information text, nickname, sex, birthday) and lets
 * the user change each item, view the avatar, change the password or log out. onResume reads every
 * displayed value from UserHelper. Sex, birthday and avatar edits go to ChangeUserInfoPresenter or
 * AvatarModifyPresenter, and only a success reply writes the new value into UserHelper and redraws
 * it. Information and nickname are edited in other activities and appear here when this one
 * resumes. EventBus brings an ActivityFinishBus notice in and sends LoginEventBus notices out;
 * logout also calls JPushAlias and logs out of the Hyphenate EMClient.
 */
package com.belmelio.xspxh.module.me;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.entity.AvatarModifyM;
import com.belmelio.xspxh.entity.ChangeUserInfoM;
import com.belmelio.xspxh.module.other.JPushAlias;
import com.belmelio.xspxh.module.other.ReSetPasswordActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AvatarModifyPresenter;
import com.belmelio.xspxh.presenter.ChangeUserInfoPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.adapter.rxjava.HttpException;

public class MeInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, EMCallBack, IView.IAvatarModify {

    @Bind(R.id.meInfo_imgIv)
    ImageView imgIv;
    @Bind(R.id.meInfo_informationTv)
    TextView informationTv;
    @Bind(R.id.meInfo_nicknameTv)
    TextView nicknameTv;
    @Bind(R.id.meInfo_sexTv)
    TextView sexTv;
    @Bind(R.id.meInfo_birthdayTv)
    TextView birthdayTv;

    /**
     * Built once in initBirthdaySelect during onCreate and reused for every click on the birthday
     * row.
     */
    private TimePickerView pvTime;
    /**
     * Source and store for every value on this screen. It is created in onCreate, before onResume
     * first reads it.
     */
    private UserHelper userHelper;
    /**
     * Request code passed to GalleryFinal.openGallerySingle; the success callback never checks it.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_color), 30);
        // The layout must be set first, because bind requires every bound id to exist and throws
        // otherwise.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so onFinishEvent can arrive for the whole life of
        // the activity, even in the background.
        EventBus.getDefault().register(this);
        userHelper = new UserHelper(this);
        initBirthdaySelect();
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus){
        // Only code 1 closes this screen and other codes are ignored. isFinishing avoids a second
        // finish while already closing.
        if(finishBus.getCode() == 1 && !isFinishing()){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, which
        // also covers the direct onResume calls from the save callbacks. Each field is reloaded
        // from UserHelper, so changes saved in MeInformationUpActivity or MeNicknameUpActivity
        // show on return.
        runOnUiThread(() -> {
            // The same icon is given as placeholder and error image, so a missing or failed avatar
            // URL shows the not-logged-in picture.
            new GlideLoader().loadCircleRadius(imgIv,userHelper.getUserImg(),1,new ILoader.Options(R.mipmap.icon_user_img_not_login,R.mipmap.icon_user_img_not_login));
            informationTv.setText(userHelper.getUserInformation());
            nicknameTv.setText(userHelper.getUsername());
            sexTv.setText(userHelper.getUserSex());
            birthdayTv.setText(userHelper.getUserBirthday());
        });
    }


    @OnClick({R.id.meInfo_back,R.id.meInfo_imgRL,R.id.meInfo_imgIv,R.id.meInfo_informationRL,R.id.meInfo_nicknameRL,R.id.meInfo_sexRL,
            R.id.meInfo_birthdayRl,R.id.meInfo_modifyPassword,R.id.meInfo_exitLogin})
    public void onClick(View v){
        // The avatar image and its row are separate targets. A tap on the image itself opens the
        // viewer; a tap elsewhere on the row starts an avatar change.
        switch (v.getId()){
            case R.id.meInfo_back://返回
                finish();
                break;
            case R.id.meInfo_imgRL://修改
                updateAvatar();
                break;
            case R.id.meInfo_imgIv://缩略图
                imgBrowse();
                break;
            case R.id.meInfo_informationRL:
                ActivityManagerUtil.startActivity(this,MeInformationUpActivity.class,null);
                break;
            case R.id.meInfo_nicknameRL:
                ActivityManagerUtil.startActivity(this,MeNicknameUpActivity.class,null);
                break;
            case R.id.meInfo_sexRL:
                updateSex();
                break;
            case R.id.meInfo_birthdayRl:
                // This only opens the picker; the save happens in the selection callback set up in
                // initBirthdaySelect.
                pvTime.show();
                break;
            case R.id.meInfo_modifyPassword:
                Bundle bundle = new Bundle();
                // ReSetPasswordActivity receives the stored phone under the key currentPhone.
                bundle.putString("currentPhone",userHelper.getUserPhone());
                ActivityManagerUtil.startActivity(this, ReSetPasswordActivity.class,bundle);
                break;
            case R.id.meInfo_exitLogin:
                exitLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 修改性别
     */
    private void updateSex(){
        // The chosen item's text becomes the new sex value. Nothing is stored locally until the
        // reply carries msg 1.
        new MaterialDialog.Builder(this)
                .items(R.array.select_sex_text)
                .itemsCallback((dialog, itemView, position, text) -> {
                    ChangeUserInfoPresenter presenter = new ChangeUserInfoPresenter(MeInfoActivity.this, new IView.IChangeUserInfo() {
                        @Override
                        public void onChangeResult(ChangeUserInfoM m) {
                            // msg 0 means failure and 1 success; any other value is ignored
                            // without a message.
                            switch (m.getMsg()) {
                                case 0:
                                    ToastUtils.showCenterToast("保存失败，请重试");
                                    break;
                                case 1:
                                    userHelper.putUserSex(text.toString());
                                    ToastUtils.showCenterToast("保存成功");
                                    // Re-running onResume redraws every field from UserHelper,
                                    // including the sex just stored.
                                    MeInfoActivity.this.onResume();
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void showError(Throwable e) {
                            // Retrofit raises HttpException for non-2xx replies and
                            // SocketTimeoutException for a timeout; anything else gets the generic
                            // message.
                            if (e instanceof HttpException) {
                                ToastUtils.showCenterToast("连接失败，请重试");
                            } else if (e instanceof SocketTimeoutException) {
                                ToastUtils.showCenterToast("请求超时");
                            }else {
                                ToastUtils.showCenterToast("未知错误");
                            }
                        }
                    });
                    // The stored id is a string, and Integer.parseInt throws NumberFormatException
                    // if it is not a decimal number. This call and the birthday save differ only
                    // in the value and the last argument, "3" here and "2" there.
                    presenter.changeInfo(Integer.parseInt(userHelper.getUserId()),text.toString(),"3");
                })
                .show();
    }

    /**
     * 放大图片
     */
    private void imgBrowse(){
        Bundle bundle = new Bundle();
        // ImageBrowseActivity gets the stored avatar URL under imageUrl, not the bitmap already
        // shown in imgIv.
        bundle.putString("imageUrl",userHelper.getUserImg());
        ActivityManagerUtil.startActivity(this, ImageBrowseActivity.class,bundle);
    }

    /**
     * 修改头像
     */
    private void updateAvatar(){
        // Single-pick mode: the camera is allowed, and square cropping is offered but not forced.
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY,new FunctionConfig.Builder()
                .setMutiSelectMaxSize(3)
                .setEnableEdit(false)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnableCamera(true)
                .setCropSquare(true)
                .setForceCrop(false)
                .setForceCropEdit(false).build(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first result is uploaded, so the list must hold at least one photo on
                // success.
                File file = new File(resultList.get(0).getPhotoPath());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
                // This activity serves as both context and IAvatarModify view, so the server reply
                // arrives in onUpdated.
                AvatarModifyPresenter presenter = new AvatarModifyPresenter(MeInfoActivity.this,MeInfoActivity.this);
                presenter.avatarModify(body,Integer.valueOf(userHelper.getUserId()));
            }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtils.showToast("图片加载失败");
            }
        });
    }

    private void initBirthdaySelect(){
        // The builder runs once; this callback runs on each confirmed selection and sends the date
        // before anything is stored.
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            // Four-digit year, two-digit month and two-digit day joined by dashes, with month and
            // day zero-padded; the same text is sent, stored and shown.
            String selectDate  = DateFormatUtils.format(date, "yyyy-MM-dd");
            ChangeUserInfoPresenter presenter = new ChangeUserInfoPresenter(MeInfoActivity.this, new IView.IChangeUserInfo() {
                @Override
                public void onChangeResult(ChangeUserInfoM m) {
                    switch (m.getMsg()){
                        case 0:
                            ToastUtils.showCenterToast("保存失败");
                            break;
                        case 1:
                            ToastUtils.showCenterToast("修改成功");
                            // Stored in UserHelper too, so onResume keeps showing it.
                            userHelper.putUserBirthday(selectDate);
                            // The view is updated directly here instead of through onResume as in
                            // the sex save; both leave the screen showing the stored value.
                            birthdayTv.setText(selectDate);
                            break;
                        default:
                            break;
                    }
                }
                @Override
                public void showError(Throwable e) {
                    // Every error, network or not, gets the same failure toast, unlike the sex
                    // save, which tells them apart.
                    ToastUtils.showCenterToast("保存失败");
                }
            });
            presenter.changeInfo(Integer.parseInt(userHelper.getUserId()),selectDate,"2");
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDate(Calendar.getInstance())
                .build();
    }

    /**
     * 退出登录
     */
    private void exitLogin(){
        new MaterialDialog.Builder(this)
                .content("确定要退出登录吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // Local login data is cleared first, and then LoginEventBus code 2 is posted
                    // to subscribers.
                    userHelper.exitLogin();
                    LoginEventBus loginEventBus = new LoginEventBus(2);
                    EventBus.getDefault().post(loginEventBus);
                    new JPushAlias(this,userHelper.getUserId(),null).setAlias();
                    // Passing this as the EMCallBack sends the logout outcome to onSuccess or
                    // onError, which only log it. The toast and finish do not wait for that
                    // result.
                    EMClient.getInstance().logout(true,this);
                    ToastUtils.showCenterToast("已退出登录");
                    finish();
                })
                .show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    @Override
    public void onSuccess() {
        // Called by the Hyphenate client when the logout started in exitLogin succeeds, possibly
        // after this activity has already finished.
        JLog.e("环信退出登录成功");
    }

    @Override
    public void onError(int code, String error) {
        JLog.e("环信退出登录失败："+code+",msg:"+error);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onUpdated(AvatarModifyM m) {
        // Same msg rule as the profile saves: 0 failure, 1 success, other values ignored.
        switch (m.getMsg()){
            case 0:
                ToastUtils.showToast("上传失败，请重试");
                break;
            case 1:
                userHelper.putUserImg(m.getImgUrl());
                ToastUtils.showToast("头像上传成功");
                // onResume reloads imgIv from the URL just stored. LoginEventBus code 3 is posted
                // only after that store, so subscribers reading UserHelper get the new URL.
                onResume();
                EventBus.getDefault().post(new LoginEventBus(3));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps ActivityFinishBus events from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
