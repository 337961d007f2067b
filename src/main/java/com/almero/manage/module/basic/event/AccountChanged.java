package com.almero.manage.module.basic.event;

/**
 * EventBus event after a goods, project or card edit; sign tells which.
 */
public class AccountChanged {

    public int sign;

    public AccountChanged(int sign) {
        this.sign = sign;
    }
}
