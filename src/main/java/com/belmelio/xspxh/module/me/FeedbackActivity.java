/*
 * Feedback form. submit checks the content, then hands the user id, title and content to
 * FeedBackPresenter, whose reply comes back in feedback. A reply with msg 1 thanks the user and
 * closes the screen. Any other code shows an error and leaves both fields filled for another try.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.entity.FeedbackM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.FeedBackPresenter;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 意见反馈: sends a title and a content; the content is required.
 */
public class FeedbackActivity extends BaseActivity implements IView.IFeedback {
    private EditText titleEt;
    private EditText contentEt;
    private FeedBackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("意见反馈");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
        titleEt = (EditText) findViewById(R.id.feedback_titleEt);
        contentEt = (EditText) findViewById(R.id.feedback_contentEt);
        presenter = new FeedBackPresenter(this, this);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed, so content made only of spaces counts as empty and is refused. The title is
        // trimmed too but may stay empty.
        String content = contentEt.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showCenterToast("请输入反馈内容");
            return;
        }
        // The presenter takes the id as an int, so the stored string is parsed here. A non-numeric
        // id throws NumberFormatException before any request is sent.
        presenter.feedback(Integer.parseInt(new UserHelper(this).getUserId()), titleEt.getText().toString().trim(), content);
    }

    @Override
    public void feedback(FeedbackM result) {
        if (result.getMsg() == 1) {
            ToastUtils.showCenterToast("反馈成功，感谢您的意见");
            finish();
        } else {
            ToastUtils.showCenterToast("反馈失败，请重试");
        }
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the closed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
