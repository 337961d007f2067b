/*
 * Lists open-card entries as selectable rows and keeps the chosen entries in an internal list that
 * is not reset when data is reloaded. setNewsCardData joins up to four card lists into one data
 * set. convert fills each row and marks its select icon from the selection list. The Selectable
 * methods let the screen toggle, clear, count and read that selection. A click on the select icon
 * goes to the adapter's child-click listener, and the host screen can answer it by calling
 * toggleSelection.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.Selectable;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.OpenCardVo;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Description:开卡-单次卡适配器
 */
public class OpenCardAdapter extends BaseQuickAdapter<OpenCardVo.NumCardBean, BaseRecyclerHolder> implements Selectable<OpenCardVo.NumCardBean> {
    /**
     * Holds the selected entries and matches them through contains and remove, so membership
     * depends on the bean's equals. setNewsCardData never clears this list.
     */
    private List<OpenCardVo.NumCardBean> selectList = new ArrayList<>();

    public OpenCardAdapter() {
        super(R.layout.item_open_card);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OpenCardVo.NumCardBean item) {
        // cardDiscounted is a fraction scaled to a tenths rating and rounded to one place, so 0.85
        // becomes 8.5 followed by the discount suffix.
        helper.setText(R.id.tv_card_discounted, String.format("%s折", DoubleUtil.round(item.cardDiscounted * 10.0, 1)));
        helper.setImageManager(mContext, R.id.iv_goods, helper.getDefaultCardImage(item.imgurl), new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)), -1);
        // A cardtype ending in "number" gets the lab15 text, one ending in "general" gets the
        // general-card text, and any other value gets the lab16 text.
        helper.setText(R.id.tv_card_type, item.cardtype.endsWith("number") ? UIUtils.getString(R.string.f_card_lab15) :
                UIUtils.getString(item.cardtype.endsWith("general") ? R.string.f_card_generalcard : R.string.f_card_lab16));
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", item.cardprice));
        helper.setText(R.id.tv_sale, String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_open_card_lab), item.salenum));
        helper.setText(R.id.tv_title, item.cardname);
        //赠送项目
        if (item.giveitems != null && item.giveitems.size() > 0) {
            helper.setVisible(R.id.iv_lab, true);
            helper.setText(R.id.tv_bill, item.giveitems.get(0).itemname);
        } else {
            helper.setVisible(R.id.iv_lab, false);
            helper.setText(R.id.tv_bill, "");
        }
        helper.getView(R.id.iv_select).setSelected(isSelected(item));
        helper.addOnClickListener(R.id.iv_select);
    }

    /**
     * The combined list keeps the parameter order: stcardlist, then reempcardlist, numcardlist and
     * deprecardlist. Null or empty lists are skipped, and the result replaces the adapter's data.
     */
    public void setNewsCardData(List<OpenCardVo.NumCardBean> stcardlist, List<OpenCardVo.NumCardBean> reempcardlist, List<OpenCardVo.NumCardBean> numcardlist, List<OpenCardVo.NumCardBean> deprecardlist) {
        List<OpenCardVo.NumCardBean> beanArrayList = new ArrayList<>();
        if (stcardlist != null && stcardlist.size() > 0) {
            beanArrayList.addAll(stcardlist);
        }
        if (reempcardlist != null && reempcardlist.size() > 0) {
            beanArrayList.addAll(reempcardlist);
        }
        if (numcardlist != null && numcardlist.size() > 0) {
            beanArrayList.addAll(numcardlist);
        }
        if (deprecardlist != null && deprecardlist.size() > 0) {
            beanArrayList.addAll(deprecardlist);
        }
        setNewData(beanArrayList);
    }

    @Override
    public boolean isSelected(OpenCardVo.NumCardBean item) {
        return selectList.contains(item);
    }

    @Override
    public void toggleSelection(OpenCardVo.NumCardBean item) {
        if (isSelected(item))
            selectList.remove(item);
        else
            selectList.add(item);
        // The whole list is redrawn after each toggle so that every row's select icon matches the
        // new state.
        notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        selectList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getSelectedCount() {
        return selectList.size();
    }

    @Override
    public List<OpenCardVo.NumCardBean> getSelection() {
        // Returns the internal list itself rather than a copy, so changes made by the caller
        // change the selection.
        return selectList;
    }
}
