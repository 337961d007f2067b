/*
 * Lists discounted items for one stored-value card, identified by vipcode, each row with a count
 * the user raises or lowers. operateData seeds each row's count from what the cart singleton
 * already records for that card, then replaces or appends the rows. Each count change redraws its
 * row and returns the new total of count times discount price over all loaded rows. getSelectList
 * turns the rows with a positive count into TempDiscountParam entries.
 */
package com.almero.manage.module.home.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.DiscountCardVo;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.module.home.vo.TempDiscountParam;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.utils.ShopCarUtil_v2;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：折扣卡类型
 */

public class DiscountCardAdapter extends BaseQuickAdapter<DiscountCardVo.ListBean, BaseRecyclerHolder> {
    /**
     * Key into each cart item's storedCardOrderUseSituations map.
     */
    private int vipcode;

    public DiscountCardAdapter (int vipcode) {
        super(R.layout.item_discount_card);
        this.vipcode = vipcode;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, DiscountCardVo.ListBean item) {
        helper.setText(R.id.tv_name, item.piname);
        helper.setText(R.id.tv_original_price, String.format("%1$s%2$.2f", "原价￥", item.piprice));
        // The discount price is wrapped in a coloured font tag and parsed by Html.fromHtml, so
        // only the amount is coloured.
        helper.setText(R.id.tv_discount_price, Html.fromHtml(String.format("%1$s<font color='#E32762'>￥%2$.2f</font>", "折扣价",item.discountprice)));

        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_reduce);
        handleBtn(helper, item);
    }

    //处理按钮
    private void handleBtn(BaseRecyclerHolder helper, DiscountCardVo.ListBean item) {
        //加号按钮始终可用
        helper.getView(R.id.iv_add).setEnabled(true);
        //数量大于0时显示减号和数量
        helper.setGone(R.id.iv_reduce, item.number > 0);
        // setGone with false hides the view as GONE. At count 0 the reduce button and the count
        // disappear, leaving only the add button.
        helper.setGone(R.id.tv_number, item.number > 0);
        helper.setText(R.id.tv_number, item.number + "");
    }

    //判断购物车项目的储值卡使用情况中是否包含该卡
    public boolean isExitTicket(ShopCarBean car, int code) {
        //为空直接退出
        if (car == null) return false;
        // A null or empty usage map means the card is not used on this item.
        if (car.storedCardOrderUseSituations == null || car.storedCardOrderUseSituations.size() <= 0) return false;
        return car.storedCardOrderUseSituations.containsKey(code);
    }

    //选择x份项目券,并返回当前的折扣价格
    public double addContainedNum(DiscountCardVo.ListBean item, int position) {
        // No upper bound is applied. Only this row is redrawn, but the returned total covers every
        // row.
        item.number++;
        notifyItemChanged(position);
        //返回最新折扣价格
        return getDiscountPrice();
    }

    //抛弃x份项目券,并返回当前的折扣价格
    public double reduceContainedNum(DiscountCardVo.ListBean item, int position) {
        // The count can go below zero here; rows with zero or less are left out of the total.
        item.number--;
        notifyItemChanged(position);
        //返回最新折扣价格
        return getDiscountPrice();
    }
    //此处再次进行整理数据显示
    public void operateData(boolean isNewData, List<DiscountCardVo.ListBean> data){
        for (int i = 0; i < data.size(); i++) {
            DiscountCardVo.ListBean bean = data.get(i);
            //获取购物车中的项目
            ShopCarBean item = ShopCarUtil_v2.getInstance().getCarItem(bean.picode);
            // Rows whose item is not in the cart, or is in it without this card, keep the count
            // they arrived with.
            if (item != null && isExitTicket(item, vipcode)) {
                //取该卡已选择的数量
                bean.number = item.storedCardOrderUseSituations.get(vipcode).num;
            }
        }
        //是否是取新数据
        if(isNewData){
            // true replaces the rows, as for a first page; false appends them, as for a later
            // page, so earlier counts stay.
            setNewData(data);
        }else{
            addData(data);
        }
    }

    //计算最新期望折扣价格
    public double getDiscountPrice() {
        double price = 0;
        //遍历所有折扣项目券
        for (int i = 0; i < mData.size(); i++) {
            DiscountCardVo.ListBean item = mData.get(i);
            // For example, counts of 2 at 19.90 and 1 at 5.00 give 44.80; DoubleUtil.mul computes
            // each product.
            if (item.number > 0) {
                price += DoubleUtil.mul(item.number, item.discountprice);
            }
        }
        return price;
    }

    //拿到已经选择了的折扣券数据
    public List<TempDiscountParam> getSelectList() {
        List<TempDiscountParam> items = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                DiscountCardVo.ListBean item = mData.get(i);
                if (item.number > 0) {
                    TempDiscountParam x = new TempDiscountParam(item.discountprice, item.pitype, item.number,item.picode);
                    items.add(x);
                }
            }
        }
        return items;
    }
}
