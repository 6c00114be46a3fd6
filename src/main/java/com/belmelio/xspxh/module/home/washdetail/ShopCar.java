/*
 * Keeps a cart as a map from dish to quantity, plus a running unit count, current total and old
 * total, all updated together on each add or remove. Adding takes one unit from the dish's
 * remaining stock and removing gives one back, so the dish's own remain count and the cart move in
 * step. Both return false and change nothing when there is no stock to take or nothing to remove.
 */
package com.belmelio.xspxh.module.home.washdetail;

import com.belmelio.xspxh.entity.DishM;

import java.util.HashMap;
import java.util.Map;

public class ShopCar {
    private int shopCount;
    private double shopPrice;
    private double shopOldPrice;
    /**
     * Keys depend on DishM's equality; each value is a quantity of at least 1, because a dish is
     * removed when its quantity reaches 0.
     */
    private Map<DishM, Integer> shopSingle;


    public ShopCar() {
        shopCount = 0;
        shopPrice = 0;
        shopOldPrice = 0;
        shopSingle = new HashMap<>();
    }

    public int getShopCount() {
        return shopCount;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public double getShopOldPrice() {
        return shopOldPrice;
    }

    public Map<DishM, Integer> getShopSingle() {
        return shopSingle;
    }

    public boolean addShopSingle(DishM dishM) {
        boolean flag = false;
        int remain = dishM.getDishRemain();
        if (remain > 0) {
            // For example, remain 3 becomes 2 and the quantity goes from 0 to 1, adding the dish's
            // price once to each total.
            dishM.setDishRemain(--remain);
            int num = 0;
            if (shopSingle.containsKey(dishM)) {
                num = shopSingle.get(dishM);
            }
            shopSingle.put(dishM, ++num);
            shopPrice += dishM.getDishPrice();
            shopOldPrice += dishM.getDishOldPrice();
            shopCount += 1;
            flag = true;
        }

        return flag;
    }

    public boolean subShopSingle(DishM dish) {
        boolean flag = false;
        int n = 0;
        if (shopSingle.containsKey(dish)) {
            n = shopSingle.get(dish);
        }

        if (n > 0) {
            --n;

            int remain = dish.getDishRemain();
            dish.setDishRemain(++remain);

            shopSingle.put(dish, n);
            if (n == 0) shopSingle.remove(dish);
            shopPrice -= dish.getDishPrice();
            shopOldPrice -= dish.getDishOldPrice();
            shopCount -= 1;
            flag = true;
        }
        return flag;
    }

    /**
     * Counts distinct dishes, unlike getShopCount, which counts units: two of one dish gives 1
     * here and 2 there.
     */
    public int getDishCount() {

        return shopSingle.size();
    }

    public void clear() {
        shopCount = 0;
        shopPrice = 0;
        shopOldPrice = 0;
        shopSingle.clear();
    }

}
