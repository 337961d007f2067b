/*
 * Binds appointment rows: a header image, customer details, shop, time, technician, duration and
 * remark. The three action buttons shown in each row depend on the order state. Taps on those
 * buttons are registered as child clicks, so the screen that owns the adapter handles them.
 */
package com.almero.manage.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.AppointListVo;

public class OrderAdapter extends BaseQuickAdapter<AppointListVo.RowsBean, BaseRecyclerHolder> {

    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, AppointListVo.RowsBean item) {

        // Loads the image from the path that getDefaultProductImage builds from deptimgurl, with
        // the order18 drawable used both while loading and on error.
        holder.setImageManager(mContext, R.id.iv_header, holder.getDefaultProductImage(item.deptimgurl), R.drawable.order18, R.drawable.order18);
        holder.setText(R.id.tv_name, item.customername);
        // The phone number goes through CommonTools.getEncryptTel before it is shown, rather than
        // being displayed as given.
        holder.setText(R.id.tv_tel, CommonTools.getEncryptTel(item.tel));
        holder.setText(R.id.tv_project_name, item.itemnames);
        // Each labelled line joins a localised label string and the raw value with no separator
        // between them.
        holder.setText(R.id.tv_shop, String.format("%1$s%2$s", UIUtils.getString(R.string.a_order_shop_), item.deptname));
        holder.setText(R.id.tv_time, String.format("%1$s%2$s", UIUtils.getString(R.string.a_arrive_shop_time_), item.appointmenttime));
        holder.setText(R.id.tv_technician, String.format("%1$s%2$s", UIUtils.getString(R.string.a_order_technician_), item.empname));
        // The duration line has three parts: the label, servicetimelong, and a trailing unit
        // string taken from f_order_lab29.
        holder.setText(R.id.tv_order_duration, String.format("%1$s%2$s%3$s", UIUtils.getString(R.string.a_order_duration_), item.servicetimelong, mContext.getResources().getString(R.string.f_order_lab29)));
        holder.setText(R.id.tv_remark, String.format("%1$s%2$s", UIUtils.getString(R.string.a_remark_), item.remark));

        // Registered on every bind so that recycled rows keep sending cancel, open and change
        // clicks to the adapter's child-click listener.
        holder.addOnClickListener(R.id.tv_cancel);
        holder.addOnClickListener(R.id.tv_open);
        holder.addOnClickListener(R.id.tv_change);

        // setGone(id, true) makes a view visible. State 1 shows cancel, open and change; states 2
        // and 4 show only open; state 3 shows none. Each branch also sets the matching state text.
        switch (item.orderstate) {
            case 1://待服务
                holder.setGone(R.id.tv_cancel, true);
                holder.setGone(R.id.tv_open, true);
                holder.setGone(R.id.tv_change, true);
                holder.setText(R.id.tv_state, UIUtils.getString(R.string.a_wait_service));
                break;
            case 2://已取消
                holder.setGone(R.id.tv_cancel, false);
                holder.setGone(R.id.tv_open, true);
                holder.setGone(R.id.tv_change, false);
                holder.setText(R.id.tv_state, UIUtils.getString(R.string.a_yet_cancel));
                break;
            case 3://已完结
                holder.setGone(R.id.tv_cancel, false);
                holder.setGone(R.id.tv_open, false);
                holder.setGone(R.id.tv_change, false);
                holder.setText(R.id.tv_state, UIUtils.getString(R.string.a_yet_complete));
                break;
            case 4://已爽约
                holder.setGone(R.id.tv_cancel, false);
                holder.setGone(R.id.tv_open, true);
                holder.setGone(R.id.tv_change, false);
                holder.setText(R.id.tv_state, UIUtils.getString(R.string.a_yet_time_out));
                break;
        }

    }
}
