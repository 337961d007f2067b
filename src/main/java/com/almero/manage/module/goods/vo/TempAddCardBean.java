/*
 * Gathers card fields and a list of bound items, with codes and effective held as strings. Each
 * bound item keeps its code, name, sale price, count and a monthly figure taken from that count.
 */
package com.almero.manage.module.goods.vo;

import java.util.List;

public class TempAddCardBean {
    /**
     * cardcode is a String here, while CardDetailVo.CardBean holds an int.
     */
    public String cardcode;
    public String cardname;
    public String cardtype;
    public double cardprice;
    public String effective;
    public int bindsale;
    public int state;
    public int iscontinued;
    public String imgurl;
    public List<TempCardBindItem> cardBindItems;


    public static class TempCardBindItem {
        public String itemcode;
        public String itemname;
        public double saleprice;
        public int countnum;
        public int monthlyachienum;

        /**
         * monthlyachienum starts equal to countnum, so countnum 10 sets both to 10.
         */
        public TempCardBindItem(String itemcode, String itemname, double saleprice, int countnum) {
            this.itemcode = itemcode;
            this.itemname = itemname;
            this.saleprice = saleprice;
            this.countnum = countnum;
            this.monthlyachienum = countnum;
        }
    }
}
