/*
 * Holds one response's product rows plus a total count; each row carries code, name, price, stock,
 * image url and online value.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Product list rows shown by StoreGoodsAdapter.
 */
public class StoreGoodsVo extends BaseVo {
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {
        public String productcode;
        public String productname;
        public double saleprice;
        public int stocknum;
        public String imgurl;
        public int online;
    }
}
