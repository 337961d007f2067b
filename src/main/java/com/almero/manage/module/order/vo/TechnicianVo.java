/*
 * Employee list response: a total count plus one flat EmployeesBean per employee. Flags, codes and
 * amounts are ints, and dates, names and contact data are strings. There is no behavior.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Description: 技师列表
 */
public class TechnicianVo extends BaseVo {

    /**
     * Reported separately from employees. Nothing here checks that it matches the list size.
     */
    public int total;

    public List<EmployeesBean> employees;



    public static class EmployeesBean {


        /**
         * Status and setting values are kept as plain ints, so their meaning comes from the
         * producer of the data.
         */
        public int blacklist;
        public int sex;
        public int businesssec;
        public int rolecode;
        public int deptcode;
        public int postcode;
        public int isappointment;
        public int salary;
        public int shareholder;
        public int shareholderrate;
        public int gradecode;
        public int issingleshop;
        public int socialsec;
        public int empstate;
        public int workexperience;
        public int score;
        public int shareinvestment;
        public String adddatetime;
        public String shoprole;
        public String addemp;
        public String address;
        public String birthday;
        public String degrees;
        /**
         * Untyped, so the deserializer keeps whatever structure arrives.
         */
        public Object department;
        public String deptname;
        public String empname;
        public String empno;
        public String gradename;
        public String headimg;
        public String idcard;
        public String inblacklistremark;
        public String inblacklisttime;
        public String logo;
        public String masterid;
        public String modifydatetime;
        public String modifyemp;
        public String password;
        public String postname;
        public String recruitemp;
        public String rolename;
        public String shortcode;
        public String tel;
        public String sid;
        public String type;
        public int usescore;
        public int oldShareinvestment;
    }
}
