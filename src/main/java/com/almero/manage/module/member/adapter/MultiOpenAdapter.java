/*
 * Binds each multi-use card entry to one row of item_multi_open, showing a rounded image, name,
 * type label, price, discount amount and sales count. The only branch is the image source. When
 * the entry has no image URL of its own, it falls back to an application-wide default card
 * picture.
 */
package com.almero.manage.module.member.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.manager.ImageManager;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.MultiCardVo;
import com.almero.manage.widget.GlideRoundTransform;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * @description:多次卡适配器
 */
public class MultiOpenAdapter extends BaseQuickAdapter<MultiCardVo.ListBean, BaseRecyclerHolder> {
    public MultiOpenAdapter() {
        super(R.layout.item_multi_open);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MultiCardVo.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // When imgurl is empty, the default picture's cardimage is used instead. If no default
        // picture object exists, an empty string is passed, and order18 is supplied as both the
        // placeholder and the error drawable.
        if(TextUtils.isEmpty(item.imgurl)){
            String defImage = "";
            if(WrapperApplication.getDefaultPictureVo() != null){
                defImage = WrapperApplication.getDefaultPictureVo().cardimage;
            }
            ImageManager.load(mContext,imageView,defImage,new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)),R.drawable.order18,R.drawable.order18);
        }else{
            ImageManager.load(mContext,imageView,item.imgurl,new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)),R.drawable.order18,R.drawable.order18);
        }
        helper.setText(R.id.tv_name,item.packagecardname);
        helper.setText(R.id.tv_type,item.cardtypestr);
        // The price gets a yuan-sign prefix and two decimals, so 128.5 becomes ¥128.50. The
        // discount line below uses the same two-decimal format without a prefix.
        helper.setText(R.id.tv_price,String.format("%1$s%2$.2f","¥",item.price));
        helper.setText(R.id.tv_sale,String.format("%1$.2f",item.discountmoney));
        helper.setText(R.id.tv_num,String.format("%1$s%2$s","售",item.salesvolume));

    }
}
