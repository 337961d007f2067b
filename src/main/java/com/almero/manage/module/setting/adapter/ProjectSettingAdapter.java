/*
 * Renders service-project rows for a settings list with an image, item name, group name, item
 * price and an on-shelf/off-shelf toggle. Clicks on the toggle reach the adapter's child click
 * listener. The code getters collect the itemcode of every project with state 1 or with state 0
 * into a semicolon-separated string.
 */
package com.almero.manage.module.setting.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.ProjectSettingVo;
import com.almero.manage.widget.GlideRoundTransform;

import me.winds.widget.autolayout.utils.AutoUtils;

public class ProjectSettingAdapter extends BaseQuickAdapter<ProjectSettingVo.RowsBean, BaseRecyclerHolder> {
    public ProjectSettingAdapter() {
        super(R.layout.item_set_project);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, ProjectSettingVo.RowsBean item) {
        // getDefaultCardImage from BaseRecyclerHolder decides the URL loaded for imgurl. The image
        // gets rounded corners and the order18 placeholder.
        Glide.with(mContext).load(baseViewHolder.getDefaultCardImage(item.imgurl)).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5))).placeholder(ContextCompat.getDrawable(mContext, R.drawable.order18))).into((ImageView) baseViewHolder.getView(R.id.iv_goods));
        baseViewHolder.setText(R.id.tv_name, item.itemname);
        baseViewHolder.setText(R.id.tv_context, item.groupname);
        // itemprice is shown after the full-width currency sign with two decimals, for example 80
        // becomes "￥80.00".
        baseViewHolder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "\uffe5", item.itemprice));
        // state 1 chooses the f_set_goods_lab1 text, red text and red border. Any other state
        // chooses the alternative text and styling.
        baseViewHolder.setText(R.id.tv_shelf_goods, mContext.getResources().getString(item.state == 1 ? R.string.f_set_goods_lab1 : R.string.f_set_goods_lab));
        baseViewHolder.setTextColor(R.id.tv_shelf_goods, ContextCompat.getColor(mContext, item.state == 1 ? R.color.colorRed : R.color.colorFore));
        baseViewHolder.setBackgroundRes(R.id.tv_shelf_goods, item.state == 1 ? R.drawable.shape_border_red_v2 : R.drawable.shape_bg_red);
        baseViewHolder.addOnClickListener(R.id.tv_shelf_goods);
    }

    //上架code
    public String getAllGroundingCode() {
        // Example: items I1 with state 1 and I2 and I3 with state 0 give "I1" here and "I2;I3"
        // from getAllGroundingNotCode.
        StringBuilder res = new StringBuilder();
        for (ProjectSettingVo.RowsBean bean : mData) {
            if (bean.state == 1) {
                res.append(bean.itemcode);
                res.append(";");
            }
        }
        if (res.length() == 0) return "";
        // Cuts off the trailing ";" left by the loop.
        return res.toString().substring(0, res.toString().length() - 1);
    }

    //下架code
    public String getAllGroundingNotCode() {
        StringBuilder res = new StringBuilder();
        for (ProjectSettingVo.RowsBean bean : mData) {
            // Only state 0 is gathered. A state other than 0 or 1 is left out of both strings.
            if (bean.state == 0) {
                res.append(bean.itemcode);
                res.append(";");
            }
        }
        if (res.length() == 0) return "";
        return res.toString().substring(0, res.toString().length() - 1);
    }
}
