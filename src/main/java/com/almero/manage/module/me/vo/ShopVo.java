/*
 * Models a list response whose elements are RowsBean rows. It overrides the two BaseVo hooks.
 * elementType reports which class each row should be built as. setDataList then stores the
 * finished list in rows.
 */
package com.almero.manage.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ShopVo extends BaseVo {

    public List<RowsBean> rows;

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast: no element is checked here. A list holding another type fails only
        // later, when an element is read as RowsBean.
        rows=(List<RowsBean>)list;
    }
    @Override
    public Class<?> elementType() {
        // Must agree with the cast in setDataList; otherwise rows ends up holding objects of the
        // wrong class.
        return RowsBean.class;
    }
    public static class RowsBean {

        public String birthday;
        public int blacklist;
        public String tel;
        public String address;
        public int deptcode;
        public int isappointment;
        public int score;
        public int salary;
        public int postcode;
        public String modifydatetime;
        public String gradename;
        public int shareinvestment;
        public String headimg;
        public String recruitemp;
        public int sex;
        public int socialsec;
        public int empstate;
        public String degrees;
        public String masterid;
        public String deptname;
        public String addemp;
        public int workexperience;
        /**
         * An int here, unlike the double in EmployeeVo's EmployeeBean, so fractional rates do not
         * fit.
         */
        public int shareholderrate;
        public String idcard;
        public String logo;
        public String rolename;
        public int rolecode;
        public String type;
        public String adddatetime;
        public String postname;
        public String shopsname;
        public String empname;
        public int shareholder;
        public int businesssec;
        public int oldShareinvestment;
        public String inblacklistremark;
        public String password;
        public int usescore;
        public String modifyemp;
        public String shortcode;
        public int gradecode;
        public int empno;
        public String inblacklisttime;
        public String shoprole;

        public String contacttel;
        public String deviceidforandroid;
        public String deviceidforios;
        public String deviceidforipad;
        public String deviceidforpad;
        /**
         * Left as Object, so the nested department and shop details have no typed fields here,
         * unlike EmployeeVo.
         */
        public Object department;
        public Object shops;

        public int issingleshop;
        /**
         * Each row also carries its own sid string alongside the employee fields.
         */
        public String sid;
    }
}
