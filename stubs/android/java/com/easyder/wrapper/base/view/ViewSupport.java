// Stand-in for the wrapper framework's shared view helpers (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What the activity, fragment and dialog-fragment bases share.
 */
final class ViewSupport {

    private ViewSupport() {
    }

    /**
     * A new presenter of the class named by the first presenter type argument found walking up
     * from the view's class; a plain MvpBasePresenter when none is named.
     */
    @SuppressWarnings("unchecked")
    static <P extends MvpBasePresenter> P createPresenter(Object view) {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class && MvpBasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                try {
                    return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + arg, e);
                }
            }
        }
        return (P) new MvpBasePresenter();
    }

    /** Registers with EventBus only a class that has @Subscribe methods (EventBus refuses others). */
    static void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
                return;
            }
        }
    }

    static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    /** Shows (creating it once) a blocking loading dialog; returns it. */
    static Dialog showLoading(Context context, Dialog dialog) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) return dialog;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) dialog.show();
        return dialog;
    }

    static void hideLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Inflates layoutId with parent's layout params, unattached, and lets helper fill it. */
    static View inflate(Context context, ViewGroup parent, int layoutId, OnViewHelper helper) {
        View view = LayoutInflater.from(parent != null ? parent.getContext() : context).inflate(layoutId, parent, false);
        if (helper != null) helper.help(new ViewHelper(view));
        return view;
    }
}
