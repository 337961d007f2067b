/*
 * Holds a count and a list of score exchange records, each with product, score, quantity, order,
 * staff and image fields.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * FileName: ExchangeHostoryVo
 */
public class ExchangeHostoryVo extends BaseVo {

    public int total;
    public List<RecordsBean> records;

    public static class RecordsBean {

        public int id;
        public String masterid;
        public int scoreproductcode;
        public String itemcode;
        public String scoreproductname;
        public int score;
        public int number;
        public String orderno;
        public String ordertime;
        public int totalscore;
        public String empname;
        public String imgurl;
        /**
         * The codes are text, so compare against "1" to "6" as strings; an unset value is null.
         */
        public String itemtype;  //1.项目，2 产品，3.次数卡，4.储值卡，5.时长卡，6 优惠劵
    }
}
