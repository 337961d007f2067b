/*
 * Shows a list of time-slot strings and enables each slot's label only when clicking is allowed, a
 * parallel integer list holds 0 at that position, and, for today, the slot has not passed yet.
 * processData stores the parallel list and both flags before handing the strings to setNewData, so
 * the rebinding that follows already sees the new state.
 */
package com.almero.manage.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.utils.TimeManger;

import java.util.List;

public class ArriveTimeAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {

    private List<Integer> appointmenttimesmapBean;
    private boolean isToday;
    private boolean isClick;

    public ArriveTimeAdapter() {
        super(R.layout.item_arrive_time);

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String bean) {
        // The same position indexes the parallel integer list in isCanSelect, so both lists must
        // be in the same order.
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_txt, bean);
        if (isClick) {
            if (isCanSelect(position) && !isTimeOut(bean)) {
                helper.getView(R.id.tv_txt).setEnabled(true);
            } else {
                helper.getView(R.id.tv_txt).setEnabled(false);
            }
        } else {
            helper.getView(R.id.tv_txt).setEnabled(false);
        }
        helper.addOnClickListener(R.id.tv_txt);
    }

    /**
     * A null or empty list gives false, and a position past the end of the list throws inside the
     * try and also gives false.
     */
    public boolean isCanSelect(int postion) {

        try {
            if (appointmenttimesmapBean != null && appointmenttimesmapBean.size() > 0)
                if (appointmenttimesmapBean.get(postion) == 0) {
                    return true;
                } else {
                    return false;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only today's slots can be past, so on other days the time check is skipped.
     */
    public boolean isTimeOut(String time) {
        if (!isToday) return false;
        return TimeManger.getInstance().isTimeOut(time);
    }

    public void processData(List<String> data, List<Integer> appointmenttimesmapBean, boolean isToday, boolean isClick) {
        this.appointmenttimesmapBean = appointmenttimesmapBean;
        this.isToday = isToday;
        this.isClick = isClick;
        setNewData(data);
    }


}
