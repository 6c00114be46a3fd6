/*
 * Shows the cart's lines from a ShopCar. The dish list is copied once from the cart map's keys,
 * while each row's count is read from the map at bind time. The add and subtract buttons change
 * the ShopCar first, then refresh or remove the row, and only then call the optional ShopCarImpl
 * with the clicked view and position.
 */
package com.belmelio.xspxh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.entity.DishM;
import com.belmelio.xspxh.module.home.washdetail.ShopCar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart lines in the cart popup, each with its unit price, count and +/- buttons that change the
 * ShopCar and then tell the ShopCarImpl.
 */
public class PopupDishAdapter extends RecyclerView.Adapter<PopupDishAdapter.DishViewHolder> {
    private final Context context;
    private final ShopCar shopCar;
    /**
     * The cart's dishes in a fixed order; a line leaves when its count reaches 0.
     */
    private final List<DishM> dishes;
    /**
     * Always two decimals: 12.5 shows as "12.50" and 3 as "3.00".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Null until setShopCartImp is called; the click handlers skip the callback while it is null.
     */
    private ShopCarImpl shopCarImpl;

    public PopupDishAdapter(Context context, ShopCar shopCar) {
        this.context = context;
        this.shopCar = shopCar;
        // A copy, so removing a row here never alters the map's key set. The order is the map's
        // iteration order at this moment, and dishes added to the cart later do not appear in this
        // list.
        this.dishes = new ArrayList<>(shopCar.getShopSingle().keySet());
    }

    public void setShopCartImp(ShopCarImpl shopCarImpl) {
        this.shopCarImpl = shopCarImpl;
    }

    @Override
    public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DishViewHolder(LayoutInflater.from(context).inflate(R.layout.item_popup_dish, parent, false));
    }

    @Override
    public void onBindViewHolder(DishViewHolder holder, int position) {
        DishM dish = dishes.get(position);
        holder.nameTv.setText(dish.getDishName());
        holder.priceTv.setText("¥" + df.format(dish.getDishPrice()));
        // The count comes from the cart map, not from the list, so a rebind after add or sub shows
        // the new value.
        holder.countTv.setText(String.valueOf(shopCar.getShopSingle().get(dish)));
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    /**
     * Inner rather than static, because its click handlers use the adapter's shopCar, dishes,
     * callback and notify methods.
     */
    class DishViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView priceTv;
        final TextView countTv;

        DishViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.popupDish_name);
            priceTv = (TextView) itemView.findViewById(R.id.popupDish_price);
            countTv = (TextView) itemView.findViewById(R.id.popupDish_count);
            itemView.findViewById(R.id.popupDish_add).setOnClickListener(v -> {
                // The position is read at click time, so a recycled holder acts on whichever row
                // it now shows. NO_POSITION means the row is being removed or is not laid out yet,
                // and the tap is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                shopCar.addShopSingle(dishes.get(position));
                notifyItemChanged(position);
                if (shopCarImpl != null) shopCarImpl.add(v, position);
            });
            itemView.findViewById(R.id.popupDish_sub).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                DishM dish = dishes.get(position);
                shopCar.subShopSingle(dish);
                // If subShopSingle has dropped the dish from the map, its row leaves the list too,
                // which keeps list positions aligned with the map's entries. Otherwise the row is
                // just rebound with its new count.
                if (shopCar.getShopSingle().containsKey(dish)) {
                    notifyItemChanged(position);
                } else {
                    dishes.remove(position);
                    notifyItemRemoved(position);
                }
                // The callback gets the position the row had before any removal.
                if (shopCarImpl != null) shopCarImpl.remove(v, position);
            });
        }
    }
}
