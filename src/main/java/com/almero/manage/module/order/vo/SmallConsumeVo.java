package com.almero.manage.module.order.vo;

import java.util.List;

/**
 * A plain class holding a consume list. Each entry names a card or item by id and name, with a
 * count, a per-unit price and a consume type; the sample uses one use at 5000 of type
 * STORED_TIMES.
 */
public class SmallConsumeVo {

    /**
     * vipcodeorvipitemid : 4239
     * vipcodeorvipitemname : 99次卡
     * consumenum : 1
     * perprice : 5000
     * consumetype : STORED_TIMES
     */

    public List<ConsumeBean> consume;

    public static class ConsumeBean {
        public int vipcodeorvipitemid;
        public String vipcodeorvipitemname;
        public int consumenum;
        /**
         * perprice is an int, so it holds whole units only.
         */
        public int perprice;
        public String consumetype;
    }
}
