/*
 * Shows technicians as tags that can be toggled, storing the choice in each bean's type field,
 * where 1 means selected and 0 means not. getSelectTechnician splits 100 evenly across the
 * selected beans, writes that share into their extract field and returns them. updateTechnician
 * marks beans as selected from a comma-separated string of empno values.
 */
package com.almero.manage.module.order.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.SelectTechnicianVo;

import java.util.ArrayList;
import java.util.List;

public class SelectHnicianAdapter extends BaseQuickAdapter<SelectTechnicianVo.DataBean, BaseRecyclerHolder> {

    public SelectHnicianAdapter() {
        super(R.layout.item_select_hnicianly);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, SelectTechnicianVo.DataBean item) {
        TextView tvContext = holder.getView(R.id.tv_context);
        tvContext.setText(item.empname);
        // The red border marks type 1, and any other value gets the grey background.
        tvContext.setBackgroundResource(item.type == 1 ? R.drawable.shape_border_red : R.drawable.shape_bg_gray);
    }

    /**
     * Switches 1 to 0 and any other value to 1, then redraws only that row.
     */
    public void setSelect(int position) {
        mData.get(position).type = mData.get(position).type == 1 ? 0 : 1;
        notifyItemChanged(position);
    }

    public int getSelectCount() {
        int selectCount = 0;
        for (SelectTechnicianVo.DataBean vo : mData) {
            if (vo.type == 1) {
                selectCount += 1;
            }
        }
        return selectCount;
    }

    /**
     * Sets every item back to 0 and redraws the whole list.
     */
    public void clearSelect() {
        for (SelectTechnicianVo.DataBean vo : mData) {
            vo.type = 0;
        }
        notifyDataSetChanged();
    }

    public List<SelectTechnicianVo.DataBean> getSelectTechnician() {
        List<SelectTechnicianVo.DataBean> dataBeen = new ArrayList<>();
        if (getSelectCount() == 0) {
            return dataBeen;
        }
        // 100 divided by the count is integer division, done before the result becomes a double.
        // For example, 3 selected gives 33.0 each, a total of 99.0, and 7 gives 14.0.
        double averEx = 100 / getSelectCount();
        for (SelectTechnicianVo.DataBean vo : mData) {
            if (vo.type == 1) {
                // The share is written into the shared beans themselves, so it also changes what
                // this adapter holds.
                vo.extract = averEx;
                dataBeen.add(vo);
            }
        }
        return dataBeen;
    }

    public void updateTechnician(String updateTechnician) {

        if (!TextUtils.isEmpty(updateTechnician)) {
            // Each token must be an integer, or Integer.valueOf throws NumberFormatException.
            // Matching rows are set to 1; rows already selected are never cleared.
            String[] updateTechnicianIds = updateTechnician.split(",");
            for (int i = 0; i < updateTechnicianIds.length; i++) {
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).empno == Integer.valueOf(updateTechnicianIds[i])) {
                        mData.get(j).type = 1;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
