/*
 * Shows a single-choice list of strings with icon order11 on the selected row and order11b on the
 * others; setSelectItem stores the index and redraws every row.
 */
package com.almero.manage.module.home.ui.visit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;

public class VisitTypeAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {

    /**
     * -1 means nothing is selected, since indexOf gives a real index for any bound item.
     */
    private int position=-1;

    public VisitTypeAdapter() {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_name, item);
        baseViewHolder.setVisible(R.id.iv_checked, true);
        // Selection is matched through indexOf, so if the same string appears twice only its first
        // occurrence can show as selected.
        baseViewHolder.setImageResource(R.id.iv_checked,
                position == mData.indexOf(item) ? R.drawable.order11 : R.drawable.order11b);
    }

    public void setSelectItem(int position) {
        // -1 is ignored, so a current selection cannot be cleared through this method.
        if (position == -1) return;
        this.position = position;
        notifyDataSetChanged();
    }
}
