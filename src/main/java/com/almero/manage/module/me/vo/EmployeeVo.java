/*
 * Holds one response about a signed-in employee: the sid and cid strings, a message, integer
 * flags, a menu, and an employee with a nested department and shop. It is a plain data holder with
 * no declared methods. Every field is public, so other code fills and reads the values directly.
 * Each nested static class mirrors a nested object, and the classes can be created without an
 * enclosing instance.
 */
package com.almero.manage.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class EmployeeVo extends BaseVo {

    /**
     * Typed Object, so any reader has to cast it to whatever concrete type was stored.
     */
    public Object customer;
    public String sid;
    public String cid;
    public EmployeeBean employee;
    public String msg;
    public MenuJsonBean menuJson;
    /**
     * Declared as an int rather than a boolean. Its values are not interpreted anywhere in this
     * class.
     */
    public int isHideTel;
    public int isregister;
    /**
     * Element type is left open with List<?>, so elements come back as Object.
     */
    public List<?> mlist;

    /**
     * Overlaps TestVo's EmployeeBean, but the field types differ. Here shareinvestment is an int
     * and shareholderrate is a double, and the reverse holds there.
     */
    public static class EmployeeBean {

        public String shoprole;
        public int deptcode;
        public String birthday;
        public int blacklist;
        public String tel;
        public String address;
        /**
         * Typed here, whereas ShopVo.RowsBean keeps department and shops as plain Object.
         */
        public DepartmentBean department;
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
         * The only shareholderrate declared as a double among the three value objects. ShopVo and
         * TestVo use int, which would drop a fractional part.
         */
        public double shareholderrate;
        public String idcard;
        public String logo;
        public String rolename;
        public int rolecode;
        public String type;
        public String adddatetime;
        public String postname;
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
        /**
         * Has the same field names and types as TestVo's ShopsBean. They are still separate
         * classes, so an instance of one cannot be assigned to the other.
         */
        public ShopsBean shops;

        /**
         * lng and lat are doubles here, as in TestVo's department model.
         */
        public static class DepartmentBean {

            /**
             * Has 31 fields. TestVo's DepartmentBean has these same fields plus area, bed,
             * distribution, self and tage.
             */
            public int deptcode;
            public int discount;
            public String parentpath;
            public String path;
            public String parentname;
            public int shopconut;
            public int empconut;
            public String imgurl;
            public int level;
            public int parentcode;
            public String deptname;
            public String adddatetime;
            public int appointment;
            public String nature;
            public int delflag;
            public int grade;
            public int sort;
            public String leaf;
            public String businesstime;
            public String addemp;
            public String modifydatetime;
            public String enddatetime;
            public String modifyemp;
            public String masterid;
            /**
             * distance is an int while lng and lat are doubles, so any fractional distance is not
             * kept.
             */
            public int distance;
            public double lng;
            public String addr;
            public String tel;
            public double lat;
            public int score;
            /**
             * Element type is unspecified, so each child is read back as Object.
             */
            public List<?> children;
        }

        public static class ShopsBean {
            public String sharershopsname;
            public String sharertel;
            public String rolecodes;
            public String deptsale;
            public String shopsrole;
            public String registryfrom;
            public String masterid;
            public String address;
            public String tel;
            public String source;
            public String contact;
            public int androidauthority;
            /**
             * The per-platform authority values are ints, and nothing in this class interprets
             * them.
             */
            public int padauthority;
            public int customernum;
            public int registernum;
            public String password;
            public int messagenum;
            /**
             * Kept as raw strings, like the other time fields in this file, with no parsing here.
             */
            public String expirydate;
            public String industry;
            public String username;
            public int everydaynum;
            public String edition;
            public String remark;
            public String editionname;
            public String addemp;
            public String addtime;
            public int ipadauthority;
            public int deptlimit;
            public int issingleshop;
            public String wechatimg;
            public String wechatnum;
            public int ismessagecharge;
            public int synchronizetkb;
            public int state;
            public String shopsale;
            public int shopcount;
            public int rolecode;
            public int delflag;
            public String verifycode;
            public String rolename;
            public String shopsname;
            public int iosauthority;
        }
    }

    /**
     * Has two string fields; TestVo's MenuJsonBean also carries rolename.
     */
    public static class MenuJsonBean {

        public String function;
        public String menurole;
    }
}
