/*
 * Robolectric tests that drive a member's screens by taps and swipes, starting from the owner's
 * login and the member list, and check both the text shown and the rows the test server's store
 * holds afterwards. The private helpers turn a screen path into a view: center finds 陈小姐 by name,
 * swipe turns a tabbed screen to a page and returns its list, item skips header rows, and payWith
 * picks a pay method and confirms. A finished payment starts the member centre again, and backTo
 * hands that intent to the centre already open so its counts reload. Several tests change store
 * rows (balance, end dates, gifts) before opening a screen, so the screen reads the changed
 * values.
 */
package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.member.adapter.MemberAdapter;
import com.almero.manage.module.order.PayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import net.posprinter.service.PosprinterService;

import java.util.List;

/** Jobs J42-J52: a member's cards (open, package, list, detail, renew), tickets, coupons, points and orders. */
public class MemberCardJobsTest extends JobSupport {

    // ---- driving the screens ----

    /** The row of a data item (header rows skipped). */
    private static View item(RecyclerView rv, int index) {
        // The adapter's header count is added, so index 0 is the first data row; an index of -1
        // lands on the last header, and when the list has no data, index 0 lands on the row just
        // after the headers, which openCardRules reads as the empty view.
        return row(rv, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount() + index);
    }

    /** The list on page i of a tabbed screen; a user swipes there. */
    private RecyclerView swipe(Activity a, int i) {
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(i);
        // settle() runs before the page is read so the pager switch has taken effect; reading
        // straight away could find a page that has not been built yet.
        settle();
        return page(a, i).findViewById(R.id.mRecyclerView);
    }

    /** Logs in as the owner of 悦颜美容 and opens 陈小姐's member centre through the member list. */
    private Activity center() {
        // The account that owns the shop; every test but the two order tests enters through here.
        return center(loginAs("13800000001"));
    }

    /** From the dashboard: menu 会员管理, then 陈小姐. */
    private Activity center(Activity main) {
        // Menu row 7 is 会员管理, per the comment above.
        RecyclerView rv = menu(main, 7).findViewById(R.id.mRecyclerView);
        MemberAdapter a = (MemberAdapter) rv.getAdapter();
        // The search has no upper bound, so the store must hold a member named 陈小姐.
        int j = 0;
        while (!"陈小姐".equals(a.getItem(j).customername)) j++;
        // j is a data index, so item() adds the header rows before the row is opened.
        Activity c = open(item(rv, j));
        assertEquals(MemberCenterActivity.class, c.getClass());
        return c;
    }

    /** On the pay screen: picks the pay method at this row and taps 确认收款. */
    private void payWith(Activity pay, int method) {
        assertEquals(PayActivity.class, pay.getClass());
        // method is a row index in the pay-method list; see CASH and WALLET.
        tap(row(pay.findViewById(R.id.mRecyclerView), method));
        tap(pay, R.id.tv_receivables);
    }

