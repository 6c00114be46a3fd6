/*
 * Binds each order in a list row, showing its first cloth image, a short summary of wash items,
 * the state label, order number, time, shop and totals, then adds action buttons that depend on
 * the order state. Tapping the row or a detail button opens the detail screen, while cancel and
 * evaluate open their own screens. Confirm, remind and delete first show a confirmation dialog and
 * then call a presenter, posting OrderListEvent(1) on success. The btnContainer field is shared:
 * convert must set it before setBtn and addBtn run, because addBtn appends to whatever row it
 * currently points at.
 */
package com.belmelio.xspxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.bus.OrderListEvent;
import com.belmelio.xspxh.entity.OrderConfirmM;
import com.belmelio.xspxh.entity.OrderDelM;
import com.belmelio.xspxh.entity.OrderListM;
import com.belmelio.xspxh.entity.OrderReminderM;
import com.belmelio.xspxh.module.me.ImageBrowseActivity;
import com.belmelio.xspxh.module.order.EvaluateActivity;
import com.belmelio.xspxh.module.order.OrderCancelActivity;
import com.belmelio.xspxh.module.order.OrderDetailActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.OrderConfirmPresenter;
import com.belmelio.xspxh.presenter.OrderDelPresenter;
import com.belmelio.xspxh.presenter.OrderReminderPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.SocketTimeoutException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 订单列表RecyclerViewAdapter
 */

public class OrderListRecyclerViewAdapter extends CommonAdapter<OrderListM.ListBean> {

    /**
     * Indexed by the parsed state code, so positions 0 to 9 line up with the cases in setBtn.
     */
    private String[] stateString = {"已取消", "等待商家接单", "上门取件中", "取件完成", "正在送往洗护中心", "洗护中", "正在配送", "配送完成", "待评价", "订单已完成"};
    /**
     * Points at the button row of the item currently being bound; it is reassigned on every
     * convert call, and addBtn appends to it.
     */
    private LinearLayout btnContainer;
    /**
     * Used as the context for inflating buttons, building dialogs and presenters, and starting
     * screens.
     */
    private Activity activity;
    private UserHelper userHelper;

    public OrderListRecyclerViewAdapter(Context context, int layoutId, List<OrderListM.ListBean> datas, Activity activity) {
        super(context, layoutId, datas);
        this.activity = activity;
        // Used only when confirming receipt, to supply the user id with the request.
        userHelper=new UserHelper(activity);
    }

    @Override
    protected void convert(ViewHolder holder, OrderListM.ListBean listBean, int position) {
        // Cleared before adding buttons because a recycled row still holds the buttons from the
        // order it showed before.
        btnContainer = holder.getView(R.id.btnContainer);
        btnContainer.removeAllViews();
        ILoader.Options options = new ILoader.Options(R.drawable.icon_loding, R.mipmap.ic_launcher_xsp);
        // Parsed once and captured by the row click listener and setBtn; a non-numeric state
        // throws NumberFormatException while binding.
        final int state = Integer.parseInt(listBean.getState());
        ILoader iLoader = new GlideLoader();
        // Only the first image is shown, so the list must hold at least one entry or get(0)
        // throws.
        iLoader.loadRound(holder.getView(R.id.imgView), listBean.getClothImg().get(0), 6, options);
        //洗护总数量
        int num = 0;
        // Sums the string counts, e.g. items with counts "2" and "3" give num = 5.
        for (OrderListM.ListBean.WashInfoListBean bean : listBean.getWashInfoList()) {
            num += Integer.parseInt(bean.getWashNum());
        }
        StringBuilder buffer = new StringBuilder("");
        int size = listBean.getWashInfoList().size();
        // With more than two items only the first two are listed, then an ellipsis, e.g. A x2, B
        // x1, C x4 gives "Ax2\t\tBx1\t\t...".
        if (size > 2) {
            for (int i = 0; i < 2; i++) {
                buffer
                        .append(listBean.getWashInfoList().get(i).getWashType())
                        .append("x")
                        .append(listBean.getWashInfoList().get(i).getWashNum())
                        .append("\t\t");
            }
            buffer.append("...");
        } else {
            // A single item is written with no trailing tabs, e.g. "Ax2". With two items each one
            // is followed by tabs.
            for (int i = 0; i < listBean.getWashInfoList().size(); i++) {
                if (listBean.getWashInfoList().size() == 1) {
                    buffer
                            .append(listBean.getWashInfoList().get(i).getWashType())
                            .append("x")
                            .append(listBean.getWashInfoList().get(i).getWashNum());
                } else if (listBean.getWashInfoList().size() == 2) {
                    buffer
                            .append(listBean.getWashInfoList().get(i).getWashType())
                            .append("x")
                            .append(listBean.getWashInfoList().get(i).getWashNum())
                            .append("\t\t");
                }
            }
        }
        // An order with no wash items shows the one-click order label instead of the empty
        // summary.
        holder.setText(R.id.contentTv, size == 0 ? "一键下单订单" : buffer.toString());
        holder.setText(R.id.orderIdTv, "订单编号：" + listBean.getId());
        // Parses the same state again for the label; a value outside 0 to 9 would go past the end
        // of stateString.
        holder.setText(R.id.stateTv, stateString[Integer.parseInt(listBean.getState())]);
        holder.setText(R.id.timeTv, "下单时间：" + listBean.getStart_time());
        holder.setText(R.id.storeTv, listBean.getShop_name());
        // Cleared first: a recycled row would keep the previous order's total.
        holder.setText(R.id.totalTv, "");
        // Totals appear only when there are wash items. If the price is set and not "0", both
        // count and price are shown; otherwise the count alone is shown if it is nonzero, and if
        // both are missing the field stays cleared.
        if (size != 0) {
            if (listBean.getPrice() != null && listBean.getPrice().length() != 0 && !listBean.getPrice().equals("") && !listBean.getPrice().equals("0")) {
                holder.setText(R.id.totalTv, String.format("共%s件，共¥%s元", num, listBean.getPrice()));
            } else if (num != 0) {
                holder.setText(R.id.totalTv, String.format("共%s件", num));
            }
        }

        // A row tap passes index 0 for states below 8 and 1 for states 8 and 9.
        holder.setOnClickListener(R.id.itemOrderList_item, v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", Integer.parseInt(listBean.getId()));
            bundle.putInt("index", (state < 8) ? 0 : 1);
            ActivityManagerUtil.startActivity(activity, OrderDetailActivity.class, bundle);
        });

