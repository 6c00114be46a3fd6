package com.belmelio.xspxh.entity;

/**
 * One cart item. dishAmount carries the product id; equals and hashCode use name and id, so taps on
 * the same item add to one cart line.
 */
public class DishM {
    private final String dishName;
    private final double dishPrice;
    private final double dishOldPrice;
    private final int dishAmount;
    /**
     * Stock left; there is no stock limit, so it starts high.
     */
    private int dishRemain = 999;

    public DishM(String dishName, double dishPrice, double dishOldPrice, int dishAmount) {
        this.dishName = dishName;
        this.dishPrice = dishPrice;
        this.dishOldPrice = dishOldPrice;
        this.dishAmount = dishAmount;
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

    public int getDishAmount() {
        return dishAmount;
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
        return dishAmount == other.dishAmount && dishName.equals(other.dishName);
    }

    @Override
    public int hashCode() {
        return 31 * dishName.hashCode() + dishAmount;
    }
}
