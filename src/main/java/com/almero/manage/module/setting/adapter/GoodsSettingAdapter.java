/*
 * Renders product rows for a settings list with an image, product name, group name, sale price and
 * an on-shelf/off-shelf toggle. Clicks on the toggle reach the adapter's child click listener. The
 * code getters collect the productcode of every product that is online (1) or offline (0) into a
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
import com.almero.manage.module.setting.vo.GoodsSettingVo;
import com.almero.manage.widget.GlideRoundTransform;

import me.winds.widget.autolayout.utils.AutoUtils;

public class GoodsSettingAdapter extends BaseQuickAdapter<GoodsSettingVo.RowsBean, BaseRecyclerHolder> {
    public GoodsSettingAdapter() {
        super(R.layout.item_set_project);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, GoodsSettingVo.RowsBean item) {
        // getDefaultCardImage from BaseRecyclerHolder chooses the URL to load for imgurl. The
        // image gets rounded corners and the order18 placeholder.
        Glide.with(mContext).load(baseViewHolder.getDefaultCardImage(item.imgurl)).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5))).placeholder(ContextCompat.getDrawable(mContext, R.drawable.order18))).into((ImageView) baseViewHolder.getView(R.id.iv_goods));
        baseViewHolder.setText(R.id.tv_name, item.productname);
        baseViewHolder.setText(R.id.tv_context, item.groupname);
        baseViewHolder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "\uffe5", item.saleprice));
        // online 1 selects the f_set_goods_lab1 text, red text and red border. Any other value
        // selects the alternative styling, so the button reflects the current online state.
        baseViewHolder.setText(R.id.tv_shelf_goods, mContext.getResources().getString(item.online == 1 ? R.string.f_set_goods_lab1 : R.string.f_set_goods_lab));
        baseViewHolder.setTextColor(R.id.tv_shelf_goods, ContextCompat.getColor(mContext, item.online == 1 ? R.color.colorRed : R.color.colorFore));
        baseViewHolder.setBackgroundRes(R.id.tv_shelf_goods, item.online == 1 ? R.drawable.shape_border_red_v2 : R.drawable.shape_bg_red);
        baseViewHolder.addOnClickListener(R.id.tv_shelf_goods);
    }

    //上架code
    public String getAllGroundingCode() {
        // Example: products P1 and P2 online and P3 offline give "P1;P2". With none online the
        // result is "".
        StringBuilder res = new StringBuilder();
        for (GoodsSettingVo.RowsBean bean : mData) {
            if (bean.online == 1) {
                res.append(bean.productcode);
                res.append(";");
            }
        }
        if (res.length() == 0) return "";
        // Removes the final ";" appended after the last code.
        return res.toString().substring(0, res.toString().length() - 1);
    }

    //下架code
    public String getAllGroundingNotCode() {
        StringBuilder res = new StringBuilder();
        for (GoodsSettingVo.RowsBean bean : mData) {
            // Only online 0 is collected. Values other than 0 and 1 fall into neither string.
            if (bean.online == 0) {
                res.append(bean.productcode);
                res.append(";");
            }
        }
        if (res.length() == 0) return "";
        return res.toString().substring(0, res.toString().length() - 1);
    }
}
