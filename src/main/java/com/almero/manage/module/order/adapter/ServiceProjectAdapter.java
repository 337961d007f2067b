package com.almero.manage.module.order.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.ServiceProjectVo;

import java.util.List;

/**
 * Multi-select list of bookable projects. A selected row is drawn with the red border.
 */
public class ServiceProjectAdapter extends BaseQuickAdapter<ServiceProjectVo.RowsBean, BaseRecyclerHolder> {

    public ServiceProjectAdapter(List<ServiceProjectVo.RowsBean> data) {
        super(R.layout.item_select_hnicianly, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ServiceProjectVo.RowsBean item) {
        TextView tvContext = holder.getView(R.id.tv_context);
        tvContext.setText(item.itemname);
        tvContext.setBackgroundResource(item.isSelect ? R.drawable.shape_border_red : R.drawable.shape_bg_gray);
    }

    public void setSelect(int position) {
        mData.get(position).isSelect = !mData.get(position).isSelect;
        notifyItemChanged(position);
    }

    /**
     * Item codes of the selected rows joined by ",", or "" when none is selected.
     */
    public String getSelectCode() {
        StringBuilder codes = new StringBuilder();
        for (ServiceProjectVo.RowsBean bean : mData) {
            if (bean.isSelect) {
                codes.append(codes.length() > 0 ? "," : "").append(bean.itemcode);
            }
        }
        return codes.toString();
    }

    /**
     * Item names of the selected rows joined by ",".
     */
    public String getSelectStr() {
        StringBuilder names = new StringBuilder();
        for (ServiceProjectVo.RowsBean bean : mData) {
            if (bean.isSelect) {
                names.append(names.length() > 0 ? "," : "").append(bean.itemname);
            }
        }
        return names.toString();
    }
}
