/*
 * Models a response with state and msg strings, one RowsBean, and an untyped data object. RowsBean
 * nests the session ids, integer flags, a menu, and an employee with its shop and department. It
 * declares no methods and does not override setDataList or elementType as ShopVo does. It relies
 * only on public fields.
 */
package com.almero.manage.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class TestVo extends BaseVo {

    public String state;
    public String msg;
    /**
     * A single object despite its name, not a list as in ShopVo.
     */
    public RowsBean rows;
    /**
     * Typed Object, so whatever it holds must be cast by the reader.
     */
    public Object data;

    public static class RowsBean {

        public String cid;
        public Object customer;
        public EmployeeBean employee;
        public int isHideTel;
        /**
         * isexpiring and shopexpired exist only in this model; EmployeeVo's top level has neither
         * field.
         */
        public int isexpiring;

        public int isregister;

        public MenuJsonBean menuJson;
        public List<?> mlist;
        public String msg;
        public int shopexpired;
        public String sid;

        /**
         * Close to EmployeeVo's EmployeeBean but not the same. It adds contacttel, isloginpad,
         * issingleshop, sid, shopsname and four device-id strings, and swaps the number types of
         * shareinvestment and shareholderrate.
         */
        public static class EmployeeBean {

            public String birthday;
            public int blacklist;
            public String contacttel;
            public String address;
            public int deptcode;
            public int isappointment;
            public int score;
            public int salary;
            public int isloginpad;
            public int postcode;
            public String modifydatetime;
            public String deviceidforpad;
            public String gradename;
            /**
             * A double here, whereas EmployeeVo and ShopVo declare shareinvestment as an int.
             */
            public double shareinvestment;
            public String headimg;
            public String recruitemp;
            public int sex;
            public int socialsec;
            public int empstate;
            public String deviceidforios;
            public int usescore;
            public String degrees;
            public String masterid;
            public String deptname;
            public String addemp;
            public int workexperience;
            /**
             * An int here, so a fractional rate is truncated or cannot be held, unlike
             * EmployeeVo's double.
             */
            public int shareholderrate;
            public String idcard;
            public String logo;
            public String rolename;
            public int rolecode;
            public String deviceidforipad;
            public String type;
            public String shoprole;
            public String adddatetime;
            public String postname;
            public String shopsname;
            public String empname;
            public int shareholder;
            public int businesssec;
            public int oldShareinvestment;
            public String password;
            /**
             * shops and department are typed nested classes here, while ShopVo.RowsBean keeps both
             * fields as Object.
             */
            public ShopsBean shops;
            public DepartmentBean department;
            public String modifyemp;
            public String shortcode;
            public int gradecode;
            public int empno;
            public String inblacklisttime;
            public String inblacklistremark;
            public int issingleshop;
            public String deviceidforandroid;
            public String sid;
            public String tel;

            /**
             * Has the same 42 fields with the same types as EmployeeVo's ShopsBean, listed
             * alphabetically. The two remain unrelated classes.
             */
            public static class ShopsBean {

                public String addemp;
                public String address;
                public String addtime;
                public int androidauthority;
                public String contact;
                public int customernum;
                public int delflag;
                public int deptlimit;
                public String deptsale;
                public String edition;
                public String editionname;
                public int everydaynum;
                public String expirydate;
                public String industry;
                public int iosauthority;
                public int ipadauthority;
                public int ismessagecharge;
                public int issingleshop;
                public String masterid;
                public int messagenum;
                public int padauthority;
                public String password;
                public int registernum;
                public String registryfrom;
                public String remark;
                public int rolecode;
                public String rolecodes;
                public String rolename;
                public String sharershopsname;
                public String sharertel;
                public int shopcount;
                public String shopsale;
                public String shopsname;
                public String shopsrole;
                public String source;
                public int state;
                public int synchronizetkb;
                public String tel;
                public String username;
                public String verifycode;
                public String wechatimg;
                public String wechatnum;
            }

            /**
             * Has the fields of EmployeeVo's DepartmentBean, plus area, bed, distribution, self
             * and tage.
             */
            public static class DepartmentBean {

                public String adddatetime;
                public String addemp;
                public String addr;
                public int appointment;
                /**
                 * area is the only double here besides lat and lng.
                 */
                public double area;
                public int bed;
                public String businesstime;
                public List<?> children;
                public int delflag;
                public int deptcode;
                public String deptname;
                public int discount;
                public int distance;
                public int distribution;
                public int empconut;
                public String enddatetime;
                public int grade;
                public String imgurl;
                /**
                 * lat and lng are doubles, as in EmployeeVo, so fractional coordinates are kept.
                 */
                public double lat;
                /**
                 * leaf is a String rather than a boolean, matching EmployeeVo's department model.
                 */
                public String leaf;
                public int level;
                public double lng;
                public String masterid;
                public String modifydatetime;
                public String modifyemp;
                public String nature;
                public int parentcode;
                public String parentname;
                public String parentpath;
                public String path;
                public int score;
                public int self;
                public int shopconut;
                public int sort;
                public String tage;
                public String tel;
            }
        }

        /**
         * Adds rolename to the function and menurole strings found in EmployeeVo's MenuJsonBean.
         */
        public static class MenuJsonBean {

            public String rolename;
            public String menurole;
            public String function;
        }
    }
}
