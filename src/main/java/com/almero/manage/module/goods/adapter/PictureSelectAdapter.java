/*
 * Backs a grid of picked images in which an entry with isAdd true is the "add" tile. insertPicture
 * puts new pictures just before the last entry, which is expected to be that tile. deletePicture
 * appends a new tile when the last entry is a picture, and initPicture resets the list to a single
 * tile. The selection list and the path string skip add tiles, while the count and capacity
 * methods assume exactly one tile.
 */
package com.almero.manage.module.goods.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.goods.vo.GridImageVo;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectAdapter extends BaseQuickAdapter<GridImageVo, BaseRecyclerHolder> {
    /**
     * The maximum number of pictures, compared against mData sizes that include the add tile.
     */
    private int max;

    public PictureSelectAdapter(List<GridImageVo> picList, int max) {
        super(R.layout.item_picture_select, picList);
        this.max = max;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GridImageVo item) {
        // An add tile shows only iv_add, and a picture tile shows its image and a delete icon.
        helper.setGone(R.id.iv_add, item.isAdd);
        helper.setGone(R.id.iv_delete, !item.isAdd);
        helper.setGone(R.id.iv_image, !item.isAdd);
        helper.setImageManager(mContext, R.id.iv_image, item.path, R.drawable.order18, R.drawable.order18);
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_image);
    }
    /*添加最后一个是否超出最大*/
    public boolean isMaxLimit(){
        // True when the list is null or larger than max. With max 3, the list [p, p, p, add] has
        // size 4 > 3, so it is true.
        return mData == null || mData.size() > max;
    }

    public boolean isCanAdd(int index) {
        if (mData != null && mData.size() > 0) {
            // The index must be within mData; only an empty list is guarded.
            return mData.get(index).isAdd;
        }

        return false;
    }
    /*判断可以添加的数量*/
    public int canAddMax(){
        if (mData != null && mData.size() > 0) {
            // With max 5 and [p, p, add], 5 - 3 + 1 = 3 more pictures can be added.
            return max - mData.size()+1;
        }
        return 0;
    }
    /*增加一条*/
    public void insertPicture(String path) {
        if (mData != null && mData.size() > 0) {
            // Inserts just before the last entry, so [p, add] becomes [p, new, add]; an empty list
            // gets nothing.
            mData.add(mData.size() - 1, new GridImageVo(false, path, "dataVo.id"));
        }
        notifyDataSetChanged();
    }
    /*删除某一条,返回个数*/
    public int deletePicture(int index) {
        if (mData != null && mData.size() > 0) {
            mData.remove(index);
        }
        // Re-adds a tile when the last entry is a picture. For example, [p1, p2, p3] minus index 0
        // gives [p2, p3, add] and returns 3, a count that includes the tile.
        if (mData != null && mData.size() > 0 && !mData.get(mData.size() - 1).isAdd) {
            mData.add(new GridImageVo(true, "", ""));
        }
        notifyDataSetChanged();
        return mData.size();
    }
    /*清空选图*/
    public void initPicture() {
        if (mData != null) {
            mData.clear();
            mData.add(new GridImageVo(true, "", ""));
        }
        notifyDataSetChanged();
    }

    /*返回选中的图片列表*/
    public List<GridImageVo> getSelectPic() {
        List<GridImageVo> tempData = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                GridImageVo vo = mData.get(i);
                if (!vo.isAdd) {
                    tempData.add(vo);
                }
            }
        }
        return tempData;
    }
    /*返回选中的图片字符串*/
    public String getSelectPath() {
        StringBuilder ids = new StringBuilder();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                GridImageVo vo = mData.get(i);
                if (!vo.isAdd) {
                    ids.append(vo.path).append(";");
                }
            }
        }
        String path = ids.toString().trim();
        if (!TextUtils.isEmpty(path)) {
            // Drops the trailing ';', so "a;b;" becomes "a;b"; with no pictures the result is "".
            return path.substring(0, path.length() - 1);
        } else {
            return path;
        }
    }
    /*返回选中的图片数量*/
    public int getPictureCount() {
        if (mData != null && mData.size() > 1) {
            // Subtracts the one tile, so a list of size 1 or less gives 0.
            return mData.size() - 1;
        }
        return 0;
    }

}
