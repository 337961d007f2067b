/*
 * Binds each employee row with a header image, name, post and years of work experience, with a "年"
 * suffix added after the number.
 */
package com.almero.manage.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.TechnicianVo;

import java.util.List;

public class TechnicianAdapter extends BaseQuickAdapter<TechnicianVo.EmployeesBean, BaseRecyclerHolder> {

    public TechnicianAdapter(List<TechnicianVo.EmployeesBean> data) {
        super(R.layout.item_technician_choose,data);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, TechnicianVo.EmployeesBean item) {
        // Loads headimg, and the order18 drawable is used both while loading and on failure.
        holder.setImageManager(mContext, R.id.iv_header, item.headimg, R.drawable.order18, R.drawable.order18);
        holder.setText(R.id.tv_name, item.empname);
        holder.setText(R.id.tv_work, item.postname);
        holder.setText(R.id.tv_year, item.workexperience + "年");

    }
}
