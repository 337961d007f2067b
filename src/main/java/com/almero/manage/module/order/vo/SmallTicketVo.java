/*
 * Turns an order response held in DataBean into the ordered list of printer command byte arrays
 * for one sales ticket. toPrintfData, the IPrintf entry point, hands off to toPrintf, which writes
 * the ticket top to bottom: printer reset, store-name heading, serial number and time, one block
 * per detail row, totals and payment type, coupon usages, member and store details, closing line,
 * paper feed and cut, then a second reset. Coupon usages are gathered while the detail rows are
 * walked and printed only after the totals.
 */
package com.almero.manage.module.order.vo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.utils.print.IPrintf;
import com.almero.manage.utils.print.PrintUtil;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.StringUtils;

public class SmallTicketVo extends BaseVo implements IPrintf {

    /**
     * Payload that toPrintf reads. It must be set before printing because its fields are read
     * without a null check.
     */
    public DataBean data;


    /**
     * Mirrors the order response. Printing reads only deptname, orderno, ordertime, detailedlist,
     * ordertotalmoney, discount, originalactualmoney, paytype, customername, tel and addr. The
     * other fields are carried but not used here.
     */
    public static class DataBean {
        public String reversereason;
        /**
         * Printed with two decimals on the whole-order discount line.
         */
        public double discount;
        public String tel;
        public Object priceMap;
        public String reversedate;
        public int storedcardusemoney;
        public int actualmoney;
        public String nickname;
        public String days;
        public int itemdiscount;
        public double ordertotalmoney;
        public int deptcode2;
        public String serviceemployees;
        public int proudctcount;
        public String reverseemp;
        public String addr;
        public String itemtype;
        public String emp;
        public String orderno;
        public int orderstate;
        public String ordertime;
        public int itemnum;
        public String paytype;
        public int deptscore;
        public String greadname;
        /**
         * May be null or empty. Then no item blocks are printed and the item count prints as 0.
         */
        public List<DetailedlistBean> detailedlist;
        public int totle;
        public int count;
        public int scorenum;
        public int birthdaydiscount;
        public int birthdaydiscountmoney;
        public int cashmoney;
        public int wechatmoney;
        public int deptcode;
        public String shopsname;
        public int oldaccountmoney;
        public String achieempnames;
        public double totaldiscountmoney;
        public String totalpromotion;
        public int editactualmoney;
        public int commentstate;
        public int productnum;
        public int receivablesmoney;
        public int customercode;
        /**
         * Printed with two decimals as the total paid, next to the whole-order discount.
         */
        public double originalactualmoney;
        public String ordersource;
        public List<?> goodsImgList;
        public int newaccountmoney;
        public String reversetime;
        public String customername;
        public int productdiscount;
        public List<?> employeeAchievementCommissionDetails;
        public int emppricediscountmoney;
        public String orderdate;
        public String customergrade;
        public int totalconsume;
        public String customertype;
        public int storedcarddiscountmoney;
        public int unionpaymoney;
        public List<?> packageGroupList;
        public String remark;
        public int isrefund;
        public String masterid;
        public List<?> selectedcoupon;
        public String sumactualmoney;
        public int deptdiscount;
        public String signature;
        public int extractmoney;
        public int restmoney;
        public String viptype;
        public String itemnams;
        public String productname;
        public String online;
        public String deptname;
        public int palipaymoney;
        public String deptname2;
        public String statement;
        public List<?> couponlist;
        public int alipaymoney;
        public int coupondiscountmoney;
        public int vipdeptcode;
        public String vipdeptname;

