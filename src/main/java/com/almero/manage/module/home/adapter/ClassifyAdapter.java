/*
 * Shows project category names as a selectable column. The row at index selected is drawn white
 * with red text and the rest are drawn grey. The index starts at 0, and setItemSelected redraws
 * all rows when it changes.
 */
package com.almero.manage.module.home.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.ProjectClassifyVo;

/**
 * 说明：首页项目分类适配器
 */

public class ClassifyAdapter extends BaseQuickAdapter<ProjectClassifyVo.DataBean, BaseRecyclerHolder> {
    private int selected;

    public ClassifyAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ProjectClassifyVo.DataBean item) {
        // The row's index comes from indexOf, so equal items share the first matching index and
        // only that row can appear selected.
        if (getItemPosition(item) == selected) {
            helper.setBackgroundRes(R.id.layout_classify, R.color.white);
            helper.setTextColor(R.id.tv_classify_name, ContextCompat.getColor(mContext, R.color.colorRed));
        } else {
            helper.setBackgroundRes(R.id.layout_classify, R.color.colorGray);
            helper.setTextColor(R.id.tv_classify_name, ContextCompat.getColor(mContext, R.color.textMinor));
        }
        helper.setText(R.id.tv_classify_name, item.groupname);
    }

    public void setItemSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public int getItemPosition(ProjectClassifyVo.DataBean item){

        return mData.indexOf(item);
    }

    /**
     * 获得当前选中的item
     */
    public ProjectClassifyVo.DataBean getSelectedData() {
        // Returns null for an empty list or for an index past the end; a negative index would
        // throw.
        if (mData != null && mData.size() > 0 && mData.size() > getSelected()) {
            return mData.get(getSelected());
        }
        return null;
    }

}
