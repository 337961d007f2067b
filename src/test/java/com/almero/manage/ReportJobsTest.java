/*
 * Checks the data reports, staff ranking, promotion earnings, withdrawals and invitation poster
 * against records the tests write into the server's store. Sales, recharges and card orders are
 * stamped relative to now through at, so today, yesterday and 40 days ago land in the same periods
 * on any run date. Each test logs in as the owner and reaches a screen through its menu code: 10
 * for the data hub, 2 for the ranking and 3 for earnings, which appears only after the master is
 * upgraded. The helpers rows and slices flatten list rows and pie entries into strings so a whole
 * report can be compared with one equals. The helper touch replays a down-up pair for lists that
 * react to touches rather than clicks.
 */
package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.ui.ExtensionConnectionActivity;
import com.almero.manage.module.basic.ui.IncomeExtractionActivity;
import com.almero.manage.module.basic.ui.IntegralIncomeDetailActivity;
import com.almero.manage.module.basic.ui.InvitationFriendsActivity;
import com.almero.manage.module.basic.ui.MemberRecordsActivity;
import com.almero.manage.module.basic.ui.PopularizingOrderListActivity;
import com.almero.manage.module.basic.ui.PromotionEarningsActivity;
import com.almero.manage.module.basic.ui.PromotionOrderDetailsActivity;
import com.almero.manage.module.basic.ui.RichTextActivity;
import com.almero.manage.module.basic.ui.StaffRankingActivity;
import com.almero.manage.module.data.DataAnalyzeActivity;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J73-J80: the data reports, the staff ranking, the promotion earnings, withdrawals, promoted members and orders, the invitation poster. */
public class ReportJobsTest extends JobSupport {

    // ---- driving helpers ----

