/*
 * Gathers request parameters in an ArrayMap through chained calls that each return the same
 * builder, then hands the map over through get().
 */
package com.almero.manage.utils;

import android.support.v4.util.ArrayMap;

import com.easyder.wrapper.utils.LogUtils;
import com.almero.manage.WrapperApplication;

import java.io.Serializable;

public class RequestParams {

    ArrayMap<String, Serializable> params = new ArrayMap<>();

    /**
     * A repeated key replaces the earlier value.
     */
    public RequestParams put(String key, Serializable value) {
        params.put(key, value);
        return this;
    }

    /**
     * Adds sid only while WrapperApplication reports a login; otherwise the builder is left
     * unchanged.
     */
    public RequestParams putSid() {
        if (WrapperApplication.isLogin()) {
            put("sid", WrapperApplication.getEmployeeVo().sid);
            LogUtils.i("dev", "sid added");
        }
        return this;
    }

    /**
     * 空字符串和状态等不上传
     */
    public RequestParams putWithoutEmpty(String key, Serializable value) {
        // Only String and Integer values are stored. The text "null", blank strings, -1 and 0 are
        // skipped, and other types such as Long are dropped.
        if (value != null) {
            if (value instanceof String && !value.equals("null")) {
                if (((String) value).trim().length() == 0) return this;
                params.put(key, value);
            }
            if (value instanceof Integer) {
                Integer testInt = (Integer) value;
                if (testInt == -1) return this;
                if (testInt == 0) return this;
                params.put(key, value);
            }
        }
        return this;
    }

    public Serializable get(String key) {
        return params.get(key);
    }

    public ArrayMap<String, Serializable> get() {
        // only the keys are logged, values may hold the session id
        LogUtils.info("--> " + params.keySet().toString());
        // Returns the builder's own map, so later put calls still change it.
        return params;
    }

}
