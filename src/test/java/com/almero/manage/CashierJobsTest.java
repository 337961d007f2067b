/*
 * Drives the cashier against the in-memory server store. Tests log in, open the cashier from the
 * dashboard menu and fill a cart from the project, goods, package, card and ticket pages. They
 * then go through the confirm and pay screens and check totals, toasts and the rows written to the
 * store. cashier() and cashierFor() open the screen with or without a member, confirm() fills a
 * two-line cart and opens the confirm screen, and payWalkIn() pays for one project. Money is
 * compared as the formatted strings the screens show.
 */
package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.goods.AddEmployActivity;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.goods.MemberListActivity;
import com.almero.manage.module.home.v2.HomeActivity_v2;
import com.almero.manage.module.home.v2.PackageDetailActivity;
import com.almero.manage.module.member.AddMemberActivity;
import com.almero.manage.module.member.RechargeActivity;
import com.almero.manage.module.member.ZXingActivity;
import com.almero.manage.module.order.PayActivity;
import com.almero.manage.module.order.ResetPsdActivity;
import com.alibaba.fastjson.JSONObject;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs J18-J30: the cashier, from the dashboard's menu to the paid order and its receipt. */
public class CashierJobsTest extends JobSupport {

    /**
     * Serialises each adapter item to JSON and looks for the text anywhere in it, so part of a
     * name matches and the first match wins. With no match the test fails.
     */
    static int indexOf(RecyclerView list, String name) {
        for (int i = 0; i < data(list).size(); i++) if (JSONObject.toJSONString(data(list).get(i)).contains(name)) return i;
        throw new AssertionError("no " + name);
    }

