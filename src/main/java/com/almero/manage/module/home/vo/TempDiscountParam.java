/*
 * Bundles one line's discount price, item type, quantity and code, all set together through the
 * single constructor.
 */
package com.almero.manage.module.home.vo;

public class TempDiscountParam {

    public double discountprice;
    public String itemtype;
    public int number;
    public String picode;

    public TempDiscountParam(double discountprice, String itemtype, int number, String picode) {
        this.discountprice = discountprice;
        this.itemtype = itemtype;
        this.number = number;
        this.picode = picode;
    }
}