        // A tap on the thumbnail opens the first cloth image full size.
        holder.getView(R.id.imgView).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", listBean.getClothImg().get(0));
            ActivityManagerUtil.startActivity(activity, ImageBrowseActivity.class, bundle);
        });

        // Runs after btnContainer was set and cleared above, so the buttons land in this row.
        setBtn(state, listBean);

    }

    /**
     * 设置按钮
     */
    private void setBtn(int state, OrderListM.ListBean listBean) {
        // Buttons appear left to right in call order. Style 1 is used for detail, cancel and
        // delete, and style 2 for remind, confirm receipt and evaluate. Action codes: 1 cancel, 2
        // confirm receipt, 3 detail, 4 remind, 5 evaluate, 6 delete. An unknown state adds no
        // buttons.
        switch (state) {
            case 0://已取消
                addBtn("删除订单", 1, 6, listBean);
                addBtn("订单详情", 1, 3, listBean);
                break;
            case 1://等待商家接单
                addBtn("取消订单", 1, 1, listBean);
                addBtn("订单详情", 1, 3, listBean);
                break;
            case 2://上门取件中
                addBtn("订单详情", 1, 3, listBean);
                // The remind button is added only while remindint parses to 0, so an order that
                // has already been reminded shows only the detail button.
                if (Integer.parseInt(listBean.getRemindint()) == 0) {//催单
                    addBtn("催单", 2, 4, listBean);
                }
                break;
            case 3://取件完成
                addBtn("订单详情", 1, 3, listBean);
                break;
            case 4://正在送往洗护中心
                addBtn("订单详情", 1, 3, listBean);
                break;
            case 5://洗护中
                addBtn("订单详情", 1, 3, listBean);
                break;
            case 6://正在配送
                addBtn("订单详情", 1, 3, listBean);
                if (Integer.parseInt(listBean.getRemindint()) == 0) {//催单
                    addBtn("催单", 2, 4, listBean);
                }
                break;
            case 7://配送完成
                addBtn("订单详情", 1, 3, listBean);
                addBtn("确认收货", 2, 2, listBean);
                break;
            case 8://待评价
                addBtn("订单详情", 1, 3, listBean);
                addBtn("评价", 2, 5, listBean);
                break;
            case 9://订单已完成
                addBtn("订单详情", 1, 3, listBean);
                addBtn("删除订单", 1, 6, listBean);
                break;
            default:
                break;
        }
    }

    /**
     * 添加按钮
     *
     * @param style   样式
     */
    private void addBtn(String text, int style, int action, OrderListM.ListBean listBean) {
        // Style 1 pairs the btn_1 shape with app_color text, and any other style gets the btn_2
        // shape with orange text.
        int resource;
        if (style == 1) {
            resource = R.drawable.shape_order_list_item_btn_1;
        } else {
            resource = R.drawable.shape_order_list_item_btn_2;
        }
        // Inflated with attachToRoot false so the view takes btnContainer's layout params but is
        // attached only by addView at the end.
        View v = LayoutInflater.from(activity).inflate(R.layout.view_order_list_btn, btnContainer, false);
        TextView textView = (TextView) v.findViewById(R.id.btn);
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(style == 1 ? R.color.app_color : R.color.app_orange));
        textView.setBackground(activity.getResources().getDrawable(resource));
        // The action code is stored as the tag and read back in the listener, which picks what the
        // click does.
        textView.setTag(action);
        textView.setOnClickListener(view -> {
            int tag = (Integer) view.getTag();
            switch (tag) {
                case 1://取消订单
                    // Only the order id is passed; the cancel screen handles the rest.
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", Integer.parseInt(listBean.getId()));
                    ActivityManagerUtil.startActivity(activity, OrderCancelActivity.class, bundle);
                    break;
                case 2://确认收货
                    confirmReceiving(Integer.parseInt(listBean.getId()));
                    break;
                case 3://订单详情
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("orderId", Integer.parseInt(listBean.getId()));
                    // The detail button always passes index 1, unlike the row tap, which chooses
                    // by state.
                    bundle1.putInt("index",1);
                    ActivityManagerUtil.startActivity(activity, OrderDetailActivity.class, bundle1);
                    break;
                case 4://催单
                    orderReminder(Integer.parseInt(listBean.getId()));
                    break;
                case 5://评价
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("orderId", Integer.parseInt(listBean.getId()));
                    ActivityManagerUtil.startActivity(activity, EvaluateActivity.class, bundle2);
                    break;
                case 6://删除订单
                    orderDelete(Integer.parseInt(listBean.getId()));
                    break;
                default:
                    break;
            }
        });
        // The button goes into the container that was current when addBtn ran, i.e. the row being
        // bound.
        btnContainer.addView(v);
    }

    /**
     * 催单
     */
    private void orderReminder(int orderId) {
        // The reminder request is sent only if the positive button is pressed; cancelling just
        // closes the dialog.
        new MaterialDialog.Builder(activity)
                .title("是否催单")
                .content("催单后商家将看到催单提示")
                .positiveText("催单")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    OrderReminderPresenter orderReminderPresenter = new OrderReminderPresenter(activity, new IView.IOrderReminder() {
                        @Override
                        public void orderReminder(OrderReminderM m) {
                            // msg 0 means failure and 1 means success. Any other value shows
                            // nothing.
                            switch (m.getMsg()) {
                                case 0:
                                    ToastUtils.showCenterToast("催单失败，请重试");
                                    break;
                                case 1:
                                    ToastUtils.showCenterToast("催单成功");
                                    // Posting OrderListEvent(1) lets subscribers refresh the list
                                    // so the remind button disappears.
                                    EventBus.getDefault().post(new OrderListEvent(1));
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void showError(Throwable e) {
                            // Errors are mapped to three messages: HTTP errors as a connection
                            // failure, socket timeouts as a timeout, and anything else as unknown.
                            if (e instanceof HttpException) {
                                ToastUtils.showCenterToast("连接失败，请重试");
                            } else if (e instanceof SocketTimeoutException) {
                                ToastUtils.showCenterToast("请求超时");
                            } else {
                                ToastUtils.showCenterToast("未知错误");
                            }
                        }
                    });
                    // The request goes out only after the presenter is built with the callback
                    // that handles its result.
                    orderReminderPresenter.orderReminder(orderId);
                })
                .show();

    }

    /**
     * 删除订单
     */
    private void orderDelete(int orderId) {
        // Deletion needs confirmation because, as the dialog warns, it cannot be undone.
        new MaterialDialog.Builder(activity)
                .title("删除订单")
                .content("确认删除吗？删除后不可恢复哦")
                .positiveText("删除")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    OrderDelPresenter orderDelPresenter = new OrderDelPresenter(activity, new IView.IOrderDel() {
                        @Override
                        public void orderDel(OrderDelM delM) {
                            // Same msg convention as the reminder: 0 fails, 1 succeeds and
                            // triggers a list refresh.
                            switch (delM.getMsg()) {
                                case 0:
                                    ToastUtils.showCenterToast("删除失败");
                                    break;
                                case 1:
                                    ToastUtils.showCenterToast("订单已删除");
                                    EventBus.getDefault().post(new OrderListEvent(1));
                                    break;
                                default:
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
                    });
                    // Sends the delete for this order id; the result arrives in orderDel or
                    // showError.
                    orderDelPresenter.del(orderId);
                })
                .show();

    }

    /**
     * 确定收货
     *
     * @param orderId 订单编号
     */
    private void confirmReceiving(int orderId) {
        // Receipt is confirmed only after the user checks the package and counts in the dialog.
        new MaterialDialog.Builder(activity)
                .title("确认收货")
                .content("请检查包装是否完好，以及衣物数量")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    OrderConfirmPresenter orderConfirmPresenter = new OrderConfirmPresenter(activity, new IView.IOrderConfirm() {
                        @Override
                        public void orderConfirm(OrderConfirmM confirmM) {
                            // Any msg other than 1 counts as failure here, and plain showToast is
                            // used instead of the centered toast.
                            if (confirmM.getMsg() == 1) {
                                ToastUtils.showToast("提交成功");
                                EventBus.getDefault().post(new OrderListEvent(1));
                            } else {
                                ToastUtils.showToast("提交失败");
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
                    });
                    // The user id from UserHelper is parsed to int and sent with the order id; a
                    // non-numeric id throws before the request.
                    orderConfirmPresenter.orderConfirm(orderId, Integer.parseInt(userHelper.getUserId()));
                })
                .show();

    }

}
