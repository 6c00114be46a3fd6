package com.belmelio.xspxh.entity;

/**
 * One cart item. equals and hashCode use name and product id, so taps on the same item add to one
 * cart line.
 */
public class DishM {
    private final String dishName;
    private final double dishPrice;
    private final double dishOldPrice;
    private final int dishId;
    /**
     * Stock left; there is no stock limit, so it starts high.
     */
    private int dishRemain = 999;

    public DishM(String dishName, double dishPrice, double dishOldPrice, int dishId) {
        this.dishName = dishName;
        this.dishPrice = dishPrice;
        this.dishOldPrice = dishOldPrice;
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public double getDishPrice() {
        return dishPrice;
    }

    public double getDishOldPrice() {
        return dishOldPrice;
    }

    public int getDishId() {
        return dishId;
    }

    public int getDishRemain() {
        return dishRemain;
    }

    public void setDishRemain(int dishRemain) {
        this.dishRemain = dishRemain;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DishM)) return false;
        DishM other = (DishM) o;
        return dishId == other.dishId && dishName.equals(other.dishName);
    }

    @Override
    public int hashCode() {
        return 31 * dishName.hashCode() + dishId;
    }
}
