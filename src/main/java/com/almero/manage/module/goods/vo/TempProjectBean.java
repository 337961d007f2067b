package com.almero.manage.module.goods.vo;

public class TempProjectBean {
    public int state = 1; //会员是否购买 0 否 1 是
    public String itemcode; //项目编码
    public String itemname;//项目名称
    public String imgurl;//项目图片
    /**
     * itemprice is a String here, unlike the double itemprice in StoreProjectVo.
     */
    public String itemprice;//项目价格
    public String deptcode; //品牌号;
    public String groupcode;  //组别编号
}
