/*
 * Lets the user pick a reason and cancel an order. The reason comes from one of four radio options
 * or, for the fifth, from a text field that is shown only while that option is checked. Commit
 * validates the reason, asks for confirmation in a dialog, and then sends the order id, user id
 * and reason through OrderCancelPresenter. The presenter's callback shows the outcome and closes
 * the screen on success. The activity is registered with EventBus from onCreate to onDestroy so
 * that an ActivityFinishBus event can close it.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.OrderListEvent;
import com.belmelio.xspxh.entity.OrderCancelM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.OrderCancelPresenter;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;

import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 取消订单界面
 */

public class OrderCancelActivity extends BaseActivity {
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.etInput)
    EditText etInput;
    private UserHelper userHelper;
    /**
     * Read from the orderId extra; it stays 0 when the intent has no extras.
     */
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.app_color));
        initView();
    }
    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus){
        // Only code 1 closes this screen. The isFinishing check keeps a repeated event from
        // calling finish again.
        if (finishBus.getCode() == 1 && !isFinishing())
            finish();
    }

    private void initView() {
        userHelper = new UserHelper(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            orderId = bundle.getInt("orderId");
        }
        etInput.setVisibility(View.GONE);
        // The field starts hidden because no option is checked yet, and it shows only while rb5 is
        // the checked option.
        rg.setOnCheckedChangeListener((group, checkedId) -> etInput.setVisibility(checkedId==R.id.rb5?View.VISIBLE:View.GONE));
    }

    @OnClick({R.id.btnBack,R.id.tvCommit})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.tvCommit: //提交
                // null means no option is checked. An empty string means the fifth option with
                // blank input, for which getContent has already shown its own toast; it is asked
                // once, so that toast shows once.
                String content = getContent();
                if (content == null){
                    ToastUtils.showToast("请选择取消理由");
                    break;
                }
                if (content.equals("")){
                    ToastUtils.showToast("请输入取消理由");
                    break;
                }
                orderCancel();
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    /**
     * Both buttons end the screen: confirm starts the request, and the negative button finishes
     * the activity rather than only closing the dialog.
     */
    private void orderCancel() {
        new MaterialDialog.Builder(this)
                .content("确认要取消订单吗？")
                .positiveText("确认")
                .negativeText("不取消了")
                .onPositive((dialog, which) -> {
                    // The reason is read again at confirm time. parseInt throws
                    // NumberFormatException if the stored user id is not a decimal integer.
                    new OrderCancelPresenter(this, new IView.IOrderCancel() {
                        @Override
                        public void orderCancel(OrderCancelM m) {
                            // msg 0 means success: an OrderListEvent with code 1 is posted and the
                            // screen closes. msg 1 means the merchant has already accepted the
                            // order, and any other value shows the server's error text.
                            switch (m.getMsg()){
                                case 0:
                                    ToastUtils.showToast("订单取消成功");
                                    EventBus.getDefault().post(new OrderListEvent(1));
                                    finish();
                                    break;
                                case 1:
                                    ToastUtils.showToast("商家已接单，无法取消订单");
                                    break;
                                default:
                                    ToastUtils.showToast(m.getError());
                                    break;
                            }
                        }

                        @Override
                        public void showError(Throwable e) {
                            // HttpException covers non-success HTTP responses and
                            // SocketTimeoutException covers a timed-out request. Everything else
                            // gets a generic unknown-error toast.
                            if (e instanceof HttpException){
                                ToastUtils.showCenterToast("连接失败，请重试");
                            }else if (e instanceof SocketTimeoutException){
                                ToastUtils.showCenterToast("请求超时");
                            }else {
                                ToastUtils.showCenterToast("未知错误");
                            }
                        }
                    }).orderCancel(orderId,Integer.parseInt(userHelper.getUserId()),getContent());
                })
                .onNegative((dialog, which) -> finish())
                .show();
    }

    //获取取消理由
    private String getContent(){
        String content = null;
        // With nothing checked the id is -1, which matches no case, so null is returned.
        switch (rg.getCheckedRadioButtonId()){
            case R.id.rb1:
                content = rb1.getText().toString();
                break;
            case R.id.rb2:
                content = rb2.getText().toString();
                break;
            case R.id.rb3:
                content = rb3.getText().toString();
                break;
            case R.id.rb4:
                content = rb4.getText().toString();
                break;
            case R.id.rb5:
                content = etInput.getText().toString().trim();
                // A blank or whitespace-only entry shows its own toast and yields the empty
                // string, which onViewClicked treats as missing input.
                if (content.length()<1){
                    ToastUtils.showToast("请输入订单取消原因");
                    content = "";
                }
                break;
        }
        return content;
    }
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the bus keeps no
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
