/*
 * Renders a customer's membership cards: a rounded image, the name, a type icon, and either the
 * stored-value balance or the days left plus the expiry date. convert calls getDay to turn a
 * card's effective date into days left, and caches that count on the card. The type field only
 * decides whether the hint icon is shown.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.CardListVo;
import com.almero.manage.widget.GlideRoundTransform;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.winds.widget.autolayout.utils.AutoUtils;

public class CardListAdapter extends BaseQuickAdapter<CardListVo.CustomerCardsBean, BaseRecyclerHolder> {
    private int type;

    public CardListAdapter(int type) {
        super(R.layout.item_member_card);
        this.type = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CardListVo.CustomerCardsBean item) {
        helper.setImageManager(mContext, R.id.iv_goods, helper.getDefaultCardImage(item.imgurl), new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)),
                R.drawable.order18);
        helper.setGone(R.id.iv_hint, type != 1);
        helper.setText(R.id.tv_card_name, item.cardname);
        // cardtype must not be null, since equals is called on it.
        if (item.cardtype.equals("stored")) {
            helper.setImageResource(R.id.iv_card_type, R.drawable.discount_card);
        } else if (item.cardtype.equals("number")) {
            helper.setImageResource(R.id.iv_card_type, R.drawable.order19b);
        } else {
            helper.setImageResource(R.id.iv_card_type, R.drawable.order19);
        }
        if (item.cardtype.equals("stored")) {
            helper.setGone(R.id.tv_remainder_time, false);
        } else {
            helper.setGone(R.id.tv_remainder_time, true);
            // An endDay of -1 means the count has not been worked out yet; the result is written
            // back to the item, so later binds of the same card skip the date parsing.
            if (item.endDay == -1) {
                item.endDay = (int) getDay(item.effectivedate);
                helper.setText(R.id.tv_remainder_time, String.format("%1$s%2$s%3$s", mContext.getResources().getString(R.string.f_member_card_lab3), item.endDay, mContext.getResources().getString(R.string.f_card_day)));
            } else {
                helper.setText(R.id.tv_remainder_time, String.format("%1$s%2$s%3$s", mContext.getResources().getString(R.string.f_member_card_lab3), item.endDay, mContext.getResources().getString(R.string.f_card_day)));
            }
        }
        if (item.cardtype.equals("stored")) {
            helper.setText(R.id.tv_time, String.format("%1$s%2$.2f", "剩余金额：¥", item.money));
        } else {
            helper.setText(R.id.tv_time, String.format("%1$s%2$s", item.effectivedate, mContext.getResources().getString(R.string.f_member_card_lab4)));
        }
    }

    /**
     * Parses endDate as local midnight, truncates the gap to whole days toward zero, adds 1 and
     * clamps at 0. At 10:00, a date three days ahead gives 2 days 14 hours, so 3; today's date
     * gives -10 hours, so 1; yesterday's gives -34 hours, so 0.
     */
    private long getDay(String endDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long days = 0;
        try {
            Date time = dateFormat.parse(endDate);
            Calendar calendar = Calendar.getInstance();
            days = (time.getTime() -System.currentTimeMillis())/(24*60*60*1000) +1;
            if (days > 0) {
                return days;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Redraws all rows so the new hint rule applies to them.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }


}
