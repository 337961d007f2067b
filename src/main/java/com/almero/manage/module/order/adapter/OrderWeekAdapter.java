/*
 * Shows a list of weekdays that can each be toggled on or off, keeping the chosen days in
 * sectionList. A row looks selected, with its check icon visible, exactly when its bean is in that
 * list. getWeekParam sorts the chosen days and joins their flags into one comma-separated string
 * for a request.
 */
package com.almero.manage.module.order.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.Selectable;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.WeekBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderWeekAdapter extends BaseQuickAdapter<WeekBean, BaseRecyclerHolder> implements Selectable<WeekBean> {

    /**
     * Holds the selected beans, compared with equals(), in the order they were chosen until
     * getWeekParam sorts them.
     */
    private List<WeekBean> sectionList = new ArrayList<>();

    public OrderWeekAdapter(List<WeekBean> data) {
        super(R.layout.item_order_set_week, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, WeekBean item) {
        holder.setText(R.id.tv_txt, item.name);
        // Both branches set the selected state and the check icon, so a recycled row does not keep
        // the look of the item it showed before.
        if (isSelected(item)) {
            holder.getView(R.id.layout_container).setSelected(true);
            holder.setGone(R.id.iv_check, true);
        } else {
            holder.getView(R.id.layout_container).setSelected(false);
            holder.setGone(R.id.iv_check, false);
        }
    }

    @Override
    public boolean isSelected(WeekBean it) {
        return sectionList.contains(it);
    }

    @Override
    public void toggleSelection(WeekBean it) {
        if (isSelected(it)) {
            sectionList.remove(it);
        } else {
            sectionList.add(it);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        sectionList.clear();
    }

    @Override
    public int getSelectedCount() {
        return sectionList.size();
    }

    @Override
    public List<WeekBean> getSelection() {
        // Returns the live list, so changes made by the caller change this adapter's selection.
        return sectionList;
    }

    @SuppressLint("NewApi")
    public String getWeekParam() {
        // Sorts sectionList in place by getFlag(), so the stored selection order also changes.
        Collections.sort(sectionList, new Comparator<WeekBean>() {
            @Override
            public int compare(WeekBean o1, WeekBean o2) {
                return o1.getFlag().compareTo(o2.getFlag());
            }
        });
        StringBuffer flagBuffer = null;
        // Joins each flag with commas; for example, selected days with flags 1 and 3 give "1,3",
        // and no selection gives "".
        for (WeekBean bean : sectionList) {
            if (flagBuffer == null) {
                flagBuffer = new StringBuffer(bean.flag);
            } else {
                flagBuffer.append(",");
                flagBuffer.append(bean.flag);
            }
        }
        return flagBuffer == null ? "" : flagBuffer.toString();
    }

}
