/*
 * Renders a category list in which one row, chosen by index, is highlighted with a white
 * background and red text while the rest are gray. setItemSelected moves the highlight and redraws
 * every row.
 */
package com.almero.manage.module.home.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.GoodsClassifyVo;

/**
 * The type Goods classify adapter.
 *
 */
public class GoodsClassifyAdapter extends BaseQuickAdapter<GoodsClassifyVo.DataBean, BaseRecyclerHolder> {

    /**
     * Index into mData of the highlighted row; it starts at 0, so the first category is
     * highlighted until changed.
     */
    private int selected;

    public GoodsClassifyAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, GoodsClassifyVo.DataBean bean) {
        if (getItemPosition(bean) == selected) {
            holder.setBackgroundRes(R.id.layout_classify, R.color.white);
            holder.setTextColor(R.id.tv_classify_name, ContextCompat.getColor(mContext, R.color.colorRed));
        } else {
            holder.setBackgroundRes(R.id.layout_classify, R.color.colorGray);
            holder.setTextColor(R.id.tv_classify_name, ContextCompat.getColor(mContext, R.color.textMinor));
        }
        holder.setText(R.id.tv_classify_name, bean.groupname);
    }

    public void setItemSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Uses indexOf, so equal beans share the index of the first match, and a bean not in the list
     * gives -1.
     */
    public int getItemPosition(GoodsClassifyVo.DataBean bean) {
        return mData.indexOf(bean);
    }

    /**
     * Returns null on an empty list or when selected is past the end, e.g. selected 5 with 3 rows.
     */
    public GoodsClassifyVo.DataBean getSelectedData() {
        if (mData != null && mData.size() > 0 && mData.size() > getSelected()) {
            return mData.get(getSelected());
        }
        return null;
    }
}
