/*
 * Binds project items to the shared ShopCarUtil_v2 cart, using the item code as a string key and
 * entries of type "item". convert shows a count from getUnbindNumber rather than the raw cart
 * number. addContainedNum and reduceContainedNum change the raw number and redraw the list.
 */
package com.almero.manage.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.ProjectVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.ShopCarUtil_v2;

/**
 * The type Project adapter.
 *
 */
public class ProjectAdapter_v2 extends BaseQuickAdapter<ProjectVo.DataBean, BaseRecyclerHolder> {

    /**
     * Instantiates a new Project adapter.
     */
    public ProjectAdapter_v2() {
        super(R.layout.item_home_project);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ProjectVo.DataBean bean) {
        holder.setImageManager(mContext, R.id.iv_goods,
                OperateUtil.getInstance().getFirstImage(bean.imgurl), R.drawable.order18, R.drawable.order18);

        holder.setText(R.id.tv_goods, bean.itemname);
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", bean.itemprice));
        // A state of 0 hides the quantity controls in favour of tv_down; the cart block below can
        // show the count and minus button again.
        holder.setVisible(R.id.tv_number, bean.state != 0);
        holder.setVisible(R.id.iv_reduce, bean.state != 0);
        holder.setVisible(R.id.iv_add, bean.state != 0);
        holder.setVisible(R.id.tv_down, bean.state == 0);

        // "" + itemcode builds the key string used by every cart call in this class.
        ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem("" + bean.itemcode);
        if (carBean == null) {
            holder.setImageResource(R.id.iv_add, R.drawable.order9b);
            holder.setVisible(R.id.tv_number, false);
            holder.setVisible(R.id.iv_reduce, false);
        } else if (ShopCarUtil_v2.getInstance().getUnbindNumber(carBean.number, carBean.consumelist) > 0) {
            holder.setImageResource(R.id.iv_add, R.drawable.order9);
            holder.setText(R.id.tv_number,
                    "" + ShopCarUtil_v2.getInstance().getUnbindNumber(carBean.number, carBean.consumelist));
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
     * Add contained num.
     *
     * @param bean the bean
     */
    public void addContainedNum(ProjectVo.DataBean bean) {
        // No stock limit is applied here: a missing entry starts at 1, each later tap adds 1, and
        // the cart is then told of the change.
        ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem("" + bean.itemcode);
        if (carBean == null) {
            carBean = new ShopCarBean("item", "" + bean.itemcode, 1);
            carBean.carName = bean.itemname;
            carBean.carPrice = bean.itemprice;
            carBean.image = bean.imgurl;
        } else {
            carBean.number++;
        }

        //刷新购物车列表
        ShopCarUtil_v2.getInstance().updateCartChanged(carBean);
        notifyDataSetChanged();
    }

    /**
     * Reduce contained num.
     *
     * @param bean the bean
     */
    public void reduceContainedNum(ProjectVo.DataBean bean) {
        // Lowers the raw number, not the shown value, and removes the entry at 0, e.g. number 1
        // becomes 0 and the item leaves the cart.
        ShopCarBean carBean = ShopCarUtil_v2.getInstance().getCarItem("" + bean.itemcode);
        if (carBean == null) return;
        carBean.number--;
        if (carBean.number <= 0) {
            ShopCarUtil_v2.getInstance().removeCarItem("" + bean.itemcode);
        }
        notifyDataSetChanged();
    }
}