        /**
         * One ticket line. Printing uses piname, picode, price, number, subtotal, empname,
         * saleempnames and promotiondetail.
         */
        public static class DetailedlistBean {
            public int id;
            public int actualmoney;
            public int commissionmoney;
            public String customername;
            public int editactualmoney;
            public List<?> emplist;
            public String empname;
            public String groupname;
            public String imgurl;
            public String orderdate;
            public String ordersource;
            public String ordertime;
            public int originalactualmoney;
            public String piname;
            public String picode;
            public int storedcarddiscount;
            public int storedcarddiscountmoney;
            public int storedcardnum;
            public int storedcardusemoney;
            public Object storedCardOrderUseSituations;
            public int price;
            /**
             * JSON text that toPrintf parses as SmallConsumeVo. Its consume entries become the
             * coupon lines of the ticket.
             */
            public String promotiondetail;
            public int storedcardcode;
            public int stocknum;
            public int subtotal;
            public String tel;
            public int totalDiscountAmount;
            public int totalconsume;
            public int totleprice;
            public int number;
            public String masterid;
            public String itemtype;
            public String orderno;
            public String returnorderno;
            public int returnorderstate;
            public int orderstate;
            public String achieemp;
            public String achierate;
            public String brandname;
            public String commisstype;
            public String saleemp;
            public String saleempnames;
            public String salerate;
            public String achieempnames;
            public List<ConsumelistBean> consumelist;

            /**
             * Card consumption record for a detail row. The ticket printer does not read this
             * list; coupon lines come from promotiondetail instead.
             */
            public static class ConsumelistBean {
                public int id;
                public int vipcodeorvipitemid;
                public String masterid;
                public String orderno;
                public int detailid;
                public String consumetype;
                public String vipcodeorvipitemname;
                public int commissionmoney;
                public String commissiontype;
                public int consumenum;
                public int perprice;
                public int newmoneycard;
                public int itemcode;
            }
        }
    }


    /**
     * Takes the path that builds the standard ticket layout.
     */
    @Override
    public List<byte[]> toPrintfData() {
        return toPrintf(false);
    }