    /** A finger tap on a list row (lists that listen for touches, not clicks). */
    private void touch(RecyclerView rv, int position) {
        View r = row(rv, position);
        // Coordinates are in the list's own space: getTop is relative to the RecyclerView, so y is
        // the row's vertical middle and x sits just inside the left edge.
        float x = 5, y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which a touch listener reads as a
        // tap rather than a drag or long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The report the data hub lists under this title. */
    private Activity report(Activity hub, String title) {
        ListView lv = hub.findViewById(R.id.lv_data);
        // Items are compared as strings with equals, so a non-string item never matches a title.
        for (int i = 0; i < lv.getCount(); i++)
            if (title.equals(lv.getItemAtPosition(i))) {
                // Fires the item click with no view and uses the position as the id; next then
                // picks up the report activity that the click started.
                lv.performItemClick(null, i, i);
                settle();
                Activity a = next();
                pass(500);
                return a;
            }
        // An unknown title fails with that title instead of returning null.
        throw new AssertionError("no report " + title);
    }

    /** "name price" of each row of a report list. */
    private static List<String> rows(View page) {
        RecyclerView rv = page.findViewById(R.id.mRecyclerView);
        List<String> l = new ArrayList<>();
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (int i = 0; i < a.getData().size(); i++) {
            // Adapter positions are offset by the header count because headers take the first
            // positions; rows therefore covers data rows only.
            View r = row(rv, i + a.getHeaderLayoutCount());
            l.add(text(r, R.id.tv_name) + " " + text(r, R.id.tv_price));
        }
        return l;
    }

    private static List<String> slices(View page) {
        List<String> l = new ArrayList<>();
        // Values are floats, so whole numbers print with .0, e.g. a single slice prints as 100.0.
        for (PieEntry e : ((PieChart) page.findViewById(R.id.chart1)).getData().getDataSet().getEntries()) l.add(e.getLabel() + " " + e.getValue());
        return l;
    }

    // ---- the shop's business (the cashier's and the member jobs make these) ----

    private static String at(int daysAgo) {
        // Returns now minus whole days in the server's date-time format, so at(0) is the current
        // moment and at(1) the same time yesterday.
        return LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A paid sale order of one line, the whole line credited to one employee. */
    private void sale(String no, int dept, int customer, int daysAgo, String source, String type, String code, String name, int number, double money, int emp) {
        JSONObject c = null, e = null;
        // Customer 0 matches no record, which makes the order a walk-in with null code and empty
        // name and phone.
        for (JSONObject x : server.store().table("customers")) if (x.getIntValue("customercode") == customer) c = x;
        // The employee must exist: a missing empno leaves e null and the getString below throws.
        for (JSONObject x : server.store().table("emps")) if (x.getIntValue("empno") == emp) e = x;
        // Credits the whole line to one employee at rate 100; price is money over number, e.g. 256
        // over 2 gives 128.
        JSONObject line = new JSONObject().fluentPut("id", 1).fluentPut("itemtype", type).fluentPut("picode", code).fluentPut("piname", name).fluentPut("number", number)
                .fluentPut("price", money / number).fluentPut("actualmoney", money).fluentPut("achieemp", String.valueOf(emp)).fluentPut("achierate", "100")
                .fluentPut("achieempnames", e.getString("empname")).fluentPut("consumelist", new ArrayList<>()).fluentPut("storedcardusemoney", 0);
        // State 2 and cash with every money field equal to money, so discounts never change report
        // totals.
        server.store().table("saleorders").add(new JSONObject().fluentPut("orderno", no).fluentPut("masterid", "10001").fluentPut("deptcode", dept)
                .fluentPut("customercode", c == null ? null : customer).fluentPut("customername", c == null ? "" : c.getString("customername")).fluentPut("tel", c == null ? "" : c.getString("tel"))
                .fluentPut("orderstate", 2).fluentPut("ordersource", source).fluentPut("ordertime", at(daysAgo)).fluentPut("paytype", "cash").fluentPut("paidmoney", money)
                .fluentPut("due", money).fluentPut("actualmoney", money).fluentPut("originalactualmoney", money).fluentPut("ordertotalmoney", money).fluentPut("totaldiscountmoney", 0)
                .fluentPut("priceMap", new JSONObject().fluentPut("originalAmount", money).fluentPut("actualmoney", money).fluentPut("finalDiscount", 0))
                .fluentPut("usedcoupon", new ArrayList<>()).fluentPut("lines", new ArrayList<>(Arrays.asList(line))));
    }

    /**
     * Today: 陈小姐's 深层清洁护理 168 by 李娜 (南京西路店, app), a walk-in's 2 玫瑰精华水 256 by 王丽 (徐家汇店, PC) and 陈小姐's
     * recharge of 500 by WeChat credited to 王丽; 40 days ago: 刘女士's 修护面霜 268 by 王丽 (南京西路店, pad).
     */
    private void business() {
        // Shop 101 is 南京西路店 and 102 徐家汇店; employee 1 is 王丽 and 2 李娜.
        sale("XS3", 101, 2, 40, "pad", "product", "P002", "修护面霜", 1, 268, 1);
        sale("XS1", 101, 1, 0, "android", "item", "1", "深层清洁护理", 1, 168, 2);
        sale("XS2", 102, 0, 0, "pc", "product", "P001", "玫瑰精华水", 2, 256, 1);
        // The recharge has no lines; it counts toward turnover and commission through achieemps,
        // credited to employee 1.
        server.store().table("rechargeorders").add(new JSONObject().fluentPut("orderno", "CZ1").fluentPut("masterid", "10001").fluentPut("deptcode", 101)
                .fluentPut("customercode", 1).fluentPut("rechargemoney", 500).fluentPut("paytype", "wechatpay").fluentPut("achieemps", "1").fluentPut("orderstate", 2)
                .fluentPut("ordersource", "android").fluentPut("ordertime", at(0)));
    }

    /** A card order (state 2 paid, 4 cancelled) of 王丽's at 南京西路店. */
    private void cardOrder(String no, int customer, int daysAgo, String source, String card, String type, double money, int state) {
        // Every card order is shop 101, employee 1 and cash; only number, customer, time, source,
        // card and state vary.
        server.store().table("cardorders").add(new JSONObject().fluentPut("orderno", no).fluentPut("kind", "new").fluentPut("masterid", "10001").fluentPut("deptcode", 101)
                .fluentPut("customercode", customer).fluentPut("cardname", card).fluentPut("cardtype", type).fluentPut("actualmoney", money).fluentPut("paytype", "cash")
                .fluentPut("achieemps", "1").fluentPut("empname", "王丽").fluentPut("ordersource", source).fluentPut("orderstate", state).fluentPut("ordertime", at(daysAgo)));
    }

    // ---- J73 ----

    @Test
    public void dataReportsShowShopStaffAndRechargeFiguresByPeriod() {
        business();
        Activity main = loginAs("13800000001");
        // the registered version: reports and ranking, no promotion earnings
        assertTrue(menuCodes(main).containsAll(Arrays.asList(2, 10)));
        assertFalse(menuCodes(main).contains(3));
        Activity hub = menu(main, 10);
        assertEquals(DataAnalyzeActivity.class, hub.getClass());
        assertEquals(8, ((ListView) hub.findViewById(R.id.lv_data)).getCount());

        // shop performance: turnover per shop over all time, then today; the bottom bar switches the figure
        Activity shops = report(hub, "业绩总览");
        // All-time turnover counts the recharge: 268 + 168 + 500 = 936 for 南京西路店, 256 for 徐家汇店.
        assertEquals(Arrays.asList("悦颜·南京西路店 ¥936.00", "悦颜·徐家汇店 ¥256.00"), rows(page(shops, 0)));
        tap(shops, "今日");
        // Today drops the 40-day-old sale: 936 - 268 = 668.
        assertEquals(Arrays.asList("悦颜·南京西路店 ¥668.00", "悦颜·徐家汇店 ¥256.00"), rows(page(shops, 1)));
        tap(shops, "人次");
        assertEquals(Arrays.asList("悦颜·南京西路店 1", "悦颜·徐家汇店 1"), rows(page(shops, 1)));

        // my own performance: 256 + 268 of goods, 500 of recharge, 10% commission
        Activity mine = report(hub, "个人业绩");
        // The owner logs in as 王丽: 256 + 268 + 500 = 1024, goods 524, recharge 500, and 10%
        // commission of 1024 is 102.40.
        assertEquals(Arrays.asList("总业绩 1024.00", "项目业绩 0.00", "产品业绩 524.00", "开卡业绩 0.00", "充值业绩 500.00", "提成 102.40", "服务单数 2.00"), rows(page(mine, 0)));
        tap(mine, "今日");
        // Today alone: 256 + 500 = 756.
        assertEquals("总业绩 756.00", rows(page(mine, 1)).get(0));

        // recharges: the row, the sums per way of paying and the pie on the chart
        Activity recharges = report(hub, "充值记录");
        View all = page(recharges, 0);
        RecyclerView rv = all.findViewById(R.id.mRecyclerView);
        // Row 0 is the header with per-way sums, so the recharge itself is row 1.
        View r = row(rv, 1);
        assertEquals("陈小姐 13600000001 ￥500.00", text(r, R.id.tv_name) + " " + text(r, R.id.tv_phone) + " " + text(r, R.id.tv_amount));
        assertEquals("¥500.00", text(row(rv, 0), R.id.tv_weixin));
        // yesterday's empty page, reloaded once it has a recharge, drops its empty notice
        tap(recharges, "昨日");
        View yesterday = page(recharges, 2);
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.rl_empty).getVisibility());
        // Moves CZ1 to yesterday in the store and forces a refresh, so the reload alone has to
        // clear the empty notice.
        record("rechargeorders", "orderno", "CZ1").put("ordertime", at(1));
        ((NestedRefreshLayout) yesterday.findViewById(R.id.mNestedRefreshLayout)).froceRefreshToState(true);
        settle();
        assertEquals(View.GONE, yesterday.findViewById(R.id.rl_empty).getVisibility());
        tap(recharges, R.id.iv_right);
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_chart).getVisibility());
        String[] ways = recharges.getResources().getStringArray(R.array.f_cash_array);
        // Slices are shares in percent; the single recharge is WeChat, so the second way takes
        // 100.0 and the rest 0.0.
        assertEquals(Arrays.asList(ways[0] + " 0.0", ways[1] + " 100.0", ways[2] + " 0.0", ways[3] + " 0.0"), slices(all));

        // income analysis: its three chart pages
        Activity income = report(hub, "总收入分析");
        assertEquals(3, ((ViewPager) income.findViewById(R.id.mViewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page(income, 0).findViewById(R.id.mPieChart).getVisibility());
    }

    @Test
    public void salesAndServiceReportsListLinesBySourceAndCustomRange() {
        business();
        Activity hub = menu(loginAs("13800000001"), 10);
        // goods sold: newest first, a walk-in shows as such; the header and the pie split by where the order was taken
        Activity goods = report(hub, "商品销售");
        View all = page(goods, 0);
        // Newest first, and goods only: XS1 is an item, so it is absent.
        assertEquals(Arrays.asList("玫瑰精华水 ¥256.00", "修护面霜 ¥268.00"), rows(all));
        View first = row(all.findViewById(R.id.mRecyclerView), 1);
        assertEquals("游客下单", text(first, R.id.tv_nick));
        assertEquals("来源：PC收银", text(first, R.id.tv_source));
        assertEquals("员工：王丽", text(first, R.id.tv_type));
        View header = row(all.findViewById(R.id.mRecyclerView), 0);
        // Header sums by source: PC takes XS2's 256 and the Android/pad column takes XS3's 268.
        assertEquals("¥256.00 ¥268.00", text(header, R.id.tv_cash) + " " + text(header, R.id.tv_android_pad));
        String[] where = goods.getResources().getStringArray(R.array.f_open_card_array);
        // Shares of 524 rounded to two places: 256/524 is 48.85 and 268/524 is 51.15.
        assertEquals(Arrays.asList(where[0] + " 48.85", where[1] + " 51.15", where[2] + " 0.0", where[3] + " 0.0"), slices(all));

        // a custom range: an empty one is refused, today alone leaves the older sale out
        tap(goods, "自定义");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Confirming before either date is picked is refused and keeps the popup open.
        tap(popup.getContentView(), R.id.tv_confirm);
        assertEquals("请选择开始和结束日期", toast());
        for (int id : new int[]{R.id.tv_start, R.id.tv_end}) {
            // Each date field opens a picker confirmed at its preset, after which the end date
            // reads today.
            tap(popup.getContentView(), id);
            tap(dialog(), R.id.tv_confirm);
        }
        assertEquals(LocalDate.now().toString(), text(popup.getContentView(), R.id.tv_end));
        tap(popup.getContentView(), R.id.tv_confirm);
        assertFalse(popup.isShowing());
        // Page 4 is the custom range; it leaves out the 40-day-old sale.
        assertEquals(Arrays.asList("玫瑰精华水 ¥256.00"), rows(page(goods, 4)));

        // services: 陈小姐's treatment by 李娜 from the app
        Activity services = report(hub, "项目消费");
        // Row 0 is the header again, so the only service line is row 1.
        View s = row(page(services, 0).findViewById(R.id.mRecyclerView), 1);
        assertEquals("深层清洁护理 陈小姐(13600000001) ¥168.00 员工：李娜 来源：安卓APP", text(s, R.id.tv_name) + " " + text(s, R.id.tv_nick) + " "
                + text(s, R.id.tv_price) + " " + text(s, R.id.tv_type) + " " + text(s, R.id.tv_source));
    }

    @Test
    public void openCardReportListsPaidCardOrdersBySource() {
        cardOrder("KK1", 2, 40, "pc", "季度畅享卡", "times", 2999, 2);
        cardOrder("KK2", 1, 0, "android", "深层清洁10次卡", "number", 1280, 2);
        // State 4 marks KK3 cancelled, so the report must leave it out.
        cardOrder("KK3", 1, 0, "android", "全项目通卡", "general", 3000, 4);
        Activity cards = report(menu(loginAs("13800000001"), 10), "开卡分析");
        assertEquals("开卡分析", text(cards, R.id.tv_title));
        // paid orders only, newest first; the header and the pie split the money by where the card was opened
        View all = page(cards, 0);
        // The card type is shown in brackets: number as 次卡, times as 时间卡.
        assertEquals(Arrays.asList("深层清洁10次卡(次卡) ¥1280.00", "季度畅享卡(时间卡) ¥2999.00"), rows(all));
        RecyclerView rv = all.findViewById(R.id.mRecyclerView);
        assertEquals("陈小姐(13600000001) 员工：王丽 来源：安卓APP", text(row(rv, 1), R.id.tv_nick) + " " + text(row(rv, 1), R.id.tv_type) + " " + text(row(rv, 1), R.id.tv_source));
        assertEquals("¥2999.00 ¥1280.00", text(row(rv, 0), R.id.tv_cash) + " " + text(row(rv, 0), R.id.tv_app));
        tap(cards, "今日");
        assertEquals(Arrays.asList("深层清洁10次卡(次卡) ¥1280.00"), rows(page(cards, 1)));
        tap(cards, R.id.iv_right);
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_chart).getVisibility());
        String[] where = cards.getResources().getStringArray(R.array.f_open_card_array);
        // Shares of 2999 + 1280 = 4279: 2999 is 70.09 for PC and 1280 is 29.91 for the app, over
        // six sources.
        assertEquals(Arrays.asList(where[0] + " 70.09", where[1] + " 0.0", where[2] + " 0.0", where[3] + " 29.91", where[4] + " 0.0", where[5] + " 0.0"), slices(all));
    }

    @Test
    public void salaryReportShowsTheMonthsPayAndCommissionsOfAPickedMonth() {
        business();
        Activity salary = report(menu(loginAs("13800000001"), 10), "工资提成");
        // this month: base 3000 + 10% of 500 and of 256
        assertEquals("3075.60 3000.00 75.60", text(salary, R.id.tv_salary_value) + " " + text(salary, R.id.tv_basic_salary) + " " + text(salary, R.id.tv_deduct_salary));
        assertEquals(2, data(salary).size());
        View r = row(salary.findViewById(R.id.mRecyclerView), 0);
        // The recharge entry comes first at +50.00.
        assertEquals("充值单 单号：CZ1 +50.00", text(r, R.id.tv_type) + " " + text(r, R.id.tv_no) + " " + text(r, R.id.tv_price));

        // the month of the older sale
        LocalDate then = LocalDate.now().minusDays(40);
        tap(salary, R.id.tv_title_right);
        Dialog picker = dialog();
        WheelView year = picker.findViewById(R.id.wv_year), month = picker.findViewById(R.id.wv_month);
        // Assumes the year wheel puts the current year at index 100, so going back n years means
        // index 100 - n; months are 0-based.
        year.setSeletion(100 - (LocalDate.now().getYear() - then.getYear()));
        month.setSeletion(then.getMonthValue() - 1);
        tap(picker, R.id.tv_confirm);
        assertEquals(String.format("%d年%02d月", then.getYear(), then.getMonthValue()), text(salary, R.id.tv_title_right));
        // That month holds only XS3: 10% of 268 is 26.80.
        assertEquals("3026.80 3000.00 26.80", text(salary, R.id.tv_salary_value) + " " + text(salary, R.id.tv_basic_salary) + " " + text(salary, R.id.tv_deduct_salary));
        r = row(salary.findViewById(R.id.mRecyclerView), 0);
        assertEquals("销售单 单号：XS3 +26.80", text(r, R.id.tv_type) + " " + text(r, R.id.tv_no) + " " + text(r, R.id.tv_price));
    }

    // ---- J74 ----

    @Test
    public void staffRankingRanksStaffPerFigureAndPeriod() {
        business();
        Activity ranking = menu(loginAs("13800000001"), 2);
        assertEquals(StaffRankingActivity.class, ranking.getClass());
        assertEquals("全部", text(ranking, R.id.tv_title_right));
        // my own rank on top, then the staff by consumption
        RecyclerView rv = page(ranking, 0).findViewById(R.id.mRecyclerView);
        View me = row(rv, 0);
        // Row 0 is the user's own rank card: 王丽 with 256 + 268 + 500.
        assertEquals("1 王丽 1024.00 消费业绩", text(me, R.id.tv_sno_no) + " " + text(me, R.id.tv_name) + " " + text(me, R.id.tv_card_num) + " " + text(me, R.id.tv_lab));
        View second = row(rv, 2);
        // Row 2 carries the second place, 李娜 with 168.
        assertEquals("NO.2 李娜 168.00", text(second, R.id.tv_staff) + " " + text(second, R.id.tv_name) + " " + text(second, R.id.tv_card_num));
        assertEquals(6, rv.getAdapter().getItemCount());

        // orders: counted, not money
        tap(ranking, "订单数");
        // The orders figure lives on page 7; its rows count orders rather than sum money.
        rv = page(ranking, 7).findViewById(R.id.mRecyclerView);
        assertEquals("王丽 2", text(row(rv, 1), R.id.tv_name) + " " + text(row(rv, 1), R.id.tv_card_num));

        // the period: today leaves the older sale out on every page
        tap(ranking, R.id.tv_title_right);
        // The period picker is a DialogFragment found by its tag; its row 1 is today.
        DialogFragment picker = (DialogFragment) ranking.getFragmentManager().findFragmentByTag("DateSelectFragment");
        tap(row(picker.getDialog().findViewById(R.id.recyclerView), 1));
        assertEquals("今日", text(ranking, R.id.tv_title_right));
        // Today leaves 王丽 one order, and the own card drops to 756 without the older sale.
        assertEquals("王丽 1", text(row(rv, 1), R.id.tv_name) + " " + text(row(rv, 1), R.id.tv_card_num));
        assertEquals("756.00", text(row(page(ranking, 0).findViewById(R.id.mRecyclerView), 0), R.id.tv_card_num));
    }

    // ---- J75-J80 (the upgraded version: the menu offers the promotion earnings) ----

    private Activity earnings() {
        // Upgrades master 10001 before login so the menu offers code 3.
        server.store().upgrade("10001");
        Activity e = menu(loginAs("13800000001"), 3);
        assertEquals(PromotionEarningsActivity.class, e.getClass());
        return e;
    }

    private static String month(double v) {
        // Truncates toward zero before formatting, e.g. 81.9 gives 81.00, matching the month
        // figure's whole amount.
        return String.format("%.2f", (double) (int) v);
    }

    @Test
    public void promotionEarningsShowTheSummaryRulesAndLinks() {
        Activity e = earnings();
        double thisMonth = 0;
        for (JSONObject c : server.store().table("commissions"))
            if (c.getString("commtime").startsWith(LocalDate.now().toString().substring(0, 7))) thisMonth += c.getDoubleValue("amount");
        assertEquals(month(thisMonth), text(e, R.id.tv_pe_amount));
        // Seeded totals: 81.90 earned, 81.00 withdrawable, nothing withdrawn, 2 members and 2
        // orders.
        assertEquals("81.90 81.00 0.00 2 2", text(e, R.id.tv_ae_cumulative) + " " + text(e, R.id.tv_ae_can_carry) + " " + text(e, R.id.tv_ae_have_mention)
                + " " + text(e, R.id.tv_ae_members) + " " + text(e, R.id.tv_ae_order_number));

        // the rules of the shop
        Activity rules = open(e.findViewById(R.id.ll_introduce));
        assertEquals(RichTextActivity.class, rules.getClass());
        assertTrue(text(rules, R.id.tv_context).startsWith("推广规则：顾客通过您的邀请码在小程序下单"));
        assertNotNull(find(rules.getWindow().getDecorView(), "推广规则说明"));

        // promote now: projects, goods and cards
        Activity links = open(e.findViewById(R.id.rl_immediate_promotion));
        assertEquals(ExtensionConnectionActivity.class, links.getClass());
        assertNotNull(find(links.getWindow().getDecorView(), "卡项"));
        // The first page of the promote-now links holds 10 entries.
        assertEquals(10, data(page(links, 0)).size());
    }

    @Test
    public void earningsDetailPromotedMembersAndOrders() {
        Activity e = earnings();
        // J76: every entry, newest first
        Activity detail = open(e.findViewById(R.id.tv_pe_amount));
        assertEquals(IntegralIncomeDetailActivity.class, detail.getClass());
        View r = row(detail.findViewById(R.id.mRecyclerView), 0);
        // Newest commission first.
        assertEquals("小程序订单佣金 订单号：WX20240002 +52.00", text(r, R.id.tv_detail_type) + " " + text(r, R.id.tv_detail_order_no) + " " + text(r, R.id.tv_detail_amount));
        assertEquals(2, data(detail).size());

        // J78: the members brought in
        Activity members = open(e.findViewById(R.id.tv_qe_members_detail));
        assertEquals(MemberRecordsActivity.class, members.getClass());
        r = row(members.findViewById(R.id.mRecyclerView), 0);
        // Order 520 earns 52, 10% of the amount.
        assertEquals("刘女士 13600000002 520.00 52.00", text(r, R.id.tv_member_name) + " " + text(r, R.id.tv_member_mobile) + " "
                + text(r, R.id.tv_mr_order_amount) + " " + text(r, R.id.tv_mr_order_earnings));
        assertEquals("发展时间：" + LocalDate.now().minusDays(10), text(r, R.id.tv_mr_time));

        // J79: the orders, and an online order's detail (goods only)
        Activity orders = open(e.findViewById(R.id.tv_ae_order_nubmer_detail));
        assertEquals(PopularizingOrderListActivity.class, orders.getClass());
        RecyclerView rv = orders.findViewById(R.id.mRecyclerView);
        assertEquals("订单号：WX20240002 ￥520.00 +52.00积分", text(row(rv, 0), R.id.tv_order_no) + " " + text(row(rv, 0), R.id.tv_order_amount) + " " + text(row(rv, 0), R.id.tv_po_amount));
        touch(rv, 0);
        Activity order = next();
        assertEquals(PromotionOrderDetailsActivity.class, order.getClass());
        assertEquals("订单号：WX20240002 总收益：52积分 待发货 尽快发货", text(order, R.id.tv_p_order_number) + " " + text(order, R.id.tv_p_order_earnings) + " "
                + text(order, R.id.tv_p_order_status) + " " + text(order, R.id.et_message));
        // 536 goods + 10 freight - 26 discount = 520 paid; goods are 2 x 268 = 536.
        assertEquals("￥536.00 ￥10.00 -￥26.00 ￥520.00", text(order, R.id.tv_combined) + " " + text(order, R.id.tv_freight) + " "
                + text(order, R.id.tv_preferential) + " " + text(order, R.id.tv_real_pay));
        // A goods-only order hides the project section.
        assertEquals(View.GONE, order.findViewById(R.id.ll_project).getVisibility());
        View line = row(order.findViewById(R.id.mRecyclerView_goods), 0);
        assertEquals("修护面霜 ￥268 x2", text(line, R.id.tv_order_goods_name) + " " + text(line, R.id.tv_order_goods_earnings) + " " + text(line, R.id.tv_order_goods_number));
    }

    @Test
    public void promotionOrdersOpenByKindOfOrder() {
        // XS9 is yesterday's in-shop sale that the commission below points to.
        sale("XS9", 101, 1, 1, "android", "item", "1", "深层清洁护理", 1, 168, 1);
        Activity e = earnings();
        // an in-shop order of a promoted member, and a withdrawal
        server.store().table("commissions").add(new JSONObject().fluentPut("id", 3).fluentPut("masterid", "10001").fluentPut("empno", 1).fluentPut("orderno", "XS9")
                .fluentPut("commissname", "门店订单佣金").fluentPut("commisstype", "dowsaleorder").fluentPut("salemoney", 168).fluentPut("amount", 16.8)
                .fluentPut("commtime", at(0)).fluentPut("scustomername", "陈小姐").fluentPut("tel", "13600000001"));
        server.store().table("commissions").add(new JSONObject().fluentPut("id", 4).fluentPut("masterid", "10001").fluentPut("empno", 1).fluentPut("orderno", "TX1")
                .fluentPut("commissname", "佣金提现").fluentPut("commisstype", "extract").fluentPut("amount", -10).fluentPut("commtime", at(0)));
        Activity orders = open(e.findViewById(R.id.tv_ae_order_nubmer_detail));
        RecyclerView rv = orders.findViewById(R.id.mRecyclerView);
        // The list order is not pinned, so rows are found by order number before touching.
        List<?> l = data(orders);
        int shop = -1, out = -1;
        for (int i = 0; i < l.size(); i++) {
            String no = ((com.almero.manage.module.basic.vo.CommissListVo.ListBean) l.get(i)).orderno;
            if (no.equals("XS9")) shop = i;
            if (no.equals("TX1")) out = i;
        }
        touch(rv, shop);
        // An in-shop order opens its sale detail with the order number as an extra.
        Activity sold = next();
        assertEquals(SoldNoteDetailsActivity.class, sold.getClass());
        assertEquals("XS9", sold.getIntent().getStringExtra("orderNo"));
        touch(rv, out);
        // A withdrawal row opens nothing and only shows the notice.
        assertEquals("该功能暂未开放", toast());
    }

    // ---- J77 ----

    @Test
    public void withdrawUpToTheWithdrawableAmount() {
        Activity e = earnings();
        tap(e, R.id.tv_extraction_yield);
        // Keeps the request so its intent can be handed back with the result once the withdrawal
        // screen closes.
        ShadowActivity.IntentForResult asked = shadowOf(e).getNextStartedActivityForResult();
        Activity w = next();
        assertEquals(IncomeExtractionActivity.class, w.getClass());
        assertEquals("可提取81.90积分", text(w, R.id.tv_extract_amount));
        assertEquals("(81.90)", text(w, R.id.tv_we_integral));
        EditText amount = w.findViewById(R.id.et_input_phone_number);
        View confirm = w.findViewById(R.id.tv_extract);
        // more than can be withdrawn: the button stays off
        amount.setText("100");
        // The button follows the input: above the 81.90 limit it is disabled.
        assertFalse(confirm.isEnabled());
        amount.setText("50");
        assertTrue(confirm.isEnabled());
        // a lone 0 turns it off again
        amount.setText("0");
        // Zero disables it even though it is within the limit.
        assertFalse(confirm.isEnabled());
        amount.setText("50");
        tap(confirm);
        assertEquals("提取成功", toast());
        assertTrue(w.isFinishing());
        JSONObject last = server.store().table("commissions").get(server.store().table("commissions").size() - 1);
        // A withdrawal is stored as a negative commission appended to the table.
        assertEquals(-50.0, last.getDoubleValue("amount"), 0.001);

        // back on the overview, the figures follow
        shadowOf(e).receiveResult(asked.intent, shadowOf(w).getResultCode(), null);
        settle();
        // 81.00 - 50 = 31.00 withdrawable, 50.00 withdrawn.
        assertEquals("31.00 50.00", text(e, R.id.tv_ae_can_carry) + " " + text(e, R.id.tv_ae_have_mention));
    }

    @Test
    public void withdrawalRefusedWhenTheBalanceWentMeanwhile() {
        Activity e = earnings();
        Activity w = open(e.findViewById(R.id.tv_extraction_yield));
        tap(w, R.id.tv_extract_all);
        // Withdraw-all fills the full 81.90.
        assertEquals("81.90", text(w, R.id.et_input_phone_number));
        // another withdrawal lands before this one is sent
        server.store().table("commissions").add(new JSONObject().fluentPut("id", 5).fluentPut("masterid", "10001").fluentPut("empno", 1).fluentPut("orderno", "TX2")
                .fluentPut("commissname", "佣金提现").fluentPut("commisstype", "extract").fluentPut("amount", -40).fluentPut("commtime", at(0)));
        tap(w, R.id.tv_extract);
        // The server rechecks: after the extra -40 only 41.90 remains, so 81.90 is refused and the
        // screen stays open.
        assertEquals("提现金额不能超过可提现金额", toast());
        assertFalse(w.isFinishing());
        // Two seeded rows plus TX2; the refused withdrawal stored nothing.
        assertEquals(3, server.store().table("commissions").size());
    }

    // ---- J80 ----

    @Test
    public void invitationPosterIsSavedAndShared() throws Exception {
        // Mounted external storage lets the poster image be written to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity e = earnings();
        tap(e, R.id.rl_immediate_invitation);
        InvitationFriendsActivity poster = (InvitationFriendsActivity) next();
        pass(500);
        assertEquals("王丽 悦颜美容 诚意推荐 邀请您成为悦颜美容的会员，尊享专属优惠 10001E1", text(poster, R.id.tv_if_user_name) + " " + text(poster, R.id.tv_shop_name)
                + " " + text(poster, R.id.tv_slogan) + " " + text(poster, R.id.tv_invitation_code));

        tap(poster, "分享");
        File saved = new File(poster.imagePath);
        // Sharing first saves the poster to imagePath as a decodable image.
        assertTrue(saved.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        // ShareAction.last holds the most recent share action, so the test can inspect the media
        // and the platforms offered.
        ShareAction share = ShareAction.last;
        assertNotNull(((UMImage) share.getMedia()).getBitmap());
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN), Arrays.asList(share.getDisplayList()));
        // Each callback maps to its own toast: result, cancel and error.
        share.getCallback().onResult(SHARE_MEDIA.WEIXIN);
        assertEquals("分享成功", toast());
        share.getCallback().onCancel(SHARE_MEDIA.WEIXIN);
        assertEquals("分享已取消", toast());
        share.getCallback().onError(SHARE_MEDIA.WEIXIN, new RuntimeException());
        assertEquals("分享失败", toast());
    }
}
