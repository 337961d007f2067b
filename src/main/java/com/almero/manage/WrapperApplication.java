package com.almero.manage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.almero.manage.module.basic.AlertActivity;
import com.almero.manage.module.basic.vo.DefaultPictureVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.utils.UIUtils;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * The application: sets up the framework (context, server address, the page for an invalid
 * session) and holds the process-wide session. The logged-in employee is kept in preferences, so
 * a login survives a restart.
 */
public class WrapperApplication extends Application {

    private static final String PREFS = "session";
    private static final String KEY_EMPLOYEE = "employee";

    public static String PUSH_ID;
    public static boolean scanpay;
    public static String shopName;
    public static SpeechSynthesizer mSpeechSynthesizer;
    private static EmployeeVo employeeVo;
    private static DefaultPictureVo defaultPictureVo;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        AppConfig.init(this);
        MvpBasePresenter.host = ApiConfig.HOST;
        MvpBasePresenter.sessionPage = AlertActivity.class;
        String saved = prefs().getString(KEY_EMPLOYEE, null);
        employeeVo = saved == null ? null : JSON.parseObject(saved, EmployeeVo.class);
        defaultPictureVo = null;
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this, null);
    }

    private static SharedPreferences prefs() {
        return UIUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static EmployeeVo getEmployeeVo() {
        return employeeVo;
    }

    /** Saves the logged-in employee; null logs out. */
    public static void setEmployeeVo(EmployeeVo vo) {
        employeeVo = vo;
        SharedPreferences.Editor editor = prefs().edit();
        if (vo == null) editor.remove(KEY_EMPLOYEE);
        else editor.putString(KEY_EMPLOYEE, JSON.toJSONString(vo));
        editor.apply();
    }

    public static boolean isLogin() {
        return employeeVo != null;
    }

    /** True for a merchant on the registered (not upgraded) version. */
    public static boolean isRegister() {
        return employeeVo != null && employeeVo.isregister == 1;
    }

    public static DefaultPictureVo getDefaultPictureVo() {
        return defaultPictureVo;
    }

    public static void setDefaultPictureVo(DefaultPictureVo vo) {
        defaultPictureVo = vo;
    }
}
