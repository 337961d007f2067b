/*
 * Holds a count and a list of member records. Each DataBean carries contact, account, grade,
 * referral, spending and discount fields. The bean is all public fields plus one computed
 * accessor, getPinyin, which derives its result from customername when called. Every DataBean
 * field is a String, int or double, so the bean serializes whole through its Serializable
 * interface.
 */
package com.almero.manage.module.member.vo;

import android.text.TextUtils;

import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.utils.PinYinUtils;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: MemberManageVo
 */
public class MemberManageVo extends BaseVo {

    public int total;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        private String pinyin;
        /**
         * Works from customername on each call instead of a stored value, so it reflects later
         * changes to the name; TextUtils.isEmpty treats null and "" alike, and both return ""
         * without calling PinYinUtils.
         */
        public String getPinyin() {
            if (TextUtils.isEmpty(customername)) {
                return "";
            }
            return PinYinUtils.getPinYin(customername);
        }

        public String path;
        public String password;
        public String paypassword;
        public String nickname;
        public String fromid;
        public String openid;
        public String wxappopenid;
        public String icourl;
        public String tel;
        public String masterid;
        public int gradecode;
        public int level;
        public int customercode;
        public String customername;
        public String gradename;  //会员等级
        public String referralsname; //推荐人
        public String parentname; //介绍人
        public String lastsaledate; // 最后消费时间
        public double cardmoney;
        public int cardoldmoney; //累计充值
        public int cardnewmoney; //累计节省额
        public double guestmoney; //累计消费
        public int cardnum; //累计开卡
        public int salenum; // 累计销售
        public int couponcashnum;
        public String deptname;
        public int deptcode;
        public double rechargemoney;
        public int rechargenum;
        public double salemoney;
        public double sumbalance;
        public double newbalance;
        public int oldbalance;
        public String adddatetime;
        public String addemp;
        public String modifydatetime;
        public String modifyemp;
        public int state;
        /**
         * An unset value stays 0, which is neither of the two codes.
         */
        public int sex;//1男2女
        public String days;
        public String referrals;
        public String recommencode;
        public int face;
        public int parentcode;
        public String parentrecomm;
        public String source;
        public String jobpost; //岗位
        public String remark;
        public double discounted; //会员服务折扣
        public int carddiscounted; //次数卡折扣
        public int birthdaydiscount; // 生日优惠
        public int birthdayrecharge; // 生日充值

        public double itemdiscounted; //项目折扣
        public String commiset;

        public int commission; //是否设置提成1是
        public int commismoney;
        public int empno;
        public int count;
        public int itemnum;
        public String birthday;
        public String year;
        /**
         * A String, so its codes are compared as text, and an absent value may be null as well as
         * empty.
         */
        public String viptype;//会员类型,空或0=正式会员，1=体验会员
        public String empname;
        public int score;
        public int usedscore; //积分消耗
    }
}
