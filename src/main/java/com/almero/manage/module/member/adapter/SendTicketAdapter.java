/*
 * Lists coupons that can be sent, each with a per-row count held in the bean's tempNum. Clicks on
 * the add and reduce buttons are reported to the host through the child-click listener.
 * getSelectTicket turns every row with a positive count into a JSON array.
 */
package com.almero.manage.module.member.adapter;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.SendCouponVo;
import com.almero.manage.module.member.vo.SendTickTemp;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：送优惠券
 */
public class SendTicketAdapter extends BaseQuickAdapter<SendCouponVo.RowsBean,BaseRecyclerHolder> {
    public SendTicketAdapter() {
        super(R.layout.item_send_coupon);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SendCouponVo.RowsBean item) {
        // Expiry is computed from the current time rather than a stored date, so it shifts with
        // each bind. effenum days are converted to milliseconds (7 days is 604,800,000 ms), and
        // the 24L keeps the multiplication in long so it cannot overflow int.
        long time = item.effenum * 24L * 60 * 60 * 1000;
        long expiredate = System.currentTimeMillis() + time;

        // Cash coupons and other coupon types use different image pairs, and superposition 0 picks
        // the first image of each pair.
        if (item.coupontype.equals("cash")) {//代金券
            helper.setImageResource(R.id.iv_image,item.superposition == 0?R.drawable.order_1:R.drawable.orde_2);
        }else {
            helper.setImageResource(R.id.iv_image,item.superposition == 0?R.drawable.order_3:R.drawable.order_4);
        }
        helper.setText(R.id.tv_name, item.showname);

        helper.setText(R.id.tv_limit, String.format("%1$s%2$s","有效期：",CommonTools.getFormatTime("yyyy-MM-dd",expiredate)));
        helper.setText(R.id.tv_number, item.tempNum + "");
        // A count of zero or less hides both the reduce button and the number.
        if(item.tempNum <= 0) {
            helper.setVisible(R.id.iv_reduce, false);
            helper.setVisible(R.id.tv_number, false);
        }else {
            helper.setVisible(R.id.iv_reduce, true);
            helper.setVisible(R.id.tv_number, true);
        }
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_reduce);
    }

    /**
     * Returns an empty string when no row has a positive count. Otherwise each such row becomes a
     * SendTickTemp carrying its count and its coupon code as text.
     */
    public String getSelectTicket(){
        List<SendTickTemp> sendVos = new ArrayList<>();
        if(mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                SendCouponVo.RowsBean rowsBean = mData.get(i);
                if(rowsBean.tempNum > 0) {
                    sendVos.add(new SendTickTemp(rowsBean.tempNum, "" + rowsBean.couponcode));
                }
            }
        }
        if(sendVos.size() <= 0) {
            return "";
        }else {
            return JSON.toJSONString(sendVos);
        }
    }
}
