/*
 * Holds a list response of recharge orders: a total and rows. Each row carries customer, payment
 * split, recharge amount, refund, balance and commission fields, with a typed commissions list and
 * a raw commissionarray string.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class RechargeOrderVo extends BaseVo {

    public int total;
    public List<RowsBean> rows;

        /**
         * Rows are plain objects and not Serializable.
         */
        public static class RowsBean {

                public String orderno;
                public int orderstate;
                public String orderdate;
                public String ordertime;
                public String customername;
                public String masterid;
                public int vipdeptcode;
                public String vipdeptname;
                public String icourl;
                public String tel;
                public int customercode;
                public String paytype;
                public String createemp;
                /**
                 * alipaymoney and palipaymoney, wechatmoney and pwechatmoney are distinct fields,
                 * and nothing here relates them.
                 */
                public int alipaymoney;
                public int wechatmoney;
                public int cashmoney;
                public String rechargetype;
                public String rechargegivetype;
                /**
                 * rechargemoney and commissmoney are doubles, while the other amounts are ints.
                 */
                public double rechargemoney;
                public int deptcode;
                public String deptname;
                public String shopsname;
                public int debtmoney;
                public int returnedmoney;
                public int scmoney;
                public int score;
                /**
                 * wxognrfd and aliognrfd are separate ints, one for each channel name.
                 */
                public int wxognrfd;
                public int aliognrfd;
                public int sumbalance;
                public int rechargeactivitycode;
                public int rechargenum;
                /**
                 * The only boolean field; it stays false unless it is set.
                 */
                public boolean repeatedlysumbit;
                public int online;
                public String unremark;
                public String untime;
                public String achieemps;
                public String achieempnames;
                public String unemp;
                public double commissmoney;
                public String activityname;
                public String paychannel;
                public String channeltradeno;
                public int palipaymoney;
                public int pwechatmoney;
                public String ordersource;
                public String scancode;
                public String outtradeno;
                public int birthdayrecharge;
                public int unionpaymoney;
                /**
                 * A raw string kept beside the typed commissions list, and nothing here keeps the
                 * two in step.
                 */
                public String commissionarray;
                public List<CommissionsBean> commissions;
                /**
                 * Same fields as OpenCardOrderVo.CommissionsBean, but a separate type, so one
                 * cannot be assigned to the other.
                 */
                public static class CommissionsBean {

                    public String orderno;
                    public int totalcommission;
                    public long businesstime;
                    public String empname;
                    public String ordertype;
                }
        }
}
