/*
 * Base for anything that can go in a cart: a quantity num, add and subtract click flags, and a
 * category sign from getCartSign.
 */
package com.almero.manage.module.home.vo;

import com.almero.manage.module.basic.event.OrderIml;

public abstract class CartIml implements OrderIml {
    public int num;
    public boolean isClickAdd;
    public boolean isClickSubtract;

    public abstract int getCartSign();
}
