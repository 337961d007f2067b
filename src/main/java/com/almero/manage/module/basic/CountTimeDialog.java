/*
 * Shows a fixed-size centred dialog that a close icon dismisses and a touch outside does not. Its
 * window size comes from setDialogParams, its layout from getLayoutRes and the close listener from
 * help, all hooks of the WrapperDialog base. getList separately turns the f_item_date string array
 * into list items whose deptname holds each label, in array order.
 */
package com.almero.manage.module.basic;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;
import com.almero.manage.module.basic.vo.ShopListVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

public class CountTimeDialog extends WrapperDialog {
    public TextView tvToday;
    public TextView tvWeek;
    public TextView tvMonth;
    public TextView tvYear;
    public TextView tvAll;

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public CountTimeDialog(@NonNull Context context) {
        super(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // Both sides are scaled by screen width, so the 655 by 920 box keeps its proportions on
        // any screen.
        mLayoutParams.width = AutoUtils.getPercentWidthSize(655);
        mLayoutParams.height = AutoUtils.getPercentWidthSize(920);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(mLayoutParams);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_count_time;
    }


    public List<ShopListVo.DataBean> getList() {
        List<ShopListVo.DataBean> list = new ArrayList<>();

        String[] item_dates = context.getResources().getStringArray(R.array.f_item_date);

        // One DataBean per array entry; only deptname is filled and the other fields keep their
        // defaults.
        for(int i = 0; i < item_dates.length; i++) {
            ShopListVo.DataBean dataBean = new ShopListVo.DataBean();
            dataBean.deptname = item_dates[i];
            list.add(dataBean);
        }
        return list;
    }
}
