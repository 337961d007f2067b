/*
 * Holds a shop home-page response: employee contact and avatar, shop name and expiry fields, menu
 * settings reused from EmployeeVo, summary counts, the unfinished task count, a scan-pay flag and
 * a carousel text list. The comment block below gives a sample of countList and of
 * unfinishedTaskNum.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.module.me.vo.EmployeeVo;

import java.util.List;

public class ShopDataVo extends BaseVo {
    //        "countList": {
//            "sumtotalconsume": 355864, //总消费
//                "sumyearnum": "1033", //年卡：次
//                "sumcustomerprice": "258", //客单价
//                "sumnewconsume": 354214, //新客消费
//                "sumoldconsume": 0, //超然回头
//                "sumoperation": 30528, //经营状况
//                "sumpeoplenum": "34(1/4)", //客数(已服务/未服务)
//                "sumnewaddvip": "0(0/83)", // 新增漂亮妹妹(今日/总)
//                "sumincometotalconsume": 355864, //总销售
//                "sumproduct": 21604, //产品：次
//                "sumincome": 20192, //总收益：元
//                "sumsatisfaction": 2500 // 稚娇团满意度
//    },
//            "unfinishedTaskNum": 34//待完成任务
    public String emptel;
    /**
     * expirydate, inexpirying and shopexpiryalert together describe the shop's expiry state.
     */
    public String expirydate;
    public int inexpirying;
    public String shopexpiryalert;
    public String shopname;
    public String empheadimg;
    /**
     * This reuses the menu type declared in EmployeeVo, so a change there also changes what this
     * field holds.
     */
    public EmployeeVo.MenuJsonBean menuJson;
    public CountListBean countList;
    public int unfinishedTaskNum;
    public boolean scanpay;
    public List<homecarousetextlistBean> homecarousetextlist;
    public double alltotalcount;
  /**
   * Holds one carousel text entry with its title, content, state, sort value and two long time
   * fields.
   */
  public static class homecarousetextlistBean{

        public int id;
        public String title;
        public String content;
        public int state;
        public String sort;
        public long addtime;
        public long adddate;

    }


    /**
     * Several totals are Strings because the sample holds combined text such as "34(1/4)" and
     * "0(0/83)". They must be shown as text, not read as numbers.
     */
    public static class CountListBean {
        public double sumtotalconsume;
        public String sumyearnum;
        public String sumcustomerprice;
        public double sumnewconsume;
        /**
         * This is an int, while the other money totals here are doubles.
         */
        public int sumoldconsume;
        public double sumoperation;
        public String sumpeoplenum;
        public String sumnewaddvip;
        public double sumincometotalconsume;
        public double sumproduct;
        public double sumincome;
        public double sumsatisfaction;

        // 会员余额预赠
        public double sumfreecoupon;
        // 新-老客消费
        public int sumstrangenum;
    }
}
