/*
 * Holds a count and a list of card packages. Each ListBean carries its price, store scope, gift
 * and audience settings, the cards it contains and its gifts. Each contained card is a
 * PackageCardDetailedsBean with its package price and a full CardBean. All classes are
 * public-field holders with no methods. Several settings are kept as JSON or comma-joined text
 * that nothing here parses.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: MultiCardVo
 */
public class MultiCardVo extends BaseVo {

    public int total;
    public List<ListBean> list;

    /**
     * It and every nested bean implement Serializable, but CardBean's four List<?> fields accept
     * any element type, so serializing a package succeeds only when those elements are
     * serializable too.
     */
    public static class ListBean implements Serializable {

        public String masterid; //商家id
        public int packagecardcode; //会员卡套餐编号
        public String packagecardname; //会员卡套餐名称
        public String imgurl; //会员卡套餐图片
        public String effectiverange; //生效门店
        public double price; //会员卡套餐售价
        public int salesvolume;
        public int state; //状态
        public String remark; //描述
        public String createtime; //添加时间
        public String createemp; //创建人
        public int deptcode; //获取所属编号
        public int areacode; //可购区域限制编号
        public double discountmoney; //优惠金额
        public String packagecardgivestr; //赠送物品json
        /**
         * The 0 and 1 in its comment are text, not ints; an unset value is null, which matches
         * neither.
         */
        public String activityobject; //参与会员范围限制（0-全部会员，1-自定义选择）
        public String packagecarddetailedstr; //套餐内容json
        public String cardtypestr; //卡类型
        public String effectiverangename; //会员卡套餐范围名称
        /**
         * Because this is a String, null is possible as well as empty; a selection is one
         * comma-joined string that nothing here splits.
         */
        public String channeltype; //选择渠道类型（空-全都添加,线上为自定义选择，用逗号分隔）
        public String activityobjectjson;
        public String customergroupjson;
        public String selectactivitytagobj;
        public List<PackageCardDetailedsBean> packageCardDetaileds;
        public List<PackageCardGivesBean> packageCardGives; //赠送物品详情

        public static class PackageCardDetailedsBean implements Serializable {

            public int id;
            public int packagecardcode;
            public int cardcode;
            /**
             * The price inside the package, a double, sits beside cardprice, an int, and
             * CardBean.cardprice, a double; nothing here derives one from another.
             */
            public double packagecardprice;
            public String cardname;
            public int cardprice;
            public String cardtype;
            public CardBean card;

            public static class CardBean implements Serializable {

                public String masterid;
                public int cardcode; //会员卡编号
                public String cardname; //卡名称
                public String cardtype;
                public String imgurl; //卡图片
                public double cardprice; //卡售价
                public int customercode;
                public int vipcode;
                /**
                 * A String here but an int in ListBean and in OpenCardVo's card bean.
                 */
                public String deptcode;
                public int giveitemnum; //赠送项目个数
                public String givejson; //赠送物品json
                public String recommencode;
                public int bindsale;
                public int iscontinued;
                public int continudiscount;
                public int continulowprice;
                public int salenum;
                public int notdiscount;
                public int buynum;
                public int give;
                public String giveThingsName;
                public int issale;
                public int delflag;
                public int discounted;
                /**
                 * One text value: "0" for all stores or several codes joined by commas. effective
                 * is a separate int, and nothing ties the two together.
                 */
                public String effectiverange; //生效门店 0-全部门店，多门店组合用逗号分隔
                public int effective; //生效范围：0-全部，1-指定门店
                public String effectiverangename; //有效范围名称
                public int iscollection;
                public int collectionId;
                /**
                 * Its comment lists 1 and 2, so the default 0 matches neither; smallstate follows
                 * the same scheme.
                 */
                public int state; //状态 1-启用，2-禁用
                public String adddatetime; //创建时间
                public String addemp; //创建账号
                public String modifydatetime; //修改时间
                public int svsNum;
                public String modifyemp; //修改账号
                public String remark;
                public int perprice;
                public int commissionmoney;
                public String commissiontype;
                public String className;
                public String discountedType;
                public int originalPrice;
                public int cardactual;
                public int smallstate; //小程序状态，1 = 启用，2 = 禁用
                public int cardDiscounted; // 卡折
                public List<?> cardBindItems; //绑定项目信息
                public List<?> storedCardPIConfigList; // 折扣项目产品
                public List<?> giveproducts; //赠送产品
                public List<?> giveitems; //赠送项目
                public String storeddiscountval; //储值折扣
            }
        }

        public static class PackageCardGivesBean implements Serializable { //赠送物品表

            public int id;
            public int packagecardcode;
            public String givename; //赠送物品名称
            /**
             * Held as text, so its 1 to 4 codes are strings.
             */
            public String givetype; //赠送类型：1-会员卡，2-项目，3-卡券，4-积分
            public int num; //数量
            public int giveprive;
            public int effectivedaynum;
            public String givecode; //物品编号
            public String givecoupontype; //给优惠券类型（满减/折扣）
            public String givecouponeffectiverangename; //生效门店名称
            public int givecouponeffenum;
            public int givecouponsuperposition; //是否和套餐折扣叠加（1-是，0-否）
            public String imgurl; //物品图片
        }
    }
}
