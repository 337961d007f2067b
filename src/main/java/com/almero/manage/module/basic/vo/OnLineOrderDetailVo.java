/*
 * Holds an online order's detail: buyer and delivery data, order state, int money fields, express
 * data, review data and the order's line items. Each DetailedListBean line carries the item code,
 * name, quantity, price and several separate discount amounts. detailedList has no initializer, so
 * it stays null until set. mGoodsList and mProjectList start as empty lists, and nothing in this
 * class fills them.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

public class OnLineOrderDetailVo extends BaseVo {

    public String orderno;
    public int customercode;
    public String customername;
    public String receiver;
    public String tel;
    public String address;
    public String orderdate;
    public String ordertime;
    public int orderstate;
    public String remark;
    public int expressmoney;
    public int actualmoney;
    public int totalmoney;
    public int discountmoney;
    /**
     * These two lists start as empty lists, so code can add to them without a null check.
     */
    public List<DetailedListBean> mGoodsList=new ArrayList<>();
    public List<DetailedListBean> mProjectList=new ArrayList<>();
    /**
     * This has no default value, unlike the two lists above, so it may be null.
     */
    public List<DetailedListBean> detailedList;
    public String expresscode;
    public String expresscompany;

    public int commentid;
    public int score;
    public int productnum;
    public int itemnum;
    public String receivetime;
    public String sendtime;

    public int cancelable;// 0:不能取消      1：可取消
    public int extractmoney;// 0:不能取消      1：佣金抵扣

    //专微宝详情字段
    public static class DetailedListBean {


        /**
         * priid : 6765
         * orderno : 200313164014415
         * picode : 8
         * piname : 玛丽洁丝璀璨之源胶原修护面膜
         * price : 0
         * number : 1
         * actualmoney : 0
         * totalmoney : 0
         * couponcode : 0
         * promotionid : 0
         * promotionname : null
         * promotiontype : 0
         * originalprice : 0
         * pricetype : 0
         * itemtype : product
         * addtime : 1584085614000
         */

        public int activitydiscount;// 满减单价优惠金额
        public int groupdiscount; //套餐单价优惠金额
        public int vipdiscount; //稚娇团单价优惠金额
        public int empdiscount;//员工优惠金额
        public int coupondiscount;////优惠券折扣金额
        public int totaldiscount;//合计享受优惠金额  totalmoney+(优惠券，套餐，满减赠送折扣金额)--(如果都不满足赠送条件，则还是原价)
        public String previewimg;

        public String orderno;
        public String picode;
        public String piname;
        public int number;

        /**
         * Prices and amounts in this class are ints, so fractional values cannot be stored in
         * them.
         */
        public int price;
        public int actualmoney;   //优惠金额之和
        public int totalmoney; //actualmoney+vipdiscount（其原价）   ？？？？？？？？？？
        /**
         * The sample shows "product" as one value of this field.
         */
        public String itemtype;

        //老师二维码字段
        public String promotionname;
        public String promotiontype;
        public int originalprice;
        public String pricetype;
        /**
         * promotionid and promotiontype are Strings, although the sample shows 0 for both.
         */
        public String promotionid;
    }
}
