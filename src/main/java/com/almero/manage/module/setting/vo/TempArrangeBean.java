/*
 * One roster cell for a given date.
 */
package com.almero.manage.module.setting.vo;

public class TempArrangeBean {
   /**
    * The only constructor: it takes the date and leaves empclasses at "0" and name at "".
    */
   public TempArrangeBean(String rosterdate) {
    this.rosterdate=rosterdate;
    }
    /**
     * masterid : 13
     * rosterdate : 2017-06-06
     * empclasses : 1
     * adddatetime : 2017-06-08 17:49:28
     */

    public String empclasses = "0";//班次id
    public String name="";
    public String rosterdate;//日期

}
