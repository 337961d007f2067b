/*
 * Backs one cell of an image grid, either a picture with its path and id, or the add tile when
 * isAdd is true.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class GridImageVo extends BaseVo {
    /**
     * 图片地址
     */
    public String path;
    /**
     * 是否显示加号项
     */
    public boolean isAdd;

    /**
     * 图片id
     */
    public String id;

    /**
     * Leaves isAdd false and id null.
     */
    public GridImageVo(String path) {
        this.path = path;
    }

    public GridImageVo(boolean isAdd, String path,String id) {
        this.isAdd = isAdd;
        this.path = path;
        this.id = id;
    }
}
