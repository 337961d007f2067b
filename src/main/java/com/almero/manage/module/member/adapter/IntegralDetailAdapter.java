/*
 * Binds one points change per row: the change name, its time, the balance after the change with a
 * label string in front, and showval as the amount, shown exactly as received.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.IntegralDetailVo;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralDetailVo.DetailedListBean, BaseRecyclerHolder> {
    public IntegralDetailAdapter() {
        super(R.layout.item_integral_detail);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, IntegralDetailVo.DetailedListBean item) {
        helper.setText(R.id.tv_integral_type, item.changename);
        helper.setText(R.id.tv_time, item.changetime);
        helper.setText(R.id.tv_integral_balance,String.format("%1$s%2$s",mContext.getResources().getString(R.string.f_integral_lab10),item.newscore));
        helper.setText(R.id.tv_integral_num, item.showval);
    }
}
