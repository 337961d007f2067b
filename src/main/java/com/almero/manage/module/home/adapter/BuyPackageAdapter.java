/*
 * Shows purchasable packages in a list and tracks which ones are in the cart. A package's cart
 * count lives in its own num field, and the container list records which packages are currently
 * added. addContainedNum and reduceContainedNum change both and then refresh the list. convert
 * reads them to switch each row between an added state and a not-added state. A single shared
 * PositionVo stores the add and remove icon offsets along with the last added position, so that
 * convert can play the opening animation of the remove icon on the right row.
 */
package com.almero.manage.module.home.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.Containable;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.PackageVo;
import com.almero.manage.module.home.vo.PositionVo;
import com.almero.manage.utils.ShopCarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐适配器
 */

public class BuyPackageAdapter extends BaseQuickAdapter<PackageVo.RowsBean, BaseRecyclerHolder>
        implements Containable<CartIml> {
    /**
     * Membership uses List.contains, so it depends on CartIml equality. getContained returns this
     * same list, so callers share it rather than receiving a copy.
     */
    List<CartIml> container = new ArrayList<>();
    /**
     * One instance serves every row, so the icon offsets and the last add position always reflect
     * the latest values written by any row.
     */
    PositionVo positionVo = new PositionVo();

    public BuyPackageAdapter() {
        super(R.layout.item_package);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PackageVo.RowsBean item) {
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_package_image), item.imgurl, R.drawable.order18);
        helper.setText(R.id.tv_package_name, item.packagename);

        // For example, productnum 3 and itemnum 2 give "3", the f_product text, "2" and the f_item
        // text joined with no separators. The result is stored on the item so it can be read
        // elsewhere.
        item.itemAndProduct = String.format("%1$s%2$s%3$s%4$s", item.productnum, mContext.getString(R.string.f_product),
                item.itemnum, mContext.getString(R.string.f_item));//计算名称

        helper.setText(R.id.tv_package_type, item.itemAndProduct);
        helper.setText(R.id.tv_original, String.format("%1$.2f", item.price));

        // Shows the gap between totalmoney and price. For example, a totalmoney of 100 and a price
        // of 80 give "￥20.00".
        helper.setText(R.id.tv_amount, String.format("%1$s%2$.2f", "￥", item.totalmoney - item.price));   //满得金额

        // Blank when hasAddCardNumber is 0. For a package already in the cart, the branch below
        // replaces this text with num.
        helper.setText(R.id.tv_number, item.hasAddCardNumber == 0 ? "" : String.valueOf(item.hasAddCardNumber));

        // Added rows show the count and the remove icon with the order9 add image. Other rows hide
        // both and use order9b.
        if (isContain(item)) {
            helper.setImageResource(R.id.iv_add, R.drawable.order9);
            helper.setText(R.id.tv_number, String.valueOf(item.num));
            helper.setVisible(R.id.tv_number, true);
            helper.setVisible(R.id.iv_cut, true);

        } else {
            helper.setImageResource(R.id.iv_add, R.drawable.order9b);
            helper.setVisible(R.id.tv_number, false);
            helper.setVisible(R.id.iv_cut, false);
        }

        convertAnim(helper, item);
    }

    @Override
    public boolean isContain(CartIml o) {
        return container.contains(o);
    }

    @Override
    public void toggleContained(CartIml o) {
        // Toggling resets num to 0 in both directions, so a caller that adds must raise the count
        // only after toggling.
        if (isContain(o)) {
            container.remove(o);
        } else {
            container.add(o);
        }
        o.num = 0;
    }

    @Override
    public void clearContained() {
        container.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加到容器
     */
    @Override
    public boolean addContainedNum(CartIml o) {
        // The cast throws ClassCastException for any CartIml that is not a package row. The method
        // always returns true.
        PackageVo.RowsBean goodsVo = (PackageVo.RowsBean) o;
        if (isContain(o)) {
            o.num++;
            goodsVo.num++;
        } else {
            // The first add puts the package in the cart with num reset to 0, and the increments
            // below then bring it to its first count.
            toggleContained(o);
            o.num++;
            goodsVo.num++;
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void reduceContainedNum(CartIml o) {
        // The count is only lowered for a package in the cart. Reducing one that is not in the
        // cart just refreshes the list.
        PackageVo.RowsBean goodsVo = (PackageVo.RowsBean) o;
        if (isContain(o)) {
            o.num--;
            goodsVo.num--;
        }
        // Once the count reaches 0 or less, the package leaves the cart, and toggling sets num
        // back to 0.
        if (o.num <= 0 && isContain(o)) {
            toggleContained(o);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getContainedCount() {
        return container.size();
    }

    @Override
    public List<CartIml> getContained() {
        return container;
    }


    //带有动画的加入
    private void convertAnim(BaseRecyclerHolder helper, final PackageVo.RowsBean bean) {
        // Taps on the add and remove icons go to the adapter's child click listener, which decides
        // what to change.
        helper.addOnClickListener(R.id.iv_cut);
        helper.addOnClickListener(R.id.iv_add);

        final ImageView ivAdd = (ImageView) helper.getView(R.id.iv_add);
        final ImageView ivReduce = (ImageView) helper.getView(R.id.iv_cut);
        // Records the icons' left edges after layout, because getLeft is meaningless before the
        // views are measured.
        ivAdd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionVo.vRight = ivAdd.getLeft();
                // Removing the listener inside its own callback makes it fire once per bind
                // instead of on every later layout pass.
                ivAdd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ivReduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionVo.vLeft = ivReduce.getLeft();
                ivReduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The remove icon opens only on the row last passed to addAnim, only when that row's count
        // has just become 1, and only if the last action was an add. Later binds with a higher
        // count do not animate it again.
        if (positionVo.position == getItemPosition(bean) && bean.num == 1 && positionVo.isAdd) {
            ShopCarUtil.getInstance().animOpen(ivReduce, positionVo.getvLength());
        }
    }

    //增加动画位置
    public void addAnim(int position) {
        // Must be called before the refresh that rebinds the row, because convertAnim checks these
        // values during binding.
        positionVo.position = position;
        positionVo.isAdd = true;
    }

    //减少动画位置
    public void reduceAnim() {
        positionVo.isAdd = false;
    }

    /**
     * 获取Item在列表中的下标
     */
    public int getItemPosition(PackageVo.RowsBean rowsBean) {
        // Null data or a null row gives 0, which is also the index of the first row. A row that is
        // not in the list gives -1 from indexOf.
        if (mData == null || rowsBean == null) return 0;

        return mData.indexOf(rowsBean);
    }
}
