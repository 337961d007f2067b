/*
 * Binds one product that can be bought with points: the image, name, point cost, struck-through
 * cash price, stock and the points needed. It also adds an exchange button whose taps go to the
 * adapter's item-child click listener.
 */
package com.almero.manage.module.member.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.MemberIntegralVo;

public class MemberIntegralAdapter extends BaseQuickAdapter<MemberIntegralVo.ScoreProductListBean, BaseRecyclerHolder> {

    public MemberIntegralAdapter() {
        super(R.layout.item_member_integral);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MemberIntegralVo.ScoreProductListBean item) {
        helper.setImageManager(mContext, R.id.iv_goods, item.imgurl, R.drawable.order18, R.drawable.order18);
        helper.setText(R.id.tv_name, item.scoreproductname);
        helper.setText(R.id.tv_new_price,  String.format("%1$s",item.score));

        TextView tvPriceOld = helper.getView(R.id.tv_price);
        // setFlags replaces the paint's flags on each bind, so strike-through and anti-aliasing
        // are the only flags set on this text.
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.tv_price,  String.format("%1$s%2$.2f","￥",item.saleprice));
        helper.setText(R.id.tv_store, String.format("%1$s%2$s",mContext.getResources().getString(R.string.f_integral_lab2),item.stocknum));
        helper.setText(R.id.tv_exchange_num, String.format("%1$s%2$s",mContext.getResources().getString(R.string.f_integral_lab3),item.score));
        // setVisible hides the button but keeps its space when state is 1.
        helper.setVisible(R.id.tv_exchange, item.state != 1);
        helper.addOnClickListener(R.id.tv_exchange);
    }
}