    /** Delivers the member centre's refresh intent, as the system does for CLEAR_TOP|SINGLE_TOP. */
    private void backTo(Activity center) {
        // getNextStartedActivity pops the next recorded start, so this must be the centre's
        // restart and no other start may come between the payment and this call.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), i.getComponent().getClassName());
        // Robolectric does not route a restart to the running instance, so onNewIntent, which is
        // protected, is called by reflection.
        ReflectionHelpers.callInstanceMethod(center, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, i));
        settle();
    }

    private List<JSONObject> cardsOf(int customer) {
        // Rows keep store order, so a card opened during a test is the last one, index 2 for 陈小姐,
        // who starts with two.
        return server.store().table("custcards").stream().filter(v -> v.getIntValue("customercode") == customer).toList();
    }

    /**
     * Row indices in the pay screen's method list: the wallet is row 0, cash row 1.
     */
    static final int CASH = 1, WALLET = 0;

    /** A sale made at another till for 陈小姐: project 深层清洁护理 by 李娜 and 张敏, paid by her count card or left unpaid. */
    private String sale(boolean byCard) throws Exception {
        // A fresh order number is fetched first; the create call below carries it in the order.
        String no = api("createsaleorderno").getString("orderno");
        // Store code "1" of type item with staff codes 2 and 3; the order tests later show these
        // as 李娜 and 张敏 at 50% each.
        JSONObject line = new JSONObject().fluentPut("itemtype", "item").fluentPut("picode", "1").fluentPut("number", 1).fluentPut("achieemp", "2,3");
        // Only when byCard: one use is taken from the card with id 1, so the order is paid and
        // finishes; without it the order stays unpaid.
        if (byCard) line.put("consumelist", com.alibaba.fastjson.JSONArray.parseArray("[{\"consumetype\":\"card\",\"vipcodeorvipitemid\":1,\"consumenum\":1}]"));
        // Customer code 1 is 陈小姐, the same code cardsOf(1) filters on.
        JSONObject order = new JSONObject().fluentPut("orderno", no).fluentPut("customercode", 1).fluentPut("detailedlist", List.of(line));
        // The order goes as a JSON string in the "order" parameter, not as a nested object.
        api("createsaleorderfrompad", "order", order.toJSONString());
        return no;
    }

    private JSONObject order(String no) {
        return record("saleorders", "orderno", no);
    }

    // ---- J42 ----

    @Test
    public void openCountCardAndPayCash() {
        Activity c = center();
        // She holds two cards before the sale and three after it.
        assertEquals("2", text(c, R.id.tv_card_num));
        Activity open = open(c.findViewById(R.id.tv_open_card));
        RecyclerView count = swipe(open, 0);
        assertEquals("深层清洁10次卡", text(item(count, 0), R.id.tv_title));
        tap(item(count, 0), R.id.iv_select);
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
        // The new card is the last row, and cardcode 1 is the template of the count card picked
        // above.
        assertEquals(1, cards.get(2).getIntValue("cardcode"));
        JSONObject order = server.store().table("cardorders").get(0);
        // 2 is the state every paid order reaches in these tests; a cancelled one gets 3.
        assertEquals(2, order.getIntValue("orderstate"));
        assertEquals("cash", order.getString("paytype"));
        assertEquals(1280, order.getDoubleValue("actualmoney"), 0.001);
    }

    // ---- J28 ----

    @Test
    public void payChoosingTheCashierStaff() {
        Activity c = center();
        Activity open = open(c.findViewById(R.id.tv_open_card));
        tap(item(swipe(open, 0), 0), R.id.iv_select);
        Activity pay = open(open.findViewById(R.id.btn_pay));
        // The cashier's name stays hidden until one is chosen in the dialog.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_employ).getVisibility());
        tap(pay, R.id.ll_cashier);
        Dialog staff = dialog();
        tap(staff.findViewById(R.id.mRecyclerView), "李娜");
        tap(staff, R.id.tv_confirm);
        assertFalse(staff.isShowing());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_employ).getVisibility());
        assertEquals("李娜", text(pay, R.id.tv_employ));
        payWith(pay, CASH);
        assertEquals("开卡成功", toast());
        JSONObject order = server.store().table("cardorders").get(0);
        assertEquals(2, order.getIntValue("orderstate"));
        // 李娜 is staff code 2, which the order stores in achieemps while her name goes to empname.
        assertEquals("2", order.getString("achieemps"));
        assertEquals("李娜", order.getString("empname"));
    }

    // ---- J43 ----

    @Test
    public void openPackageCardAndPay() {
        Activity c = center();
        Activity open = open(c.findViewById(R.id.tv_open_card));
        RecyclerView multi = swipe(open, 4);
        assertEquals("新客开卡礼包", text(item(multi, 0), R.id.tv_name));
        Activity detail = open(item(multi, 0));
        assertEquals("次卡+通卡", text(detail, R.id.tv_type));
        assertEquals("¥3999.00", text(detail, R.id.tv_total_price));
        assertNotNull(find(detail.findViewById(R.id.layout_card), "深层清洁10次卡"));
        assertNotNull(find(detail.findViewById(R.id.layout_card), "全项目通卡"));
        assertNotNull(find(detail.findViewById(R.id.layout_project), "补水保湿护理"));
        assertNotNull(find(detail.findViewById(R.id.layout_cash_ticket), "满200减30"));
        // The balance is set before the pay screen opens so the wallet can cover 3999; 5000 − 3999
        // leaves the ¥1001.00 checked below.
        server.store().table("customers").get(0).put("balance", 5000);
        Activity pay = open(detail.findViewById(R.id.ll_pay));
        assertEquals("3999.00", text(pay, R.id.et_money));
        payWith(pay, WALLET);
        // Paying from the wallet asks for the member's pay password; 123456 is the one the store
        // accepts.
        type(dialog(), R.id.et_input, "123456");
        settle();
        assertEquals("开卡成功", toast());
        backTo(c);
        assertEquals("￥1001.00", text(c, R.id.tv_balance));
        // The package adds two cards, project tickets and a coupon, raising the counts to 4, 4 and
        // 2.
        assertEquals("4", text(c, R.id.tv_card_num));
        assertEquals("4", text(c, R.id.tv_project_bill_num));
        assertEquals("2", text(c, R.id.tv_discount_bill_num));
    }

    @Test
    public void openCardRules() {
        Activity c = center();
        Activity open = open(c.findViewById(R.id.tv_open_card));
        // Paying with nothing selected is refused with a toast and opens no screen.
        tap(open, R.id.btn_pay);
        assertEquals("请选择需要开的卡", toast());
        // a search with no match leaves the list empty, and its empty view offers to add a card type
        RecyclerView count = swipe(open, 0);
        // Index -1 is the last header, which holds the search box.
        type(item(count, -1), R.id.et_content, "储值");
        tap(item(count, -1), R.id.tv_search);
        assertEquals(0, data(count).size());
        assertEquals("com.almero.manage.module.goods.CardAddActivity", open(item(count, 0).findViewById(R.id.tv_add)).getClass().getName());
        // time, general and stored cards sit on their own pages; two picked cards add up
        assertEquals("季度畅享卡", text(item(swipe(open, 1), 0), R.id.tv_title));
        RecyclerView general = swipe(open, 2);
        tap(item(general, 0), R.id.iv_select);
        tap(item(swipe(open, 3), 0), R.id.iv_select);
        // The card on page 2 and the card on page 3 sum to ¥8000.00, and their discounts together
        // come to ¥400.00.
        assertEquals("¥8000.00", text(open.findViewById(R.id.ll_pay), R.id.tv_price));
        assertEquals("已选2张卡，共优惠¥400.00", text(open.findViewById(R.id.ll_pay), R.id.tv_num));
        // a card's detail sells it at the member's card discount (silver: 9.5)
        Activity detail = open(item(general, 0));
        // At the silver discount of 9.5, 2850 is 0.95 of a 3000 list price.
        assertEquals("售价：￥2850.00", text(detail, R.id.tv_new_price));
        assertEquals("可用次数：15次", text(detail, R.id.tv_generalcard_number));
        Activity pay = open(detail.findViewById(R.id.tv_pay_for));
        assertEquals("2850.00", text(pay, R.id.et_money));
        // the wallet holds 1200: the pay screen says so
        payWith(pay, WALLET);
        // The wallet holds 1200, below 2850, so the pay screen refuses.
        assertNotNull(find(dialog().getWindow().getDecorView(), "会员余额不足，请先充值"));
        // an edited price asks for the price password, and a wrong one is refused
        type(pay, R.id.et_money, "2800");
        payWith(pay, CASH);
        Dialog verify = dialog();
        type(verify, R.id.et_password, "111111");
        tap(verify, R.id.tv_confirm);
        assertEquals("改价密码错误", toast());
        // The wrong password writes no order; the next tap on 确认收款 asks again.
        assertTrue(server.store().table("cardorders").isEmpty());
        tap(pay, R.id.tv_receivables);
        verify = dialog();
        type(verify, R.id.et_password, "888888");
        tap(verify, R.id.tv_confirm);
        assertEquals("开卡成功", toast());
        JSONObject order = server.store().table("cardorders").get(0);
        assertEquals(2800, order.getDoubleValue("actualmoney"), 0.001);
        // The card sold here is the general card, template code 3.
        assertEquals(3, cardsOf(1).get(2).getIntValue("cardcode"));
    }

    // ---- J44 ----

    @Test
    public void memberCardsAndTheirDetails() {
        // the card template's gift, as opening the card stores it: its days count from its own end date
        cardsOf(1).get(0).getJSONArray("gives").add(new JSONObject().fluentPut("id", 1).fluentPut("itemcode", 3).fluentPut("itemname", "肩颈舒缓按摩")
                .fluentPut("itemprice", 128).fluentPut("countnum", 1).fluentPut("usednum", 0).fluentPut("effectivedate", java.time.LocalDate.now().plusDays(90).toString()));
        // The gift was added to the stored card before the centre opens, so the detail reads it.
        Activity c = center();
        Activity cards = open(c.findViewById(R.id.lay_card));
        RecyclerView count = swipe(cards, 0);
        // Page 0 lists only valid count cards; she has one.
        assertEquals(1, data(count).size());
        assertEquals("深层清洁10次卡", text(item(count, 0), R.id.tv_card_name));
        Activity detail = open(item(count, 0));
        assertEquals("正常", text(detail, R.id.tv_card_state));
        assertEquals("次卡", text(detail, R.id.tv_card_type));
        // Ten uses with two spent, as the store holds it.
        assertNotNull(find(detail.findViewById(R.id.lay_add_project), "已用2次/共10次"));
        assertNotNull(find(detail.findViewById(R.id.lay_add_give), "有效期：90天"));
        // A valid card offers no renewal; the expired card in the next test does.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_continued_card).getVisibility());
        // the expired/used-up switch
        View frag = (View) count.getParent().getParent();
        tap(frag, R.id.tv_not_use);
        assertTrue(frag.findViewById(R.id.tv_not_use).isSelected());
        // No count card of hers is expired or used up, so the switched list is empty.
        assertEquals(0, data(count).size());
        // a stored card opens its own detail with its balance and discounts
        RecyclerView stored = swipe(cards, 3);
        assertEquals("剩余金额：¥3000.00", text(item(stored, 0), R.id.tv_time));
        Activity sd = open(item(stored, 0));
        assertEquals("￥3000.00", text(sd, R.id.tv_balance));
        assertNotNull(find(sd.findViewById(R.id.ll_discount), "8.00折"));
        assertNotNull(find(sd.findViewById(R.id.ll_discount), "全部商品"));
    }

    // ---- J45 ----

    @Test
    public void renewExpiredCountCardAndStoredCard() {
        JSONObject card = cardsOf(1).get(0), stored = cardsOf(1).get(1);
        // Ending the count card yesterday, before the centre opens, drops the card count from 2 to
        // 1.
        card.put("effectivedate", java.time.LocalDate.now().minusDays(1).toString());
        Activity c = center();
        assertEquals("1", text(c, R.id.tv_card_num));
        Activity cards = open(c.findViewById(R.id.lay_card));
        RecyclerView count = swipe(cards, 0);
        // An expired card appears only under the expired/used-up switch.
        tap(((View) count.getParent().getParent()), R.id.tv_not_use);
        Activity detail = open(item(count, 0));
        assertEquals("已过期", text(detail, R.id.tv_card_state));
        assertEquals("￥1280.00", text(detail, R.id.tv_continued_card_next_price));
        Activity pay = open(detail.findViewById(R.id.tv_continued_card));
        assertEquals("1280.00", text(pay, R.id.et_money));
        // A renewal is charged at the card's set price, so the amount cannot be edited.
        assertFalse(pay.findViewById(R.id.et_money).isEnabled());
        payWith(pay, CASH);
        assertEquals("续卡成功", toast());
        backTo(c);
        assertEquals("2", text(c, R.id.tv_card_num));
        // Renewal runs twelve months from today and adds another ten uses to the ten already
        // there, giving 20.
        assertEquals(java.time.LocalDate.now().plusMonths(12).toString(), card.getString("effectivedate"));
        assertEquals(20, card.getJSONArray("items").getJSONObject(0).getIntValue("countnum"));
        // a stored card is topped up by renewing it, paid from the wallet with the pay password
        server.store().table("customers").get(0).put("balance", 6000);
        Activity sd = open(item(swipe(cards, 3), 0));
        pay = open(sd.findViewById(R.id.tv_recharge));
        assertEquals("5000.00", text(pay, R.id.et_money));
        payWith(pay, WALLET);
        Dialog pwd = dialog();
        // 654321 is refused; tapping 确认收款 again brings up a new password dialog.
        type(pwd, R.id.et_input, "654321");
        settle();
        assertEquals("支付密码错误", toast());
        tap(pay, R.id.tv_receivables);
        type(dialog(), R.id.et_input, "123456");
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
        // Page 0 of the tickets screen is empty and her free tickets sit on page 1.
        assertEquals(0, data(swipe(tickets, 0)).size());
        RecyclerView free = swipe(tickets, 1);
        assertEquals("肩颈舒缓按摩", text(item(free, 0), R.id.tv_discount));
        // giving opens on the project-ticket page; nothing picked is refused
        Activity give = open(tickets.findViewById(R.id.tv_title_right));
        ViewPager vp = give.findViewById(R.id.mViewPager);
        // Giving opens on the same page as the tickets screen it came from.
        assertEquals(1, vp.getCurrentItem());
        RecyclerView items = swipe(give, 1);
        View frag = (View) items.getParent().getParent();
        // Confirming with nothing picked is refused with a toast.
        tap(frag, R.id.btn_confirm);
        assertEquals("请选择赠送券", toast());
        assertEquals("免费肩颈舒缓按摩", text(item(items, 0), R.id.tv_name));
        tap(item(items, 0), R.id.iv_add);
        tap(item(items, 0), R.id.iv_add);
        // Each tap on add raises the quantity by one, so two taps give 2.
        assertEquals("2", text(item(items, 0), R.id.tv_number));
        tap(frag, R.id.btn_confirm);
        assertEquals("赠送成功", toast());
        // One free ticket before and two given make three.
        assertEquals(3, data(swipe(open(c.findViewById(R.id.lay_project_bill)), 1)).size());
        // coupons: unused, used, expired
        Activity coupons = open(c.findViewById(R.id.lay_discount_bill));
        assertEquals("满200减30", text(item(swipe(coupons, 0), 0), R.id.tv_discount));
        assertEquals(0, data(swipe(coupons, 1)).size());
        assertEquals("50元代金券", text(item(swipe(coupons, 2), 0), R.id.tv_discount));
        give = open(coupons.findViewById(R.id.tv_title_right));
        RecyclerView cash = swipe(give, 0);
        // Two kinds of cash coupon can be given; the second row is picked once.
        assertEquals(2, data(cash).size());
        tap(item(cash, 1), R.id.iv_add);
        tap(((View) cash.getParent().getParent()), R.id.btn_confirm);
        assertEquals("赠送成功", toast());
        // One unused coupon plus the one given makes two.
        assertEquals(2, data(swipe(open(c.findViewById(R.id.lay_discount_bill)), 0)).size());
    }

    // ---- J49 ----

    @Test
    public void pointsShowTheUpgradeNoticeInTheRegisteredVersion() {
        Activity c = center();
        tap(c, R.id.lay_integral);
        assertEquals("该功能需要使用我们的升级版，点击申请，我们会联系你", toast());
        // Every start is drained; only intents with no component may appear, so no screen of the
        // app was opened.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNull("a screen opened", i.getComponent());
    }

    @Test
    public void upgradedShopExchangesPoints() {
        // The store is switched to the upgraded version before login, so the points entry opens
        // its screen instead of the notice.
        server.store().upgrade("10001");
        Activity c = center();
        Activity pts = open(c.findViewById(R.id.lay_integral));
        assertEquals("800", text(pts, R.id.tv_integral));
        RecyclerView rv = pts.findViewById(R.id.mRecyclerView);
        assertEquals("补水面膜", text(item(rv, 1), R.id.tv_name));
        tap(item(rv, 1), R.id.tv_exchange);
        Dialog d = dialog();
        // The gift needs 500 and she holds 800, leaving the 300 checked after the exchange.
        assertEquals("500", text(d, R.id.tv_need_integral));
        assertEquals("800", text(d, R.id.tv_used_integral));
        tap(d, R.id.tv_exchange);
        assertEquals("300", text(pts, R.id.tv_integral));
        // A second exchange needs 500 against 300 left and is refused.
        tap(item(rv, 1), R.id.tv_exchange);
        tap(dialog(), R.id.tv_exchange);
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
        // Both orders are made after login and before the centre opens, so the order list loads
        // them.
        Activity main = loginAs("13800000001");
        String unpaid = sale(false), done = sale(true);
        Activity c = center(main);
        Activity orders = open(c.findViewById(R.id.lay_member_order));
        // Page 0 lists every order, page 1 the unpaid one, page 2 none and page 3 the finished
        // one.
        assertEquals(2, data(swipe(orders, 0)).size());
        RecyclerView waiting = swipe(orders, 1);
        assertEquals(1, data(waiting).size());
        assertEquals(0, data(swipe(orders, 2)).size());
        assertEquals(1, data(swipe(orders, 3)).size());
        // an unpaid order is cancelled from its detail, and its tab reloads
        Activity d = open(item(waiting, 0));
        assertEquals("待支付", text(d, R.id.tv_state));
        tap(d, R.id.tv_cancel_order);
        // Cancelling closes the detail screen and sets the order's state to 3.
        assertTrue(d.isFinishing());
        assertEquals(3, order(unpaid).getIntValue("orderstate"));
        // The detail's result is given to the orders screen, which reloads the unpaid tab shown in
        // the same list.
        shadowOf(orders).receiveResult(d.getIntent(), Activity.RESULT_OK, null);
        settle();
        assertEquals(0, data(waiting).size());
        // a finished order: commission rates are edited, more than 100% in all is refused
        d = open(item(swipe(orders, 3), 0));
        assertEquals("已完成", text(d, R.id.tv_state));
        // On a finished order the same button reads 打印订单; the print test taps it for printing.
        assertEquals("打印订单", text(d, R.id.tv_cancel_order));
        assertTrue(text(d, R.id.tv_technician).contains("李娜50.00%，张敏50.00%"));
        tap(d, R.id.tv_modify_the_commission);
        Dialog dlg = dialog();
        RecyclerView rates = dlg.findViewById(R.id.recyclerView);
        // 70 plus the remaining 50 is 120%, so confirming is refused; 70 and 30 add up to exactly
        // 100 and pass.
        type(item(rates, 0), R.id.et_percent, "70");
        tap(dlg, R.id.tv_confirm);
        assertEquals("技师提成比例设置有误", toast());
        type(item(rates, 1), R.id.et_percent, "30");
        tap(dlg, R.id.tv_confirm);
        assertEquals("修改成功", toast());
        // The rates are saved as decimals joined by a comma, in staff order.
        assertEquals("70.0,30.0", order(done).getJSONArray("lines").getJSONObject(0).getString("achierate"));
        assertTrue(text(d, R.id.tv_technician).contains("李娜70.0%，张敏30.0%"));
    }

    @Test
    public void printAFinishedOrder() throws Exception {
        Activity main = loginAs("13800000001");
        String no = sale(true);
        Activity d = open(item(swipe(open(center(main).findViewById(R.id.lay_member_order)), 3), 0));
        tap(d, R.id.tv_cancel_order);
        // With no printer connected the first tap only starts a reconnect.
        assertEquals("打印机未连接,正在尝试重连……", toast());
        PosprinterService.PrinterBinder printer = connectPrinter(main);
        // a printer that dropped is reconnected by the main screen, with the device chosen before
        MainActivity.IS_CONNECT = false;
        tap(d, R.id.tv_cancel_order);
        settle();
        assertEquals("打印机连接成功", toast());
        tap(d, R.id.tv_cancel_order);
        assertEquals("打印成功", toast());
        String out = printed(printer);
        // The printout carries the order number after 流水号 and the project name.
        assertTrue(out.contains("流水号:" + no));
        assertTrue(out.contains("深层清洁护理"));
        // Printing leaves the order in state 2.
        assertEquals(2, order(no).getIntValue("orderstate"));
    }

    // ---- J52 ----

    @Test
    public void startACashierOrderForTheMember() {
        Activity c = center();
        Activity cashier = open(c.findViewById(R.id.tv_order));
        // The member centre's order button opens the cashier screen with the member already
        // attached.
        assertEquals("com.almero.manage.module.home.v2.HomeActivity_v2", cashier.getClass().getName());
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.layout_member).getVisibility());
        // The cashier shows her phone masked, with the middle four digits hidden.
        assertEquals("136****0001", text(cashier, R.id.tv_phone));
    }
}
