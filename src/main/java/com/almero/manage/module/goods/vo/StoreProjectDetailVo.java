/*
 * Holds one project's detail as flat fields: name, image, prices, sale counts, duration,
 * commission, group and range. Several fields are untyped Objects or lists.
 */
package com.almero.manage.module.goods.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class StoreProjectDetailVo extends BaseVo {

    public int collectionId;
    public int iscollection;
    public String itemname;
    public String imgurl;
    /**
     * itemprice and marketprice are doubles here, while StoreProjectVo.RowsBean declares
     * marketprice as int.
     */
    public double itemprice;
    public double marketprice;
    /**
     * itemcode is an int here but a String in StoreProjectVo.RowsBean, so copying between them
     * needs a conversion.
     */
    public int itemcode;
    public String masterid;
    public String addemp;
    public String adddatetime;
    public String modifyemp;
    public String modifydatetime;
    public int delflag;
    public int salenum;
    public int vsalenum;
    public int smallstate;
    public int timelong;
    public double commissionmoney;
    public String gradeextract;
    public int notdiscount;
    public String effectiverange;
    public String effectiverangename;
    public int state;
    public String commisstype;
    public String recommencode;
    public String describes;
    public int groupcode;
    public String groupname;
    public int appointment;
    public String deptcode;
    /**
     * Declared as Object, so the content must be cast or inspected before use.
     */
    public Object itemComment;
    public Object timeLimitActivity;
    public int serialno;
    public Object packageGroup;
    public int olditemcode;
    public int issale;
    public List<?> itemservetimelist;
}
