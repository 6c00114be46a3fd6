/*
 * Collects an order evaluation made of three parts: a star rating, labels picked in three rows,
 * and up to five photos. The rating drives the summary text and the style of the three label rows.
 * Photos are picked from a gallery through a header tile in a horizontal list. On commit, the
 * labels, photos and truncated stars are sent through OrderEvaluatePresenter, together with the
 * order id from the intent extras and the current user id; the result comes back in orderEvaluate.
 * A successful result posts an OrderListEvent and closes the screen, while a failed one leaves it
 * open for another try. The screen also closes on an ActivityFinishBus event with code 1.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.OrderEvaluateRecyclerViewAdapter;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.OrderListEvent;
import com.belmelio.xspxh.entity.OrderEvaluateM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.OrderEvaluatePresenter;
import com.belmelio.xspxh.utils.DensityUtil;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.loader.GlideLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EvaluateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, IView.IOrderEvaluate {
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.starTv)
    TextView starTv;
    @Bind(R.id.rvImg)
    XRecyclerView rvImg;
    @Bind(R.id.label_container_1)
    LinearLayout label_container_1;
    @Bind(R.id.label_container_2)
    LinearLayout label_container_2;
    @Bind(R.id.label_container_3)
    LinearLayout label_container_3;
    /**
     * Stays 0 when the intent has no extras, and that 0 is then sent as the order id.
     */
    private int orderId;
    private EvaluateLabel evaluateLabel_1, evaluateLabel_2, evaluateLabel_3;
    /**
     * Each row starts from two label texts; row 1's right label text is replaced in
     * onRatingChanged as the rating moves.
     */
    private final String[] label_1 = {"洗的干净", "快递小哥帅气"};
    private final String[] label_2 = {"收费合理", "配送神速"};
    private final String[] label_3 = {"就是想赞", "服务态度好"};
    private static final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Replaced by a new adapter each time a gallery pick succeeds; commit reads the photos from
     * whichever adapter is current.
     */
    private OrderEvaluateRecyclerViewAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1) {
            if (!isFinishing())
                finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt("orderId");
        }
        ratingBar.setOnRatingBarChangeListener(this);
        evaluateLabel_1 = new EvaluateLabel(this, label_container_1, label_1);
        evaluateLabel_2 = new EvaluateLabel(this, label_container_2, label_2);
        evaluateLabel_3 = new EvaluateLabel(this, label_container_3, label_3);
        rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImg.setLoadingMoreEnabled(false);
        rvImg.setPullRefreshEnabled(false);
        ImageView imageView = new ImageView(this);
        imageView.setMinimumWidth(DensityUtil.dip2px(this, 80));
        imageView.setMinimumHeight(DensityUtil.dip2px(this, 80));
        new GlideLoader().loadRoundResource(imageView, R.mipmap.ic_launcher_xsp, 6, null);
        imageView.setClickable(true);
        imageView.setOnClickListener(v -> {
            // Up to five photos can be picked, with editing, rotating and the camera enabled; the
            // request code is the constant declared above.
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, new FunctionConfig.Builder()
                            .setMutiSelectMaxSize(5)
                            .setEnableEdit(true)
                            .setEnableRotate(true)
                            .setEnableCamera(true).build(),
                    new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            // A new adapter over only the latest result replaces the old one, so
                            // photos from an earlier pick are dropped rather than added to.
                            adapter = new OrderEvaluateRecyclerViewAdapter(EvaluateActivity.this, R.layout.item_order_evalute_img, resultList);
                            rvImg.setAdapter(adapter);
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            // A failed pick is only logged, and the current photos stay as they
                            // were.
                            Log.e("onHandlerFailure", "errorMsg:" + errorMsg);
                        }
                    });
        });
        // The tile is the list's header row, which a RecyclerView lays out with a view holder as
        // it does no plain child; headers show once there is an adapter, so an empty one is set.
        rvImg.addHeaderView(imageView);
        adapter = new OrderEvaluateRecyclerViewAdapter(this, R.layout.item_order_evalute_img, new ArrayList<>());
        rvImg.setAdapter(adapter);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        String format = "%s 分\t\t\t%s";
        // The rating is truncated to whole stars, so 3.5 counts as 3 here and in the score sent on
        // commit.
        int star = (int) rating;
        // Four or five stars set row 1's right label to the praise text; zero to three stars set
        // it to the complaint that the laundry was not washed clean.
        evaluateLabel_1.getRightTv().setText(star > 3 ? "快递小哥帅气" : "没洗干净");
        evaluateLabel_1.setDefaultStyle(star);
        evaluateLabel_2.setDefaultStyle(star);
        evaluateLabel_3.setDefaultStyle(star);

        // For example, 4 stars give "4 分", three tabs, then the matching phrase. 0 asks for at
        // least one star, and any value above 5 leaves the text as it was.
        switch (star) {
            case 0:
                starTv.setText("至少给颗星吧");
                break;
            case 1:
                starTv.setText(String.format(format, "1", "凑合，可考虑"));
                break;
            case 2:
                starTv.setText(String.format(format, "2", "一般，还值得"));
                break;
            case 3:
                starTv.setText(String.format(format, "3", "不错，要推荐"));
                break;
            case 4:
                starTv.setText(String.format(format, "4", "不容错过"));
                break;
            case 5:
                starTv.setText(String.format(format, "5", "满分好评"));
                break;
        }
    }

    @OnClick({R.id.moreSetting_back, R.id.tvCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.moreSetting_back:
                finish();
                break;
            case R.id.tvCommit:
                // Selected labels from rows 1, 2 and 3, in that order, are sent comma-joined as the
                // tags, with the picked photos as "image[]" parts and the whole stars as the score.
                JSONArray ja = new JSONArray();
                ja.addAll(evaluateLabel_1.getSelectLabel());
                ja.addAll(evaluateLabel_2.getSelectLabel());
                ja.addAll(evaluateLabel_3.getSelectLabel());
                List<String> tags = new ArrayList<>();
                // Each selected label is cast to JSONObject and its "s" value is used as the tag
                // text; a row with nothing selected simply adds nothing to the list.
                for (Object label : ja) tags.add(((JSONObject) label).getString("s"));
                List<MultipartBody.Part> parts = new ArrayList<>();
                if (adapter != null) {
                    for (PhotoInfo photo : adapter.getDatas()) {
                        // Each photo is read from its local path and sent as a separate part under
                        // the shared name "image[]", carrying its own file name.
                        File file = new File(photo.getPhotoPath());
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                        parts.add(MultipartBody.Part.createFormData("image[]", file.getName(), body));
                    }
                }
                new OrderEvaluatePresenter(this, this).orderEvaluate(parts.toArray(new MultipartBody.Part[0]), orderId,
                        Integer.valueOf(new UserHelper(this).getUserId()), TextUtils.join(",", tags), "", (int) ratingBar.getRating());
                break;
        }
    }

    @Override
    public void orderEvaluate(OrderEvaluateM result) {
        // Only msg 1 counts as success; any other value shows the retry toast and keeps the screen
        // and its selections for a second commit.
        if (result.getMsg() == 1) {
            ToastUtils.showCenterToast("评价成功");
            // Posted before finishing, to whatever subscribes to OrderListEvent.
            EventBus.getDefault().post(new OrderListEvent(1));
            finish();
        } else {
            ToastUtils.showCenterToast("评价失败，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further finish events from reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
