/*
 * Binds goods rows to the shared cart held by ShopCarUtil_v2, keyed by productcode. convert draws
 * each row from the cart's current count, and the add and reduce methods change that count and
 * then redraw the whole list. The host calls addContainedNum or reduceContainedNum from the
 * child-click callbacks that convert registers on the plus and minus buttons.
 */
package com.almero.manage.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.ShopCarUtil_v2;

import me.winds.widget.usage.ToastView;

/**
 * The type Goods adapter.
 *
 */
public class GoodsAdapter_v2 extends BaseQuickAdapter<GoodsVo.DataBean, BaseRecyclerHolder> {

    public GoodsAdapter_v2() {
        super(R.layout.item_home_project);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, GoodsVo.DataBean bean) {
        holder.setImageManager(mContext, R.id.iv_goods,
                OperateUtil.getInstance().getFirstImage(bean.imgurl), R.drawable.order18, R.drawable.order18);
        holder.setText(R.id.tv_goods, bean.productname);
        // The stock text is built from a fixed prefix, stocknum and a fixed suffix.
        holder.setText(R.id.tv_count, String.format("%1$s%2$s%3$s", "剩余", bean.stocknum, "件"));
        // %2$.2f needs a floating-point or BigDecimal saleprice; 12.5 renders as "¥12.50".
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", bean.saleprice));
        holder.setVisible(R.id.tv_number, bean.online != 0);
        holder.setVisible(R.id.iv_reduce, bean.online != 0);
        holder.setVisible(R.id.iv_add, bean.online != 0);
        holder.setVisible(R.id.tv_down, bean.online == 0);

        // This runs after the online block, so for items in the cart the count and minus button
        // are shown even when online is 0.
        if (ShopCarUtil_v2.getInstance().isContainItem(bean.productcode)) {
            ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem(bean.productcode);
            holder.setImageResource(R.id.iv_add, R.drawable.order9);
            holder.setText(R.id.tv_number, "" + carBean.number);
            holder.setVisible(R.id.tv_number, true);
            holder.setVisible(R.id.iv_reduce, true);
        } else {
            holder.setImageResource(R.id.iv_add, R.drawable.order9b);
            holder.setVisible(R.id.tv_number, false);
            holder.setVisible(R.id.iv_reduce, false);
        }
        holder.addOnClickListener(R.id.iv_reduce);
        holder.addOnClickListener(R.id.iv_add);
    }

    /**
     * A first tap creates a cart entry of 1 only if stock is positive, and does nothing otherwise.
     * Later taps stop at stocknum: with stocknum 3 and 3 in the cart, the limit toast appears and
     * the count stays 3.
     */
    public void addContainedNum(GoodsVo.DataBean bean) {
        ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem(bean.productcode);
        if (carBean == null) {
            if (bean.stocknum <= 0) return;
            carBean = new ShopCarBean("product", bean.productcode, 1);
            carBean.carName = bean.productname;
            carBean.stocknum = bean.stocknum;
            carBean.carPrice = bean.saleprice;
            carBean.image = bean.imgurl;
        } else {
            if (carBean.number >= bean.stocknum) {
                showToast(mContext.getString(R.string.f_limit_count));
                return;
            }
            carBean.number++;
        }

        //刷新购物车列表
        ShopCarUtil_v2.getInstance().updateCartChanged(carBean);
        notifyDataSetChanged();
    }

    /**
     * Decrements the cart entry in place and drops it from the cart once it reaches 0; items never
     * added are ignored.
     */
    public void reduceContainedNum(GoodsVo.DataBean bean) {
        ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem(bean.productcode);
        if (carBean == null) return;
        carBean.number--;
        if (carBean.number <= 0) {
            ShopCarUtil_v2.getInstance().removeCarItem(bean.productcode);
        }
        notifyDataSetChanged();
    }

    private void showToast(String msg) {
        ToastView.showToast(mContext, msg);
    }
}
