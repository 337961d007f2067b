package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class StaffVo extends BaseVo {

    /**
     * deptcode : 0
     * deptname : 通用
     * postcode : 191
     * postname : 技术
     * rolecode : 4
     * rolename : 营养师
     * sid : 54588
     * empno : 1
     * empname : 测试1
     * headimg :
     * adddatetime : 2018-03-20 11:35
     * isappointment : 0
     * sex : 1
     * idcard :
     * tel :
     * birthday :
     * degrees : 科长
     * salary : 1000
     * recruitemp :
     * gradecode : 180
     * gradename : 非会员
     * modifydatetime : 2018-05-16 13:46
     * type : SALE
     * masterid : 0
     * empstate : 0
     * blacklist : 0
     * inblacklisttime :
     * inblacklistremark :
     * department : null
     * password :
     * logo : S
     * shareholderrate : 0
     * score : 0
     * usescore : 0
     * shareholder : 0
     * shareinvestment : 0
     * symmetry :
     * address :
     * oldShareinvestment : 0
     * businesssec : 0
     * shoprole : A,B,C,SYSTEM
     * shortcode :
     * socialsec : 0
     * workexperience : 0
     */

    public int deptcode;
    public String deptname;
    public int postcode;
    public String postname;
    public int rolecode;
    public String rolename;
    /**
     * sid is a String although the sample shows 54588.
     */
    public String sid;
    public int empno;
    public String empname;
    public String headimg;
    /**
     * Date-times stay as strings like "2018-03-20 11:35". Parse them wherever their order matters.
     */
    public String adddatetime;
    /**
     * addemp and modifyemp do not appear in the sample above.
     */
    public String addemp;
    public int isappointment;
    public int sex;
    public String idcard;
    public String tel;
    public String birthday;
    public String degrees;
    public int salary;
    public String recruitemp;
    public int gradecode;
    public String gradename;
    public String modifyemp;
    public String modifydatetime;
    public String type;
    public String masterid;
    public int empstate;
    public int blacklist;
    public String inblacklisttime;
    public String inblacklistremark;
    /**
     * department is an Object because the sample sends null and gives no type.
     */
    public Object department;
    public String password;
    public String logo;
    public int shareholderrate;
    public int score;
    public int usescore;
    public int shareholder;
    public int shareinvestment;
    public String address;
    public int oldShareinvestment;
    public int businesssec;
    /**
     * shoprole holds a comma-separated list in one string, for example "A,B,C,SYSTEM".
     */
    public String shoprole;
    public String shortcode;
    public int socialsec;
    public int workexperience;
}
