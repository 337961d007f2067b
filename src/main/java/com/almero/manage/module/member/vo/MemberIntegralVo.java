/*
 * Holds a count and a list of score-exchange products, each with its score cost, stock, exchange
 * counts, prices, store scope and state, as public fields with no methods.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * FileName: MemberIntegralVo
 */
public class MemberIntegralVo extends BaseVo {

    public int total;
    public List<ScoreProductListBean> scoreProductList;

    public static class ScoreProductListBean {

        public int scoreproductcode;
        public String masterid;
        public String itemcode;
        public String scoreproductname;
        public int parentcode;
        public String nature;
        public int deptcode;
        public int score;
        /**
         * Kept apart from useexchangenum and exchangenum; no remaining stock is stored or computed
         * here.
         */
        public int stocknum;   // 总库存
        public int useexchangenum;   //已兑换数量
        public int exchangenum;
        public double saleprice;
        public int marketprice;
        public int effective;
        public String effectiverange;
        public String effectiverangename;
        public String adddatetime;
        public String addemp;
        public String moddatetime;
        public String modemp;
        public int state;
        public String yearrange;
        public String exchangeobject;
        public String itemtype;
        public String imgurl;
        /**
         * Typed List<?>, so its elements have no declared type and must be cast by whoever reads
         * them.
         */
        public List<?> scoreProductItems;
    }
}
