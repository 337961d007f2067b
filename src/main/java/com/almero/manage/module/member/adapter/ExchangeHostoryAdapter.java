/*
 * Binds one points-exchange record per row. It shows the product image, with corners rounded by a
 * radius scaled from 5 units through AutoUtils and order18 as the fallback. It also shows the
 * product name, the order time and the staff name, each prefixed with a label string, and the
 * points spent.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.ExchangeHostoryVo;
import com.almero.manage.widget.GlideRoundTransform;

import me.winds.widget.autolayout.utils.AutoUtils;

public class ExchangeHostoryAdapter extends BaseQuickAdapter<ExchangeHostoryVo.RecordsBean, BaseRecyclerHolder> {
    public ExchangeHostoryAdapter() {
        super(R.layout.item_exchange_hostory);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ExchangeHostoryVo.RecordsBean item) {

        helper.setImageManager(mContext, R.id.iv_goods, item.imgurl, new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)),
                R.drawable.order18);
        helper.setText(R.id.tv_name, item.scoreproductname);
        helper.setText(R.id.tv_time, String.format("%1$s%2$s",mContext.getResources().getString(R.string.f_integral_lab11),item.ordertime));
        helper.setText(R.id.tv_staff_name, String.format("%1$s%2$s",mContext.getResources().getString(R.string.f_integral_lab12),item.empname));
        // score is shown as plain text, with no label or unit.
        helper.setText(R.id.tv_price, String.valueOf(item.score));
    }
}
