/*
 * Holds a list response of customers, each with a creation date, contact details, commission and
 * sale amount, plus total for the count.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ExtemsionListVo extends BaseVo {

    /**
     * total : 2
     */

    public int total;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * createdate : 2020-09-14
         * commission : 0
         * scustomercode : 66
         * salemoney : 0
         */

        public String createdate;
        public String tel;
        public String icourl;
        /**
         * Unlike the int fields in CommissListVo, commission and salemoney are doubles here, so
         * fractional amounts are kept.
         */
        public double commission;
        public int scustomercode;
        public String scustomername;
        public double salemoney;
    }
}