    /**
     * Appends every command to one list in print order and returns it; the caller is expected to
     * send the elements in that order. Text goes through StringUtils.strTobytes, and layout
     * changes are separate command arrays placed before the text they affect.
     */
    private List<byte[]> toPrintf(boolean isVer3) {
        List<byte[]> bytes = new ArrayList<>();
        // Collects coupon usages across all detail rows, so they print together once, below the
        // totals.
        List<SmallConsumeVo.ConsumeBean> consumeList = new ArrayList<>();
        // Starts from a fresh printer state so settings left by an earlier job do not carry over.
        bytes.add(DataForSendToPrinterPos80.initializePrinter());
        bytes.add(DataForSendToPrinterPos80.setAbsolutePrintPosition(50, 0));
        bytes.add(DataForSendToPrinterPos80.selectAlignment(1));
        // The enlarged size applies only to the store name. It is reset to size 0 two lines later
        // for the body.
        bytes.add(DataForSendToPrinterPos80.selectCharacterSize(0x11));
        bytes.add(StringUtils.strTobytes(data.deptname + "\n\n"));
        bytes.add(DataForSendToPrinterPos80.selectAlignment(0));
        bytes.add(DataForSendToPrinterPos80.selectCharacterSize(0));
        bytes.add(StringUtils.strTobytes("流水号:" + data.orderno + "\n"));
        bytes.add(StringUtils.strTobytes("交易时间:" + data.ordertime + "\n"));
        bytes.add(StringUtils.strTobytes("------------------------------------------------\n"));
        bytes.add(StringUtils.strTobytes("商品名称/商品条码      单价      数量    实付\n"));
        bytes.add(StringUtils.strTobytes("------------------------------------------------\n"));
        // Each row prints its name, a four-column line, the service and sales staff, and a
        // separator.
        if (data.detailedlist != null && data.detailedlist.size() > 0) {
            for (int i = 0; i < data.detailedlist.size(); i++) {
                DataBean.DetailedlistBean dl = data.detailedlist.get(i);
                bytes.add(StringUtils.strTobytes(dl.piname + "\n"));
                // printFour lays out code, unit price, quantity and subtotal as columns. These are
                // ints joined with "", so a price of 25 prints as "25" with no decimals.
                bytes.add(StringUtils.strTobytes(PrintUtil.printFour(dl.picode, dl.price + "", dl.number + "", dl.subtotal + "") + "\n"));
                bytes.add(StringUtils.strTobytes(String.format("%1$s%2$s", "服务员工：", dl.empname) + "\n"));
                bytes.add(StringUtils.strTobytes(String.format("%1$s%2$s", "销售员工：", dl.saleempnames) + "\n"));
                bytes.add(StringUtils.strTobytes("------------------------------------------------" + "\n"));
                // Rows with no promotion text are skipped. A string that is not valid JSON makes
                // fastjson throw, and no ticket is built.
                if (!TextUtils.isEmpty(dl.promotiondetail)) {
                    SmallConsumeVo obj = JSON.parseObject(dl.promotiondetail, SmallConsumeVo.class);//解析
                    // A parse result without a consume list adds nothing.
                    if (obj != null && obj.consume != null) {
                        consumeList.addAll(obj.consume);
                    }
                }
            }
        }
        // Counts detail rows, not units. Rows with number 3 and 1 give 2.
        int itemCount = data.detailedlist == null ? 0 : data.detailedlist.size();
        // printTwo places the two labels on one line. The %2$.2f format turns an ordertotalmoney
        // of 128.5 into "128.50".
        bytes.add(StringUtils.strTobytes(PrintUtil.printTwo(String.format("%1$s%2$s", "总件数：", itemCount), String.format("%1$s%2$.2f", "总计：", data.ordertotalmoney)) + "\n"));
        bytes.add(StringUtils.strTobytes(PrintUtil.printTwo(String.format("%1$s%2$.2f", "整单优惠：", data.discount), String.format("%1$s%2$.2f", "总实付：", data.originalactualmoney)) + "\n"));
        bytes.add(StringUtils.strTobytes("付款方式:" + data.paytype + "\n"));
        // The first usage carries the coupon label. Later ones are indented by blanks as wide as
        // that label's byte length, so names line up under each other. Each line ends with " x"
        // and the count, for example " x3".
        if (consumeList.size() > 0) {
            for (int ci = 0; ci < consumeList.size(); ci++) {
                SmallConsumeVo.ConsumeBean cl = consumeList.get(ci);
                if (ci == 0) {
                    bytes.add(StringUtils.strTobytes(String.format("%1$s%2$s%3$s%4$s", "使用卡券:", cl.vipcodeorvipitemname, " x", cl.consumenum) + "\n"));
                } else {
                    bytes.add(StringUtils.strTobytes(String.format("%1$s%2$s%3$s%4$s", PrintUtil.getEmpty(PrintUtil.getBytesLength("使用卡券:")), cl.vipcodeorvipitemname, " x", cl.consumenum) + "\n"));
                }
            }
        }
        bytes.add(StringUtils.strTobytes("------------------------------------------------\n"));
        bytes.add(StringUtils.strTobytes("会员信息:" + data.customername + "\n"));
        bytes.add(StringUtils.strTobytes("门店电话:" + data.tel + "\n"));
        bytes.add(StringUtils.strTobytes("门店地址:" + data.addr + "\n"));
        bytes.add(StringUtils.strTobytes("------------------------------------------------\n"));
        // Switches back to alignment 1 so the closing line is laid out like the heading.
        bytes.add(DataForSendToPrinterPos80.selectAlignment(1));
        bytes.add(StringUtils.strTobytes("谢谢惠顾，欢迎下次光临！\n"));
        // Feeds blank lines so the printed text clears the cutter before the cut.
        bytes.add(StringUtils.strTobytes("\n\n\n\n\n\n\n\n"));
        bytes.add(PrintUtil.paperCut(false));
        // Resets the printer again so the next job does not inherit this ticket's settings.
        bytes.add(DataForSendToPrinterPos80.initializePrinter());
        return bytes;
    }



}
