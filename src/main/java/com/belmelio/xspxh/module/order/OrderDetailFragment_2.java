/*
 * Shows the order's store, items, price, delivery contact and order details. The id from the
 * arguments is fetched through the presenter, and orderDetail passes the data to loadView, which
 * sets the header views, builds the item list and appends label/value rows to the two containers.
 * The state layout shows loading, content or error, and its retry button fetches again.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.ListViewAdapter;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.entity.OrderDetailM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.OrderDetailPresenter;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;
import com.belmelio.xspxh.widget.BounceScrollView;
import com.belmelio.xspxh.widget.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName OrderDetailFragment_2.class
 * @Description 订单详情右边
 */
public class OrderDetailFragment_2 extends BaseFragment implements IView.IOrderDetail, StateLayout.OnViewRefreshListener {
    @Bind(R.id.orderDetailRight_scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.orderDetailRight_listView)
    InnerListView listView;
    @Bind(R.id.orderDetailRight_priceAll)
    TextView priceAllTv;
    @Bind(R.id.order_detail_right_store)
    TextView storeTv;
    @Bind(R.id.order_detail_right_distribution_infoLL)
    LinearLayout distributionInfoLL;
    @Bind(R.id.order_detail_right_order_infoLL)
    LinearLayout orderInfoLL;
    @Bind(R.id.itemOrderList_img)
    ImageView businessesImg;
    @Bind(R.id.orderDetailRight_stateLayout)
    StateLayout stateLayout;

    private int orderId;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_order_detail_2;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The orderId argument must be an int; a missing key yields 0.
        orderId = bundle.getInt("orderId");
    }

    @Override
    protected void initView() {
        stateLayout.setUseAnimation(false);
        stateLayout.setRefreshListener(this);
        fetchData();
    }

    private void fetchData() {
        // The loading view stays until orderDetail or showError changes it; a msg other than 0 or
        // 1 leaves it.
        stateLayout.showLoadingView();
        new OrderDetailPresenter(activity, this).getOrderDetail(orderId);
    }

    @Override
    public void orderDetail(OrderDetailM detailM) {
        // Skips all view work when the result arrives after the fragment was detached.
        if (isAdded()) {
            switch (detailM.getMsg()) {
                case 0:
                    stateLayout.showErrorView();
                    break;
                case 1:
                    stateLayout.showContentView();
                    loadView(detailM.getData());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 加载并赋值
     *
     * @param dataBean 用于显示的数据及依据
     */
    private void loadView(OrderDetailM.DataBean dataBean) {
        new GlideLoader().loadNet(businessesImg, dataBean.getImg(), new ILoader.Options
                (R.drawable.icon_loding, R.mipmap.ic_launcher_xsp));
        // An empty money string leaves the price blank, otherwise the totalPrice text and the
        // amount are joined with a space; money must be non-null for the length check.
        priceAllTv.setText(dataBean.getMoney().length() < 1 ? "" : getResources().getString
                (R.string.totalPrice) + " " + dataBean.getMoney());
        storeTv.setText(dataBean.getBusinesses_name());
        // Each item becomes a map keyed name, num and price, the form handed to ListViewAdapter
        // with the item_pickup_shop row layout.
        final List<Map<String, String>> carList = new ArrayList<>();
        for (OrderDetailM.DataBean.DetailInformationBean bean : dataBean.getDetailInformation()) {
            Map<String, String> map = new HashMap<>();
            map.put("name", bean.getName());
            map.put("num", bean.getNum());
            map.put("price", bean.getPrice());
            carList.add(map);
        }
        listView.setAdapter(new ListViewAdapter(activity, carList, R.layout.item_pickup_shop));

        addItem(distributionInfoLL, "收件人\t\t\t", dataBean.getUsername());
        addItem(distributionInfoLL, "联系电话", dataBean.getUserphone());
        addItem(distributionInfoLL, "联系地址", dataBean.getUseraddress());

        addItem(orderInfoLL, "订单号码", dataBean.getId());
        addItem(orderInfoLL, "下单时间", dataBean.getStart_time());
        addItem(orderInfoLL, "预约时间", dataBean.getUser_make_time());
        // An empty remark shows 无 instead of a blank value; as with money, the remark must not be
        // null.
        addItem(orderInfoLL, "订单备注", dataBean.getRemark().length() < 1 ? "无" : dataBean.getRemark());

        // The reminder row is optional: a null or empty remind adds nothing.
        if (dataBean.getRemind() != null && dataBean.getRemind().length() > 0) {
            addItem(orderInfoLL, "催单信息", dataBean.getRemind());
        }

    }

    /**
     * 动态添加布局
     *
     * @param container 容器
     * @param left      左边的内容
     * @param right     右边的内容
     */
    private void addItem(LinearLayout container, String left, String right) {
        // Inflated with the container as parent but not attached, so the row gets the container's
        // layout params before addView appends it after any earlier rows.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_order_detail_right_row, container, false);
        ((TextView) v.findViewById(R.id.item_order_detail_right_row_left)).setText(left);
        ((TextView) v.findViewById(R.id.item_order_detail_right_row_right)).setText(right);
        container.addView(v);
    }

    @Override
    public void showError(Throwable e) {
        // Only switches to the error view, with no call to the base handler.
        if (isAdded()) {
            stateLayout.showErrorView();
        }
    }

    @Override
    public void refreshClick() {
        fetchData();
    }

    @Override
    public void loginClick() {
    }


}
