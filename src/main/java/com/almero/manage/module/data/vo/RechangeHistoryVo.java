/*
 * Response model for a recharge order list. It holds a total, four summed amounts with one per
 * payment channel, and the order rows.
 */
package com.almero.manage.module.data.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class RechangeHistoryVo extends BaseVo {

    public int total;
    /**
     * The sums are doubles, while each row's matching channel amount is an int, so row values
     * carry whole numbers only.
     */
    public double sumcashmoney;
    public double sumunionpaymoney;
    public double sumalipaymoney;
    public double sumwechatmoney;
    public List<RowsBean> rows;

    /**
     * Holds one recharge order. sumbalance, score and commissmoney are ints like the channel
     * amounts, and only rechargemoney is a double.
     */
    public static class RowsBean {

        public String orderno;
        public int customercode;
        public String customername;
        public int deptcode;
        public String deptname;
        public double rechargemoney;
        public String orderdate;
        public int cashmoney;
        public int alipaymoney;
        public int wechatmoney;
        public int unionpaymoney;
        public String tel;
        public int orderstate;
        public String ordertime;
        public String achieemps;
        public String createemp;
        public String unemp;
        public String paytype;
        public String unremark;
        public int vipdeptcode;
        public String vipdeptname;
        public int commissmoney;
        public String masterid;
        public int online;
        public String ordersource;
        public int sumbalance;
        public String shopsname;
        public int score;
        public String rechargegivetype;
        public int birthdayrecharge;
        public int rechargeactivitycode;
        public String untime;
        public boolean repeatedlysumbit;
    }
}
