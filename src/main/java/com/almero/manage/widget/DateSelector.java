/*
 * Bottom dialog with year, month and day wheels. help finds the wheels and fills years from 100
 * before to 10 after the current year, months 01-12, and the days of the chosen month. It then
 * selects today, and moving the year or month wheel rebuilds the day list through updateDays. The
 * getters read the wheel fields, which are assigned only in help, so they work only after help has
 * run.
 */
package com.almero.manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.almero.manage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.winds.widget.usage.wheel.WheelView;

/**
 * Year, month and day wheels at the bottom of the screen, starting at today. Callers wire the
 * cancel and confirm buttons through addHelperAbsCallback and read the date back.
 */
public class DateSelector extends WrapperDialog {
    /**
     * Birthday mode: no year after the current one.
     */
    private static final int MODE_BIRTHDAY = 1;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    public DateSelector(Context context) {
        super(context);
    }

    public DateSelector(Context context, int mode) {
        super(context);
        if (mode == MODE_BIRTHDAY) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Birthday mode lists only the 101 years ending with the current one. Index 100 is the
            // last item, the current year.
            wvYear.setItems(getNumbers(year - 100, year, "%d"));
            wvYear.setSeletion(100);
        }
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // The dialog is full width, as tall as its content, and pinned to the bottom of the
        // screen.
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHelper helper) {
        wvYear = helper.getView(R.id.wv_year);
        wvMonth = helper.getView(R.id.wv_month);
        wvDay = helper.getView(R.id.wv_day);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        wvYear.setItems(getNumbers(year - 100, year + 10, "%d"));
        // Index 100 is the current year, because the list starts at year - 100.
        wvYear.setSeletion(100);
        wvMonth.setItems(getNumbers(1, 12, "%02d"));
        // Calendar.MONTH is zero-based, which matches the index in the 01..12 list: March is month
        // 2 and item "03".
        wvMonth.setSeletion(today.get(Calendar.MONTH));
        updateDays();
        // updateDays must run first so the day wheel holds the current month's days. Day of month
        // is one-based, so 1 is subtracted to get the index.
        wvDay.setSeletion(today.get(Calendar.DAY_OF_MONTH) - 1);
        // The day wheel follows the length of the chosen month.
        wvYear.setOnWheelViewListener((index, item) -> updateDays());
        wvMonth.setOnWheelViewListener((index, item) -> updateDays());
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current date and time, so only the year, month and day set next count.
        calendar.clear();
        // The padded items parse back to numbers. For example, "02" becomes 2, and minus one gives
        // February in Calendar's zero-based months.
        calendar.set(Integer.parseInt(wvYear.getSeletedItem()), Integer.parseInt(wvMonth.getSeletedItem()) - 1, 1);
        // getActualMaximum gives the month's real length, leap years included: February of a leap
        // year gives 29, so the days run 01..29.
        wvDay.setItems(getNumbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    private static List<String> getNumbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(format, i));
        }
        return list;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_date_selector;
    }

    /**
     * "yyyy-MM-dd".
     */
    public String getSelectedDate() {
        // This reuses getSelectedDateV2, so the year, month and day are joined by two hyphens,
        // with the month and day zero-padded.
        return String.format("%1$s-%2$s", getYears(), getSelectedDateV2());
    }

    /**
     * "MM-dd", the birthday without its year.
     */
    public String getSelectedDateV2() {
        // Month and day items are already zero-padded, so this string is always five characters.
        return String.format("%1$s-%2$s", wvMonth.getSeletedItem(), wvDay.getSeletedItem());
    }

    /**
     * "yyyy".
     */
    public String getYears() {
        return wvYear.getSeletedItem();
    }
}
