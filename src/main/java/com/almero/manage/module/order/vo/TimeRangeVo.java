/*
 * Available-time data for booking: a raw JSON time map, weekday numbers, current time, and an
 * appointment time map.
 */
package com.almero.manage.module.order.vo;

import com.alibaba.fastjson.JSONObject;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;
import java.util.Map;

/**
 * Description: 时间范围
 */
public class TimeRangeVo extends BaseVo {

    public JSONObject timesmap;

    public List<Integer> week;

    public String currenttime;

    public Map<String, Object> appointmenttimesmap;


}
