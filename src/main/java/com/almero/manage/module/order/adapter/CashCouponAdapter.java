/*
 * Lists coupons where type 1 marks a coupon as chosen. setSelect flips that flag and redraws the
 * row, and convert shows the chosen icon and a red title for it. getMakeBill and getSelectBill
 * read the flags back as lists of instance codes.
 */
package com.almero.manage.module.order.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.ConfirmOrderVo;

import java.util.ArrayList;

public class CashCouponAdapter extends BaseQuickAdapter<ConfirmOrderVo.couponBean, BaseRecyclerHolder> {
    /**
     * A stored index; within this adapter only getItemPostion reads it.
     */
    private int postion;
    /**
     * Set only by getMakeBill when at least one coupon is chosen; otherwise it keeps its earlier
     * value.
     */
    public String billName;

    public void setSelectPostion(int postion) {
        this.postion = postion;
    }

    public int getItemPostion() {
        return postion;
    }

    public CashCouponAdapter() {
        super(R.layout.item_cash_coupon);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ConfirmOrderVo.couponBean bean) {
        TextView tvName = helper.getView(R.id.tv_title);
        tvName.setText(bean.showname);
        helper.setText(R.id.tv_context, bean.effectiverangename);
        helper.setText(R.id.tv_time, bean.enddate);

        helper.setImageResource(R.id.iv_select, bean.type == 1 ? R.drawable.order11 : R.drawable.order11b);
        tvName.setTextColor(ContextCompat.getColor(mContext, bean.type == 1 ? R.color.colorRed : R.color.textMain));
    }

    public void setSelect(int position) {
        // Any type other than 1 becomes 1, and 1 becomes 0.
        mData.get(position).type = mData.get(position).type == 1 ? 0 : 1;
        notifyItemChanged(position);
    }

    public ArrayList<String> getMakeBill() {
        ArrayList<String> bill = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (ConfirmOrderVo.couponBean bean : mData) {
            if (bean.type == 1) {
                bill.add(bean.instancecode);
                // For chosen coupons A and B this builds "A，B，"; the last separator is cut off
                // below.
                sb.append(bean.showname).append("，");
            }
        }
        if (bill.size() > 0) {
            billName = sb.toString().substring(0, sb.toString().length() - 1);
        }

        return bill;
    }

    /**
     * The code of the row at postion comes first, followed by the codes of all chosen coupons in
     * list order.
     */
    public ArrayList<String> getSelectBill(int postion) {
        ArrayList<String> bill = new ArrayList<>();
        bill.add(mData.get(postion).instancecode);
        for (ConfirmOrderVo.couponBean bean : mData) {
            if (bean.type == 1) {
                bill.add(bean.instancecode);
            }
        }
        return bill;
    }
}
