package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.adapter.MenuAdapter;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.member.adapter.MemberAdapter;
import com.almero.manage.module.order.PayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import net.posprinter.service.PosprinterService;

import java.util.List;

/** Jobs J42-J52: a member's cards (open, package, list, detail, renew), tickets, coupons, points and orders. */
public class MemberCardJobsTest extends JobSupport {

    // ---- driving the screens ----

    /** Lays a list out on a tall screen and gives the row view at an adapter position. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The row of a data item (header rows skipped). */
    private static View item(RecyclerView rv, int index) {
        return row(rv, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount() + index);
    }

    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Whether a visible text under root reads exactly this. */
    private static boolean shows(View root, String want) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && want.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) if (shows(((android.view.ViewGroup) root).getChildAt(i), want)) return true;
        return false;
    }

    private void click(View v) {
        v.performClick();
        settle();
    }

    /** Taps a view and opens the screen the app asked for. */
    private Activity open(View v) {
        click(v);
        return next();
    }

    /** The list on page i of a tabbed screen; a user swipes there. */
    private RecyclerView page(Activity a, int i) {
        ViewPager vp = a.findViewById(R.id.mViewPager);
        vp.setCurrentItem(i);
        settle();
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.mRecyclerView);
    }

    /** Logs in as the owner of 悦颜美容 and opens 陈小姐's member centre through the member list. */
    private Activity center() {
        return center(loginAs("13800000001"));
    }

    /** From the dashboard: menu 会员管理, then 陈小姐. */
    private Activity center(Activity main) {
        RecyclerView rv = main.findViewById(R.id.mRecyclerView);
        MenuAdapter m = (MenuAdapter) rv.getAdapter();
        int i = 0;
        while (m.getItem(i).postion != 7) i++;
        Activity list = open(row(rv, i));
        rv = list.findViewById(R.id.mRecyclerView);
        MemberAdapter a = (MemberAdapter) rv.getAdapter();
        int j = 0;
        while (!"陈小姐".equals(a.getItem(j).customername)) j++;
        Activity c = open(item(rv, j));
        assertEquals(MemberCenterActivity.class, c.getClass());
        return c;
    }

    /** On the pay screen: picks the pay method at this row and taps 确认收款. */
    private void payWith(Activity pay, int method) {
        assertEquals(PayActivity.class, pay.getClass());
        click(row(pay.findViewById(R.id.mRecyclerView), method));
        click(pay.findViewById(R.id.tv_receivables));
    }

    /** Delivers the member centre's refresh intent, as the system does for CLEAR_TOP|SINGLE_TOP. */
    private void backTo(Activity center) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), i.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(center, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, i));
        settle();
    }

    private List<JSONObject> cardsOf(int customer) {
        return server.store().table("custcards").stream().filter(v -> v.getIntValue("customercode") == customer).toList();
    }

    static final int CASH = 1, WALLET = 0;

    /** On the dashboard: a paired Bluetooth printer is connected with 连接打印机 (J17); gives the printer's binder. */
    private PosprinterService.PrinterBinder connectPrinter(Activity main) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new java.util.HashSet<>(List.of(device)));
        PosprinterService.PrinterBinder binder = (PosprinterService.PrinterBinder) Robolectric.setupService(PosprinterService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), PosprinterService.class), new ComponentName(RuntimeEnvironment.getApplication(), PosprinterService.class), binder);
        click(main.findViewById(R.id.btn_connect));
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        settle();
        assertTrue(MainActivity.IS_CONNECT);
        return binder;
    }

    /** A sale made at another till for 陈小姐: project 深层清洁护理 by 李娜 and 张敏, paid by her count card or left unpaid. */
    private String sale(boolean byCard) throws Exception {
        String no = api("createsaleorderno", "").getJSONObject("rows").getString("orderno");
        JSONObject line = new JSONObject().fluentPut("itemtype", "item").fluentPut("picode", "1").fluentPut("number", 1).fluentPut("achieemp", "2,3");
        if (byCard) line.put("consumelist", com.alibaba.fastjson.JSONArray.parseArray("[{\"consumetype\":\"card\",\"vipcodeorvipitemid\":1,\"consumenum\":1}]"));
        JSONObject order = new JSONObject().fluentPut("orderno", no).fluentPut("customercode", 1).fluentPut("detailedlist", List.of(line));
        assertEquals(1, api("createsaleorderfrompad", "order=" + java.net.URLEncoder.encode(order.toJSONString(), "UTF-8")).getIntValue("state"));
        return no;
    }

    private JSONObject api(String name, String form) throws Exception {
        java.net.HttpURLConnection h = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + server.port() + "/meiyi-web/api/" + name + ".ed").openConnection();
        h.setDoOutput(true);
        h.getOutputStream().write(("sid=" + WrapperApplication.getEmployeeVo().sid + "&" + form).getBytes("UTF-8"));
        return JSONObject.parseObject(new String(h.getInputStream().readAllBytes(), "UTF-8"));
    }

    private JSONObject order(String no) {
        return server.store().table("saleorders").stream().filter(o -> no.equals(o.getString("orderno"))).findFirst().get();
    }

    // ---- J42 ----

    @Test
    public void openCountCardAndPayCash() {
        Activity c = center();
        assertEquals("2", text(c, R.id.tv_card_num));
        Activity open = open(c.findViewById(R.id.tv_open_card));
        RecyclerView count = page(open, 0);
        assertEquals("深层清洁10次卡", text(item(count, 0), R.id.tv_title));
        click(item(count, 0).findViewById(R.id.iv_select));
        assertEquals("¥1280.00", text(open.findViewById(R.id.ll_pay), R.id.tv_price));
        assertTrue(text(open.findViewById(R.id.ll_pay), R.id.tv_num).startsWith("已选1张卡"));
        Activity pay = open(open.findViewById(R.id.btn_pay));
        assertEquals("1280.00", text(pay, R.id.et_money));
        payWith(pay, CASH);
        assertEquals("开卡成功", toast());
        backTo(c);
        assertEquals("3", text(c, R.id.tv_card_num));
        List<JSONObject> cards = cardsOf(1);
        assertEquals(3, cards.size());
        assertEquals(1, cards.get(2).getIntValue("cardcode"));
        JSONObject order = server.store().table("cardorders").get(0);
        assertEquals(2, order.getIntValue("orderstate"));
        assertEquals("cash", order.getString("paytype"));
        assertEquals(1280, order.getDoubleValue("actualmoney"), 0.001);
    }

    // ---- J43 ----

    @Test
    public void openPackageCardAndPay() {
        Activity c = center();
        Activity open = open(c.findViewById(R.id.tv_open_card));
        RecyclerView multi = page(open, 4);
        assertEquals("新客开卡礼包", text(item(multi, 0), R.id.tv_name));
        Activity detail = open(item(multi, 0));
        assertEquals("次卡+通卡", text(detail, R.id.tv_type));
        assertEquals("¥3999.00", text(detail, R.id.tv_total_price));
        assertTrue(shows(detail.findViewById(R.id.layout_card), "深层清洁10次卡"));
        assertTrue(shows(detail.findViewById(R.id.layout_card), "全项目通卡"));
        assertTrue(shows(detail.findViewById(R.id.layout_project), "补水保湿护理"));
        assertTrue(shows(detail.findViewById(R.id.layout_cash_ticket), "满200减30"));
        server.store().table("customers").get(0).put("balance", 5000);
        Activity pay = open(detail.findViewById(R.id.ll_pay));
        assertEquals("3999.00", text(pay, R.id.et_money));
        payWith(pay, WALLET);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("123456");
        settle();
        assertEquals("开卡成功", toast());
        backTo(c);
        assertEquals("￥1001.00", text(c, R.id.tv_balance));
        assertEquals("4", text(c, R.id.tv_card_num));
        assertEquals("4", text(c, R.id.tv_project_bill_num));
        assertEquals("2", text(c, R.id.tv_discount_bill_num));
    }

    @Test
    public void openCardRules() {
        Activity c = center();
        Activity open = open(c.findViewById(R.id.tv_open_card));
        click(open.findViewById(R.id.btn_pay));
        assertEquals("请选择需要开的卡", toast());
        // a search with no match leaves the list empty, and its empty view offers to add a card type
        RecyclerView count = page(open, 0);
        ((EditText) item(count, -1).findViewById(R.id.et_content)).setText("储值");
        click(item(count, -1).findViewById(R.id.tv_search));
        assertEquals(0, data(count).size());
        assertEquals("com.almero.manage.module.goods.CardAddActivity", open(item(count, 0).findViewById(R.id.tv_add)).getClass().getName());
        // time, general and stored cards sit on their own pages; two picked cards add up
        assertEquals("季度畅享卡", text(item(page(open, 1), 0), R.id.tv_title));
        RecyclerView general = page(open, 2);
        click(item(general, 0).findViewById(R.id.iv_select));
        click(item(page(open, 3), 0).findViewById(R.id.iv_select));
        assertEquals("¥8000.00", text(open.findViewById(R.id.ll_pay), R.id.tv_price));
        assertTrue(text(open.findViewById(R.id.ll_pay), R.id.tv_num).startsWith("已选2张卡"));
        // a card's detail sells it at the member's card discount (silver: 9.5)
        Activity detail = open(item(general, 0));
        assertEquals("售价：￥2850.00", text(detail, R.id.tv_new_price));
        assertEquals("可用次数：15次", text(detail, R.id.tv_generalcard_number));
        Activity pay = open(detail.findViewById(R.id.tv_pay_for));
        assertEquals("2850.00", text(pay, R.id.et_money));
        // the wallet holds 1200: the pay screen says so
        payWith(pay, WALLET);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "会员余额不足，请先充值"));
        // an edited price asks for the price password, and a wrong one is refused
        ((EditText) pay.findViewById(R.id.et_money)).setText("2800");
        payWith(pay, CASH);
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_password)).setText("111111");
        click(verify.findViewById(R.id.tv_confirm));
        assertEquals("改价密码错误", toast());
        assertTrue(server.store().table("cardorders").isEmpty());
        click(pay.findViewById(R.id.tv_receivables));
        verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_password)).setText("888888");
        click(verify.findViewById(R.id.tv_confirm));
        assertEquals("开卡成功", toast());
        JSONObject order = server.store().table("cardorders").get(0);
        assertEquals(2800, order.getDoubleValue("actualmoney"), 0.001);
        assertEquals(3, cardsOf(1).get(2).getIntValue("cardcode"));
    }

    // ---- J44 ----

    @Test
    public void memberCardsAndTheirDetails() {
        Activity c = center();
        Activity cards = open(c.findViewById(R.id.lay_card));
        RecyclerView count = page(cards, 0);
        assertEquals(1, data(count).size());
        assertEquals("深层清洁10次卡", text(item(count, 0), R.id.tv_card_name));
        Activity detail = open(item(count, 0));
        assertEquals("正常", text(detail, R.id.tv_card_state));
        assertEquals("次卡", text(detail, R.id.tv_card_type));
        assertTrue(shows(detail.findViewById(R.id.lay_add_project), "已用2次/共10次"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_continued_card).getVisibility());
        // the expired/used-up switch
        View frag = (View) count.getParent().getParent();
        click(frag.findViewById(R.id.tv_not_use));
        assertTrue(frag.findViewById(R.id.tv_not_use).isSelected());
        assertEquals(0, data(count).size());
        // a stored card opens its own detail with its balance and discounts
        RecyclerView stored = page(cards, 3);
        assertEquals("剩余金额：¥3000.00", text(item(stored, 0), R.id.tv_time));
        Activity sd = open(item(stored, 0));
        assertEquals("￥3000.00", text(sd, R.id.tv_balance));
        assertTrue(shows(sd.findViewById(R.id.ll_discount), "8.00折"));
        assertTrue(shows(sd.findViewById(R.id.ll_discount), "全部商品"));
    }

    // ---- J45 ----

    @Test
    public void renewExpiredCountCardAndStoredCard() {
        JSONObject card = cardsOf(1).get(0), stored = cardsOf(1).get(1);
        card.put("effectivedate", java.time.LocalDate.now().minusDays(1).toString());
        Activity c = center();
        assertEquals("1", text(c, R.id.tv_card_num));
        Activity cards = open(c.findViewById(R.id.lay_card));
        RecyclerView count = page(cards, 0);
        click(((View) count.getParent().getParent()).findViewById(R.id.tv_not_use));
        Activity detail = open(item(count, 0));
        assertEquals("已过期", text(detail, R.id.tv_card_state));
        assertEquals("￥1280.00", text(detail, R.id.tv_continued_card_next_price));
        Activity pay = open(detail.findViewById(R.id.tv_continued_card));
        assertEquals("1280.00", text(pay, R.id.et_money));
        assertFalse(pay.findViewById(R.id.et_money).isEnabled());
        payWith(pay, CASH);
        assertEquals("续卡成功", toast());
        backTo(c);
        assertEquals("2", text(c, R.id.tv_card_num));
        assertEquals(java.time.LocalDate.now().plusMonths(12).toString(), card.getString("effectivedate"));
        assertEquals(20, card.getJSONArray("items").getJSONObject(0).getIntValue("countnum"));
        // a stored card is topped up by renewing it, paid from the wallet with the pay password
        server.store().table("customers").get(0).put("balance", 6000);
        Activity sd = open(item(page(cards, 3), 0));
        pay = open(sd.findViewById(R.id.tv_recharge));
        assertEquals("5000.00", text(pay, R.id.et_money));
        payWith(pay, WALLET);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_input)).setText("654321");
        settle();
        assertEquals("支付密码错误", toast());
        click(pay.findViewById(R.id.tv_receivables));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("123456");
        settle();
        assertEquals("续卡成功", toast());
        assertEquals(8000, stored.getDoubleValue("money"), 0.001);
        assertEquals(1000, server.store().table("customers").get(0).getDoubleValue("balance"), 0.001);
    }

    // ---- J46, J47, J48 ----

    @Test
    public void projectTicketsCouponsAndGivingThem() {
        Activity c = center();
        Activity tickets = open(c.findViewById(R.id.lay_project_bill));
        assertEquals(0, data(page(tickets, 0)).size());
        RecyclerView free = page(tickets, 1);
        assertEquals("肩颈舒缓按摩", text(item(free, 0), R.id.tv_discount));
        // giving opens on the project-ticket page; nothing picked is refused
        Activity give = open(tickets.findViewById(R.id.tv_title_right));
        ViewPager vp = give.findViewById(R.id.mViewPager);
        assertEquals(1, vp.getCurrentItem());
        RecyclerView items = page(give, 1);
        View frag = (View) items.getParent().getParent();
        click(frag.findViewById(R.id.btn_confirm));
        assertEquals("请选择赠送券", toast());
        assertEquals("免费肩颈舒缓按摩", text(item(items, 0), R.id.tv_name));
        click(item(items, 0).findViewById(R.id.iv_add));
        click(item(items, 0).findViewById(R.id.iv_add));
        assertEquals("2", text(item(items, 0), R.id.tv_number));
        click(frag.findViewById(R.id.btn_confirm));
        assertEquals("赠送成功", toast());
        assertEquals(3, data(page(open(c.findViewById(R.id.lay_project_bill)), 1)).size());
        // coupons: unused, used, expired
        Activity coupons = open(c.findViewById(R.id.lay_discount_bill));
        assertEquals("满200减30", text(item(page(coupons, 0), 0), R.id.tv_discount));
        assertEquals(0, data(page(coupons, 1)).size());
        assertEquals("50元代金券", text(item(page(coupons, 2), 0), R.id.tv_discount));
        give = open(coupons.findViewById(R.id.tv_title_right));
        RecyclerView cash = page(give, 0);
        assertEquals(2, data(cash).size());
        click(item(cash, 1).findViewById(R.id.iv_add));
        click(((View) cash.getParent().getParent()).findViewById(R.id.btn_confirm));
        assertEquals("赠送成功", toast());
        assertEquals(2, data(page(open(c.findViewById(R.id.lay_discount_bill)), 0)).size());
    }

    // ---- J49 ----

    @Test
    public void pointsShowTheUpgradeNoticeInTheRegisteredVersion() {
        Activity c = center();
        click(c.findViewById(R.id.lay_integral));
        assertEquals("该功能需要使用我们的升级版，点击申请，我们会联系你", toast());
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNull("a screen opened", i.getComponent());
    }

    @Test
    public void upgradedShopExchangesPoints() {
        server.store().upgrade("10001");
        Activity c = center();
        Activity pts = open(c.findViewById(R.id.lay_integral));
        assertEquals("800", text(pts, R.id.tv_integral));
        RecyclerView rv = pts.findViewById(R.id.mRecyclerView);
        assertEquals("补水面膜", text(item(rv, 1), R.id.tv_name));
        click(item(rv, 1).findViewById(R.id.tv_exchange));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("500", text(d.getWindow().getDecorView(), R.id.tv_need_integral));
        assertEquals("800", text(d.getWindow().getDecorView(), R.id.tv_used_integral));
        click(d.findViewById(R.id.tv_exchange));
        assertEquals("300", text(pts, R.id.tv_integral));
        click(item(rv, 1).findViewById(R.id.tv_exchange));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exchange));
        assertEquals("积分不足，无法兑换", toast());
        RecyclerView detail = open(pts.findViewById(R.id.lay_detail)).findViewById(R.id.mRecyclerView);
        assertEquals(2, data(detail).size());
        assertEquals("积分兑换补水面膜", text(item(detail, 0), R.id.tv_integral_type));
        RecyclerView history = open(pts.findViewById(R.id.lay_history)).findViewById(R.id.mRecyclerView);
        assertEquals(1, data(history).size());
        assertEquals("补水面膜", text(item(history, 0), R.id.tv_name));
        // back in the member centre the points are read again
        shadowOf(c).receiveResult(pts.getIntent(), Activity.RESULT_OK, null);
        settle();
        assertEquals("300", text(c, R.id.tv_integral_num));
    }

    // ---- J50, J51 ----

    @Test
    public void memberOrdersByStateCancelOneAndEditCommission() throws Exception {
        Activity main = loginAs("13800000001");
        String unpaid = sale(false), done = sale(true);
        Activity c = center(main);
        Activity orders = open(c.findViewById(R.id.lay_member_order));
        assertEquals(2, data(page(orders, 0)).size());
        RecyclerView waiting = page(orders, 1);
        assertEquals(1, data(waiting).size());
        assertEquals(0, data(page(orders, 2)).size());
        assertEquals(1, data(page(orders, 3)).size());
        // an unpaid order is cancelled from its detail, and its tab reloads
        Activity d = open(item(waiting, 0));
        assertEquals("待支付", text(d, R.id.tv_state));
        click(d.findViewById(R.id.tv_cancel_order));
        assertTrue(d.isFinishing());
        assertEquals(3, order(unpaid).getIntValue("orderstate"));
        shadowOf(orders).receiveResult(d.getIntent(), Activity.RESULT_OK, null);
        settle();
        assertEquals(0, data(waiting).size());
        // a finished order: commission rates are edited, more than 100% in all is refused
        d = open(item(page(orders, 3), 0));
        assertEquals("已完成", text(d, R.id.tv_state));
        assertEquals("打印订单", text(d, R.id.tv_cancel_order));
        assertTrue(text(d, R.id.tv_technician).contains("李娜50.00%，张敏50.00%"));
        click(d.findViewById(R.id.tv_modify_the_commission));
        Dialog dlg = ShadowDialog.getLatestDialog();
        RecyclerView rates = dlg.findViewById(R.id.recyclerView);
        ((EditText) item(rates, 0).findViewById(R.id.et_percent)).setText("70");
        click(dlg.findViewById(R.id.tv_confirm));
        assertEquals("技师提成比例设置有误", toast());
        ((EditText) item(rates, 1).findViewById(R.id.et_percent)).setText("30");
        click(dlg.findViewById(R.id.tv_confirm));
        assertEquals("修改成功", toast());
        assertEquals("70.0,30.0", order(done).getJSONArray("lines").getJSONObject(0).getString("achierate"));
        assertTrue(text(d, R.id.tv_technician).contains("李娜70.0%，张敏30.0%"));
    }

    @Test
    public void printAFinishedOrder() throws Exception {
        Activity main = loginAs("13800000001");
        String no = sale(true);
        Activity d = open(item(page(open(center(main).findViewById(R.id.lay_member_order)), 3), 0));
        click(d.findViewById(R.id.tv_cancel_order));
        assertEquals("打印机未连接,正在尝试重连……", toast());
        PosprinterService.PrinterBinder printer = connectPrinter(main);
        click(d.findViewById(R.id.tv_cancel_order));
        assertEquals("打印成功", toast());
        StringBuilder out = new StringBuilder();
        for (byte[] b : printer.getWritten()) out.append(new String(b, "GBK"));
        assertTrue(out.toString().contains("流水号:" + no));
        assertTrue(out.toString().contains("深层清洁护理"));
        assertEquals(2, order(no).getIntValue("orderstate"));
    }

    // ---- J52 ----

    @Test
    public void startACashierOrderForTheMember() {
        Activity c = center();
        Activity cashier = open(c.findViewById(R.id.tv_order));
        assertEquals("com.almero.manage.module.home.v2.HomeActivity_v2", cashier.getClass().getName());
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.layout_member).getVisibility());
        assertEquals("136****0001", text(cashier, R.id.tv_phone));
    }
}
