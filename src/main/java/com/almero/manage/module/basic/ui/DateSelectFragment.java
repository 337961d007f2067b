/*
 * Shows a dialog listing the preset periods plus a custom-range row, and reports the choice to the
 * host activity. getList builds the rows from PRESETS and adds a custom row. A tap on a preset row
 * turns its index into a range through OperateUtil.getCountDate and calls onComplete. The custom
 * row collects two dates through DateSelector, keeps them on the adapter, and sends them through
 * onSelectResult once confirm has checked them.
 */
package com.almero.manage.module.basic.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.manage.R;
import com.almero.manage.module.basic.adapter.DateSelectAdapter;
import com.almero.manage.module.basic.vo.ShopListVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.widget.DateSelector;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Period picker of the dashboard: one row per preset range and a last row with a start and end
 * date. The result goes to the host activity, which must implement DateSelectListener.
 */
public class DateSelectFragment extends DialogFragment {
    /**
     * Preset labels; the index of each is its tag in OperateUtil.getCountDate.
     */
    public static final String[] PRESETS = {"全部", "今日", "昨日", "本周", "本月", "本年", "本季度", "上月"};
    private DateSelectAdapter adapter;

    /**
     * current is the label now shown; the preset it contains is highlighted.
     */
    public static DateSelectFragment newInstance(String current) {
        // The label travels in the arguments, so it is still there if the framework recreates the
        // fragment.
        DateSelectFragment fragment = new DateSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("current", current);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's own title bar, because the layout draws its own title and close
        // icon.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_count_time, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择时间");
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are the eight presets at indices 0 to 7, then the custom row at index 8.
        adapter = new DateSelectAdapter(getList());
        recyclerView.setAdapter(adapter);
        String current = getArguments().getString("current");
        // An empty label gives -1, and Math.max turns that, or any negative position from
        // getDatePosition, into 0. In that case the first preset, 全部, is highlighted.
        int position = TextUtils.isEmpty(current) ? -1 : adapter.getDatePosition(current);
        adapter.setSelectItem(Math.max(position, 0));
        adapter.setOnItemClickListener((a, v, index) -> {
            // The last row is the custom range; it reacts only to its own buttons.
            if (index < adapter.getData().size() - 1) {
                // The row index is the preset's index. For example, tapping 昨日 at index 2 sends
                // getCountDate(2), and the row itself gives the host the label to show.
                getListener().onComplete(OperateUtil.getInstance().getCountDate(index), adapter.getItem(index));
                dismiss();
            }
        });
        // Child clicks come from the custom row's views: its start field, end field and confirm
        // button.
        adapter.setOnItemChildClickListener((a, v, index) -> {
            switch (v.getId()) {
                case R.id.tv_start:
                    selectDate(true);
                    break;
                case R.id.tv_end:
                    selectDate(false);
                    break;
                case R.id.btn_confirm:
                    confirm();
                    break;
                default:
                    break;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Both sizes are in AutoUtils units measured against screen width, so the dialog keeps its
        // shape across screens.
        window.setLayout(AutoUtils.getPercentWidthSize(655), AutoUtils.getPercentWidthSize(920));
        window.setGravity(Gravity.CENTER);
    }

    private List<ShopListVo.DataBean> getList() {
        List<ShopListVo.DataBean> list = new ArrayList<>();
        for (String label : PRESETS) {
            ShopListVo.DataBean dataBean = new ShopListVo.DataBean();
            dataBean.deptname = label;
            list.add(dataBean);
        }
        ShopListVo.DataBean custom = new ShopListVo.DataBean();
        custom.deptname = "自定义";
        list.add(custom);
        return list;
    }

    private void selectDate(final boolean isStart) {
        // Opens a date picker. Only its confirm button stores the picked date on the adapter, as
        // the start when isStart is true and as the end otherwise. Cancel just closes the picker.
        new DateSelector(getActivity()).addHelperAbsCallback((wrapper, dialog, helper) ->
                helper.setOnClickListener(v -> {
                    if (v.getId() == R.id.tv_confirm) {
                        adapter.setDate(isStart, ((DateSelector) wrapper).getSelectedDate());
                    }
                    dialog.dismiss();
                }, R.id.tv_cancel, R.id.tv_confirm)).show();
    }

    private void confirm() {
        // If either date is missing, a toast asks for both and the dialog stays open.
        if (TextUtils.isEmpty(adapter.startDate) || TextUtils.isEmpty(adapter.endDate)) {
            Toast.makeText(getActivity(), "请选择开始和结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dates are "yyyy-MM-dd", so text order is date order.
        if (adapter.startDate.compareTo(adapter.endDate) > 0) {
            Toast.makeText(getActivity(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only reached with both dates set and start not after end. The host receives the
        // adapter's two date texts as they are.
        getListener().onSelectResult(adapter.startDate, adapter.endDate);
        dismiss();
    }

    private DateSelectListener getListener() {
        // The host activity is the only receiver, and this cast succeeds only if it implements
        // DateSelectListener.
        return (DateSelectListener) getActivity();
    }

    public interface DateSelectListener {
        /**
         * A preset range: date is its timerange value, item its row (deptname is the label).
         */
        void onComplete(String date, ShopListVo.DataBean item);

        /**
         * The custom range: start and end are the texts that confirm checked.
         */
        void onSelectResult(String sDate, String eDate);
    }
}
