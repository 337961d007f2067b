/*
 * Binds member coupons: the coupon name, its usable range, and its period as adddate and enddate
 * joined with a hyphen. The type fixed at construction picks order14 for every row when it is 1,
 * and order14b for any other value.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.MemberTicketVo;

public class MemberTicketAdapter extends BaseQuickAdapter<MemberTicketVo.CouponListBean, BaseRecyclerHolder> {
    private int type = 0;

    public MemberTicketAdapter(int type) {
        super(R.layout.item_project_ticket);
        this.type = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MemberTicketVo.CouponListBean item) {
        helper.setVisible(R.id.tv_limit2, true);
        helper.setText(R.id.tv_discount, item.showname);
        helper.setText(R.id.tv_limit2, item.effectiverangename);
        helper.setText(R.id.tv_time, String.format("%1$s-%2$s", item.adddate, item.enddate));
        helper.setImageResource(R.id.iv_img, type == 1 ? R.drawable.order14 : R.drawable.order14b);
    }

}
