/*
 * A bottom-anchored dialog that shows five day headers and a five-column grid of time slots, and
 * reports a slot tap to a NewOrderActivity.TimeRangeListener as "selectDate time:00". The
 * constructor stores the TimeRangeVo and listener, then fills the headers and builds the grid. A
 * header is enabled and drawn white only when its entry in the week list is 0, and help registers
 * this dialog as click listener on all five day layouts.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.order.adapter.ArriveTimeAdapter;
import com.almero.manage.module.order.vo.TimeRangeVo;
import com.almero.manage.utils.TimeManger;

import me.winds.widget.autolayout.utils.AutoUtils;

public class TimeRangeDialog extends WrapperDialog implements View.OnClickListener {

    private ArriveTimeAdapter timeAdapter;
    /**
     * No method in this class reassigns it, so every reported value carries today's date.
     */
    private String selectDate = TimeManger.getToday();

    /**
     * When null, slot taps report nothing and the dialog stays open.
     */
    private NewOrderActivity.TimeRangeListener listener;

    private TimeRangeVo timeRangeVo;

    /**
     * initTimeRange runs after both fields are set, because the header code reads timeRangeVo and
     * relies on helper being ready once super returns.
     */
    public TimeRangeDialog(Context context, TimeRangeVo timeRangeVo, NewOrderActivity.TimeRangeListener listener) {
        super(context);
        this.timeRangeVo = timeRangeVo;
        this.listener = listener;
        initTimeRange(context);
    }


    private void initTimeRange(Context context) {
        setHeaderView();
        setAdapterView();
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Full width, a height scaled from 450 design units, and bottom gravity give a bottom
        // sheet.
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(450), Gravity.BOTTOM);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_arrive_time;
    }

    @Override
    public void help(ViewHelper helper) {
        // All five day layouts share this dialog as their listener.
        helper.setOnClickListener(R.id.ll_one, this);
        helper.setOnClickListener(R.id.ll_two, this);
        helper.setOnClickListener(R.id.ll_three, this);
        helper.setOnClickListener(R.id.ll_four, this);
        helper.setOnClickListener(R.id.ll_five, this);
    }

    @Override
    public void onClick(View v) {
    }

    private void setHeaderView() {
        // Header dates are fetched for offsets 0 to 4. Only the third to fifth day labels take
        // weekday names from TimeManger; the first two keep the layout's text.
        helper.setText(R.id.tv_first_date, TimeManger.getHeaderDate(0));
        helper.setText(R.id.tv_second_date, TimeManger.getHeaderDate(1));
        helper.setText(R.id.tv_third_date, TimeManger.getHeaderDate(2));
        helper.setText(R.id.tv_four_date, TimeManger.getHeaderDate(3));
        helper.setText(R.id.tv_five_date, TimeManger.getHeaderDate(4));

        helper.setText(R.id.tv_third, TimeManger.getWeek(2));
        helper.setText(R.id.tv_four, TimeManger.getWeek(3));
        helper.setText(R.id.tv_five, TimeManger.getWeek(4));

        // Indices 0 to 4 are read, so week needs at least five entries. A disabled layout does not
        // deliver clicks.
        helper.getView(R.id.ll_one).setEnabled(timeRangeVo.week.get(0) == 0);
        helper.getView(R.id.ll_two).setEnabled(timeRangeVo.week.get(1) == 0);
        helper.getView(R.id.ll_three).setEnabled(timeRangeVo.week.get(2) == 0);
        helper.getView(R.id.ll_four).setEnabled(timeRangeVo.week.get(3) == 0);
        helper.getView(R.id.ll_five).setEnabled(timeRangeVo.week.get(4) == 0);

        // Open days are drawn in white and closed days in the minor text colour, for both the
        // label and the date line.
        helper.setTextColor(R.id.tv_first, UIUtils.getColor(timeRangeVo.week.get(0) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_first_date, UIUtils.getColor(timeRangeVo.week.get(0) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_second, UIUtils.getColor(timeRangeVo.week.get(1) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_second_date, UIUtils.getColor(timeRangeVo.week.get(1) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_third, UIUtils.getColor(timeRangeVo.week.get(2) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_third_date, UIUtils.getColor(timeRangeVo.week.get(2) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_four, UIUtils.getColor(timeRangeVo.week.get(3) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_four_date, UIUtils.getColor(timeRangeVo.week.get(3) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_five, UIUtils.getColor(timeRangeVo.week.get(4) == 0 ? R.color.white : R.color.textMinor));
        helper.setTextColor(R.id.tv_five_date, UIUtils.getColor(timeRangeVo.week.get(4) == 0 ? R.color.white : R.color.textMinor));
    }

    private void setAdapterView() {
        RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
        timeAdapter = new ArriveTimeAdapter();
        // context here is the dialog's inherited field, not the constructor parameter.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(timeAdapter);
        boolean ToDayOpen = timeRangeVo.week.get(0) == 0;
        // Day one starts selected only when it is open.
        helper.getView(R.id.ll_one).setSelected(ToDayOpen);
        timeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String time = (String) timeAdapter.getItem(position);
                if (listener != null) {// 最终得数据为 selectDate + time
                    listener.onTimeRange(selectDate + " " + time + ":00");
                    dismiss();
                }
            }
        });
    }

    /**
     * Marks exactly the clicked layout selected and clears the other four, comparing view ids
     * against each layout.
     */
    private void setSelectState(View view, ViewHelper helper) {
        helper.getView(R.id.ll_one).setSelected(view.getId() == R.id.ll_one);
        helper.getView(R.id.ll_two).setSelected(view.getId() == R.id.ll_two);
        helper.getView(R.id.ll_three).setSelected(view.getId() == R.id.ll_three);
        helper.getView(R.id.ll_four).setSelected(view.getId() == R.id.ll_four);
        helper.getView(R.id.ll_five).setSelected(view.getId() == R.id.ll_five);
    }
}
