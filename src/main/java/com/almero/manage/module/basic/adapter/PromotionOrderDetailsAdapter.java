/*
 * Lists the goods in an order, each with a preview image, an optional promotion tag, a name, a
 * price and a quantity. The promotion type decides the tag: "group" shows a combo-package label,
 * "timelimit" shows a flash-sale label, and anything else hides the tag. The price type picks a
 * prefix for the price, and an unknown type gets the yen sign alone.
 */
package com.almero.manage.module.basic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.manager.ImageManager;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.OnLineOrderDetailVo;

public class PromotionOrderDetailsAdapter extends BaseQuickAdapter<OnLineOrderDetailVo.DetailedListBean, BaseRecyclerHolder> {
    public PromotionOrderDetailsAdapter() {
        super(R.layout.item_promotion_order_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OnLineOrderDetailVo.DetailedListBean item) {
        ImageManager.load(mContext, (ImageView) helper.getView(R.id.iv_goods), item.previewimg);
        // Java's switch on a String calls hashCode, so a null promotiontype, or a null pricetype
        // below, throws a NullPointerException.
        switch (item.promotiontype) {
            case "group":
                helper.setGone(R.id.tv_ec_type, true);
                helper.setText(R.id.tv_ec_type, "组合套餐");
                break;
            case "timelimit":
                helper.setGone(R.id.tv_ec_type, true);
                helper.setText(R.id.tv_ec_type, "限时抢购");
                break;
            default:
                helper.setGone(R.id.tv_ec_type, false);
                break;
        }
        helper.setText(R.id.tv_order_goods_name, item.piname);
        // Case-sensitive match. For example, pricetype "vip" and price "59.00" give "会员价：￥59.00",
        // and "VIP" falls to the default, giving "￥59.00".
        switch (item.pricetype) {
            case "group":
                helper.setText(R.id.tv_order_goods_earnings, String.format("套餐价：￥%s", item.price));
                break;
            case "activity":
                helper.setText(R.id.tv_order_goods_earnings, String.format("活动价：￥%s", item.price));
                break;
            case "emp":
                helper.setText(R.id.tv_order_goods_earnings, String.format("员工价：￥%s", item.price));
                break;
            case "vip":
                helper.setText(R.id.tv_order_goods_earnings, String.format("会员价：￥%s", item.price));
                break;
            case "origin":
                helper.setText(R.id.tv_order_goods_earnings, String.format("原价：￥%s", item.price));
                break;
            default:
                helper.setText(R.id.tv_order_goods_earnings, String.format("￥%s", item.price));
                break;
        }
        // A quantity of 3 shows as "x3".
        helper.setText(R.id.tv_order_goods_number, String.format("x%s", item.number));
    }
}
