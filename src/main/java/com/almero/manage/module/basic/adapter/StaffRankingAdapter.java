/*
 * Shows a staff ranking in which the item at position 0 uses its own layout, item_staff_no_one,
 * and every other item uses item_staff_ranking. getDefItemViewType marks position 0 with
 * TYPE_NO_ONE, onCreateDefViewHolder inflates the special layout for that type, and
 * onBindViewHolder sends such holders to convertNoOne instead of convert. Every other row gets a
 * rank label, "NO." plus the item's list index. Indexes 1 to 3 get a medal image, and higher
 * indexes show lay_type instead. The mValues string from the constructor is set as the label text
 * in both kinds of rows.
 */
package com.almero.manage.module.basic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.StaffSortVo;

public class StaffRankingAdapter extends BaseQuickAdapter<StaffSortVo.RowsBean, BaseRecyclerHolder> {
    /**
     * View-type id for the first item. It must differ from the library's default type so that
     * onCreateDefViewHolder can tell the two apart.
     */
    public final int TYPE_NO_ONE = 1;
    private String mValues;

    public StaffRankingAdapter(String values) {
        super(R.layout.item_staff_ranking);
        mValues = values;
    }

    /**
     * Rank number used in convert. It is the item's index in mData, found with equals, so the
     * first match wins when items are equal.
     */
    public int getPostion(StaffSortVo.RowsBean rowsBean) {
        return mData.indexOf(rowsBean);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only position 0 gets the special type; every other position keeps the library's default.
        if (position == 0) {
            return TYPE_NO_ONE;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseRecyclerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_ONE) {
            return createBaseViewHolder(getItemView(R.layout.item_staff_no_one, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_NO_ONE) {
            // The library's normal bind is skipped for this type. The item is found by subtracting
            // the header count from the layout position, so header rows do not shift the data
            // index.
            convertNoOne(holder, mData.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, StaffSortVo.RowsBean item) {
        ImageView ivType = helper.getView(R.id.iv_type);
        // lay_type shows only for indexes above 3, so lay_type and the medal image never show at
        // the same time. For example, index 5 shows lay_type, no image and "NO.5".
        helper.setGone(R.id.lay_type, getPostion(item) > 3);
        helper.setText(R.id.tv_lab, mValues);
        ivType.setVisibility(getPostion(item) <= 3 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_staff, String.format("%1$s%2$d", "NO.", getPostion(item)));
        // Index 1 gets ranking2, 2 gets ranking3 and 3 gets ranking4. The default case sets
        // resource 0 to clear any image left by an earlier bind, because holders are reused.
        switch (getPostion(item)) {
            case 1:
                ivType.setImageResource(R.drawable.ranking2);
                break;
            case 2:
                ivType.setImageResource(R.drawable.ranking3);
                break;
            case 3:
                ivType.setImageResource(R.drawable.ranking4);
                break;
            default:
                ivType.setImageResource(0);
                break;
        }
        // Loads the item's headimg into the avatar view, with default_head as the fallback image.
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header), item.headimg, R.drawable.default_head);
        helper.setText(R.id.tv_name, item.empname);
        helper.setText(R.id.tv_phone, item.tel);
        helper.setText(R.id.tv_card_num, item.data);
    }

    /**
     * Fills the first item's row. Its rank comes from the row's own rowno, not from its list
     * position.
     */
    protected void convertNoOne(BaseRecyclerHolder helper, StaffSortVo.RowsBean item) {
        // A rowno of 0 or below shows a "no ranking yet" text; otherwise the number is shown, for
        // example "12".
        if (item.rowno <= 0) {
            helper.setText(R.id.tv_sno_no, "暂无排名");
        } else {
            helper.setText(R.id.tv_sno_no, String.valueOf(item.rowno));
        }
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header), item.headimg, R.drawable.default_head);
        helper.setText(R.id.tv_name, item.empname);
        helper.setText(R.id.tv_phone, item.tel);
        helper.setText(R.id.tv_lab, mValues);
        helper.setText(R.id.tv_card_num, item.data);
    }
}
