/*
 * Displays the result of a payment handed over in the launching intent as a string map under
 * "result". initView picks the image, the message and the buttons from the map's "resultStatus"
 * and "memo" entries. Each visible button carries an integer tag, and onViewClicked reads it back
 * to decide whether to post a PayResultEventBus before finishing. The screen also listens on the
 * default EventBus, registered in onCreate after binding and removed in onDestroy, so an
 * ActivityFinishBus with code 1 can close it from elsewhere.
 */
package com.belmelio.xspxh.module.home;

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

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AliPayResultActivity extends BaseActivity {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.textView)
    TextView tvResult;
    @Bind(R.id.tvLeft)
    TextView tvLeft;
    @Bind(R.id.tvRight)
    TextView tvRight;
    /**
     * Map read from the intent extras; it stays null if the intent has no extras.
     */
    private Map<String, String> payResult;

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        // Only code 1 closes this screen, and the isFinishing check keeps finish from running
        // again while the activity is already closing.
        if (finishBus.getCode() == 1) {
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.app_color));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        //接收传过来的支付结果
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payResult = (Map<String, String>) bundle.getSerializable("result");
        }

        //支付成功、失败、中断显示图片
        int resultImg_success = R.mipmap.ic_pay_success;            //支付成功
        int resultImg_fail = R.mipmap.ic_pay_fail;             //支付失败
        int resultImg_cancel = R.mipmap.ic_pay_cancel;           //支付中断

        assert payResult != null;
        tvResult.setText(payResult.get("memo"));
        // Each status sets the image and the left button's label and tag. tvRight is shown and
        // tagged only in the 9000 branch, so for example "4000" and "6001" leave a single button
        // tagged 12, which simply closes the screen.
        switch (payResult.get("resultStatus")) {
            case "9000":
                imageView.setImageResource(resultImg_success);
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);

                tvLeft.setText("回到首页");
                tvRight.setText("订单详情");
                tvLeft.setTag(11);
                tvRight.setTag(21);

                // A blank memo, such as " " which trims to length 0, is replaced by the fixed
                // success text.
                if (payResult.get("memo").trim().length() < 1) {
                    tvResult.setText("支付成功");
                }
                break;
            case "4000":
                imageView.setImageResource(resultImg_fail);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("选择其他支付方式");
                tvLeft.setTag(12);
                break;
            case "6001":
                imageView.setImageResource(resultImg_cancel);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("选择其他支付方式");
                tvLeft.setTag(12);
                break;
            // Any other status shows the failure image but tags the left button 11, so that button
            // leads home just as it does on success.
            default:
                imageView.setImageResource(resultImg_fail);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("回到首页");
                tvLeft.setTag(11);
                break;
        }
        JLog.e("支付宝支付结果：" + payResult.toString());

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                // The tags were set as boxed ints in initView; a tag that matches no case leaves
                // the click without effect.
                int leftTag = (int) tvLeft.getTag();
                switch (leftTag) {
                    case 11:        //回到首页
                        EventBus.getDefault().post(new PayResultEventBus(1));
                        finish();
                        break;
                    case 12:        //选择其他支付方式
                        finish();
                        break;
                }
                break;
            case R.id.tvRight:
                int rightTag = (int) tvRight.getTag();
                switch (rightTag) {
                    case 21:        //订单详情
                        EventBus.getDefault().post(new PayResultEventBus(2));
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On status 9000 the back press is swallowed, so the user must leave through one of the
        // buttons; other statuses close normally.
        if (!payResult.get("resultStatus").equals("9000")) {
            super.onBackPressed();
        }
    }


}
