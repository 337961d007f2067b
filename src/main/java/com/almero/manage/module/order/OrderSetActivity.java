/*
 * Lets a store choose which weekdays and daily time slots take bookings. On load it fetches the
 * saved config and parses the comma-separated weekday numbers and "start-end" ranges. These fill a
 * three-column weekday grid and a list of time rows, where the user toggles days and adds, edits
 * or clears rows. Start and end times come from a 24-hour picker and are checked against
 * neighbouring values before being stored in the row. Confirm sends both adapters' parameter
 * strings to the save endpoint, and the save response closes the screen.
 */
package com.almero.manage.module.order;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.order.adapter.OrderTimeAdapter;
import com.almero.manage.module.order.adapter.OrderWeekAdapter;
import com.almero.manage.module.order.vo.OrderConfigVo;
import com.almero.manage.module.order.vo.TimeBean;
import com.almero.manage.module.order.vo.WeekBean;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.winds.widget.usage.TitleView;

public class OrderSetActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.weekRecyclerView)
    RecyclerView weekRecyclerView;
    @BindView(R.id.timeRecyclerView)
    RecyclerView timeRecyclerView;

    private OrderWeekAdapter weekAdapter;
    /**
     * Created once with the activity, so it keeps the moment of creation; every time picker opens
     * at that hour and minute, not at the current time or the row's value.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private OrderTimeAdapter timeAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, OrderSetActivity.class);
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("门店预约设置");
        //周
        weekAdapter = new OrderWeekAdapter(getWeek());
        weekRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        weekRecyclerView.setAdapter(weekAdapter);
        // A tap flips that day's selection; the selected set is read through getWeekParam on
        // confirm.
        weekAdapter.setOnItemClickListener((adapter, view, position) -> {
            WeekBean item = weekAdapter.getItem(position);
            weekAdapter.toggleSelection(item);
        });

        //时间
        timeAdapter = new OrderTimeAdapter();
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        timeRecyclerView.setAdapter(timeAdapter);
        // One listener serves all child views of a row, dispatched on view id: the start and end
        // labels open the picker for that row, the clear icon removes it.
        BaseQuickAdapter.OnItemChildClickListener listener = (adapter, view, position) -> {
            TimeBean item = timeAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_start:
                    showTimePickerDialog(OrderSetActivity.this, true, item, calendar);
                    break;
                case R.id.tv_end:
                    showTimePickerDialog(OrderSetActivity.this, false, item, calendar);
                    break;
                case R.id.iv_clear:
                    timeAdapter.deleteItem(item);
                    break;
                default:
                    break;
            }
        };

        timeAdapter.setOnItemChildClickListener(listener);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getConfig();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are told apart by a substring of the request URL: the save response toasts and
        // closes the screen, the fetch response fills both lists.
        if (url.contains("meiyi-web/api/saveItemOverallConfig.ed")) {
            showToast("保存成功");
            finish();
        } else if (url.contains("meiyi-web/api/itemoverall.ed")) {
            processConfig((OrderConfigVo) vo);
        }
    }

    private void processConfig(OrderConfigVo vo) {
        //处理时间段
        handleTimeRange(vo);
        //处理星期
        handleWeek(vo);

    }

    /**
     * Splits vo.weeks on commas and, for each numeric entry below 8, toggles the day at position
     * value-1, so "1,3,7" selects Monday, Wednesday and Sunday. Blank and non-numeric entries are
     * skipped. Because the call flips state, a day listed twice ends unselected.
     */
    private void handleWeek(OrderConfigVo vo) {
        //处理星期（忽略错误数值）
        if (TextUtils.isEmpty(vo.weeks)) return;
        String[] split = vo.weeks.split(",");
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.isEmpty(split[i]) || !CommonTools.isNumeric(split[i])) continue;

                int i1 = Integer.parseInt(split[i]);
                if (i1 < 8) {
                    weekAdapter.toggleSelection(weekAdapter.getItem(i1 - 1));
                }
            }
        }
    }

    /**
     * Rebuilds the rows from vo.timerange, so "09:00-12:00, 14:00 - 18:00" becomes rows
     * 09:00/12:00 and 14:00/18:00 once spaces are stripped. Entries without a '-' are dropped and
     * parts after the second are ignored. An empty range still replaces the list, with an empty
     * one.
     */
    private void handleTimeRange(OrderConfigVo vo) {
        //处理时间段（忽略错误数值）
        List<TimeBean> timeBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(vo.timerange)) {
            String[] split = vo.timerange.split(",");

            for (int i = 0; i < split.length; i++) {
                if (TextUtils.isEmpty(split[i])) continue;
                String[] split1 = split[i].split("-");

                if (split1 != null & split1.length > 1) {
                    //包含空格，屏蔽掉
                    split1[0] = split1[0].replaceAll(" ", "");
                    split1[1] = split1[1].replaceAll(" ", "");

                    timeBeans.add(new TimeBean(split1[0], split1[1]));
                }
            }
        }
        timeAdapter.setNewData(timeBeans);
    }


    //获取预约配置
    private void getConfig() {
        // Fetched without a progress dialog on load, while saving below shows one.
        presenter.setNeedDialog(false);
        presenter.getData("meiyi-web/api/itemoverall.ed", new RequestParams().putSid().get(), OrderConfigVo.class);
    }

    //保存预约配置
    private void saveConfig(String weeks, String timerange) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/saveItemOverallConfig.ed", new RequestParams().put("weeks", weeks).put("timerange", timerange).putSid().get(), BaseVo.class);
    }

    private List<WeekBean> getWeek() {
        List<WeekBean> mData = new ArrayList<>();
        mData.add(new WeekBean("星期一", "1"));
        mData.add(new WeekBean("星期二", "2"));
        mData.add(new WeekBean("星期三", "3"));
        mData.add(new WeekBean("星期四", "4"));
        mData.add(new WeekBean("星期五", "5"));
        mData.add(new WeekBean("星期六", "6"));
        mData.add(new WeekBean("星期日", "7"));
        return mData;
    }


    @OnClick({R.id.ll_add, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //添加时间选段
            case R.id.ll_add: {
                // If the last-row lookup yields null, a blank row is added at once; otherwise a
                // new blank row is allowed only when the last row has both a start and an end.
                TimeBean lastItem = timeAdapter.getItem(timeAdapter.getData().size() - 1);
                if (lastItem == null) {
                    timeAdapter.addItem(new TimeBean());
                } else if (TextUtils.isEmpty(lastItem.start) || TextUtils.isEmpty(lastItem.end)) {
                    showToast("请补充完整上一个时间段");
                } else {
                    timeAdapter.addItem(new TimeBean());
                }
            }
            break;

            case R.id.btn_confirm: {
                // Times are checked before weekdays, and each parameter string is computed again
                // for the request.
                if (TextUtils.isEmpty(timeAdapter.getTimeParam())) {
                    showToast("请先添加时间段");
                    return;
                }
                if (TextUtils.isEmpty(weekAdapter.getWeekParam())) {
                    showToast("请选择星期");
                    return;
                }

                saveConfig(weekAdapter.getWeekParam(), timeAdapter.getTimeParam());
            }
            break;
        }
    }


    public static void showTimePickerDialog(OrderSetActivity activity, boolean flag, TimeBean item, Calendar calendar) {
        // 3 is passed as the dialog's theme argument and true selects the 24-hour picker.
        new TimePickerDialog(activity, 3, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                //设置当前时间
                String hour = String.format("%1$s", hourOfDay < 10 ? String.format("%1$s%2$s", "0", hourOfDay) : String.format("%1$s", hourOfDay));
                String mHour = String.format("%1$s", minute < 10 ? String.format("%1$s%2$s", "0", minute) : String.format("%1$s", minute));
                String time = String.format("%1$s:%2$s", hour, mHour);

                if (flag) {
                    // index is the row's position in the list; the first row, at index 0, has no
                    // previous row and skips the check.
                    int index = activity.timeAdapter.getData().indexOf(item);
                    TimeBean lastItem = index > 0 ? activity.timeAdapter.getItem(index - 1) : null;
                    // A new start is compared with the end of the row just before the one being
                    // edited; if compareTime is true the value is not stored.
                    if (lastItem != null && CommonTools.compareTime(time, lastItem.end)) {
                        activity.showToast("当前选择开始时间不能大于上个时间段结束时间");
                    } else {
                        item.start = time;
                    }
                } else {
                    // The end is checked only against this row's own start, with the new value
                    // passed first.
                    if (CommonTools.compareTime(time, item.start)) {
                        activity.showToast("结束时间不能小于开始时间");
                    } else {
                        item.end = time;
                    }
                }

                // Redraws all rows whether or not the value was stored, so a rejected pick leaves
                // the old text shown.
                activity.timeAdapter.notifyDataSetChanged();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }


    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_set;
    }

}
