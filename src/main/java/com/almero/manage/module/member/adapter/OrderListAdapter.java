/*
 * Renders each sales order as a row with its order number, a status label, a goods area and a
 * total line. The goods area has three layouts chosen by the number of detail lines. No lines
 * hides the single-product block. One line fills that block with image, name, price and quantity.
 * Several lines switch to a horizontal strip of thumbnails built by addGoodImage.
 */
package com.almero.manage.module.member.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.SaleOrderListVo;
import com.almero.manage.utils.DoubleUtil;

import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * @description:销售单据适配器
 */
public class OrderListAdapter extends BaseQuickAdapter<SaleOrderListVo.DataBean, BaseRecyclerHolder> {
    public OrderListAdapter() {
        super(R.layout.item_sales_documents);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SaleOrderListVo.DataBean item) {
        helper.setText(R.id.tv_order_no,String.format("%s%s",mContext.getString(R.string.f_order_numbe),item.orderno));

        // orderstate values 1 to 4 map to the unpaid, completed, cancelled and picked-up labels.
        // Any other value, including 0, gets the removed-order label.
        if (item.orderstate == 1) {//待支付
            helper.setText(R.id.tv_prder_status,mContext.getString(R.string.f_not_paying));

        } else if (item.orderstate == 2) {//已完成
            helper.setText(R.id.tv_prder_status,mContext.getString(R.string.f_has_been_completed));

        } else if (item.orderstate == 3) {//已取消
            helper.setText(R.id.tv_prder_status,mContext.getString(R.string.f_has_been_cancelled));

        } else if (item.orderstate == 4) {//已提货
            helper.setText(R.id.tv_prder_status,mContext.getString(R.string.f_have_the_goods));

        } else {
            helper.setText(R.id.tv_prder_status,mContext.getString(R.string.f_has_been_removed_from_single));

        }

        // These defaults are set on every bind because rows are recycled, and the branches below
        // override them where needed.
        helper.setGone(R.id.rl_goods_number_one,true);
        helper.setGone(R.id.ll_goods_number_multiple,false);

        List<SaleOrderListVo.DataBean.DetailedlistBean> list= item.detailedlist;
        if(list.size()>1){//多张图片
            helper.setGone(R.id.rl_goods_number_one,false);
            helper.setGone(R.id.ll_goods_number_multiple,true);

            LinearLayout linearLayout=helper.getView(R.id.ll_goods_number_multiple);
            // Thumbnails are rebuilt on each bind, so the old ones are removed first; otherwise a
            // recycled row would pile up images.
            linearLayout.removeAllViews();

            for(int i = 0; i < list.size(); i++) {
                addGoodImage(helper,linearLayout,helper.getDefaultProductImage(list.get(i).imgurl));
            }
        }else if(list.size()==0){//没有图片
            //无
            helper.setGone(R.id.rl_goods_number_one,false);
        }else {
            SaleOrderListVo.DataBean.DetailedlistBean detailedlistBean=list.get(0);
            helper.setImageManager(mContext,R.id.iv_order_goods_img,helper.getDefaultProductImage(detailedlistBean.imgurl),R.drawable.order18,R.drawable.order18);
            helper.setText(R.id.tv_order_goods_name,detailedlistBean.piname);
            helper.setText(R.id.tv_order_gooods_pice,String.format("￥%s",DoubleUtil.decimalToString(detailedlistBean.price)));
            helper.setText(R.id.tv_order_gooods_number,String.format("x%s",detailedlistBean.number));

        }
        // The count adds item and product quantities, so itemnum 2 and productnum 3 show 5,
        // followed by actualmoney with two decimals.
        helper.setText(R.id.tv_order_all_number,String.format("共%s件  实付￥%.2f",item.itemnum+item.productnum,item.actualmoney));


    }

    private void addGoodImage(BaseRecyclerHolder helper, LinearLayout linearLayout, String url) {
        ImageView imageView = new ImageView(mContext);
        // The 130 by 130 size and the right margin of 22 pass through AutoUtils.auto below before
        // the view is added to the strip.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(130, 130); // 控制图片的宽和高
        linearParams.rightMargin=22;
        imageView.setLayoutParams(linearParams);// 使图片按照设置的宽和高显示
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 拉伸图片填满控件

        helper.setImageManager(mContext,imageView,url, R.drawable.ic_placeholder);//加载图片
        AutoUtils.auto(imageView);
        linearLayout.addView(imageView);// 加入到LinearLayout中

    }

}
