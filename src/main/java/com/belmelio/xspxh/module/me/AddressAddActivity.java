/*
 * Collects a recipient's name, sex, phone, picked region and detail line, checks them in order,
 * and sends them through AddressPresenter to add an address. The region arrives as an EventBus
 * SelectAddressBean, posted while SelectAddressActivity (opened by tapping the region text) is in
 * front; that bean supplies the base address and coordinates used on save. The presenter reports
 * back through onAddressAppend or showError. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, and an ActivityFinishBus with code 1 closes the screen.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.entity.SelectAddressBean;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AddressPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressAddActivity extends BaseActivity implements IView.IAddressAdd {
    @Bind(R.id.addressAdd_nameEt)
    EditText nameEt;
    @Bind(R.id.addressAdd_sexRg)
    RadioGroup sexRg;
    @Bind(R.id.addressAdd_phoneTv)
    EditText phoneTv;
    @Bind(R.id.addressAdd_addressTv1)
    TextView addressTv1;
    @Bind(R.id.addressAdd_addressTv3)
    EditText addressTv3;

    /**
     * Stays empty until a radio button is checked; the save check reads empty as no sex chosen.
     */
    private String selectSex = "";

    private AddressPresenter presenter;

    /**
     * Last region received from the picker; save reads its address, latitude and longitude from
     * here.
     */
    private SelectAddressBean bean;
    private UserHelper userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        // Binding must follow setContentView so that every bound id can be found.
        ButterKnife.bind(this);
        // Registering here lets region events from the picker reach this activity while it sits
        // behind the picker.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        userHelper = new UserHelper(this);
        presenter = new AddressPresenter(this, this);
        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label text, not its id, becomes the sex value later passed
                // to addAddress.
                RadioButton radioButton = (RadioButton)findViewById(group.getCheckedRadioButtonId());
                selectSex = radioButton.getText().toString();
            }
        });
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // Codes other than 1 are ignored.
        if (finishBus.getCode() == 1) {
            // The isFinishing guard keeps finish from being called again when the screen is
            // already closing.
            if (!isFinishing())
                finish();
        }
    }

    @Subscribe
    public void onMessageEvent(SelectAddressBean bean) {
        this.bean = bean;
        // Only the title is shown; the full address stays in bean for use on save.
        addressTv1.setText(bean.getTitle());
    }

    @OnClick({R.id.addressAdd_back, R.id.addressAdd_save, R.id.addressAdd_addressTv1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressAdd_back:
                finish();
                break;
            case R.id.addressAdd_save:
                saveAddress();
                break;
            case R.id.addressAdd_addressTv1:
                ActivityManagerUtil.startActivity(this, SelectAddressActivity.class, null);
                break;
        }
    }

    private void saveAddress() {
        String name = nameEt.getText().toString().trim();
        String sex = selectSex.trim();
        String phone = phoneTv.getText().toString().trim();
        String address1 = addressTv1.getText().toString().trim();
        String address3 = addressTv3.getText().toString().trim();
        // The checks stop at the first failing field and show one toast; for example a filled name
        // with no sex chosen shows only the sex prompt.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(getResources().getString(R.string.pleaseSelectContacts));
        } else if (StringUtils.isEmpty(sex)) {
            ToastUtils.showToast(getResources().getString(R.string.pleaseSelectSex));
        } else if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(getResources().getString(R.string.pleaseEditPhoneNumber));
        } else if (StringUtils.isEmpty(address1)) {
            ToastUtils.showToast("请填写收货地址");
        } else if (StringUtils.isEmpty(address3)) {
            ToastUtils.showToast("请填写收货地址");
        } else {
            // The saved address joins the picker's full address and the typed detail with one
            // space, e.g. "X Road" and "Room 3" give "X Road Room 3"; the title shown on screen is
            // not part of it.
            String address = bean.getAddress() + " " + address3;
            JLog.e("地址：" + address);
            // The user id is parsed to an int, and the coordinates are sent as the strings
            // String.valueOf makes of them.
            presenter.addAddress(Integer.parseInt(userHelper.getUserId()), address, name, sex, phone, String.valueOf(bean.getLat()), String.valueOf(bean.getLng()));
        }
    }

    @Override
    public void onAddressAppend(boolean saveResult) {
        // On success the screen closes; on failure it stays open with the input kept, so the user
        // can save again.
        if (saveResult) {
            ToastUtils.showCenterToast("保存成功");
            finish();
        } else {
            ToastUtils.showCenterToast("保存失败，请重试");
        }
    }

    @Override
    public void showError(Throwable e) {
        // Base handling runs first, then the same failure toast as a false result is shown.
        super.showError(e);
        ToastUtils.showCenterToast("保存失败，请重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
