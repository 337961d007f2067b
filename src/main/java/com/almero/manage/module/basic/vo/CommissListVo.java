/*
 * Holds a paged commission response: total is the entry count and list holds the entries. Each
 * ListBean carries the order number, the consuming and referring customer codes and names, the
 * amounts, the ratios and the time fields as separate public fields.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class CommissListVo extends BaseVo {

    /**
     * total : 1
     */

    public int total;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * ratio : 20
         * orderno : 200918132157886
         * scustomercode : 66
         * masterid : 0
         * commisstype : S
         * level : 1
         * salemoney : 1
         * tcustomercode : 54
         * showval : 999+0+999
         * commission : 0
         * levelratio : 0.2
         * commtime : 2020-09-18 14:12
         * commissname : 自消返
         * commissdate : 1600400400000
         * commisstime : 1600409000000
         * commdate : 2020-09-18
         */

        public int ratio;
        public String orderno;
        public int scustomercode;
        public String commissname;
        /**
         * This is a String, although the sample shows the number 0.
         */
        public String masterid;
        public String commisstype;
        public int level;
        public int salemoney;
        public int tcustomercode;
        public String showval;
        public String tel;
        public String icourl;
        public int commission;//佣金
        public String tcustomername;//拓客员工
        /**
         * The sample shows ratio 20 next to levelratio 0.2, so the two fields give the same rate
         * on different scales.
         */
        public double levelratio;
        public String commtime;
        public String scustomername;//消费人
        /**
         * The date and time pairs come both as long numbers (commissdate, commisstime) and as
         * formatted text (commdate, commtime).
         */
        public long commissdate;
        public long commisstime;
        public String commdate;
    }
}
