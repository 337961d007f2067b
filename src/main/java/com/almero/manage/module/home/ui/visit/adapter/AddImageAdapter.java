/*
 * Backs a grid of picked photo paths in which an empty string marks the tile for adding a photo,
 * and convert shows either that tile or the photo depending on whether the path is empty. addItem
 * and deleteItem keep the list at five entries at most. They use the position field to remember
 * that the empty tile was dropped, so that a deletion can bring it back. getImageUrl turns only
 * the non-empty paths into File objects for the caller.
 */
package com.almero.manage.module.home.ui.visit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.widget.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;

import me.winds.widget.autolayout.utils.AutoUtils;

public class AddImageAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {

    /**
     * Set to 1 when addItem removes the empty tile, and reset to 0 when deleteItem appends it
     * again.
     */
    private int position;

    public AddImageAdapter() {
        super(R.layout.item_visit_add_image);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String path) {
        helper.setVisible(R.id.tv_add_image, TextUtils.isEmpty(path));
        helper.setGone(R.id.lay_image, !TextUtils.isEmpty(path));
        helper.loadPhotoImgage(mContext, (ImageView) helper.getView(R.id.iv_goods), path, new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)),
                R.drawable.order18, R.drawable.order18);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tv_add_image);
    }

    public ArrayList<File> getImageUrl() {
        ArrayList<File> filePathList = new ArrayList<>();
        // Skips the empty add tile, so four photos plus that tile give a list of four files.
        for (String path : mData) {
            if (!TextUtils.isEmpty(path)) {
                filePathList.add(new File(path));
            }
        }
        return filePathList;
    }

    public void addItem(String item) {
        // New photos go to the front, so the empty tile, when present, stays last and the removal
        // below always drops it.
        mData.add(0, item);
        // limit reached: drop the trailing empty "add" slot
        if (mData.size() == 6) {
            position = 1;
            mData.remove(mData.size() - 1);
        }
        notifyDataSetChanged();
    }


    public void deleteItem(int position) {
        mData.remove(position);
        // Example: five photos with no tile; deleting one leaves four, so an empty tile is
        // appended to make five entries again.
        if (mData.size() == 4 && this.position == 1) {
            mData.add("");
            this.position = 0;
        }
        notifyDataSetChanged();
    }
}
