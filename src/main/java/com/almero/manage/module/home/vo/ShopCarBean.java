/*
 * Describes one cart line by item type, code and quantity, with a display name, price, stock and
 * image. Two sorted maps keyed by Integer hold consume entries and stored-card use entries for
 * that line. Both nested beans are serializable, and each has one constructor that sets its main
 * fields.
 */
package com.almero.manage.module.home.vo;

import java.io.Serializable;
import java.util.TreeMap;

public class ShopCarBean implements Serializable {
    public String itemtype;
    public String picode;
    public int number;
    public String carName;
    public double carPrice;
    public int stocknum;
    public String image;
    /**
     * TreeMap keeps keys in ascending order and replaces the value on a repeated key, so each key
     * holds at most one entry; both maps start out null.
     */
    public TreeMap<Integer, ConsumelistBean> consumelist;
    public TreeMap<Integer, StoredBean> storedCardOrderUseSituations;

    public ShopCarBean(String itemtype, String picode, int number) {
        this.itemtype = itemtype;
        this.picode = picode;
        this.number = number;
    }

    public ShopCarBean(String itemtype, String picode, int number, String carName) {
        this.itemtype = itemtype;
        this.picode = picode;
        this.number = number;
        this.carName = carName;
    }

    public static class ConsumelistBean implements Serializable {
        /**
         * isBind is not set here and stays 0 until it is assigned.
         */
        public ConsumelistBean(String type, int vipcode, int num) {
            this.consumetype = type;
            this.vipcodeorvipitemid = vipcode;
            this.consumenum = num;
        }

        public String consumetype;
        public int vipcodeorvipitemid;
        public int isBind;
        public int consumenum;

    }

    public static class StoredBean implements Serializable {
        /**
         * Defaults to "stored", and the constructor does not change it.
         */
        public String type = "stored";
        public int vipcode;
        public int num;

        public StoredBean(int vipcode, int num) {
            this.vipcode = vipcode;
            this.num = num;
        }
    }
}
