package com.almero.manage.module.order.vo;

import android.text.TextUtils;

/**
 * A weekday of the booking settings. Two beans are equal when their flags are.
 */
public class WeekBean {
    public String name;
    /**
     * "1" for Monday to "7" for Sunday.
     */
    public String flag;

    public WeekBean(String name, String flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeekBean && TextUtils.equals(flag, ((WeekBean) o).flag);
    }

    @Override
    public int hashCode() {
        return flag == null ? 0 : flag.hashCode();
    }
}
