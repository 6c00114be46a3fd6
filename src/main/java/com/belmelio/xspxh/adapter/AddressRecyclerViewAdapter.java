/*
 * Binds each saved address into a list row and handles actions on that row. The constructor reads
 * the hosting activity's intent extras once. When the TAG extra equals "FastOrderActivity", the
 * edit icon is hidden, and tapping a row posts an AddressSelectEventBus with that address before
 * closing the page. In every other case the edit icon opens a two-item dialog that sets the
 * address as default or deletes it through a new AddressPresenter. On success either action posts
 * AddressActivityEventBus(1) so subscribers can react.
 */
package com.belmelio.xspxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.AddressActivityEventBus;
import com.belmelio.xspxh.bus.AddressSelectEventBus;
import com.belmelio.xspxh.entity.AddressAllM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AddressPresenter;
import com.belmelio.xspxh.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.SocketTimeoutException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Rows are typed as AddressAllM.ListBean and share the bundle captured at construction.
 */
public class AddressRecyclerViewAdapter extends CommonAdapter<AddressAllM.ListBean> {


    private Context context;
    private Activity activity;
    /**
     * This is null when the opening intent carried no extras, and then rows get neither select
     * mode nor a row click listener.
     */
    private Bundle bundle;

    public AddressRecyclerViewAdapter(Context context, BaseActivity activity, int layoutId, List<AddressAllM.ListBean> list) {
        super(context, layoutId, list);
        this.context = context;
        this.activity = activity;
        bundle = activity.getIntent().getExtras();
    }

    @Override
    protected void convert(ViewHolder holder, final AddressAllM.ListBean listBean, int position) {

        LinearLayout allLL = (LinearLayout) holder.getConvertView().findViewById(R.id.itemAddress_all);
        ImageView editIv = (ImageView) holder.getConvertView().findViewById(R.id.itemAddress_edit);
        TextView defaultTv = (TextView) holder.getConvertView().findViewById(R.id.itemAddress_defaultTv);
        TextView nameTv = (TextView) holder.getConvertView().findViewById(R.id.itemAddress_name);
        TextView sexTv = (TextView) holder.getConvertView().findViewById(R.id.itemAddress_sex);
        TextView phoneTv = (TextView) holder.getConvertView().findViewById(R.id.itemAddress_phone);
        TextView contentTv = (TextView) holder.getConvertView().findViewById(R.id.itemAddress_content);

        nameTv.setText(listBean.getUsername());
        sexTv.setText(listBean.getSex());
        phoneTv.setText(listBean.getPhone());
        contentTv.setText(listBean.getContent());
        // A state of "1" marks the default address and shows its badge. This expects getState to
        // be non-null.
        defaultTv.setVisibility(listBean.getState().equals("1") ? View.VISIBLE : View.GONE);
        //判断是否来源于快速下单
        if (null != bundle) {
            // A missing TAG becomes "", so the equality checks below take the normal edit branch.
            String tag = (bundle.getString("TAG") == null) ? "" : bundle.getString("TAG");
            assert tag != null;
            editIv.setVisibility(tag.equals("FastOrderActivity") ? View.GONE : View.VISIBLE);
            if (tag.equals("FastOrderActivity")) {
                //选中地址后回传并关闭页面
                allLL.setOnClickListener(view -> {
                    // Converts the string id with Integer.parseInt, so a non-numeric id throws
                    // NumberFormatException when the row is tapped.
                    AddressSelectEventBus bus = new AddressSelectEventBus(Integer.parseInt(listBean.getId()), listBean.getUsername(), listBean.getSex(), listBean.getPhone(), listBean.getContent());
                    EventBus.getDefault().post(bus);
                    // The event is posted before finish so the page waiting for a selection
                    // receives the chosen address.
                    activity.finish();
                });
            }
        }
        editIv.setOnClickListener(view -> {
            // The dialog items come from R.array.update_address_text. Position 0 sets the default
            // and position 1 deletes, and any other position does nothing.
            new MaterialDialog.Builder(activity).items(R.array.update_address_text).itemsCallback((dialog, itemView, position1, text) -> {
                switch (position1) {
                    case 0://设为默认地址
                        setAddressDefault(Integer.parseInt(listBean.getId()));
                        break;
                    case 1://删除
                        delAddress(Integer.parseInt(listBean.getId()));
                        break;
                }
            }).show();
        });
    }

    /**
     * 设为默认地址
     *
     * @param addressId 当前地址的id
     */
    private void setAddressDefault(int addressId) {
        // Each call builds a new presenter with a one-off callback, so the view state in it
        // belongs to this request alone.
        new AddressPresenter(activity, new IView.IAddressSetDefault() {
            @Override
            public void setDefault(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.showCenterToast("设置成功");
                    // The same event is posted after a successful delete, so one subscriber
                    // handles both changes.
                    EventBus.getDefault().post(new AddressActivityEventBus(1));
                } else {
                    ToastUtils.showCenterToast("设置失败，请重试");
                }
            }

            @Override
            public void showError(Throwable e) {
                // Errors map to three toasts. HttpException shows connection failed,
                // SocketTimeoutException shows timeout, and anything else shows unknown error.
                if (e instanceof HttpException) {
                    ToastUtils.showCenterToast("连接失败，请重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showCenterToast("请求超时");
                } else {
                    ToastUtils.showCenterToast("未知错误");
                }
            }
        }).setDefault(addressId);
    }

    /**
     * 删除地址
     *
     * @param addressId 当前地址的id
     */
    private void delAddress(int addressId) {
        // Mirrors setAddressDefault, differing only in the callback interface and the presenter
        // method it calls.
        new AddressPresenter(activity, new IView.IAddressDel() {
            @Override
            public void delResult(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.showCenterToast("删除成功");
                    EventBus.getDefault().post(new AddressActivityEventBus(1));
                } else {
                    ToastUtils.showCenterToast("删除失败，请重试");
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
        }).delAddress(addressId);
    }
}
