/*
 * Shows the outcome of a WeChat payment. onCreate inflates the result layout, binds views,
 * registers with EventBus and hands the launching intent to the IWXAPI, which calls back onResp.
 * onResp sets the icon, text and buttons from the error code and tags each button. onViewClicked
 * reads those tags to decide whether to post a PayResultEventBus before finishing. An
 * ActivityFinishBus event with code 1 closes the screen from elsewhere.
 */
package com.belmelio.xspxh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.PayResultEventBus;
import com.belmelio.xspxh.utils.JLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.textView)
    TextView tvResult;
    @Bind(R.id.tvLeft)
    TextView tvLeft;
    @Bind(R.id.tvRight)
    TextView tvRight;

    private IWXAPI api;

    private int resultImg_success;
    private int resultImg_fail;
    private int resultImg_cancel;


    /**
     * EventBus calls this for each ActivityFinishBus posted while registered; the isFinishing
     * check skips finish on a screen already closing.
     */
    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1 && !isFinishing()) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs after ButterKnife.bind because handleIntent can call onResp, which writes to the
        // bound views.
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        resultImg_success = R.mipmap.ic_pay_success;
        resultImg_fail = R.mipmap.ic_pay_fail;
        resultImg_cancel = R.mipmap.ic_pay_cancel;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and handleIntent then reports the new
        // response, so a reused instance shows the latest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        JLog.e("onReq:" + baseReq.getType() + "," + baseReq.toString());
    }

    /**
     * Last response received; onBackPressed reads it to tell whether payment succeeded.
     */
    private BaseResp baseResp;

    @Override
    public void onResp(BaseResp baseResp) {
        JLog.e("onResp:" + baseResp.getType() + "," + baseResp.errCode + "," + baseResp.errStr);
        this.baseResp = baseResp;
        // Only success (0) shows tvRight; every other branch shows tvLeft alone, also after an
        // earlier success on this screen.
        tvRight.setVisibility(View.GONE);
        // Example: errCode -2 shows the cancel icon and a single "choose another payment" button
        // tagged 12; an unlisted code such as -4 falls to default, showing a "back to home" button
        // tagged 11.
        switch (baseResp.errCode) {
            case 0: // 支付成功
                tvResult.setText("支付成功");
                imageView.setImageResource(resultImg_success);
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText("回到首页");
                tvRight.setText("订单详情");
                // Tags carry each button's action into onViewClicked: 11 posts
                // PayResultEventBus(1) then finishes, 21 posts PayResultEventBus(2) then finishes,
                // 12 only finishes.
                tvLeft.setTag(11);
                tvRight.setTag(21);
                break;
            case -2: // 支付取消
                tvResult.setText("支付已取消");
                imageView.setImageResource(resultImg_cancel);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("选择其他支付方式");
                tvLeft.setTag(12);
                break;
            case -1: // 支付错误
                tvResult.setText("支付失败");
                imageView.setImageResource(resultImg_fail);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("选择其他支付方式");
                tvLeft.setTag(12);
                break;
            default: // 其它错误
                tvResult.setText("其它支付错误");
                imageView.setImageResource(resultImg_fail);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("回到首页");
                tvLeft.setTag(11);
                break;
        }
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        // Both buttons share this handler; the view id picks the button, and the tag set in onResp
        // picks the action, with unmatched tags doing nothing.
        switch (view.getId()) {
            case R.id.tvLeft:
                int leftTag = (int) tvLeft.getTag();
                switch (leftTag) {
                    case 11: // 回到主页
                        EventBus.getDefault().post(new PayResultEventBus(1));
                        finish();
                        break;
                    case 12: // 选择其它支付
                        finish();
                        break;
                }
                break;
            case R.id.tvRight:
                int rightTag = (int) tvRight.getTag();
                switch (rightTag) {
                    case 21: // 订单详情
                        EventBus.getDefault().post(new PayResultEventBus(2));
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After a success response back is ignored, so the buttons or a finish event close the
        // screen; before any response or after a failure it closes normally.
        if (baseResp == null || baseResp.errCode != 0) {
            super.onBackPressed();
        }
    }

}
