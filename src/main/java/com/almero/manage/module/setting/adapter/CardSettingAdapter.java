/*
 * Renders card rows for a settings list with an image, name, type label, price and an
 * on-shelf/off-shelf toggle. Clicks on the toggle are passed to the adapter's child click
 * listener. The two code getters join the cardcode of every card in one state into a
 * semicolon-separated string.
 */
package com.almero.manage.module.setting.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.CardSettingVo;
import com.almero.manage.widget.GlideRoundTransform;

import me.winds.widget.autolayout.utils.AutoUtils;

public class CardSettingAdapter extends BaseQuickAdapter<CardSettingVo.RowsBean, BaseRecyclerHolder> {

    public CardSettingAdapter() {
        super(R.layout.item_set_project);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, CardSettingVo.RowsBean item) {
        // getDefaultCardImage from BaseRecyclerHolder decides what URL is loaded for imgurl. The
        // result gets rounded corners and the order18 placeholder.
        Glide.with(mContext).load(baseViewHolder.getDefaultCardImage(item.imgurl)).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5))).placeholder(ContextCompat.getDrawable(mContext, R.drawable.order18))).into((ImageView) baseViewHolder.getView(R.id.iv_goods));
        baseViewHolder.setGone(R.id.tv_right, false);
        baseViewHolder.setText(R.id.tv_name, item.cardname);
        // A cardtype equal to "number" selects f_card_lab15, and any other value selects
        // f_card_lab16. cardtype must therefore not be null.
        baseViewHolder.setText(R.id.tv_context, mContext.getResources().getString(item.cardtype.equals("number") ? R.string.f_card_lab15 : R.string.f_card_lab16));
        baseViewHolder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "\uffe5", item.cardprice));
        // state 1 picks the f_set_goods_lab1 text, red text and a red border. Every other state
        // picks the other text, colour and background, so the button shows the action that flips
        // the current state.
        baseViewHolder.setText(R.id.tv_shelf_goods, mContext.getResources().getString(item.state == 1 ? R.string.f_set_goods_lab1 : R.string.f_set_goods_lab));
        baseViewHolder.setTextColor(R.id.tv_shelf_goods, ContextCompat.getColor(mContext, item.state == 1 ? R.color.colorRed : R.color.colorFore));
        baseViewHolder.setBackgroundRes(R.id.tv_shelf_goods, item.state == 1 ? R.drawable.shape_border_red_v2 : R.drawable.shape_bg_red);
        baseViewHolder.addOnClickListener(R.id.tv_shelf_goods);
    }

    //上架code
    public String getAllGroundingCode() {
        // Example: cards A and B with state 1 and C with state 0 give "A;B". If no card has state
        // 1, the result is "".
        StringBuilder res = new StringBuilder();
        for (CardSettingVo.RowsBean bean : mData) {
            if (bean.state == 1) {
                res.append(bean.cardcode);
                res.append(";");
            }
        }
        if (res.length() == 0) return "";
        // Drops the trailing ";" that the loop adds after the last code.
        return res.toString().substring(0, res.toString().length() - 1);
    }

    //下架code
    public String getAllGroundingNotCode() {
        StringBuilder res = new StringBuilder();
        for (CardSettingVo.RowsBean bean : mData) {
            // Only state 0 counts here. A card with a state other than 0 or 1 appears in neither
            // string.
            if (bean.state == 0) {
                res.append(bean.cardcode);
                res.append(";");
            }
        }
        if (res.length() == 0) return "";
        return res.toString().substring(0, res.toString().length() - 1);
    }
}
