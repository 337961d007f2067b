/*
 * Lists store projects with an image and a name, and keeps a multi-selection in a list owned by
 * the adapter. toggleSelection adds or removes an item and redraws every row. Membership is
 * checked with List.contains, so it depends on RowsBean's equals.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.Selectable;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.StoreProjectVo;

import java.util.ArrayList;
import java.util.List;

public class AddCardAdapter extends BaseQuickAdapter<StoreProjectVo.RowsBean, BaseRecyclerHolder> implements Selectable<StoreProjectVo.RowsBean> {
    /**
     * Holds the selected items in the order they were picked and allows no duplicates, because
     * toggleSelection removes an item that is already present.
     */
    private List<StoreProjectVo.RowsBean> selectList = new ArrayList<>();

    public AddCardAdapter() {
        super(R.layout.item_add_card);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, StoreProjectVo.RowsBean item) {
        // imgurl may hold several ';'-separated URLs and only the first is shown, so "a.jpg;b.jpg"
        // shows a.jpg. Empty or null values go straight to the loader with the order18
        // placeholder.
        if (!TextUtils.isEmpty(item.imgurl)) {
            if (item.imgurl.contains(";")) {
                String[] split = item.imgurl.split(";");
                helper.setImageManager(mContext, R.id.iv_image, split[0], R.drawable.order18,R.drawable.order18);
            } else {
                helper.setImageManager(mContext, R.id.iv_image, item.imgurl, R.drawable.order18,R.drawable.order18);
            }
        } else {
            helper.setImageManager(mContext, R.id.iv_image, item.imgurl, R.drawable.order18,R.drawable.order18);
        }
        helper.setText(R.id.tv_name, item.itemname);
        helper.getView(R.id.iv_select).setSelected(isSelected(item));
    }

    @Override
    public boolean isSelected(StoreProjectVo.RowsBean item) {
        return selectList.contains(item);
    }

    @Override
    public void toggleSelection(StoreProjectVo.RowsBean item) {
        if (isSelected(item)) {
            selectList.remove(item);
        } else {
            selectList.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        // Does not notify the adapter, so the caller must refresh the list before the check marks
        // update.
        selectList.clear();
    }

    @Override
    public int getSelectedCount() {
        return selectList.size();
    }

    @Override
    public List<StoreProjectVo.RowsBean> getSelection() {
        // Returns the adapter's own list rather than a copy, so any change the caller makes alters
        // the selection.
        return selectList;
    }
}