    /** Types a search and presses the keyboard's search key. */
    void search(View root, String text) {
        EditText box = root.findViewById(R.id.et_search);
        box.setText(text);
        // The editor action stands in for the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Logs in and opens the cashier from the dashboard's menu. */
    Activity cashier(String phone) {
        // Dashboard menu entry 1 opens the cashier, HomeActivity_v2 as j18 checks.
        return menu(loginAs(phone), 1);
    }

    /** The owner's cashier for the member of this name, picked from the member list. */
    Activity cashierFor(String name) {
        Activity home = cashier("13800000001");
        Activity list = open(home.findViewById(R.id.ll_choose_member));
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        tap(rows, indexOf(rows, name), 0);
        back(home, list);
        return home;
    }

    /** The cart bar's total. */
    static String total(Activity home) {
        // The total is the price text beside the order button, reached through the button's parent
        // so the lookup stays inside the cart bar.
        return text((View) home.findViewById(R.id.tv_order).getParent(), R.id.tv_price);
    }

    static int tabs(Activity home) {
        // Counts the indicator's TextViews, one per page tab: 2 for a walk-in, 5 once a member is
        // attached and 1 for the retail role.
        return textViews(home.findViewById(R.id.mCompatMagicIndicator)).size();
    }

    @Test
    public void j18_walkInCashierShowsProjectsAndGoods() {
        Activity home = cashier("13800000001");
        assertEquals(HomeActivity_v2.class, home.getClass());
        assertEquals("散客开单", text(home, R.id.tv_title));
        assertEquals(2, tabs(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_choose_member).getVisibility());
        // The walk-in's two pages hold three projects and three goods. An empty cart totals ¥0.00
        // and keeps the order button disabled.
        assertEquals(3, data(page(home, 0).findViewById(R.id.projectRecyclerView)).size());
        assertEquals(3, data(page(home, 1).findViewById(R.id.goodsRecyclerView)).size());
        assertEquals("¥0.00", total(home));
        assertTrue(!home.findViewById(R.id.tv_order).isEnabled());
        // No toast may have appeared on the way in.
        assertEquals(null, toast());
    }

    @Test
    public void j18_retailRoleSeesGoodsOnly() {
        // Phone 13700000000 logs in with the retail role, whose cashier has a single goods page.
        Activity retail = cashier("13700000000");
        assertEquals(1, ((ViewPager) retail.findViewById(R.id.mScrollableViewPager)).getAdapter().getCount());
        assertEquals(1, tabs(retail));
        assertTrue(data(page(retail, 0).findViewById(R.id.goodsRecyclerView)).size() > 0);
    }

    @Test
    public void j19_attachMemberSearchPagesAndAddOne() {
        // Adds twelve clones of store customer 1 with codes 110 to 121 and phones 13600000010 to
        // 13600000021. Together with the store's own customers they make up the 14 rows reached
        // after paging.
        for (int i = 10; i < 22; i++) {
            // fastjson's clone copies the map, so changing the code, name and phone leaves the
            // source customer as it was.
            JSONObject c = (JSONObject) server.store().table("customers").get(1).clone();
            c.put("customercode", 100 + i);
            c.put("customername", "顾客" + i);
            c.put("tel", "136000000" + i);
            server.store().table("customers").add(c);
        }
        Activity home = cashier("13800000001");
        Activity list = open(home.findViewById(R.id.ll_choose_member));
        assertEquals(MemberListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The member list loads ten rows per page.
        assertEquals(10, data(rows).size());
        row(rows, 10); // the list's end comes into view: the next page loads
        settle();
        assertEquals(14, data(rows).size());
        search(list.getWindow().getDecorView(), "刘");
        assertEquals(1, data(rows).size());

        Activity add = open(list.findViewById(R.id.tv_title_right));
        assertEquals(AddMemberActivity.class, add.getClass());
        type(add, R.id.tv_member_name, "周小姐");
        type(add, R.id.tv_member_phone, "13600000009");
        // The birthday dialog is confirmed with its default choice.
        tap(add, R.id.lay_member_birthday);
        tap(dialog(), R.id.tv_confirm);
        tap(add, R.id.tv_add);
        assertTrue(add.isFinishing());
        // Searching the list for the new name before returning shows that it reloads from the
        // store and finds the just-added member.
        search(list.getWindow().getDecorView(), "周");
        back(list, add);
        assertEquals(1, data(rows).size());
        assertEquals("周小姐", customer("13600000009").getString("customername"));

        // Picking the member attaches it: the member panel replaces the choose button, three
        // member tabs join the two and the phone is masked.
        tap(rows, 0, 0);
        back(home, list);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_member).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_choose_member).getVisibility());
        assertEquals(5, tabs(home));
        assertEquals("136****0009", text(home, R.id.tv_phone));
    }

    @Test
    public void j20_addProjectsByCategorySearchScanAndPlusMinus() {
        // With activity resolution checked, an intent that nothing handles fails, so the scan
        // button lands on the app's own ZXingActivity, as asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no vendor scanner app on this phone
        Activity home = cashier("13800000001");
        View page = page(home, 0);
        RecyclerView groups = page.findViewById(R.id.classifyRecyclerView), projects = page.findViewById(R.id.projectRecyclerView);
        // Category row 2 holds a single project. Two adds and one reduce leave one unit of it at
        // ¥128.00, which enables the order button.
        tap(groups, 2, 0);
        assertEquals(1, data(projects).size());
        tap(projects, 0, R.id.iv_add);
        tap(projects, 0, R.id.iv_add);
        tap(projects, 0, R.id.iv_reduce);
        assertEquals("1", text(row(projects, 0), R.id.tv_number));
        assertEquals("¥128.00", total(home));
        assertEquals("1", text(home, R.id.tv_shop_number));
        assertTrue(home.findViewById(R.id.tv_order).isEnabled());

        tap(groups, 0, 0);
        search(page, "补水");
        assertEquals(1, data(projects).size());
        Activity scanner = open(page.findViewById(R.id.ll_code));
        assertEquals(ZXingActivity.class, scanner.getClass());
        ((ZXingActivity) scanner).onScanQRCodeSuccess("深层");
        back(home, scanner);
        assertEquals("深层", text(page, R.id.et_search));
        assertEquals(1, data(projects).size());
        assertEquals("深层清洁护理", text(row(projects, 0), R.id.tv_goods));

        search(page, "没有这个项目");
        assertEquals(0, data(projects).size());
        // With no matches, row 0 of the empty list still offers an add button, which leads to
        // goods management.
        tap(projects, 0, R.id.tv_add);
        assertEquals(GoodsManageActivity.class, next().getClass());
    }

    @Test
    public void j21_addGoodsUpToTheirStock() {
        // Product P003's stock is cut to one unit so that the second add hits the limit.
        server.store().table("products").stream().filter(p -> "P003".equals(p.getString("productcode"))).findFirst().get().put("stocknum", 1);
        Activity home = cashier("13800000001");
        View page = page(home, 1);
        RecyclerView groups = page.findViewById(R.id.classifyRecyclerView), goods = page.findViewById(R.id.goodsRecyclerView);
        tap(groups, 2, 0);
        assertEquals("丝绒口红", text(row(goods, 0), R.id.tv_goods));
        tap(goods, 0, R.id.iv_add);
        tap(goods, 0, R.id.iv_add);
        // The add beyond stock is refused with a toast, and the row's count stays at one.
        assertEquals("已达到可购买的最大数量", toast());
        assertEquals("1", text(row(goods, 0), R.id.tv_number));
        tap(groups, 0, 0);
        search(page, "面霜");
        tap(goods, 0, R.id.iv_add);
        // The lipstick and one cream together come to ¥427.00 and two units.
        assertEquals("¥427.00", total(home));
        assertEquals("2", text(home, R.id.tv_shop_number));
    }

    @Test
    public void j22_addPackagesFromListAndDetail() {
        // Packages need a member, so the cashier is opened for one; page 2 is the package list.
        Activity home = cashierFor("陈小姐");
        RecyclerView packages = page(home, 2).findViewById(R.id.mRecyclerView);
        tap(packages, 0, R.id.iv_add);
        assertEquals("¥399.00", total(home));
        assertEquals("3", text(home, R.id.tv_shop_number));
        // Package 0 added ¥399.00 and three units. Tapping package 1's row opens its detail.
        tap(packages, 1, 0);
        Activity detail = next();
        assertEquals(PackageDetailActivity.class, detail.getClass());
        assertEquals("放松身心套餐", text(detail, R.id.tv_name));
        // Each item line shows name, quantity and unit price, separated by two spaces.
        assertEquals("肩颈舒缓按摩  x2  ￥99.50", ((TextView) ((ViewGroup) detail.findViewById(R.id.ll_items)).getChildAt(0)).getText().toString());
        tap(detail, R.id.tv_add);
        back(home, detail);
        // Adding from the detail puts package 1 in the cart: ¥199.00 and two units more, matching
        // its x2 line.
        assertEquals("¥598.00", total(home));
        assertEquals("5", text(home, R.id.tv_shop_number));
        // a second package adds each item's full quantity again
        tap(packages, 1, R.id.iv_add);
        // ¥598.00 plus another ¥199.00 gives ¥797.00.
        assertEquals("¥797.00", total(home));
    }

    @Test
    public void j23_consumeCountCardItemsOneByOneAndAll() {
        Activity home = cashierFor("陈小姐");
        View page = page(home, 3);
        // Page 3 holds the member's cards, filtered by the card-type label.
        tap(page, "次卡");
        RecyclerView cards = page.findViewById(R.id.mRecyclerView);
        assertEquals(1, data(cards).size());
        tap(cards, 0, R.id.ll_expand);
        // The expanded card lists its bound items inside layout_container, and its first child is
        // a bound item with eight uses left.
        View bound = ((ViewGroup) row(cards, 0).findViewById(R.id.layout_container)).getChildAt(0);
        assertEquals("剩余8次", text(bound, R.id.tv_last));
        tap(bound, R.id.iv_add);
        assertEquals("1", text(((ViewGroup) row(cards, 0).findViewById(R.id.layout_container)).getChildAt(0), R.id.tv_number));
        // Using all puts every remaining use in the cart, so the count becomes 8, not 9, with the
        // unit added before included. The card is then marked as fully used.
        tap(cards, 0, R.id.tv_all);
        assertEquals("8", text(home, R.id.tv_shop_number));
        assertEquals("已全部使用", text(row(cards, 0), R.id.tv_status));
        assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void j24_payPartFromStoredCard() {
        Activity home = cashierFor("陈小姐");
        View page = page(home, 3);
        tap(page, "折扣卡");
        tap(page.findViewById(R.id.mRecyclerView), 0, R.id.ll_expand);
        // Expanding the discount card shows a dialog fragment tagged Discount, read here through
        // its view.
        View dialog = home.getFragmentManager().findFragmentByTag("Discount").getView();
        assertEquals("余额：￥3000.00", text(dialog, R.id.tv_balance));
        type(dialog, R.id.et_keyword, "补水");
        tap(dialog, R.id.tv_search);
        RecyclerView items = dialog.findViewById(R.id.mRecyclerView);
        assertEquals(1, data(items).size());
        tap(items, 0, R.id.iv_add);
        tap(items, 0, R.id.iv_add);
        // Two units of the matched project: the ¥316.80 deduction is 0.8 of the ¥396.00 those
        // units add to the cart.
        assertEquals("合计抵扣：￥316.80", text(dialog, R.id.tv_total_discount));
        tap(dialog, R.id.tv_confirm);
        // Confirming removes the fragment and puts the card's units in the cart.
        assertEquals(null, home.getFragmentManager().findFragmentByTag("Discount"));
        assertEquals("2", text(home, R.id.tv_shop_number));
        assertEquals("¥396.00", total(home));
        RecyclerView projects = page(home, 0).findViewById(R.id.projectRecyclerView);
        tap(projects, indexOf(projects, "补水"), R.id.iv_add);
        tap(page.findViewById(R.id.mRecyclerView), 0, R.id.ll_expand); // the card confirmed again (its 2 prefilled) over 1 own + 2 card units keeps 3
        tap(home.getFragmentManager().findFragmentByTag("Discount").getView(), R.id.tv_confirm);
        assertEquals("3", text(home, R.id.tv_shop_number));
    }

    @Test
    public void j25_useProjectTicket() {
        // Adds an unused, unexpired free ticket for customer 1 on project code 3.
        server.store().table("tickets").add(JSONObject.parseObject("{id:2,masterid:'10001',customercode:1,itemcode:3,itemname:'肩颈舒缓按摩',itemprice:128,source:'free',createdate:'2020-01-01',expiredate:'2099-01-01',used:0}"));
        Activity home = cashierFor("陈小姐");
        RecyclerView tickets = page(home, 4).findViewById(R.id.mRecyclerView);
        assertEquals("肩颈舒缓按摩", text(row(tickets, 0), R.id.tv_name));
        // Tapping a ticket row toggles it. Selecting adds one unit; a second tap removes it and,
        // with the cart empty again, disables the order button.
        tap(tickets, 0, 0);
        assertTrue(row(tickets, 0).findViewById(R.id.iv_check).isSelected());
        assertEquals("1", text(home, R.id.tv_shop_number));
        tap(tickets, 0, 0);
        assertTrue(!row(tickets, 0).findViewById(R.id.iv_check).isSelected());
        assertTrue(!home.findViewById(R.id.tv_order).isEnabled());
        tap(tickets, 0, 0);
        tap(tickets, 1, 0);
        tap(home, R.id.iv_shop);
        ViewGroup host = home.findViewById(R.id.mBottomSheetLayout);
        tap(host.getChildAt(host.getChildCount() - 1).findViewById(R.id.mRecyclerView), 0, R.id.iv_reduce); // of two tickets only the last is dropped
        assertEquals("1", text(home, R.id.tv_shop_number));
        assertTrue(row(tickets, 0).findViewById(R.id.iv_check).isSelected());
    }

    @Test
    public void j26_editCartSheetAndBirthdayDiscount() {
        // Setting the member's birthday to today's MM-dd makes the birthday discount apply.
        customer("13600000001").put("birthday", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
        Activity home = cashierFor("陈小姐");
        // Turning the discount on selects the button and appends the member discount to the cart
        // bar text.
        tap(home, R.id.tv_discount);
        assertTrue(home.findViewById(R.id.tv_discount).isSelected());
        assertTrue(text(home, R.id.tv_shop).endsWith("会员折扣5.00折"));
        RecyclerView projects = page(home, 0).findViewById(R.id.projectRecyclerView);
        tap(projects, 0, R.id.iv_add);
        tap(projects, 1, R.id.iv_add);
        tap(page(home, 1).findViewById(R.id.goodsRecyclerView), 0, R.id.iv_add);
        assertEquals("¥494.00", total(home));

        tap(home, R.id.iv_shop);
        ViewGroup host = home.findViewById(R.id.mBottomSheetLayout);
        // The sheet is the last child added to the bottom sheet host.
        View sheet = host.getChildAt(host.getChildCount() - 1);
        RecyclerView cart = sheet.findViewById(R.id.mRecyclerView);
        assertEquals(3, data(cart).size());
        tap(cart, indexOf(cart, "深层清洁护理"), R.id.iv_add);
        tap(cart, indexOf(cart, "补水保湿护理"), R.id.iv_reduce);
        assertEquals(2, data(cart).size());
        // One more 深层清洁护理 unit and the removal of the only 补水保湿护理 unit leave two lines and
        // ¥464.00.
        assertEquals("¥464.00", total(home));
        int rose = indexOf(cart, "玫瑰精华水");
        row(cart, rose);
        ((SwipeMenuRecyclerView) cart).smoothOpenRightMenu(rose);
        pass(1000);
        cart.draw(new Canvas(Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888))); // the menu slides open as it is drawn
        tap(((View) find(row(cart, rose), "删除").getParent()));
        assertEquals(1, data(cart).size());
        // Deleting the 玫瑰精华水 line removes ¥128.00 (464.00 to 336.00) and leaves one line.
        assertEquals("¥336.00", total(home));
        tap(cart, 0, R.id.iv_reduce);
        tap(cart, 0, R.id.iv_reduce);
        // Two reduces empty the last line, and an empty cart closes the sheet.
        assertTrue(!((BottomSheetLayout) host).isSheetShowing());

        tap(projects, 0, R.id.iv_add);
        tap(home, R.id.iv_shop);
        // Clear empties the cart in one step, closes the sheet and disables ordering.
        tap(host.getChildAt(host.getChildCount() - 1), R.id.tv_clear);
        assertTrue(!((BottomSheetLayout) host).isSheetShowing());
        assertEquals("¥0.00", total(home));
        assertTrue(!home.findViewById(R.id.tv_order).isEnabled());
    }

    @Test
    public void j27_addEmployeeEditPriceWithPasswordAndSignZeroOrder() {
        Activity confirm = confirm(null);
        tap(confirm.findViewById(R.id.recyclerView), 1, R.id.tv_technician_select);
        tap(dialog(), R.id.tv_add_employee);
        assertEquals(AddEmployActivity.class, next().getClass());

        tap((View) confirm.findViewById(R.id.tv_pay_for).getParent(), R.id.tv_edit_price);
        Dialog edit = dialog();
        type(edit, R.id.et_price, "."); // a lone point asks for a price instead of crashing
        tap(edit, R.id.tv_confirm);
        assertEquals("请输入价格", toast());
        type(edit, R.id.et_price, "9999");
        tap(edit, R.id.tv_confirm);
        // The price must lie between 0 and the original total, and 0 is accepted.
        assertEquals("价格须在0到原价之间", toast());
        type(edit, R.id.et_price, "0");
        tap(edit, R.id.tv_confirm);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_originalactual_price).getVisibility()); // the edited total shows the original price
        // Paying an edited order asks for the price-change password. A wrong one stops before any
        // sale order is written.
        tap(confirm, R.id.tv_pay_for);
        type(dialog(), R.id.et_password, "123");
        tap(dialog(), R.id.tv_confirm);
        assertEquals("改价密码错误", toast());
        assertEquals(0, server.store().table("saleorders").size());
        tap(confirm, R.id.tv_pay_for);
        // With the right password the zero order goes on to the signature dialog, and confirming
        // that returns to the main screen.
        type(dialog(), R.id.et_password, "888888");
        tap(dialog(), R.id.tv_confirm);
        tap(dialog(), R.id.btn_confirm);
        assertEquals(MainActivity.class, next().getClass());
        JSONObject order = server.store().table("saleorders").get(0);
        // The zero-price order is stored with state 2 and an uploaded signature path.
        assertEquals(2, order.getIntValue("orderstate"));
        assertTrue(order.getString("signature").startsWith("/files/"));
    }

    /** Types digits on the pay-password pad. */
    void keypad(String digits) {
        // Each digit is tapped by its label on the pad of the dialog showing at that moment,
        // looked up again for every tap.
        for (char c : digits.toCharArray()) tap(dialog().findViewById(R.id.key_board), String.valueOf(c));
    }

    @Test
    public void j28_payByBalanceWithPayPasswordAndSignature() {
        Activity confirm = confirm("陈小姐");
        Activity pay = open(confirm.findViewById(R.id.tv_pay_for));
        RecyclerView methods = pay.findViewById(R.id.mRecyclerView);
        // A member sees six pay methods, one more than the five a walk-in gets in payWalkIn. The
        // first shows the ¥1200.00 balance, and 272.80 is due.
        assertEquals(6, data(methods).size());
        assertEquals("￥1200.00", text(row(methods, 0), R.id.tv_money));
        assertEquals("272.80", text(pay, R.id.et_money));
        tap(pay, R.id.tv_receivables);
        keypad("111111");
        // A wrong pay password is refused and leaves the balance untouched.
        assertEquals("支付密码错误", toast());
        assertEquals(1200, customer("13600000001").getDoubleValue("balance"), 0.001);
        tap(pay, R.id.tv_receivables);
        keypad("123456");
        tap(dialog(), R.id.btn_confirm);
        assertEquals("支付成功", text(dialog(), R.id.tv_title));
        tap(dialog(), R.id.tv_recharge);
        assertEquals(MainActivity.class, next().getClass());
        // The balance drops by exactly the amount due, 1200 - 272.80 = 927.20. The paid order has
        // state 4 and paytype wallet.
        assertEquals(927.2, customer("13600000001").getDoubleValue("balance"), 0.001);
        JSONObject order = server.store().table("saleorders").get(0);
        assertEquals("4/wallet", order.getIntValue("orderstate") + "/" + order.getString("paytype"));
        assertTrue(order.getString("signature").startsWith("/files/"));
    }

    /** From the dashboard: a walk-in buys one project and pays by this method; the finish dialog shows. */
    void payWalkIn(Activity main, String method) {
        // Project 0 goes into the cart of the cashier opened from main's menu, then the confirm
        // and pay screens open in turn.
        Activity home = menu(main, 1);
        tap(page(home, 0).findViewById(R.id.projectRecyclerView), 0, R.id.iv_add);
        Activity confirm = open(home.findViewById(R.id.tv_order));
        Activity pay = open(confirm.findViewById(R.id.tv_pay_for));
        RecyclerView list = pay.findViewById(R.id.mRecyclerView);
        assertEquals(5, data(list).size());
        tap(list, indexOf(list, method), 0);
        tap(pay, R.id.tv_receivables);
        // Scan payment opens the scanner; the code is handed to it and the test returns to the pay
        // screen.
        if (method.equals("扫码支付")) {
            Activity scanner = next();
            ((ZXingActivity) scanner).onScanQRCodeSuccess("134567890123456789");
            back(pay, scanner);
        }
    }

    @Test
    public void j28_walkInPaysByEachOtherMethod() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity main = loginAs("13800000001");
        // Each method's label is paired with the paytype the store must record for it.
        String[][] methods = {{"现金支付", "cash"}, {"银行卡支付", "unionpay"}, {"微信支付", "pwechatpay"}, {"支付宝支付", "palipay"}, {"扫码支付", "scancode"}};
        for (int i = 0; i < methods.length; i++) {
            payWalkIn(main, methods[i][0]);
            // The finish dialog's button opens the main screen for the next round, so sale order i
            // belongs to method i.
            main = open(dialog().findViewById(R.id.tv_recharge));
            JSONObject order = server.store().table("saleorders").get(i);
            assertEquals("4/" + methods[i][1], order.getIntValue("orderstate") + "/" + order.getString("paytype"));
        }
    }

    @Test
    public void j29_setPayPasswordWithCodeThenLowBalanceOffersRecharge() {
        Activity confirm = confirm("刘女士");
        Activity pay = open(confirm.findViewById(R.id.tv_pay_for));
        tap(pay, R.id.tv_receivables);
        // A member without a pay password is sent to the reset screen.
        assertEquals("该会员尚未设置支付密码，请先设置", toast());
        Activity reset = next();
        assertEquals(ResetPsdActivity.class, reset.getClass());
        // Requesting a code needs a phone number first.
        tap(reset, R.id.time);
        assertEquals("请输入手机号码", toast());
        type(reset, R.id.et_phone, "13600000002");
        tap(reset, R.id.time);
        assertEquals("验证码已发送", toast());
        // The wrong code is picked to differ from whatever code the store issued: 111111 when the
        // real one is 000000, otherwise 000000.
        type(reset, R.id.et_verification_code, "000000".equals(server.store().code("13600000002")) ? "111111" : "000000");
        type(reset, R.id.et_pwd, "654321");
        tap(reset, R.id.tv_input);
        assertEquals("验证码错误", toast());
        type(reset, R.id.et_verification_code, server.store().code("13600000002"));
        tap(reset, R.id.tv_input);
        assertEquals("支付密码设置成功", toast());
        // The new password is saved on the customer record.
        assertEquals("654321", customer("13600000002").getString("paypassword"));
        back(pay, reset);

        tap(pay, R.id.tv_receivables);
        // Paying again brings up a dialog whose recharge button opens RechargeActivity.
        tap(dialog(), R.id.tv_recharge);
        assertEquals(RechargeActivity.class, next().getClass());
    }

    @Test
    public void j30_printSaleReceiptOnlyWithPrinterConnected() throws Exception {
        // IS_CONNECT is static and so outlives a single test; resetting it sets up the no-printer
        // case.
        MainActivity.IS_CONNECT = false; // a fresh start: no printer connected yet
        Activity main = loginAs("13800000001");
        payWalkIn(main, "现金支付");
        // Asking to print with no printer warns and still returns to main.
        tap(dialog(), R.id.tv_back);
        assertEquals("请先连接打印机", toast());
        main = next();
        assertEquals(MainActivity.class, main.getClass());

        // The binder is handed to printed() below to read back what the receipt contained.
        PosprinterService.PrinterBinder printer = connectPrinter(main);

        payWalkIn(main, "现金支付");
        tap(dialog(), R.id.tv_back);
        assertEquals("打印成功", toast());
        assertEquals(MainActivity.class, next().getClass());
        String text = printed(printer);
        // After the first, unprinted sale, the receipt carries the second order's number (index
        // 1), the project and the cash payment.
        assertTrue(text, text.contains("流水号:" + server.store().table("saleorders").get(1).getString("orderno")));
        assertTrue(text, text.contains("深层清洁护理") && text.contains("付款方式:现金"));
    }

    /** A member's cart of a project and a product, confirmed: the confirm screen. */
    Activity confirm(String member) {
        // null gives a walk-in cart; otherwise the named member is attached first.
        Activity home = member == null ? cashier("13800000001") : cashierFor(member);
        tap(page(home, 0).findViewById(R.id.projectRecyclerView), 0, R.id.iv_add);
        tap(page(home, 1).findViewById(R.id.goodsRecyclerView), 0, R.id.iv_add);
        return open(home.findViewById(R.id.tv_order));
    }

    @Test
    public void j27_confirmOrderWithPayTypeStaffCommissionAndCoupon() {
        // Adds an active coupon instance for customer 1 so that the coupon screen has one to pick.
        server.store().table("couponinst").add(JSONObject.parseObject("{instancecode:'CP0009',masterid:'10001',customercode:1,couponcode:2,adddate:'2020-01-01',enddate:'2099-01-01',state:1}"));
        Activity confirm = confirm("陈小姐");
        RecyclerView lines = confirm.findViewById(R.id.recyclerView);
        assertEquals("合计：￥272.80", text(confirm, R.id.tv_count_price));
        // Confirm rows sit one past their data positions, so 1 is added here and taken off again
        // when reading the stored order lines.
        int rose = 1 + indexOf(lines, "玫瑰精华水"), facial = 1 + indexOf(lines, "深层清洁护理");
        tap(lines, rose, R.id.tv_pay_type);
        tap(dialog(), R.id.tv_mei);
        assertEquals("美团", text(row(lines, rose), R.id.tv_pay_type));
        // Moving the 玫瑰精华水 line to the Meituan pay type takes it out of the total: 272.80 falls by
        // 121.60 to 151.20.
        assertEquals("合计：￥151.20", text(confirm, R.id.tv_count_price));

        tap(lines, facial, R.id.tv_technician_select);
        Dialog staff = dialog();
        RecyclerView technicians = staff.findViewById(R.id.recyclerView), sellers = staff.findViewById(R.id.sales_taff_recyclerView);
        tap(technicians, indexOf(technicians, "李娜"), 0);
        tap(sellers, indexOf(sellers, "赵倩"), 0);
        tap(staff, R.id.tv_set);
        Dialog extract = dialog();
        type(row(extract.findViewById(R.id.recyclerView), 0), R.id.et_percent, "60");
        type(row(extract.findViewById(R.id.recyclerView), 0), R.id.et_percent, "."); // a lone point keeps 60
        // Sales rates that sum over 100% are refused; 5 is then accepted.
        type(row(extract.findViewById(R.id.sales_staff_recyclerView), 0), R.id.et_percent, "120");
        tap(extract, R.id.tv_confirm);
        assertEquals("销售提成比例之和不能超过100%", toast());
        type(row(extract.findViewById(R.id.sales_staff_recyclerView), 0), R.id.et_percent, "5");
        tap(extract, R.id.tv_confirm);
        // Each line shows the person's name followed by the rate as a one-decimal percentage.
        assertTrue(text(row(lines, facial), R.id.tv_technician).contains("李娜60.0%"));
        assertTrue(text(row(lines, facial), R.id.tv_sales_staff).contains("赵倩5.0%"));

        // Row 3 of the confirm list opens coupon picking.
        tap(lines, 3, R.id.lay_bill);
        Activity coupons = next();
        RecyclerView couponList = coupons.findViewById(R.id.mRecyclerView);
        tap(couponList, indexOf(couponList, "50元代金券"), 0);
        tap(coupons, R.id.tv_title_right);
        back(confirm, coupons);
        // The ¥50 voucher lowers 151.20 to 101.20.
        assertEquals("合计：￥101.20", text(confirm, R.id.tv_count_price));

        tap(confirm, R.id.tv_pay_for);
        assertEquals(PayActivity.class, next().getClass());
        JSONObject order = server.store().table("saleorders").get(server.store().table("saleorders").size() - 1);
        // Pressing pay stores the order with state 1 before payment. It carries the due amount,
        // the used coupon list and per-line staff numbers and rates, with 李娜 as employee 2 and 赵倩
        // as employee 4.
        assertEquals(1, order.getIntValue("orderstate"));
        assertEquals(101.2, order.getDoubleValue("due"), 0.001);
        assertEquals("[CP0009]", String.valueOf(order.get("usedcoupon")));
        JSONObject line = order.getJSONArray("lines").getJSONObject(facial - 1);
        assertEquals("2/60.0/4/5.0", line.getString("achieemp") + "/" + line.getString("achierate") + "/" + line.getString("saleemp") + "/" + line.getString("salerate"));
        assertEquals("meituan", order.getJSONArray("lines").getJSONObject(rose - 1).getString("paytype"));
    }
}
