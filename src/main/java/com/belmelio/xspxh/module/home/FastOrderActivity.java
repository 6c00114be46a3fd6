/*
 * Drives a pickup booking form. On start it asks AddressPresenter for the user's default address,
 * and an address picked later in AddressActivity arrives as an AddressSelectEventBus; both paths
 * fill the address card and set selectAddressId. A date-time picker writes the pickup time into
 * timeTv, and the order button sends the address id, time and remark through FastOrderPresenter.
 * Results come back through the IView callbacks defaultAddress and fastOrder. A successful order
 * opens the order detail screen and closes this one.
 */
package com.belmelio.xspxh.module.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.AddressSelectEventBus;
import com.belmelio.xspxh.entity.AddressDefaultM;
import com.belmelio.xspxh.entity.FastOrderM;
import com.belmelio.xspxh.module.me.AddressActivity;
import com.belmelio.xspxh.module.order.OrderDetailActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AddressPresenter;
import com.belmelio.xspxh.presenter.FastOrderPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.SingleClick;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.widget.DateTimePickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FastOrderActivity extends BaseActivity implements IView.IAddressDefault, IView.IOrderFast {

    /**
     * Sent under the key "TAG" when opening AddressActivity, so that screen receives this class's
     * name.
     */
    public static final String TAG = "FastOrderActivity";

    @Bind(R.id.fastOrder_name)
    TextView nameTv;                        //用户名
    @Bind(R.id.fastOrder_sex)
    TextView sexTv;                         //性别
    @Bind(R.id.fastOrder_phone)
    TextView phoneTv;                       //电话
    @Bind(R.id.fastOrder_address)
    TextView addressTv;                     //地址

    @Bind(R.id.fastOrder_addressLL)
    LinearLayout addressLL;
    @Bind(R.id.fastOrder_addressLL_1)
    LinearLayout addressLL1;
    @Bind(R.id.fastOrder_addressLL_2)
    LinearLayout addressLL2;

    @Bind(R.id.fastOrder_selectTimeTv)
    TextView timeTv;                      //选择时间
    @Bind(R.id.fastOrder_remarkEt)
    EditText remarkEt;             //备注
    @Bind(R.id.fastOrder_clickOrder)
    TextView clickOrder;                       //点我下单

    private UserHelper userHelper;
    /**
     * Zero means no address has been chosen yet, and bookingPickup refuses to send an order while
     * it stays zero.
     */
    private int selectAddressId;

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1) {
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }


    @Subscribe
    public void onMessageEvent(AddressSelectEventBus bus) {//选择地址
        // A later selection overrides both the default address id and the card contents.
        selectAddressId = bus.getAddressId();
        loadAddressUI(bus.getName(), bus.getSex(), bus.getPhone(), bus.getAddress());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_order);
        ButterKnife.bind(this);
        // Registration must happen before any address selection event is posted, since both
        // subscriber methods depend on it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_color), 30);
        // Created before initView because initView needs the user id for the default address
        // request.
        userHelper = new UserHelper(this);
        initView();
    }
    
    @OnClick({R.id.fastOrder_back, R.id.fastOrder_addressBox, R.id.fastOrder_selectTimeLL, R.id.fastOrder_clickOrder})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fastOrder_back:                        //返回键
                finish();
                break;

            case R.id.fastOrder_addressBox:                 //选择地址
                Bundle bundle = new Bundle();
                bundle.putString("TAG", TAG);
                ActivityManagerUtil.startActivity(this, AddressActivity.class, bundle);
                break;

            case R.id.fastOrder_selectTimeLL:               //选择取件时间
                // The picker writes the chosen time straight into timeTv. bookingPickup learns
                // whether a time was picked by comparing that text with the hint string.
                new DateTimePickUtils(this, null, timeTv).dateTimePicKDialog();
                break;

            case R.id.fastOrder_clickOrder:                //点我下单
                bookingPickup();
                break;
        }
    }

    /**
     * Puts the card in its empty state, with the hint text centred and the name row hidden, until
     * loadAddressUI switches it to the filled layout.
     */
    private void initView() {
        addressTv.setText(getResources().getString(R.string.selectAddressOrAddAddress));
        addressLL.setGravity(Gravity.CENTER);
        addressLL1.setVisibility(View.GONE);
        addressLL2.setGravity(Gravity.CENTER);
        AddressPresenter presenter = new AddressPresenter(this, this);
        presenter.getAddressDefault(userHelper.getUserId());
    }

    @Override
    public void defaultAddress(AddressDefaultM defaultM) {//默认地址回调
        // Msg 0, or any value other than 1, leaves the card empty and selectAddressId unchanged.
        switch (defaultM.getMsg()) {
            case 0:                     //没有默认地址

                break;
            case 1:                     //有默认地址
                // The id arrives as a string and is parsed here; a non-numeric id throws
                // NumberFormatException.
                selectAddressId = Integer.parseInt(defaultM.getDetails().getId());
                loadAddressUI(defaultM.getDetails().getUsername(),defaultM.getDetails().getSex(),defaultM.getDetails().getPhone(),defaultM.getDetails().getContent());
                break;
        }
    }

    private void bookingPickup() {//预约取件
        // Checks run in order: address, then time, then the fast-click guard. For example, with an
        // address chosen but timeTv still showing the hint, only the time toast appears and
        // nothing is sent.
        if (selectAddressId == 0)
            ToastUtils.showCenterToast(getResources().getString(R.string.pleaseSelectOrAddAddress));
        else if (timeTv.getText().toString().equals(getResources().getString(R.string.fast_order_time_hint))) {
            ToastUtils.showCenterToast(getResources().getString(R.string.fast_order_time_hint));
        } else if (!SingleClick.isFastClick()) {
            // Reached only when SingleClick.isFastClick returned false, which guards against
            // repeat taps on top of the binder's debouncing.
            FastOrderPresenter presenter = new FastOrderPresenter(this, this);
            presenter.fastOrder(userHelper.getUserId(), selectAddressId, timeTv.getText().toString(), remarkEt.getText().toString());
        }
    }

    private void loadAddressUI(String name, String sex, String phone, String address) {
        // Restores vertical centring and shows the name row that initView hid.
        addressLL.setGravity(Gravity.CENTER_VERTICAL);
        addressLL1.setVisibility(View.VISIBLE);
        addressLL2.setGravity(Gravity.CENTER_VERTICAL);
        nameTv.setText(name);
        sexTv.setText(sex);
        phoneTv.setText(phone);
        addressTv.setText(address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fastOrder(FastOrderM orderM) {
        // Msg 1 passes order_id as "orderId" to OrderDetailActivity and then finishes, so going
        // back from the detail screen does not return to the form. Msg 0 only shows a toast.
        switch (orderM.getMsg()) {
            case 0:                         //失败
                ToastUtils.showCenterToast(getResources().getString(R.string.pickupError));
                break;
            case 1:                        //成功
                ToastUtils.showCenterToast(getResources().getString(R.string.pickupSuccess));
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", orderM.getOrder_id());
                ActivityManagerUtil.startActivity(this, OrderDetailActivity.class, bundle);
                finish();
                break;
        }
    }
}
