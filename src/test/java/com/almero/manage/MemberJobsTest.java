/*
 * Drives the member screens end to end: each test seeds or changes tables in the server's store,
 * logs in as the shop owner and reaches the member list through menu entry 7. From there it taps,
 * types and picks rows across the add screen, the member centre, its dialogs and the recharge
 * screen. It then checks toasts, view texts and the records the server stored. The helpers chain
 * together: memberList yields the list activity, members reads its adapter data, and centre opens
 * one member's centre by name. Robolectric does not hand an activity's result back to its caller
 * by itself, so tests pass it on with receiveResult and then settle before reading the refreshed
 * screen.
 */
package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.member.AddMemberActivity;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.member.MemberManagerActivity;
import com.almero.manage.module.member.adapter.MemberAdapter;
import com.almero.manage.module.member.vo.MemberManageVo;
import com.almero.manage.testing.widget.SlideBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.wheel.WheelView;

/** Jobs J31-J41: find, add and edit members, tags, reminders, rules, balance, recharge, history. */
public class MemberJobsTest extends JobSupport {

    // ---- driving helpers ----

    private List<MemberManageVo.DataBean> members(Activity list) {
        // Reads the adapter's backing data rather than the laid-out rows, so sizes count every
        // loaded member, including rows off screen; the cast expects the list's adapter to be a
        // MemberAdapter.
        return ((MemberAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
    }

    /** The owner of 悦颜美容 logs in and opens the member list from the menu. */
    private Activity memberList() {
        Activity list = menu(loginAs("13800000001"), 7);
        // Guards the menu index: if entry 7 stops leading to the member list, every member test
        // fails here rather than at some unrelated view lookup.
        assertEquals(MemberManagerActivity.class, list.getClass());
        return list;
    }

    /** From the member list, the centre of the member with this name. */
    private Activity centre(Activity list, String name) {
        // Linear search on customername; the first match wins, so duplicate names always open the
        // earlier row.
        List<MemberManageVo.DataBean> m = members(list);
        for (int i = 0; i < m.size(); i++) {
            if (name.equals(m.get(i).customername)) {
                // Uses the data index i as the row position, which holds only while the list puts
                // no header rows before the members.
                Activity c = open(row(list.findViewById(R.id.mRecyclerView), i));
                assertEquals(MemberCenterActivity.class, c.getClass());
                return c;
            }
        }
        // A name missing from the loaded page fails the test with that name instead of a null
        // activity.
        throw new AssertionError("no member " + name);
    }

    // ---- J31 ----

    @Test
    public void findMemberByIndexSearchAndPages() {
        // 201 more members: page 1 holds 200, the next page comes when the end of the list shows
        for (int i = 0; i < 201; i++) {
            // Adds customers coded 100 to 300 under master 10001: indexes 0-149 are named 王 plus
            // the index and 150-200 张 plus the index, and each phone is 137 followed by 10000000
            // plus the index, e.g. index 0 gives 13710000000.
            server.store().table("customers").add(JSONObject.parseObject("{\"customercode\":" + (100 + i) + ",\"masterid\":\"10001\",\"customername\":\""
                    + (i < 150 ? "王" : "张") + i + "\",\"tel\":\"137" + (10000000 + i) + "\",\"gradecode\":1,\"balance\":0}"));
        }
        Activity list = memberList();
        // Together with the seeded members there are 203, but only the first 200 are loaded up
        // front.
        assertEquals(200, members(list).size());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // index bar: touching Z shows the letter and brings the first Z member to the top
        SlideBar bar = list.findViewById(R.id.mSlideBar);
        // Splits the bar's height into 27 equal bands; 25.5/27 is the middle of the 26th band,
        // which the assertion below expects to show Z.
        float z = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, z, 0));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_keyword).getVisibility());
        assertEquals("Z", text(list, R.id.tv_keyword));
        pass(3000);
        int first = ((android.support.v7.widget.LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        // Checks the boundary, not just any 张 row: the first visible row must be a 张 member and
        // the row above it a 王 member, so the jump landed on the first Z entry.
        assertTrue(first > 0 && members(list).get(first).customername.startsWith("张") && members(list).get(first - 1).customername.startsWith("王"));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, z, 0));
        // Lifting the finger hides the floating letter again.
        assertEquals(View.GONE, list.findViewById(R.id.tv_keyword).getVisibility());
        // Scrolling to the last row and laying it out reaches the end of the list, which loads the
        // next page: 200 + 3 = 203.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        row(rv, rv.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(203, members(list).size());
        // search: an empty box is refused, a part of a name filters
        EditText search = list.findViewById(R.id.et_search);
        // Searching with an empty box only raises the toast and leaves the 203 rows alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        search.setText("刘");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The seeded member whose name contains 刘 is the only match, so the whole list is replaced
        // by one row.
        assertEquals(1, members(list).size());
        assertEquals("13600000002", members(list).get(0).tel);
    }

    // ---- J32 ----

    @Test
    public void addMemberThroughItsScreen() {
        Activity list = memberList();
        Activity add = open(list.findViewById(R.id.tv_title_right));
        assertEquals(AddMemberActivity.class, add.getClass());
        // A new member defaults to the in-shop channel before any source is picked.
        assertEquals("门店", text(add, R.id.tv_member_channel));
        // the screen's own checks, in order
        tap(add, R.id.tv_add);
        assertEquals("请输入会员姓名", toast());
        type(add, R.id.tv_member_name, "王小美");
        tap(add, R.id.tv_add);
        assertEquals("请输入手机号码", toast());
        type(add, R.id.tv_member_phone, "13600000002");
        tap(add, R.id.tv_add);
        assertEquals("请选择会员生日", toast());
        // birthday from the wheels
        tap(add, R.id.lay_member_birthday);
        // Wheel positions are 0-based: month index 2 and day index 7 give 03-08; the year depends
        // on the wheel's list, so only the suffix is checked.
        Dialog wheels = dialog();
        ((WheelView) wheels.findViewById(R.id.wv_year)).setSeletion(95);
        ((WheelView) wheels.findViewById(R.id.wv_month)).setSeletion(2);
        ((WheelView) wheels.findViewById(R.id.wv_day)).setSeletion(7);
        tap(wheels, R.id.tv_confirm);
        assertTrue(text(add, R.id.tv_member_birthday).endsWith("-03-08"));
        // channel from the shop's sources
        tap(add, R.id.lay_member_channel);
        Dialog channels = dialog();
        RecyclerView rv = channels.findViewById(R.id.mRecyclerView);
        // The shop's seeded sources give five rows; row 1 is the one shown as 美团 afterwards.
        assertEquals(5, rv.getAdapter().getItemCount());
        tap(row(rv, 1));
        tap(channels, R.id.tv_confirm);
        assertEquals("美团", text(add, R.id.tv_member_channel));
        // referrer from the staff
        tap(add, R.id.lay_select_staff);
        Dialog staff = dialog();
        tap(row(staff.findViewById(R.id.mRecyclerView), 1));
        tap(staff, R.id.tv_confirm);
        String referrer = text(add, R.id.tv_select_staff);
        // The referrer picked from row 1 must fill the field, but its name is not pinned so staff
        // ordering can change.
        assertFalse(referrer.isEmpty());
        type(add, R.id.et_card_num, "VIP0099");
        // a phone that is already a member is refused by the server
        tap(add, R.id.tv_add);
        // 13600000002 belongs to a seeded member; the server refuses it and the screen stays open
        // for correction.
        assertEquals("该手机号已是会员", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.tv_member_phone, "13600000009");
        tap(add, R.id.tv_add);
        assertTrue(add.isFinishing());
        JSONObject c = customer("13600000009");
        assertEquals("王小美", c.getString("customername"));
        assertEquals("美团", c.getString("source"));
        // The stored birthday keeps only month and day; the year from the wheel is not part of
        // this field.
        assertEquals("03-08", c.getString("birthday"));
        assertEquals("VIP0099", c.getString("customernum"));
        assertFalse(c.getString("referrals").isEmpty());
        // the list reloads with the new member
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        settle();
        assertEquals(3, members(list).size());
    }

    // ---- J33 ----

    @Test
    public void memberCentreShowsProfileBalancePointsCardsTicketsTags() {
        Activity c = centre(memberList(), "陈小姐");
        // Balance is formatted with a ￥ sign and two decimals; the other figures are the seeded
        // profile of 陈小姐.
        assertEquals("￥1200.00", text(c, R.id.tv_balance));
        assertEquals("800", text(c, R.id.tv_integral_num));
        assertEquals("银卡会员", text(c, R.id.tv_member_type));
        assertEquals("2", text(c, R.id.tv_card_num));
        assertEquals("1", text(c, R.id.tv_project_bill_num));
        assertEquals("1", text(c, R.id.tv_discount_bill_num));
        RecyclerView tags = c.findViewById(R.id.recyclerview);
        assertEquals(2, tags.getAdapter().getItemCount());
        // Tags come back in stored order, so the first chip is the first seeded tag.
        assertEquals("敏感肌", text(row(tags, 0), R.id.tv_label));
    }

    // ---- J34 ----

    @Test
    public void editProfileSavesEachField() throws Exception {
        Activity c = centre(memberList(), "陈小姐");
        // The profile editor opens from the centre's title-bar icon, not from the name.
        Activity info = open(c.findViewById(R.id.iv_title_right));
        assertEquals("陈小姐", text(info, R.id.tvName));
        // avatar: the picker returns a picture, which is uploaded
        tap(info, R.id.llAvatar);
        // Hands the picker a small byte array as the chosen picture; the upload success shows as a
        // toast and a stored icourl under /files/.
        pickPicture(info, new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        assertEquals("头像修改成功", toast());
        assertTrue(customer("13600000001").getString("icourl").startsWith("/files/"));
        // name: empty refused, then saved
        tap(info, R.id.tvName);
        Dialog d = dialog();
        // The same single-line dialog is reused for name, note and card number, all with the
        // etUserName field.
        tap(d, R.id.btnConfirm);
        assertEquals("输入内容不能为空", toast());
        type(d, R.id.etUserName, "陈美丽");
        tap(d, R.id.btnConfirm);
        assertEquals("陈美丽", text(info, R.id.tvName));
        // note, pre-filled with the old one
        tap(info, R.id.tv_note);
        d = dialog();
        // The note dialog opens pre-filled with the stored remark, so typing replaces that text.
        assertEquals("皮肤偏干", text(d, R.id.etUserName));
        type(d, R.id.etUserName, "油性皮肤");
        tap(d, R.id.btnConfirm);
        assertEquals("油性皮肤", text(info, R.id.tv_note));
        // sex
        tap(info, R.id.tvSex);
        tap(dialog(), R.id.tvBoy);
        assertEquals("男", text(info, R.id.tvSex));
        // birthday
        tap(info, R.id.tvBirthday);
        d = dialog();
        WheelView year = d.findViewById(R.id.wv_year);
        // Indexes 70, 11 and 24 pick a year, month 12 and day 25; the year is read back from the
        // wheel because its value depends on the wheel's list.
        year.setSeletion(70);
        ((WheelView) d.findViewById(R.id.wv_month)).setSeletion(11);
        ((WheelView) d.findViewById(R.id.wv_day)).setSeletion(24);
        String y = year.getSeletedItem();
        tap(d, R.id.tv_confirm);
        // The screen joins year and month-day, while the server stores them apart as birthday
        // 12-25 and birthdayyear.
        assertEquals(y + "-12-25", text(info, R.id.tvBirthday));
        // level
        tap(info, R.id.ll_member_lever);
        // Row 2 of the level list is 金卡会员, stored as gradecode 3 and applied without a confirm
        // button.
        tap(row(dialog().findViewById(R.id.mRecyclerView), 2));
        assertEquals("金卡会员", text(info, R.id.tv_member_lever));
        // card number
        tap(info, R.id.ll_card_num);
        d = dialog();
        type(d, R.id.etUserName, "VIP0100");
        tap(d, R.id.btnConfirm);
        assertEquals("VIP0100", text(info, R.id.tv_card_num));
        JSONObject m = customer("13600000001");
        assertEquals("陈美丽", m.getString("customername"));
        assertEquals("油性皮肤", m.getString("remark"));
        // Picking 男 stores sex as 1.
        assertEquals(1, m.getIntValue("sex"));
        assertEquals("12-25", m.getString("birthday"));
        assertEquals(y, m.getString("birthdayyear"));
        assertEquals(3, m.getIntValue("gradecode"));
        assertEquals("VIP0100", m.getString("customernum"));
        // back in the centre, the new level shows
        info.onBackPressed();
        // The editor's result carries no data; the centre only needs RESULT_OK to reload and show
        // the new level.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("金卡会员", text(c, R.id.tv_member_type));
    }

    // ---- J35 ----

    @Test
    public void editTagsWithACustomOne() {
        Activity c = centre(memberList(), "陈小姐");
        tap(c, R.id.lay_edit);
        Dialog d = dialog();
        // The dialog holds two lists: every tag of the shop and the member's chosen ones, starting
        // at 3 and 2.
        RecyclerView all = d.findViewById(R.id.recylcerview_select), chosen = d.findViewById(R.id.recylcerview_add);
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(2, chosen.getAdapter().getItemCount());
        // pick 高消费, drop 敏感肌
        tap(all, 1, R.id.tv_context);
        // Adding row 1 and deleting chosen row 0 leaves the chosen count at 2 with a different tag
        // set.
        tap(chosen, 0, R.id.iv_delete);
        assertEquals(2, chosen.getAdapter().getItemCount());
        // a custom tag: empty and existing names are refused
        tap(d, R.id.tv_add);
        assertEquals("请输入标签名称", toast());
        type(d, R.id.et_label, "爱美容");
        tap(d, R.id.tv_add);
        // 爱美容 is refused because a tag by that name already exists.
        assertEquals("该标签已存在", toast());
        type(d, R.id.et_label, "新客");
        tap(d, R.id.tv_add);
        // A new custom tag joins the shop's list and is chosen at once, so both counts grow by
        // one.
        assertEquals(4, all.getAdapter().getItemCount());
        assertEquals(3, chosen.getAdapter().getItemCount());
        tap(d, R.id.tv_save);
        assertFalse(d.isShowing());
        RecyclerView tags = c.findViewById(R.id.recyclerview);
        assertEquals(3, tags.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(text(row(tags, i), R.id.tv_label));
        // Only membership is checked, since the centre's tag order after saving is not pinned.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("爱美容", "高消费", "新客")));
    }

    // ---- J36 ----

    @Test
    public void sendArrivalReminder() {
        Activity c = centre(memberList(), "陈小姐");
        tap(c, R.id.rl_remind);
        Dialog d = dialog();
        type(d, R.id.et_title, "到店提醒");
        tap(d, R.id.btn_send);
        // The title alone is refused; every field must be filled before sending.
        assertEquals("请填写完整信息", toast());
        type(d, R.id.et_name, "深层清洁");
        type(d, R.id.et_content, "明天下午三点");
        type(d, R.id.et_remark, "提前十分钟");
        tap(d, R.id.btn_send);
        assertEquals("发送到访提醒成功", toast());
        // The reminder is the only row in the reminds table, stored with the member's phone.
        JSONObject r = server.store().table("reminds").get(0);
        assertEquals("13600000001", r.getString("tel"));
        assertEquals("深层清洁", r.getString("itemname"));
    }

    /** Deducts balance in the member centre's give/deduct dialog. */
    private void deduct(Activity centre, String amount, String password, String remark) {
        // Switches the give/deduct dialog to deduct and confirms the give tab let go; it leaves
        // the outcome to the caller, which reads the toast or the balance.
        tap(centre, R.id.tv_send);
        Dialog d = dialog();
        tap(d, R.id.dtv_deduct);
        assertFalse(d.findViewById(R.id.dtv_send).isSelected());
        type(d, R.id.et_amount, amount);
        type(d, R.id.et_password, password);
        type(d, R.id.et_remark, remark);
        tap(d, R.id.tv_confirm);
    }

    // ---- J37 ----

    @Test
    public void readMemberLevelRules() {
        Activity c = centre(memberList(), "陈小姐");
        Activity rules = open(c.findViewById(R.id.tv_member_type));
        // The rules page is a generic page whose title arrives as an intent extra.
        assertEquals("会员等级规则", rules.getIntent().getStringExtra("title"));
        String shown = text(rules, R.id.tv_context);
        assertTrue(shown, shown.contains("当前等级：银卡会员") && shown.contains("金卡会员"));
    }

    // ---- J38 ----

    @Test
    public void giveAndDeductBalanceWithThePassword() {
        Activity c = centre(memberList(), "陈小姐");
        tap(c, R.id.tv_send);
        Dialog d = dialog();
        // This shop requires the password, so its row shows; the shop with validateStatus off
        // hides it.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_password).getVisibility());
        assertTrue(d.findViewById(R.id.dtv_send).isSelected());
        // Checks run in the order amount, password, remark, one toast per tap.
        tap(d, R.id.tv_confirm);
        assertEquals("请输入金额", toast());
        type(d, R.id.et_amount, "100");
        tap(d, R.id.tv_confirm);
        assertEquals("请输入密码", toast());
        type(d, R.id.et_password, "888888");
        tap(d, R.id.tv_confirm);
        assertEquals("请输入备注", toast());
        type(d, R.id.et_remark, "老客回馈");
        tap(d, R.id.tv_confirm);
        // Giving 100 on top of the seeded 1200 gives ￥1300.00.
        assertEquals("￥1300.00", text(c, R.id.tv_balance));
        // deduct: a wrong password and too much are refused by the server
        deduct(c, "50", "111111", "扣错");
        assertEquals("密码错误", toast());
        // Both refusals come from the server: 111111 is a wrong password and 5000 is more than the
        // 1300 balance.
        deduct(c, "5000", "888888", "超额");
        assertEquals("余额不足", toast());
        deduct(c, "300", "888888", "退款");
        // 1300 - 300 = 1000, on screen and in the stored customer.
        assertEquals("￥1000.00", text(c, R.id.tv_balance));
        assertEquals(1000, customer("13600000001").getDoubleValue("balance"), 0.001);
    }

    // ---- J41 ----

    @Test
    public void balanceHistoryListsTheLedger() {
        Activity c = centre(memberList(), "陈小姐");
        Activity history = open(c.findViewById(R.id.rl_balance));
        RecyclerView rv = history.findViewById(R.id.mRecyclerView);
        // The seed holds one ledger entry, the 1200 recharge behind the starting balance.
        assertEquals(1, rv.getAdapter().getItemCount());
        View r = row(rv, 0);
        assertEquals("+1200.00", text(r, R.id.tv_amount));
        assertEquals("会员充值", text(r, R.id.tv_name));
    }

    // ---- J39 ----

    private JSONObject lastRecharge() {
        // Newest recharge order is the last appended row; an empty table makes get throw.
        List<JSONObject> l = server.store().table("rechargeorders");
        return l.get(l.size() - 1);
    }

    /** From the centre: recharge this amount by the method row given; a scan method answers the scanner with a code. */
    private void recharge(Activity c, String amount, int method, boolean scan) {
        // The recharge screen is opened for result, so the caller's centre must get the result
        // back before its balance updates.
        Activity r = open(c.findViewById(R.id.tv_recharge));
        type(r, R.id.etAmount, amount);
        tap(r, method);
        tap(r, R.id.btnRecharge);
        if (scan) {
            // Scan methods start the scanner for result instead of paying at once; the test
            // returns a code in the result extra to stand in for a scan.
            Intent scanner = shadowOf(r).getNextStartedActivityForResult().intent;
            assertEquals("com.almero.manage.module.member.ZXingActivity", scanner.getComponent().getClassName());
            shadowOf(r).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "134567890123456789"));
            settle();
        }
        assertEquals("充值成功", toast());
        assertTrue(r.isFinishing());
        // Hands the finished recharge screen's result to the centre, which then reloads the
        // balance.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        settle();
    }

    @Test
    public void rechargeAccountByEachMethodWithStaff() {
        Activity c = centre(memberList(), "陈小姐");
        Activity r = open(c.findViewById(R.id.tv_recharge));
        tap(r, R.id.btnRecharge);
        // Empty and zero amounts are refused with separate toasts before any method matters.
        assertEquals("请输入充值金额", toast());
        type(r, R.id.etAmount, "0");
        tap(r, R.id.btnRecharge);
        assertEquals("充值金额必须大于0", toast());
        // Row 3 of the quick-amount list fills 500 into the amount field.
        tap(row(r.findViewById(R.id.mRecyclerView), 3));
        assertEquals("500", text(r, R.id.etAmount));
        // performance staff
        tap(r, R.id.tv_choose);
        Dialog staff = dialog();
        tap(row(staff.findViewById(R.id.mRecyclerView), 1));
        tap(staff, R.id.tv_confirm);
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_employ).getVisibility());
        // Cash is already chosen, so this recharge needs no method tap.
        assertEquals(View.VISIBLE, r.findViewById(R.id.ivCash).getVisibility());
        tap(r, R.id.btnRecharge);
        assertEquals("充值成功", toast());
        JSONObject o = lastRecharge();
        assertEquals("cash", o.getString("paytype"));
        assertEquals(500, o.getDoubleValue("rechargemoney"), 0.001);
        // The stored staff names must equal what the screen shows after picking row 1.
        assertEquals(text(r, R.id.tv_employ), o.getString("achieempnames"));
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        settle();
        // 1200 + 500 = 1700.
        assertEquals("￥1700.00", text(c, R.id.tv_balance));
        // the other methods
        recharge(c, "100", R.id.llUnion, false);
        assertEquals("union", lastRecharge().getString("paytype"));
        recharge(c, "100", R.id.ll_personal_alipay, false);
        assertEquals("palipay", lastRecharge().getString("paytype"));
        recharge(c, "100", R.id.ll_personal_wechat, false);
        assertEquals("pwechat", lastRecharge().getString("paytype"));
        recharge(c, "100", R.id.llAlipay, true);
        // Both scan methods are stored under the same paytype, scancode.
        assertEquals("scancode", lastRecharge().getString("paytype"));
        recharge(c, "100", R.id.llWechat, true);
        assertEquals("scancode", lastRecharge().getString("paytype"));
        // Five more recharges of 100 raise 1700 to 2200.
        assertEquals("￥2200.00", text(c, R.id.tv_balance));
        // Six orders: the cash one and the five from the recharge helper.
        assertEquals(6, server.store().table("rechargeorders").size());
    }

    @Test
    public void shopWithoutPasswordOrScanPay() {
        JSONObject shop = server.store().table("merchants").get(0);
        // The shop flags are changed before login so the screens read the changed shop: no
        // password, no scan pay and no member sources.
        shop.put("validateStatus", false);
        shop.put("scanpay", false);
        shop.remove("sources");
        Activity list = memberList();
        Activity c = centre(list, "陈小姐");
        // giving balance asks for no password
        tap(c, R.id.tv_send);
        Dialog d = dialog();
        assertEquals(View.GONE, d.findViewById(R.id.ll_password).getVisibility());
        type(d, R.id.et_amount, "50");
        type(d, R.id.et_remark, "生日礼");
        tap(d, R.id.tv_confirm);
        // No password row, so amount and remark suffice: 1200 + 50 = 1250.
        assertEquals("￥1250.00", text(c, R.id.tv_balance));
        // WeChat scan is not offered: a notice instead, cash stays chosen
        Activity r = open(c.findViewById(R.id.tv_recharge));
        tap(r, R.id.llWechat);
        // Tapping WeChat without scan pay shows a notice dialog and leaves cash selected.
        assertNotNull(dialog().findViewById(R.id.btn_confirm));
        assertEquals(View.GONE, r.findViewById(R.id.ivWechat).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.ivCash).getVisibility());
        // no member sources: the channel field stays empty and opens no list
        Activity add = open(list.findViewById(R.id.tv_title_right));
        tap(add, R.id.lay_member_channel);
        // Without sources the channel stays empty instead of the default 门店.
        assertEquals("", text(add, R.id.tv_member_channel));
    }

    // ---- J40 ----

    @Test
    public void rechargeStoredCardFromTheCashier() {
        // Menu entry 1 opens the cashier.
        Activity cashier = menu(loginAs("13800000001"), 1);
        Activity pick = open(cashier.findViewById(R.id.ll_choose_member));
        RecyclerView members = pick.findViewById(R.id.mRecyclerView);
        List<MemberManageVo.DataBean> m = ((com.chad.library.adapter.base.BaseQuickAdapter) members.getAdapter()).getData();
        // The member picker's order is not fixed, so the row is chosen by 陈小姐's phone, assumed at
        // position 0 or 1.
        tap(row(members, "13600000001".equals(m.get(0).tel) ? 0 : 1));
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        settle();
        // Switches to the card tab and then its discount-card kind; 陈小姐 holds one such card.
        tap(cashier.findViewById(R.id.mCompatMagicIndicator), "使用卡");
        View page = page(cashier, com.almero.manage.module.home.v2.UseCardFragment_v2.class);
        tap(page.findViewById(R.id.mIndicator), "折扣卡");
        RecyclerView cards = page.findViewById(R.id.mRecyclerView);
        assertEquals(1, cards.getAdapter().getItemCount());
        tap(cards, 0, R.id.tv_recharge);
        Intent toRecharge = shadowOf(cashier).getNextStartedActivityForResult().intent;
        // The card's recharge screen is started from the captured intent, which is kept for
        // handing the result back.
        Activity r = start(toRecharge);
        type(r, R.id.etAmount, "500");
        tap(r, R.id.llUnion);
        tap(r, R.id.btnRecharge);
        assertEquals("充值成功", toast());
        JSONObject o = lastRecharge();
        // vipcode ties the order to the card, not to the member's account.
        assertEquals(2, o.getIntValue("vipcode"));
        assertEquals("union", o.getString("paytype"));
        assertEquals(3500, server.store().table("custcards").get(1).getDoubleValue("money"), 0.001);
        // A card recharge adds to the card, 3000 + 500 = 3500, and leaves the account balance at
        // 1200.
        assertEquals(1200, customer("13600000001").getDoubleValue("balance"), 0.001);
        shadowOf(cashier).receiveResult(toRecharge, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        settle();
        assertTrue(text(row(cards, 0), R.id.tv_balance).contains("3500.00"));
    }
}
