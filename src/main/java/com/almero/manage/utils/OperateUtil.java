/*
 * Turns codes and the logged-in employee's data into content for display: the home menu grid,
 * labels for client sources, card types and order states, card-type tabs, industry choices and
 * date-range keys. The static menu builders read the employee passed in. isRetailRole and isMeiLi
 * read the employee held by WrapperApplication, so menu filtering depends on that global being set
 * before getMenuData runs. Instance methods keep no state of their own and are reached through the
 * lazily created singleton.
 */
package com.almero.manage.utils;

import android.text.TextUtils;

import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.vo.MenuVo;
import com.almero.manage.module.goods.vo.KindVo;
import com.almero.manage.module.goods.vo.TempCardBean;
import com.almero.manage.module.me.vo.EmployeeVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OperateUtil {

    /**
     * Created on the first getInstance call; the lock on getInstance stops two threads from each
     * building one.
     */
    private static OperateUtil instance;

    private OperateUtil() {
    }

    public static synchronized OperateUtil getInstance() {
        if (instance == null) {
            instance = new OperateUtil();
        }
        return instance;
    }

    public static SimpleDateFormat sdf;


    /**
     * Fixed menu used for employees whose isregister equals 1. It ignores menurole, has no video
     * entry and never passes apply_flag on.
     */
    public static List<MenuVo> getSampleMenuData() {
        List<MenuVo> data = new ArrayList<>();
        data.add(new MenuVo("门店收银", R.drawable.home4, 1));
        data.add(new MenuVo("销售单据", R.drawable.home9, 9));
        data.add(new MenuVo("会员管理", R.drawable.sale_order, 7));
        data.add(new MenuVo("员工排行", R.drawable.home8, 2));
        data.add(new MenuVo("商品管理", R.drawable.order_store, 8));
        data.add(new MenuVo("数据分析", R.drawable.home7, 10));
        data.add(new MenuVo("微信客服", R.drawable.wechat_service, -1));
        return data;
    }

    /**
     * Same as the two-argument form with apply_flag 0.
     */
    public static List<MenuVo> getMenuData(EmployeeVo employee) {
        return getMenuData(employee, 0);
    }

    /**
     * Builds entries in the order the codes appear in menurole, then appends the fixed entries -1
     * and -2. For example, "1,4,99" gives entry 1, then entry 4 unless the current shop is retail,
     * nothing for 99 because no case matches, then -1 and -2. A null employee or a null menuJson
     * gives an empty list with no fixed entries.
     */
    public static List<MenuVo> getMenuData(EmployeeVo employeeVo, int apply_flag) {
        if (employeeVo != null && employeeVo.isregister == 1)
            return getSampleMenuData();
        List<MenuVo> data = new ArrayList<>();
        if (employeeVo != null && employeeVo.menuJson != null) {
            EmployeeVo.MenuJsonBean menuJson = employeeVo.menuJson;
            if (!TextUtils.isEmpty(menuJson.menurole)) {
                // Tokens are not trimmed, so "1, 2" makes Integer.valueOf throw
                // NumberFormatException on " 2". A repeated code adds its entry twice.
                String[] menueValue = menuJson.menurole.split(",");
                int menuInt;
                for (int i = 0; i < menueValue.length; i++) {
                    menuInt = Integer.valueOf(menueValue[i]);
                    switch (menuInt) {
                        case 1:
                            data.add(new MenuVo("门店收银", R.drawable.home4, menuInt));
                            break;
                        case 2:
                            data.add(new MenuVo("员工排行", R.drawable.home8, menuInt));
                            break;
                        case 3:
                            data.add(new MenuVo("推广收益", R.drawable.home9, menuInt));
                            break;
                        case 4:
                            // Codes 4 and 6 are dropped for retail shops. The check reads the
                            // global employee, not the employeeVo argument.
                            if (!getInstance().isRetailRole()) {
                                data.add(new MenuVo("服务回访", R.drawable.home12, menuInt));
                            }
                            break;
                        case 5:
                            // Only this entry receives apply_flag.
                            data.add(new MenuVo("待办任务", R.drawable.home10, menuInt, apply_flag));
                            break;
                        case 6:
                            if (!getInstance().isRetailRole()) {
                                data.add(new MenuVo("预约订单", R.drawable.home5, menuInt));
                            }
                            break;
                        case 7:
                            data.add(new MenuVo("会员管理", R.drawable.home6, menuInt));
                            break;
                        case 8:
                            data.add(new MenuVo("商品管理", R.drawable.order_store, menuInt));
                            break;
                        case 9:
                            data.add(new MenuVo("销售单据", R.drawable.home9, menuInt));
                            break;
                        case 10:
                            data.add(new MenuVo("数据分析", R.drawable.home7, menuInt));
                            break;
                    }
                }
            }
            // Added even when menurole is empty, so an employee with no codes still sees these two
            // entries.
            data.add(new MenuVo("微信客服", R.drawable.wechat_service, -1));
            data.add(new MenuVo("视频教程", R.drawable.video, -2));
        }
        return data;
    }

    /**
     * Builds a new list of six fixed remote image URLs on each call.
     */
    public static List<String> getTestUrls() {
        List<String> data = new ArrayList<>();
        data.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1658566166,42361211&fm=26&gp=0.jpg");
        data.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1308730894,2429691685&fm=26&gp=0.jpg");
        data.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1459376643,4019310057&fm=26&gp=0.jpg");
        data.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1763662387,3354708042&fm=26&gp=0.jpg");
        data.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1075135191,3817496273&fm=26&gp=0.jpg");
        data.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2511389149,4193672884&fm=26&gp=0.jpg");
        return data;
    }

    /**
     * Unknown codes get the fallback label, and a null argument makes the String switch throw
     * NullPointerException. "background" and "pc" share one label.
     */
    public String getSource(String clienttype) {
        switch (clienttype) {
            case "ios":
                return "苹果APP";
            case "android":
                return "安卓APP";
            case "ipad":
                return "苹果PAD";
            case "pad":
                return "安卓PAD";
            case "miniApps":
                return "小程序";
            case "background":
            case "pc":
                return "PC收银";
        }
        return "暂无来源信息";
    }

    /**
     * Follows the same fallback and null rules as getSource. Codes years, months and season have
     * labels here, but getCardTitle offers none of them.
     */
    public String getCardType(String cardtype) {
        switch (cardtype) {
            case "times":
                return "时间卡";
            case "general":
                return "通卡";
            case "number":
                return "次卡";
            case "stored":
                return "折扣卡";
            case "years":
                return "年卡";
            case "months":
                return "月卡";
            case "season":
                return "季卡";
        }
        return "暂无卡类型";
    }

    public List<TempCardBean> getCardTitle() {
        return getCardTitle(false);
    }

    /**
     * Each entry pairs a label with the code that getCardType reads. onlyNum true gives only the
     * number entry; false gives four entries, with number first.
     */
    public List<TempCardBean> getCardTitle(boolean onlyNum) {
        List<TempCardBean> data = new ArrayList<>();
        data.add(new TempCardBean("次卡", "number"));
        if (!onlyNum) {
            data.add(new TempCardBean("时间卡", "times"));
            data.add(new TempCardBean("通卡", "general"));
            data.add(new TempCardBean("折扣卡", "stored"));
        }
        return data;
    }


    /**
     * Returns the part before the first semicolon. "a.jpg;b.jpg" gives "a.jpg" and ";b.jpg" gives
     * an empty string. Text without a semicolon, or null, comes back unchanged.
     */
    public String getFirstImage(String images) {
        if (images != null && images.contains(";"))
            return images.split(";")[0];
        return images;
    }

    public static List<KindVo.DataBean> getIndustry() {
        List<KindVo.DataBean> cate = new ArrayList<>();
        cate.add(new KindVo.DataBean("美容"));
        cate.add(new KindVo.DataBean("美甲"));
        cate.add(new KindVo.DataBean("美发"));
        cate.add(new KindVo.DataBean("零售"));
        cate.add(new KindVo.DataBean("餐饮"));
        cate.add(new KindVo.DataBean("母婴"));
        cate.add(new KindVo.DataBean("宠物"));
        return cate;
    }

    /**
     * True only when the global employee, its employee bean and shops are all present and
     * shopsrole equals "retail". TextUtils.equals treats a null shopsrole as no match.
     */
    public boolean isRetailRole() {
        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        if (employeeVo != null && employeeVo.employee != null) {
            EmployeeVo.EmployeeBean.ShopsBean shops = employeeVo.employee.shops;
            if (shops == null)
                return false;
            if (TextUtils.equals(shops.shopsrole, "retail")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same checks as isRetailRole but matches the shopsrole value "isregister".
     */
    public boolean isMeiLi() {
        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        if (employeeVo != null && employeeVo.employee != null) {
            EmployeeVo.EmployeeBean.ShopsBean shops = employeeVo.employee.shops;
            if (shops == null)
                return false;
            if (TextUtils.equals(shops.shopsrole, "isregister")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a tab index from 0 to 7 into a period key. Any other index gives an empty string.
     */
    public String getCountDate(int tag) {
        String value = "";
        switch (tag) {
            case 0:
                value = "all";
                break;
            case 1:
                value = "today";
                break;
            case 2:
                value = "yesterday";
                break;
            case 3:
                value = "week";
                break;
            case 4:
                value = "month";
                break;
            case 5:
                value = "year";
                break;
            case 6:
                value = "season";
                break;
            case 7:
                value = "upmonth";
                break;
        }
        return value;
    }

    /**
     * Codes 1 to 5 map to labels. Any other code, including 0, keeps the default label.
     */
    public String getOrderStatus(int tag) {
        String str = "暂无";
        switch (tag) {
            case 1:
                str = "待支付";
                break;
            case 2:
                str = "已完成";
                break;
            case 3:
                str = "已取消";
                break;
            case 4:
                str = "已支付";
                break;
            case 5:
                str = "已撤单";
                break;
        }
        return str;
    }

}
