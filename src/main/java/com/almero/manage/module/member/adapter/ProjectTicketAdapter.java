/*
 * Shows project coupons as rows with the item name, applicable range and validity period. The
 * viewType given to the constructor picks the row image: order12b for type 1 and order12 for any
 * other value.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.ProjectTicketVo;

/**
 * <p>
 * 描述：项目选卷
 */
public class ProjectTicketAdapter extends BaseQuickAdapter<ProjectTicketVo.ItemListBean, BaseRecyclerHolder> {
    private int type;

    public ProjectTicketAdapter(int viewType) {
        super(R.layout.item_project_ticket);
        type = viewType;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ProjectTicketVo.ItemListBean item) {
        helper.setText(R.id.tv_discount, item.itemname);
        helper.setText(R.id.tv_limit, item.effectiverangename);
        // The start and end dates are joined with a hyphen exactly as received, with no
        // reformatting.
        helper.setText(R.id.tv_time, String.format("%1$s-%2$s", item.createdate, item.expiredate));
        helper.setImageResource(R.id.iv_img, type == 1 ? R.drawable.order12b : R.drawable.order12);
    }
}
