package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Description：会员等级列表vo
 */

public class MemberGradeVo extends BaseVo{
    /**
     * rows : [{"digit":0,"addemp":"管理员","rechargemoney":666,"adddatetime":"2017-09-29 11:28:07","gradecode":1,"level":1,"gradename":"普通会员","discounted":95,"modifyemp":null,"itemdiscounted":95,"carddiscounted":0,"masterid":"3","modifydatetime":null}]
     * total : 1
     */

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable{
        /**
         * digit : 0
         * addemp : 管理员
         * rechargemoney : 666.0
         * adddatetime : 2017-09-29 11:28:07
         * gradecode : 1
         * level : 1
         * gradename : 普通会员
         * discounted : 95.0
         * modifyemp : null
         * itemdiscounted : 95.0
         * carddiscounted : 0.0
         * masterid : 3
         * modifydatetime : null
         */

        public int level;
        public String gradename;
        public int gradecode;
        public double rechargemoney;
        public double discounted;
        public double itemdiscounted;
        public double carddiscounted;
        public String adddatetime;
        public String modifydatetime;
        public String addemp;
        public String modifyemp;
        public String masterid;
        /*
        digit	Integer	否	无	消费积分
        level	Integer	否	无	会员等级
        gradename	String(100)	否	无	等级名称
        discounted	Decimal(10,0)	是	无	会员折扣，
        rechargemoney	Decimal(10,0)	是	无	升级所需充值金额
        consumptionmoney	Decimal(10,0)	是	无	升级所需消费金额
        itemdiscounted	Decimal(10,0)	否	无	项目折扣
        carddiscounted	Decimal(10,0)	否	无	卡项折扣
        servtimes	Integer	否	无	服务总次数
        servmoney	Decimal(10,0)	否	0	服务总金额
        addemp	String(20)	否	无	创建者
        */
    }
}
