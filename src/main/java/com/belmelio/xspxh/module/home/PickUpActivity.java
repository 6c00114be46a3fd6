/*
 * Lets the user place a pick-up order for a list of cart items handed over in the starting
 * intent's extras. On creation the screen shows the items and totals, then asks AddressPresenter
 * for the user's default address, and the answer arrives in defaultAddress. An address chosen in
 * AddressActivity comes back as an EventBus event, and the time picker writes straight into
 * timeTv. pickUp checks that an address and a time are set before sending the order through
 * PickUpPresenter. A successful reply in pickUp(PickUpM) opens PayActivity and closes this screen,
 * and EventBus registration spans onCreate to onDestroy.
 */
package com.belmelio.xspxh.module.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.ListViewAdapter;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.AddressSelectEventBus;
import com.belmelio.xspxh.bus.PickOrderEventBus;
import com.belmelio.xspxh.entity.AddressDefaultM;
import com.belmelio.xspxh.entity.PickUpM;
import com.belmelio.xspxh.module.me.AddressActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AddressPresenter;
import com.belmelio.xspxh.presenter.PickUpPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.SingleClick;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.widget.DateTimePickUtils;
import com.belmelio.xspxh.widget.InnerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pick up
 */

public class PickUpActivity extends BaseActivity implements IView.IAddressDefault,
        IView.IPickUp {
    /**
     * Sent under the "TAG" key when AddressActivity is opened from the address box.
     */
    public static final String TAG = "FastOrderActivity";
    @Bind(R.id.pickup_name)
    TextView nameTv;
    @Bind(R.id.pickup_sex)
    TextView sexTv;
    @Bind(R.id.pickup_phone)
    TextView phoneTv;
    @Bind(R.id.pickup_addressLL_1)
    LinearLayout addressLL1;
    @Bind(R.id.pickup_address)
    TextView addressTv;
    @Bind(R.id.pickup_addressLL_2)
    LinearLayout addressLL2;
    @Bind(R.id.pickup_addressLL)
    LinearLayout addressLL;
    @Bind(R.id.pickup_selectTimeTv)
    TextView timeTv;
    @Bind(R.id.pickup_listView)
    InnerListView listView;
    @Bind(R.id.pickup_priceAll)
    TextView priceAllTv;
    @Bind(R.id.pickup_oldPriceAll)
    TextView oldPriceAllTv;
    @Bind(R.id.pickup_remarkEt)
    EditText remarkEt;

    /**
     * priceAll and oldPriceAll are kept as the raw strings from the intent; priceAll is passed on
     * unchanged to PayActivity.
     */
    private String priceAll, oldPriceAll;
    /**
     * Holds 0 until an address is loaded or selected; pickUp treats 0 as no address chosen.
     */
    private int selectAddressId;
    /**
     * Each map is one cart item; only its "id" and "num" entries go into the order request, while
     * the whole list is passed to the adapter and to PayActivity.
     */
    private List<Map<String, String>> carList;
    private UserHelper userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses them.
        ButterKnife.bind(this);
        // Registered before any request is sent, so the address-select, order and finish events
        // can reach this instance; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_color), 30); //设置起始颜色和透明度
        userHelper = new UserHelper(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Expects the intent to carry "carList", "priceAll" and "oldPriceAll"; without extras, b
        // is null and the next line throws.
        Bundle b = getIntent().getExtras();
        carList = (List<Map<String, String>>) b.getSerializable("carList");
        priceAll = b.getString("priceAll");
        oldPriceAll = b.getString("oldPriceAll");
        ListViewAdapter adapter = new ListViewAdapter(this, carList, R.layout.item_pickup_shop);
        listView.setAdapter(adapter);

        // Both totals are string concatenations with no formatting: a priceAll of "12.5" is shown
        // right after the totalPrice label, and the old price gets the "原价 " prefix plus the
        // currency string.
        String totalPrice = getResources().getString(R.string.totalPrice) + priceAll;
        String totalOldPrice = "原价 " + getResources().getString(R.string.rmb) + oldPriceAll;
        priceAllTv.setText(totalPrice);
        // Strike-through is added to the paint's flags, so anti-aliasing stays.
        oldPriceAllTv.getPaint().setFlags(oldPriceAllTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
        oldPriceAllTv.setText(totalOldPrice);

        // Starts in the no-address layout, with a centred prompt and the name, sex and phone row
        // hidden; loadAddressUI switches to the filled layout.
        addressTv.setText(getResources().getString(R.string.selectAddressOrAddAddress));
        addressLL.setGravity(Gravity.CENTER);
        addressLL1.setVisibility(View.GONE);
        addressLL2.setGravity(Gravity.CENTER);

        // Asynchronous; the result comes back through defaultAddress, and until then
        // selectAddressId stays 0.
        new AddressPresenter(this, this).getAddressDefault(userHelper.getUserId());
    }

    @OnClick({R.id.pickup_back, R.id.pickup_addressBox, R.id.pickup_selectTimeLL, R.id.pickup_clickOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pickup_back:
                // Closes without sending anything; an order already sent still gets its reply in
                // pickUp(PickUpM) only if this instance is alive.
                finish();
                break;
            case R.id.pickup_addressBox: //地址
                Bundle b = new Bundle();
                b.putString("TAG", TAG);
                ActivityManagerUtil.startActivity(this, AddressActivity.class, b);
                break;
            case R.id.pickup_selectTimeLL: //选择送达时间
                // The picker writes the chosen time into timeTv, which pickUp later compares
                // against the hint text.
                new DateTimePickUtils(this, null, timeTv).dateTimePicKDialog();
                break;
            case R.id.pickup_clickOrder:  //下单
                pickUp();
                break;
            default:
                break;
        }
    }

    /**
     * 接货
     */
    private void pickUp() {
        // The stored user id must be numeric text, or parseInt throws before any check runs.
        int userId = Integer.parseInt(userHelper.getUserId());
        List<Map<String, String>> productList = new ArrayList<>();
        // Each cart item is reduced to its id and quantity. For example, an item {id=5, num=2,
        // name=…} becomes {"id":"5","num":"2"} in the JSON array, with key order following
        // HashMap.
        for (Map<String, String> carItem : carList) {
            Map<String, String> product = new HashMap<>();
            product.put("id", carItem.get("id"));
            product.put("num", carItem.get("num"));
            productList.add(product);
        }
        String productJson = JSON.toJSONString(productList);
        // Address comes first: with both address and time missing, only the address prompt is
        // shown.
        if (selectAddressId == 0) {
            ToastUtils.showCenterToast(getResources().getString(R.string.pleaseSelectOrAddAddress));
        } else if (timeTv.getText().equals(getResources().getString(R.string.fast_order_time_hint))) {
            ToastUtils.showCenterToast(getResources().getString(R.string.fast_order_time_hint));
        } else {
            // The request is skipped when isFastClick reports true, which guards against sending
            // duplicate orders.
            if (!SingleClick.isFastClick()) {
                new PickUpPresenter(this, this).pickUp(userId, timeTv.getText().toString(), selectAddressId,
                        remarkEt.getText().toString(),productJson);
            }
        }
    }

    /**
     * 选择默认地址
     */
    @Override
    public void defaultAddress(AddressDefaultM addressDefaultM) {
        // Only msg 1 fills in the address; any other value leaves the prompt layout and
        // selectAddressId at 0.
        switch (addressDefaultM.getMsg()) {
            case 1:
                // The id arrives as text and must parse as an int, or this throws.
                selectAddressId = Integer.parseInt(addressDefaultM.getDetails().getId());
                loadAddressUI(addressDefaultM.getDetails().getUsername(), addressDefaultM.getDetails().getSex(),
                        addressDefaultM.getDetails().getPhone(), addressDefaultM.getDetails().getContent());
                break;
            default:
                break;
        }
    }

    private void loadAddressUI(String username, String sex, String mobile, String content) {
        // Reverses initView's empty state: the gravity moves from centred to vertical-only and the
        // contact row becomes visible.
        addressLL.setGravity(Gravity.CENTER_VERTICAL);
        addressLL1.setVisibility(View.VISIBLE);
        addressLL2.setGravity(Gravity.CENTER_VERTICAL);
        //地址、电话、联系人
        nameTv.setText(username);
        sexTv.setText(sex);
        phoneTv.setText(mobile);
        addressTv.setText(content);
    }

    @Subscribe
    public void onMessageEvent(AddressSelectEventBus busMessage) {
        // A selection from AddressActivity replaces whatever the default-address call set,
        // whichever one arrives last wins.
        selectAddressId = busMessage.getAddressId();
        loadAddressUI(busMessage.getName(), busMessage.getSex(), busMessage.getPhone(), busMessage.getAddress());
    }

    @Subscribe
    public void onOrderMsgEvent(PickOrderEventBus busMessage) {
        // Only msg 1 closes the screen; other values are ignored.
        switch (busMessage.getMsg()) {
            case 1:
                finish();
                break;
        }
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1) {
            // The check avoids calling finish again on a screen that is already closing.
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate; without it, the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 下单
     */
    @Override
    public void pickUp(PickUpM pickUpM) {
        // msg 0 reports failure and logs the server error; msg 1 continues to payment; any other
        // value does nothing.
        switch (pickUpM.getMsg()) {
            case 0:
                ToastUtils.showCenterToast(getResources().getString(R.string.pickupError));
                JLog.e("Place the order failed:" + pickUpM.getError());
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The same list received in the intent is passed on, so PayActivity sees every
                // field of each item, not just id and num.
                bundle.putSerializable("carList", (Serializable) carList);
                bundle.putString("priceAll", priceAll);
                bundle.putInt("addressId", selectAddressId);
                bundle.putString("time", timeTv.getText().toString());
                bundle.putString("remark", remarkEt.getText().toString());
                // The order id is sent as a string; concatenation turns a numeric value such as
                // 1043 into "1043".
                bundle.putString("orderId",pickUpM.getOrderid()+"");
                ActivityManagerUtil.startActivity(this, PayActivity.class, bundle);
                // Finishing after starting PayActivity means back from payment does not return to
                // this form.
                finish();
                break;
            default:
                break;
        }
    }
}
