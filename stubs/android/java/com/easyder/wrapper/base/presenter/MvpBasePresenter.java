// Stand-in for the wrapper framework's MvpBasePresenter (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easyder.wrapper.base.view.MvpView;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.HttpClient;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.UIUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a screen's requests on a worker thread and hands the replies to the screen on the main
 * thread. A reply is {"state":1,"msg":"…","rows":payload}: state 1 gives rows parsed into the
 * class passed (an array payload goes through BaseVo.setDataList); any other state, or a failed
 * connection, gives onError.
 */
public class MvpBasePresenter {

    /** Base URL that the relative paths are appended to; the application sets it. */
    public static String host = "";
    /** Screen opened when the server answers state -1 (the session is not valid); set by the application. */
    public static Class<? extends Activity> sessionPage;
    /**
     * Requests of all presenters whose reply is not yet posted to the main thread. A reply is
     * posted before the count drops, so once it is 0, idling the main looper delivers them all.
     */
    public static volatile int activeRequests;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected int requestCount;
    private boolean needDialog;
    private MvpView view;

    public void attachView(MvpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public MvpView getView() {
        return view;
    }

    /** Whether the following requests show the screen's loading dialog. */
    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    /** Requests still waiting for their reply. */
    public int getRequestCount() {
        return requestCount;
    }

    public void postData(String url, Map<String, ? extends Serializable> params, Class<? extends BaseVo> clazz) {
        request(true, url, params, clazz);
    }

    public void getData(String url, Map<String, ? extends Serializable> params, Class<? extends BaseVo> clazz) {
        request(false, url, params, clazz);
    }

    private void request(final boolean post, final String url, Map<String, ? extends Serializable> params, final Class<? extends BaseVo> clazz) {
        requestCount++;
        count(1);
        if (needDialog && view != null) view.onLoading();
        final Map<String, Serializable> fields = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        EXECUTOR.execute(() -> {
            Object result;
            try {
                result = parse(url, HttpClient.send(post, host + url, fields), clazz);
            } catch (Exception e) {
                result = new ResponseInfo(url, 0, "网络异常，请稍后重试");
            }
            final Object reply = result;
            new Handler(Looper.getMainLooper()).post(() -> deliver(url, reply));
            count(-1);
        });
    }

    private static synchronized void count(int delta) {
        activeRequests += delta;
    }

    private static Object parse(String url, String body, Class<? extends BaseVo> clazz) throws Exception {
        JSONObject json = JSON.parseObject(body);
        int state = json.getIntValue("state");
        if (state != 1) return new ResponseInfo(url, state, json.getString("msg"));
        Object rows = json.get("rows");
        if (clazz == null) return new BaseVo();
        if (rows instanceof JSONObject) return JSON.parseObject(((JSONObject) rows).toJSONString(), clazz);
        BaseVo vo = clazz.getDeclaredConstructor().newInstance();
        if (rows instanceof JSONArray && vo.elementType() != null) {
            vo.setDataList(JSON.parseArray(((JSONArray) rows).toJSONString(), vo.elementType()));
        }
        return vo;
    }

    /** Nothing reaches a screen that has gone. */
    private void deliver(String url, Object reply) {
        if (view == null) {
            requestCount--;
        } else if (reply instanceof ResponseInfo) {
            onError((ResponseInfo) reply);
        } else {
            requestCount--;
            if (requestCount <= 0) view.onStopLoading();
            view.showContentView(url, (BaseVo) reply);
        }
    }

    /** A failed request. State -1 (the session is not valid) also opens the session page. */
    public void onError(ResponseInfo error) {
        requestCount--;
        if (view == null) return;
        view.onStopLoading();
        Context context = UIUtils.getContext();
        if (error.getState() == -1 && sessionPage != null && context != null) {
            context.startActivity(new Intent(context, sessionPage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        view.onError(error);
    }
}
