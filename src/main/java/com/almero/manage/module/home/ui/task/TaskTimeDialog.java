/*
 * Base dialog for the task date picker. It shows the dialog_task_time layout centred, at a width
 * scaled from a design value of 654 and with its height wrapping the content. help is left empty
 * so that a subclass, such as TreatedFragment's anonymous one, wires the views.
 */
package com.almero.manage.module.home.ui.task;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import me.winds.widget.autolayout.utils.AutoUtils;

public class TaskTimeDialog extends WrapperDialog implements OnViewHelper {
    public TaskTimeDialog(Context context) {
        super(context);
        // Touches outside do not close it; only the layout's own buttons do.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_task_time;
    }

    @Override
    public void help(ViewHelper helper) {

    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // AutoUtils scales the 654 design width to the current screen.
        params.width = AutoUtils.getPercentWidthSize(654);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }
}
