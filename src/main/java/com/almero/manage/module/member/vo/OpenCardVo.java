/*
 * Holds four card lists, an order number and icourl. All four lists share the NumCardBean type, so
 * a card is grouped by the list it sits in, not by its class. Each NumCardBean carries price,
 * scope, gift, continuation and recycling settings, plus lists of bound items, gift items and
 * stored-card discount configs. Its cardtype codes are Strings. All classes are public fields with
 * no methods, and every list starts null.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: OpenCardVo
 */
public class OpenCardVo extends BaseVo {
    public List<NumCardBean> generalcard;
    public List<NumCardBean> numcard;
    public List<NumCardBean> storedcard;
    public List<NumCardBean> othercard;
    public String orderno;
    public String icourl;

    public static class NumCardBean implements Serializable {
        public int customercode;
        public int cardcode;
        public int state;
        public int usenum;
        /**
         * 1.时长卡，2.次数卡，3.储值卡，4.优惠券
         */
        public String cardtype;
        public int deptcode;
        public String masterid;
        public String cardname;
        public String imgurl;
        public int vipcode;
        public double cardprice;
        public int perprice;
        public int svsNum;
        public int smallstate;  //小程序显示 1 显示 2 不显示
        public double cardDiscounted;
        public String effectiverangename;
        public String adddatetime;
        public String addemp;
        public String modifydatetime;
        public String modifyemp;
        public String remark;
        public int salenum;
        public int buynum;
        public String recommencode;
        public String className;
        public String effectiverange;
        public int effective;
        public int give;
        public int giveitemnum;
        public String giveThingsName;
        public String givejson;
        public double commissionmoney; //储值充值提成数额
        public String commissiontype;
        public double originalPrice; //原价
        public double cardactual;
        public int bindsale;
        /**
         * Uses 1 and 2 like continudiscount and iscollection, so the int default 0 means the value
         * was never set.
         */
        public int iscontinued;  //数字 1-是 2-否
        public int continudiscount; //继续办卡是否享受折扣  数字 1-是 2-否
        public int continulowprice;
        public int iscollection; //是否参与可回收卡 数字 1-是 2-否
        public int collectionId; //可回收卡编号
        public List<CardBindItemsBean> cardBindItems;
        public List<GiveitemsBean> giveitems;
        public List<storedCardPIConfigBean> storedCardPIConfigList;

        /**
         * Serializable like its enclosing NumCardBean, so a card's discount configs do not block
         * serializing that card.
         */
        public static class storedCardPIConfigBean implements Serializable{

            public int id;
            public int cardcode;
            public String pitype;   //物品种类
            public String pirange;   //范围
            public String picode;
            public int gradecode;
            public String discounttype;
            public double pidiscount;   //折扣
            public int version;
            public String name;
            public String masterid;
            public String imgurl;
        }
    }
}
