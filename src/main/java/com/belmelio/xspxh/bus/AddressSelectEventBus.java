/*
 * Immutable event carrying one chosen address; every field is set once through the constructor and
 * only read afterwards.
 */
package com.belmelio.xspxh.bus;

/**
 * The address picked in the address book.
 */
public class AddressSelectEventBus {
    /**
     * An int, while AddressAllM's rows keep their id as a String, so a poster must parse it; for
     * example, "12" becomes 12.
     */
    private final int addressId;
    private final String name;
    private final String sex;
    private final String phone;
    private final String address;

    public AddressSelectEventBus(int addressId, String name, String sex, String phone, String address) {
        this.addressId = addressId;
        this.name = name;
        this.sex = sex;
        this.phone = phone;
        this.address = address;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
