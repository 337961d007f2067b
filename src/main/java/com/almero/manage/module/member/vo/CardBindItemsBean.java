package com.almero.manage.module.member.vo;

import java.io.Serializable;

/**
 * A project bound to a card template.
 */
public class CardBindItemsBean implements Serializable {
    public int itemcode;
    public String itemname;
    public String imgurl;
    public double saleprice;
    public int countnum;
}
