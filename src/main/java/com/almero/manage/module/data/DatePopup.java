/*
 * A popup with a start field, an end field and a confirm button, shown under an anchor view. Each
 * field opens a DateSelector and takes the picked date when it is confirmed. Confirm checks that
 * both dates are set and in order, then passes them to the listener and closes. The dates live
 * only in the two TextViews, so showing the same popup again displays the last choice.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almero.manage.R;
import com.almero.manage.widget.DateSelector;

import me.winds.widget.usage.ToastView;

/**
 * Custom date range under the tab bar of the report screens. Each date is picked with a
 * DateSelector; confirm hands both dates ("yyyy-MM-dd") to the listener and closes the popup.
 */
public class DatePopup extends PopupWindow {
    private final Context context;
    private final TextView tvStart;
    private final TextView tvEnd;
    private UpdateResultListener listener;

    public DatePopup(Context context) {
        // Width spans the parent. The last argument makes the popup focusable, so it takes input
        // while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_date, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        // A background lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        tvStart = view.findViewById(R.id.tv_start);
        tvEnd = view.findViewById(R.id.tv_end);
        tvStart.setOnClickListener(v -> selectDate(tvStart));
        tvEnd.setOnClickListener(v -> selectDate(tvEnd));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    public void setUpdateResultListener(UpdateResultListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Drops directly below the anchor's bottom edge.
        showAsDropDown(anchor);
    }

    private void selectDate(final TextView textView) {
        // Only the picker's confirm button writes the date into the tapped field; cancel leaves
        // the field as it was.
        new DateSelector(context).addHelperAbsCallback((wrapper, dialog, helper) ->
                helper.setOnClickListener(v -> {
                    if (v.getId() == R.id.tv_confirm) {
                        textView.setText(((DateSelector) wrapper).getSelectedDate());
                    }
                    dialog.dismiss();
                }, R.id.tv_cancel, R.id.tv_confirm)).show();
    }

    private void confirm() {
        String start = tvStart.getText().toString();
        String end = tvEnd.getText().toString();
        // If either field is empty, a toast is shown and the popup stays open.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastView.showToast(context, "请选择开始和结束日期");
            return;
        }
        // Dates are "yyyy-MM-dd", so text order is date order.
        if (start.compareTo(end) > 0) {
            ToastView.showToast(context, "开始日期不能晚于结束日期");
            return;
        }
        // With no listener set, confirm still closes the popup, but the range goes nowhere.
        if (listener != null) {
            listener.onUpdateResult(start, end);
        }
        dismiss();
    }

    public interface UpdateResultListener {
        void onUpdateResult(String startDate, String endDate);
    }
}
