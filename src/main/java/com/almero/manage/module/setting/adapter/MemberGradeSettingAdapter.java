/*
 * Renders member grade rows showing the grade name, the recharge amount, the level and a
 * three-part discount summary for goods, projects and cards. Each row forwards clicks on its edit
 * button to the adapter's child click listener.
 */
package com.almero.manage.module.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.almero.manage.R;
import com.almero.manage.module.setting.vo.MemberGradeVo;

import java.math.BigDecimal;

public class MemberGradeSettingAdapter extends BaseQuickAdapter<MemberGradeVo.RowsBean, BaseViewHolder> {
    public MemberGradeSettingAdapter() {
        super(R.layout.item_member_grade_setting);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberGradeVo.RowsBean item) {
        baseViewHolder.setText(R.id.tv_member_type, item.gradename);
        // Formats rechargemoney with two decimals after the f_grade_setting_lab1 label, for
        // example 500 becomes 500.00.
        baseViewHolder.setText(R.id.tv_member_price, String.format("%1$s%2$.2f", mContext.getResources().getString(R.string.f_grade_setting_lab1), item.rechargemoney));
        baseViewHolder.setText(R.id.tv_member_grade, String.format("%1$s%2$d", mContext.getResources().getString(R.string.f_grade_setting_lab2), item.level));
        // movePointRight(1) multiplies by ten, so a stored discounted of 0.85 is shown as 8.5.
        // BigDecimal.valueOf goes through the double's string form, so 0.85 becomes exactly 8.5
        // and not a long binary fraction.
        baseViewHolder.setText(R.id.tv_member_discount, getDiscount(BigDecimal.valueOf(item.discounted).movePointRight(1).doubleValue(), BigDecimal.valueOf(item.itemdiscounted).movePointRight(1).doubleValue(), BigDecimal.valueOf(item.carddiscounted).movePointRight(1).doubleValue()));
        baseViewHolder.addOnClickListener(R.id.tv_member_edit);
    }

    private String getDiscount(double product, double item, double card) {
        // The three rates are formatted with %s, so they print as Double.toString does, for
        // example 8.5 or 10.0. Each rate is followed by the f_discount text, and the three parts
        // are separated by commas.
        return String.format("%1$s%2$s%3$s%4$s,%5$s%6$s%7$s,%8$s%9$s%10$s", mContext.getResources().getString(R.string.f_grade_setting_lab3), mContext.getResources().getString(R.string.f_goods), product, mContext.getResources().getString(R.string.f_discount), mContext.getResources().getString(R.string.f_project), item, mContext.getResources().getString(R.string.f_discount), mContext.getResources().getString(R.string.f_card), card, mContext.getResources().getString(R.string.f_discount));
    }
}
