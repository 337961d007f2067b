package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.module.member.vo.CardBindItemsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description：卡项
 */

public class CardSettingVo extends BaseVo{

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        /**
         * masterid : 3
         * cardcode : 1
         * modifyemp :
         * cardname : 9折卡
         * cardprice : 1.0 卡金额
         * addemp : 管理员
         * adddatetime : 2017-09-28 10:20:14
         * cardactual : 1.0 实际金额
         * perprice : 9 赠送总额
         * commissiontype :
         * className :
         * cardtype : 1
         * customercode : 0
         * giveThingsName : 商品1(1)
         * discounted : 0
         * deptcode : 0
         * effective : 1
         * effectiverangename : 商品
         * smallstate : 0
         * commissionmoney : 0
         * continudiscount : 0
         * modifydatetime :
         * giveitems : []
         * iscontinued : 0
         * state : 0
         * bindsale : 0
         * remark :
         * salenum : 0
         * vipcode : 1
         * effectiverange : spcode
         * giveitemnum : 0
         * give : 0
         */

        public int buynum;//已购买次数
        public String masterid;
        public int cardcode;
        public String modifyemp;
        public String cardname;
        public double cardprice;
        public String addemp;
        public String adddatetime;
        public double cardactual;
        public int perprice;
        public String commissiontype;
        public String className;
        public String cardtype;
        public int customercode;
        public String giveThingsName;
        public int discounted;
        public int deptcode;
        public int effective;
        public String effectiverangename;
        public int smallstate;
        public int commissionmoney;
        public double continudiscount;
        public double continulowprice;
        public String modifydatetime;
        public int iscontinued;
        public int state;
        public int bindsale;
        public String remark;
        public int salenum;
        public String recommencode;
        public int collectionId;
        public int iscollection;
        public int originalPrice;

        public String imgurl;
        public int giveitemnum;
        public int give;

        public int vipcode;

        //================下面是卡项详细内容================
        public String effectiverange;//适用范围   pccode:项目，spcode:商品
        public List<CardBindItemsBean> cardBindItems;//卡项的内容
        public List<?> giveitems;//赠送项目
        public int notdiscount;//是否均打折
        /*"cardcode": 8,
                "cardtype": 1,//卡类型 1:次卡，2:储值卡，3:赠送卡
                "deptcode": 4,
                "bindsale": 1,//绑定提成人
                "vipcode": 5,//指定用户购买
                "customcode": 0,//限购次数
                "cardname": "888",
                "remark": "888",
                "masterid": "3",
                "cardprice": 888,//卡金额
                "perprice": 888,//赠送金额
                "adddatetime": "2017-11-09 15:30:36",
                "modifydatetime": null,
                "give": 0,//赠送的项目或物品
                "state": 0,//上架状态 0:上架，1:下架
                "smallstate": 0,//营业状态 0:上架，1:下架
                "bundling": 0,
                "effective": 0,//有效期
                "cardactual": 0,//实付金额
                "effectiverange": 0,//适用范围   pccode:项目，spcode:商品
                "discounted": 10,//折扣
                "notdiscount": 1,//是否均打折
                "giveitems": "[{"type":"spcode","code":1,"qty":0,"num":1}]"*/

    }
}
