/*
 * Checkout screen that lists the items passed in by the caller, shows their count and total, and
 * pays the order through WeChat or Alipay. initView reads carList, priceAll and orderId from the
 * intent extras. The pay button then goes through goPay to a presenter that asks the server for
 * signed payment data, and the chosen branch hands that data to the WeChat API or runs Alipay's
 * PayTask off the main thread. Outcomes come back as EventBus events or, for Alipay, through
 * aliPayHandler, which opens the result screen. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.belmelio.xspxh.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.ListViewAdapter;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.PayResultEventBus;
import com.belmelio.xspxh.bus.PickOrderEventBus;
import com.belmelio.xspxh.entity.AliPayStringM;
import com.belmelio.xspxh.entity.WeChatPayStringM;
import com.belmelio.xspxh.module.order.OrderDetailActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AliPayStringPresenter;
import com.belmelio.xspxh.presenter.WeChatPayStringPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.SingleClick;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.widget.InnerListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.adapter.rxjava.HttpException;

public class PayActivity extends BaseActivity {
    /**
     * Message.what tag that aliPayHandler checks to recognise the Alipay result posted from the
     * worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Bind(R.id.pay_listView)
    InnerListView listView;
    @Bind(R.id.pay_num)
    TextView numTv;
    @Bind(R.id.pay_price)
    TextView priceTv;
    @Bind(R.id.pay_goPay)
    Button goPayBtn;
    @Bind(R.id.pay_wechatRb)
    RadioButton weChatRb;
    @Bind(R.id.pay_alipayRb)
    RadioButton aliPayRb;
    @Bind(R.id.pay_typeGroup)
    RadioGroup typeGroup;

    /**
     * Set only in initView from the extras; orderId must parse as an int for onMessageEvent code
     * 2, and priceAll must parse as a double for wxPay.
     */
    private String orderId;
    private String priceAll;
    private StringBuffer orderBody;
    /**
     * Created and registered with the app id in onCreate; wxPay sends the payment request through
     * it.
     */
    private IWXAPI api;

    /**
     * Only code 1 closes the screen; the isFinishing check keeps a repeated event from calling
     * finish a second time.
     */
    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus){
        if (finishBus.getCode() == 1){
            if (!isFinishing()){
                finish();
            }
        }
    }

    /**
     * Code 1 asks order lists to refresh and then closes. Code 2 does the same but first opens
     * OrderDetailActivity for this order. Any other code is ignored.
     */
    @Subscribe
    public void onMessageEvent(PayResultEventBus bus) {
        switch (bus.getCode()) {
            case 1:
                //刷新订单数据
                EventBus.getDefault().post(new PickOrderEventBus(1));
                finish();
                break;
            case 2:
                //刷新订单数据 并跳转到订单详情
                EventBus.getDefault().post(new PickOrderEventBus(1));
                Bundle bundle = new Bundle();
                // Integer.parseInt throws NumberFormatException if orderId is null or not a
                // decimal integer.
                bundle.putInt("orderId", Integer.parseInt(orderId));
                ActivityManagerUtil.startActivity(this, OrderDetailActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        ButterKnife.bind(this);
        // Registration here, matched by the unregister in onDestroy, lets pay-result and finish
        // events reach this screen for as long as it exists.
        EventBus.getDefault().register(this);
        initView();

        // The API object has to be registered with the app id before wxPay can send a request
        // through it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WECHAT_APP_ID");
    }

    private void initView() {
        // WeChat is the default, so goPay finds a checked method even if the user never touches
        // the group.
        weChatRb.setChecked(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each map needs "num" and "name" keys, and every "num" must be a decimal integer or
            // the loop below throws.
            List<Map<String, String>> carList = (List<Map<String, String>>) bundle.getSerializable("carList");
            listView.setAdapter(new ListViewAdapter(this, carList, R.layout.item_pickup_shop));
            priceAll = bundle.getString("priceAll");
            orderId = bundle.getString("orderId");
            orderBody = new StringBuffer("");
            int num = 0;
            assert carList != null;
            // Sums the quantities and builds a "name×num " entry per item; for example, items {A,
            // 2} and {B, 3} give num 5 and orderBody "A×2 B×3 ".
            for (Map<String, String> map : carList) {
                num += Integer.parseInt(map.get("num"));
                orderBody.append(map.get("name"))
                        .append("×")
                        .append(map.get("num"))
                        .append(" ");
            }
            numTv.setText("共" + num + "件");
            // priceAll is shown exactly as received, with no reformatting.
            String priceString = getResources().getString(R.string.totalPrice) + priceAll;
            priceTv.setText(priceString);
            goPayBtn.setText("确认支付：" + priceAll + "元");
        }
    }

    /**
     * Shared click handler for both bound views, dispatching on the view id.
     */
    @OnClick({R.id.pay_back, R.id.pay_goPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_back:
                finish();
                break;
            case R.id.pay_goPay:
                goPay();
                break;
        }
    }

    /**
     * Does nothing if no method is checked; payment starts only when SingleClick.isFastClick
     * returns false.
     */
    private void goPay() {
        switch (typeGroup.getCheckedRadioButtonId()) {
            case R.id.pay_wechatRb:
                if (!SingleClick.isFastClick()) {
                    wxPay();
                }
                break;
            case R.id.pay_alipayRb:
                if (!SingleClick.isFastClick()) {
                    aliPay();
                }
                break;
        }
    }

    private void wxPay() {
        //进行微信支付 把订单信息传递给后台 然后获取支付参数
        double price = Double.parseDouble(priceAll)*100;
        new WeChatPayStringPresenter(this, new IView.IWeChatPayString() {
            @Override
            public void weChatPayString(WeChatPayStringM payStringM) {
                // msg 0 shows the server's error text in a dialog the user must dismiss, and 1
                // carries the fields for the WeChat request. Any other value does nothing.
                switch (payStringM.getMsg()) {
                    case 0://返回错误
                        new MaterialDialog.Builder(PayActivity.this)
                                .title("订单支付数据生成失败")
                                .content(payStringM.getError())
                                .positiveText("知道了")
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .show();
                        break;
                    case 1://返回正确
                        PayReq request = new PayReq();
                        request.appId = payStringM.getData().getAppid();
                        request.partnerId = payStringM.getData().getPartnerid();
                        request.prepayId = payStringM.getData().getPrepayid();
                        request.packageValue = payStringM.getData().getPackageX();
                        request.nonceStr = payStringM.getData().getNoncestr();
                        // PayReq takes the timestamp as a String, so the value is converted by
                        // concatenation.
                        request.timeStamp = payStringM.getData().getTimestamp()+"";
                        request.sign = payStringM.getData().getSign();
                        // The return value of sendReq is ignored; this screen reacts to the
                        // payment outcome only through the PayResultEventBus subscriber.
                        api.sendReq(request);
                        break;
                }
            }

            @Override
            public void showError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showCenterToast("连接失败，请重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showCenterToast("请求超时");
                } else {
                    ToastUtils.showCenterToast("未知错误");
                }
            }
        }).getString("示例品牌-洗护服务",orderId, String.valueOf((int) Math.round(price)));
    }

    /**
     * Unlike wxPay, this passes priceAll unchanged as a string, and the request carries an extra
     * order-type argument.
     */
    private void aliPay() {
        //进行支付 把所有指令传递给后台 然后使用阿里进行支付
        new AliPayStringPresenter(this, new IView.IAliPayString() {
            @Override
            public void aliPayString(AliPayStringM aliPayStringM) {
                switch (aliPayStringM.getMsg()) {
                    case 0://返回错误
                        new MaterialDialog.Builder(PayActivity.this)
                                .title("订单支付数据生成失败")
                                .content(aliPayStringM.getError())
                                .positiveText("知道了")
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .show();
                        break;
                    case 1://返回正确
                        //启动线程 执行支付 在子线程中
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                payAndSendResult(aliPayStringM);
                            }
                        }).start();
                        break;
                }
            }

            final void payAndSendResult(AliPayStringM aliPayStringM) {
                PayTask aliPay = new PayTask(PayActivity.this);
                // The second argument asks PayTask to show its loading indicator; the returned map
                // holds the raw result fields.
                Map<String, String> result = aliPay.payV2(aliPayStringM.getData(), true);

                // 通知主线程更新
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                //发送消息到UI线程
                aliPayHandler.sendMessage(msg);

            }

            @Override
            public void showError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showCenterToast("连接失败，请重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showCenterToast("请求超时");
                } else {
                    ToastUtils.showCenterToast("未知错误");
                }
            }
        }).getString("示例品牌-洗护服务","普通下单",orderId, priceAll);
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and can
     * start an activity.
     */
    Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled. The result map is passed unparsed to
            // AliPayResultActivity under the "result" key, and this screen stays open.
            if (msg.what == SDK_PAY_FLAG) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", (Serializable) result);
                ActivityManagerUtil.startActivity(PayActivity.this, AliPayResultActivity.class, bundle);
                JLog.e("result:" + result);
            }
        }
    };

    /**
     * Unregisters before super.onDestroy so that no event is delivered to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
