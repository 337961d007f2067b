/*
 * Lists packages for purchase and turns a chosen package into cart entries. convert only displays
 * each package and exposes the add icon as a click target. addContainedNum walks the package's
 * group items, looks each one up in the ShopCarUtil_v2 cart by item code, and then creates or
 * increases a cart entry. Products are checked against stock and projects are not. Every accepted
 * change, and also a stock rejection on an existing product, is pushed back through
 * updateCartChanged.
 */
package com.almero.manage.module.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.PackageVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.utils.ShopCarUtil_v2;

import me.winds.widget.usage.ToastView;

/**
 * 套餐采购页面 item 适配器
 */

public class BuyPackageAdapter_v2 extends BaseQuickAdapter<PackageVo.RowsBean, BaseRecyclerHolder> {


    public BuyPackageAdapter_v2() {
        super(R.layout.item_buy_package);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PackageVo.RowsBean item) {
        helper.setImageManager(mContext, R.id.iv_package_image, item.imgurl, R.drawable.order18);
        helper.setText(R.id.tv_name, item.packagename);

        item.itemAndProduct = String.format("%1$s%2$s%3$s%4$s", item.productnum, mContext.getString(R.string.f_product),
                item.itemnum, mContext.getString(R.string.f_item));//计算名称

        helper.setText(R.id.tv_desc, item.itemAndProduct);
        // Two decimals, so a price of 12.5 displays as "12.50".
        helper.setText(R.id.tv_price, String.format("%1$.2f", item.price));
        // For example, a totalmoney of 100 and a price of 80 show "￥20.00".
        helper.setText(R.id.tv_discount, String.format("%1$s%2$.2f", "￥", item.totalmoney - item.price));

        // Only the add icon is clickable. Its taps reach the item child click listener, which is
        // expected to call addContainedNum.
        helper.addOnClickListener(R.id.iv_add);

    }

    /**
     * 将 领取的套餐 转化成 购物车物品
     */
    public void addContainedNum(PackageVo.RowsBean rowsBean) {
        // A package with a null or empty item list adds nothing and does not refresh the list.
        if (rowsBean.packageGroupItems != null && rowsBean.packageGroupItems.size() > 0) {
            for (int i = 0; i < rowsBean.packageGroupItems.size(); i++) {
                PackageVo.RowsBean.PackageGroupItemsBean goodsVo = rowsBean.packageGroupItems.get(i);
                // Returns null when the item code is not yet in the cart, which is the case the
                // handlers treat as a first add.
                ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(goodsVo.itemcode);
                // Only an itemtype of exactly "product" is stock-checked. Any other value,
                // including null, is handled as a project.
                if (TextUtils.equals(goodsVo.itemtype, "product")) {// 是商品还是项目，商品需要控制库存
                    handleAddGoods(shopCarBean, goodsVo);
                } else {
                    handleAddProject(shopCarBean, goodsVo);
                }
            }
        }
    }

    // 处理添加项目
    private void handleAddProject(ShopCarBean shopCarBean, PackageVo.RowsBean.PackageGroupItemsBean bean) {
        // 不存在则是第一次添加
        if (shopCarBean == null) {
            // A new entry starts at bean.quantity, and later adds raise it by bean.quantity each.
            shopCarBean = new ShopCarBean("item", bean.itemcode, bean.quantity);
            shopCarBean.carName = bean.itemname;
            shopCarBean.carPrice = bean.packageprice;
            shopCarBean.image = bean.imgurl;
        } else {
            // A project has no stock limit, so repeat adds always raise the count.
            shopCarBean.number += bean.quantity;
        }
        // 更新购物车
        ShopCarUtil_v2.getInstance().updateCartChanged(shopCarBean);
    }

    // 处理添加商品
    private void handleAddGoods(ShopCarBean shopCarBean, PackageVo.RowsBean.PackageGroupItemsBean bean) {
        // 不存在则是第一次添加
        if (shopCarBean == null) {// 添加商品，库存不能为0
            // A first add needs only nonzero stock. With a stock of 0, nothing is added and no
            // message is shown.
            if (bean.stocknum != 0) {
                shopCarBean = new ShopCarBean("product", bean.itemcode, bean.quantity);
                shopCarBean.carName = bean.itemname;
                shopCarBean.carPrice = bean.packageprice;
                shopCarBean.stocknum = bean.stocknum;
                shopCarBean.image = bean.imgurl;
                // 更新购物车
                ShopCarUtil_v2.getInstance().updateCartChanged(shopCarBean);
                notifyDataSetChanged();
            }
        } else {
            // 不能大于库存
            if (shopCarBean.number + bean.quantity > bean.stocknum) {
                showToast(mContext.getString(R.string.f_limit_count));
            } else {
                shopCarBean.number += bean.quantity;
            }

            // 更新购物车
            ShopCarUtil_v2.getInstance().updateCartChanged(shopCarBean);
            notifyDataSetChanged();
        }
    }


    /**
     * 显示提示
     *
     * @param msg 要显示的信息
     */
    private void showToast(String msg) {
        ToastView.showToast(mContext, msg);
    }
}
