/*
 * Holds bookable weekdays and time slots as comma-separated strings, such as "1,2,3,4,5,6,0" and
 * hourly times; callers split them themselves.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class OrderConfigVo extends BaseVo {

    /**
     * weeks : 1,2,3,4,5,6,0
     * timerange : 10:00,11:00,12:00,13:00,14:00,15:00,16:00,17:00,18:00,19:00,20:00
     */

    public String weeks;
    public String timerange;
}
