/*
 * Shows the shopping cart as a dialog: onCreate inflates the layout, binds views, and fills a list
 * from the ShopCar it was built with. The list adapter calls back add and remove, which refresh
 * the count and price bar and close the dialog once the cart is empty. Closing through dismiss
 * also notifies a listener set with setShopCartDialogImp, and checkout posts an EventBus event
 * after closing.
 */
package com.belmelio.xspxh.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.PopupDishAdapter;
import com.belmelio.xspxh.adapter.ShopCarImpl;
import com.belmelio.xspxh.bus.DishEventBus;
import com.belmelio.xspxh.entity.DishM;
import com.belmelio.xspxh.module.home.washdetail.ShopCar;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * Implements ShopCarImpl so the list adapter can report quantity changes back to this dialog.
 */
public class ShopCarDialog extends Dialog implements ShopCarImpl {

    //用来展示订单列表RecyclerView
    @Bind(R.id.shopCar_Rv)
    RecyclerView recyclerView;
    /**
     * Optional listener told after every dismiss; null means no one is told.
     */
    private ShopCarDialogImpl shopCartDialogImpl;

    @Bind(R.id.shopCar_bomCarIv)
    ImageView carBomCarIv;
    @Bind(R.id.shopCar_bomCarNumTv)
    TextView numTv;
    @Bind(R.id.shopCar_bomPriceTv)
    TextView priceTv;
    @Bind(R.id.shopCar_bomOldPriceTv)
    TextView oldPriceTv;
    @Bind(R.id.shopCar_clearTv)
    TextView clearTv;

    @Bind(R.id.shopCar_bomPriceLL)
    LinearLayout bomPriceLL;

    @Bind(R.id.shopCar_bm)//弹出的布局
    LinearLayout carBm;

    /**
     * Shared cart object read for totals and cleared by the clear button; the adapter gets the
     * same instance.
     */
    private ShopCar shopCar;//购物车
    /**
     * Two decimal places, so 12.5 is shown as 12.50.
     */
    private final DecimalFormat df = new DecimalFormat("0.00");


    public ShopCarDialog(Context context, ShopCar shopCar, int themeResId) {
        super(context, themeResId);
        this.shopCar = shopCar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_cart_popup);
        // Must follow setContentView, because binding looks up views in the content that was just
        // set.
        ButterKnife.bind(this);

        PopupDishAdapter dishAdapter = new PopupDishAdapter(getContext(), shopCar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(dishAdapter);
        // Registers this dialog so add and remove run when the adapter changes quantities.
        dishAdapter.setShopCartImp(this);
        // Fills the count and price bar once on open, before any change arrives.
        showTotalPrice();
    }

    //设置个数、总价展示
    private void showTotalPrice() {
        // A null cart or a price of 0 or less hides the price bar and count; with price 12.5 and
        // count 3 it shows ¥12.50 and 3.
        if (null != shopCar && shopCar.getShopPrice() > 0) {
            // Strike-through is added to the paint's flags, so anti-aliasing stays.
            oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//字划线
            bomPriceLL.setVisibility(View.VISIBLE);
            priceTv.setText("¥" + df.format(shopCar.getShopPrice()));
            oldPriceTv.setText("¥" + df.format(shopCar.getShopOldPrice()));
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(String.valueOf(shopCar.getShopCount()));
        } else {
            bomPriceLL.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Only shows the dialog; the slide-in animation is not started here.
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != shopCartDialogImpl) {
            // Runs after the window is dismissed, so every close path that goes through this
            // method, including empty cart, checkout and touch, notifies the listener.
            shopCartDialogImpl.dialogDismiss();
        }
    }

    /**
     * 显示有弹的效果
     */
    private void animationShow(int mDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides the panel up by 1000 pixels, from 1000 below its place to its place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(carBm, "translationY", 1000, 0).setDuration(mDuration);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    /**
     * 关闭时带有回弹告诉落下的 动画效果
     */
    private void animationHide(int mDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides the panel 1000 pixels down from its place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(carBm, "translationY", 0, 1000).setDuration(mDuration);
        animatorSet.playTogether(animator);
        animatorSet.start();
        // The listener is told when the animation starts, not when it ends.
        if (null != shopCartDialogImpl) {
            //关闭dialog,父布局回复原样
            shopCartDialogImpl.dialogDismiss();
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog's dismiss directly, skipping this class's override, so the listener
                // is not told a second time.
                ShopCarDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @OnClick({R.id.shopCar_showDialogLL, R.id.shopCar_clearTv, R.id.shopCar_bomPickup})
    public void onClick(View view) {
        // Ids not listed in the switch do nothing.
        switch (view.getId()) {
            case R.id.shopCar_showDialogLL://dialog隐藏
                dismiss();
                break;
            case R.id.shopCar_clearTv://清除
                clear();//清除数据
                break;
            case R.id.shopCar_bomPickup://结算
                pickUp();
                break;
        }
    }

    //点击结算
    private void pickUp() {
        // Closes first so the listener restores its layout before the checkout event goes out.
        dismiss();
        // Subscribers tell this event apart by the code 1003; its DishM is built from an empty
        // string and zeros.
        DishEventBus eventBus = new DishEventBus(1003);
        eventBus.setDish(new DishM("", 0, 0, 0));
        EventBus.getDefault().post(eventBus);
    }

    @Override
    public void add(View view, int position) {
        // The adapter has already changed the cart, so only the display needs refreshing.
        showTotalPrice();//计算总价
    }

    @Override
    public void remove(View view, int position) {
        showTotalPrice();//计算总价

        // Removing the last item closes the dialog.
        if (shopCar.getShopCount() == 0) {
            dismiss();
        }
    }

    //设置shopCartDialogImpl接口，实现dialog消失时，调用内部方法
    public void setShopCartDialogImp(ShopCarDialogImpl shopCartDialogImp) {
        // Passing null stops the notices.
        this.shopCartDialogImpl = shopCartDialogImp;
    }

    private void clear() {
        shopCar.clear();//清空数据
        showTotalPrice();//计算总价

        // After clear the count should be 0, so this normally closes the dialog.
        if (shopCar.getShopCount() == 0) {//购物车中再也没菜
            dismiss();
        }
    }

    //dialog隐去后，父布局恢复原样
    public interface ShopCarDialogImpl {
        void dialogDismiss();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Dialog gets touches here that no view handled, so tapping outside the panel closes the
        // dialog; returning true consumes the event.
        dismiss();
        return true;
    }
}
