package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * One product, also used as the form of GoodsAddActivity. A new product starts from the no-arg
 * constructor.
 */
public class StoreGoodsDetailVo extends BaseVo {
    public String productcode;
    public String productname;
    public int groupcode;
    public String groupname;
    public double saleprice;
    public int stocknum;
    public int online;
    public String imgurl;
    /**
     * Store range; empty for all stores.
     */
    public String deptcode;
}
