/*
 * Pairs a msg code with an optional dish.
 */
package com.belmelio.xspxh.bus;

import com.belmelio.xspxh.entity.DishM;

/**
 * Cart event: 1001 adds the dish, 1003 goes to checkout.
 */
public class DishEventBus {
    private final int msg;
    /**
     * Null until setDish is called, so an event that carries a dish must have it set before
     * posting.
     */
    private DishM dish;

    public DishEventBus(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public DishM getDish() {
        return dish;
    }

    public void setDish(DishM dish) {
        this.dish = dish;
    }
}
