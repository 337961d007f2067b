package com.almero.manage.module.member.vo;

import java.io.Serializable;

/**
 * A gift item that comes with a card.
 */
public class GiveitemsBean implements Serializable {
    public String itemname;
    /**
     * One or more image urls joined by ";".
     */
    public String itemimgurl;
    public double itemprice;
    public int number;
    /**
     * Validity in days.
     */
    public int effective;
}
