/*
 * Holds a list of employees with a total. Each DataBean carries profile, post, grade, pay and
 * shareholding fields, plus a checked flag that is not a database field. Both classes override
 * clone with Object.clone, which makes a shallow copy. A copied SelectTechnicianVo therefore
 * shares its data list with the original, and a copied DataBean shares its object fields. If the
 * clone call throws, the exception is printed and null is returned.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class SelectTechnicianVo extends BaseVo implements Cloneable {

    public int total;

    public List<DataBean> data;

    public static class DataBean implements Cloneable{

        /**
         * department : null
         * recruitemp : 11
         * degrees : 本科
         * inblacklistremark : 检测用excel
         * gradename : 初级美容师
         * masterid : 455_49B8EFDC-8C24-4D84-9816-5E585EA4EFBA
         * modifyemp : 11
         * sex : 1
         * usescore : 0
         * postname : 前台收银
         * empno : 455
         * poster : 455
         * salary : 123456
         * typeX : EmpEntity
         * score : 0
         * workexperience : 5
         * inblacklisttime : 2018-03-01
         * shortcode : jc
         * addemp : 11
         * gradecode : 20
         * empstate : 2
         * shareholder : 0
         * shareinvestment : 0
         * adddatetime : 2017-06-19T18:38:52 +08:00
         * businesssec : 3942
         * rolecode :
         * postcode : 20
         * extract : 0
         * logo : null
         * rolename :
         * socialsec : 4763
         * type : 2
         * deptcode : 2038
         * modifydatetime : 2017-07-07T16:14:45 +08:00
         */

        public Object department;
        public String address;
        public String recruitemp;
        public String degrees;
        public String inblacklistremark;
        public String gradename;
        public String masterid;
        public String modifyemp;
        public int sex;
        public int usescore;
        public String postname;
        public int empno;
        public int salary;
        /**
         * In the sample the key is typeX with the value EmpEntity.
         */
        public String typeX;//EmpEntity 员工
        public int score;
        public String empname;
        public int workexperience;
        public String idcard;
        public String password;
        public String tel;
        public String inblacklisttime;
        public String shortcode;
        public String addemp;
        public int gradecode;
        public String deptname;
        public int empstate;
        public int shareholder;
        public int shareinvestment;
        public int oldShareinvestment;
        public String adddatetime;
        public int businesssec;// 业务提成 开户
        public int rolecode;
        public int postcode;
        /**
         * A double, so a fractional rate can be held; the sample shows 0.
         */
        public double extract;
        public String birthday;
        public int isappointment;
        public int blacklist;
        public String logo;
        public String rolename;
        public int socialsec;// 社保
        public int type;// 医生 美容师 前台
        public int deptcode;
        public String modifydatetime;
        public String headimg;

        /**
         * Not in the sample; a double beside the int shareholder and shareinvestment fields.
         */
        public double shareholderrate;

        public boolean checked;//无数据库字段,选中框的选中状态


        /**
         * Primitive fields such as checked and empno are copied, so ticking checked on the copy
         * leaves the original unchanged. Reference fields such as department are shared with the
         * original.
         */
        @Override
        public Object clone() {
            Object object = null;
            try {
                object = super.clone(); //调用的Object类提供的clone方法，实现对象的浅拷贝
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * Only the reference to data is copied, so adding or removing rows through the copy also
     * changes the original's list.
     */
    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone(); //调用的Object类提供的clone方法，实现对象的浅拷贝
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }
}
