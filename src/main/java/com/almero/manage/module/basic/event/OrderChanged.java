package com.almero.manage.module.basic.event;

/**
 * EventBus event after an order change; sign tells which.
 */
public class OrderChanged {

    public int sign;

    public OrderChanged(int sign) {
        this.sign = sign;
    }
}
