package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import android.view.inputmethod.EditorInfo;

import com.almero.manage.module.basic.ui.BaseWebActivity;
import com.almero.manage.module.setting.AddMemberGradeActivity;
import com.almero.manage.module.setting.ArrangeWorkActivity;
import com.almero.manage.module.setting.FeedbackActivity;
import com.almero.manage.module.setting.MessageCenterActivity;
import com.almero.manage.module.setting.MessageCenterDetailActivity;
import com.almero.manage.module.setting.PersonalInformationActivity;
import com.almero.manage.module.setting.ShopInformationActivity;
import com.almero.manage.module.setting.CardSettingActivity;
import com.almero.manage.module.setting.GoodsSettingActivity;
import com.almero.manage.module.setting.GoodsSettingDetailActivity;
import com.almero.manage.module.setting.ProjectSettingActivity;
import com.almero.manage.module.setting.ProjectSettingDetailActivity;
import com.almero.manage.module.setting.vo.CardSettingVo;
import com.almero.manage.module.setting.vo.ProjectSettingVo;
import com.almero.manage.module.setting.MemberGradeSettingActivity;
import com.almero.manage.module.setting.SettingActivity;
import com.almero.manage.module.setting.vo.MemberGradeVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs J81-J90: the settings screens (levels, goods, projects, cards, schedule, info, feedback, messages, privacy). */
public class SettingsJobsTest extends JobSupport {

    // ---- helpers ----
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private void tap(View v) {
        assertEquals("not shown: " + v, View.VISIBLE, v.getVisibility());
        v.performClick();
        settle();
    }

    private void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        throw new AssertionError("no dialog showing");
    }

    private static List<?> data(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
    }

    /** Logs in with this phone and opens Settings from the dashboard. */
    private Activity settings(String phone) {
        Activity main = loginAs(phone);
        tap(main, R.id.iv_set);
        Activity s = next();
        assertEquals(SettingActivity.class, s.getClass());
        return s;
    }

    /** Hands a screen's result back to the screen that opened it (the user presses back if it is still open). */
    private void back(Activity parent, Activity child) {
        if (!child.isFinishing()) child.onBackPressed();
        settle();
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private JSONObject row(String table, String key, Object val) {
        for (JSONObject o : server.store().table(table)) if (String.valueOf(val).equals(o.getString(key))) return o;
        return null;
    }

    /** Types into the edit dialog on top and confirms it. */
    private void editDialog(String value) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_context)).setText(value);
        tap(d.findViewById(R.id.tv_confirm));
    }

    /** Taps a row of the list dialog on top, then (if asked) its confirm button. */
    private void pick(int position, boolean confirm) {
        Dialog d = dialog();
        tap(row(d.findViewById(R.id.mRecyclerView), position));
        if (confirm) tap(d.findViewById(R.id.tv_confirm));
    }

    private static List<String> dialogRows(Dialog d) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = d.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            TextView t = v.findViewById(R.id.tv_name) != null ? v.findViewById(R.id.tv_name) : v.findViewById(R.id.tv_content);
            out.add(t.getText().toString());
        }
        return out;
    }

    // ---- J81 member levels ----

    @Test
    public void memberLevelsAddEditDelete() {
        Activity settings = settings("13800000001");
        assertEquals("3个等级", text(settings, R.id.tv_member_grade));
        tap(settings, R.id.lay_grade);
        Activity list = next();
        assertEquals(MemberGradeSettingActivity.class, list.getClass());
        assertEquals(3, data(list).size());
        View first = row(list.findViewById(R.id.mRecyclerView), 1);
        assertEquals("银卡会员", ((TextView) first.findViewById(R.id.tv_member_type)).getText().toString());
        assertEquals("充值金额：1000.00", ((TextView) first.findViewById(R.id.tv_member_price)).getText().toString());
        assertEquals("折扣：商品9.5折,项目9.0折,卡项9.5折", ((TextView) first.findViewById(R.id.tv_member_discount)).getText().toString());
        // add
        tap(list, R.id.tv_title_right);
        Activity add = next();
        assertEquals(AddMemberGradeActivity.class, add.getClass());
        type(add, R.id.et_name, "钻石会员");
        type(add, R.id.et_price, "10000");
        type(add, R.id.et_grade, "4");
        type(add, R.id.et_goods_discount, "0.85");
        type(add, R.id.et_project_discount, "0.7");
        type(add, R.id.et_card_discount, "0.8");
        tap(add, R.id.tv_save);
        back(list, add);
        assertEquals(4, data(list).size());
        MemberGradeVo.RowsBean g = (MemberGradeVo.RowsBean) data(list).get(3);
        assertEquals("钻石会员", g.gradename);
        // edit: the form comes filled
        tap(row(list.findViewById(R.id.mRecyclerView), 3).findViewById(R.id.tv_member_edit));
        Activity edit = next();
        assertEquals("钻石会员", text(edit, R.id.et_name));
        assertEquals("10000.00", text(edit, R.id.et_price));
        assertEquals("0.85", text(edit, R.id.et_goods_discount));
        type(edit, R.id.et_name, "黑钻会员");
        tap(edit, R.id.tv_save);
        back(list, edit);
        assertEquals("黑钻会员", ((MemberGradeVo.RowsBean) data(list).get(3)).gradename);
        assertEquals(0.7, row("grades", "gradename", "黑钻会员").getDoubleValue("itemdiscounted"), 1e-9);
        // delete
        tap(row(list.findViewById(R.id.mRecyclerView), 3).findViewById(R.id.tv_member_edit));
        Activity del = next();
        tap(del, R.id.tv_title_right);
        back(list, del);
        assertEquals(3, data(list).size());
        assertNull(row("grades", "gradename", "黑钻会员"));
        back(settings, list);
        assertEquals("3个等级", text(settings, R.id.tv_member_grade));
    }

    // ---- J82 goods settings ----

    @Test
    public void goodsOnOffAndDetail() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        assertEquals("3个", text(settings, R.id.tv_member_goods));
        tap(settings, R.id.lay_goods);
        Activity list = next();
        assertEquals(GoodsSettingActivity.class, list.getClass());
        assertEquals(3, data(list).size());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        TextView shelf = row(rv, 0).findViewById(R.id.tv_shelf_goods);
        assertEquals("下架", shelf.getText().toString());
        tap(shelf);
        assertEquals(0, row("products", "productcode", "P001").getIntValue("online"));
        assertEquals("上架", ((TextView) row(rv, 0).findViewById(R.id.tv_shelf_goods)).getText().toString());
        // the detail
        tap(row(rv, 1));
        Activity detail = next();
        assertEquals(GoodsSettingDetailActivity.class, detail.getClass());
        assertEquals("修护面霜", text(detail, R.id.tv_name));
        assertEquals("护肤品", text(detail, R.id.tv_type));
        assertEquals("268.00", text(detail, R.id.tv_price));
        assertEquals("全部门店", text(detail, R.id.tv_shop));
        assertTrue(detail.findViewById(R.id.iv_checked).isSelected());
        tap(detail, R.id.lay_name);
        editDialog("修护晚霜");
        tap(detail, R.id.lay_price);
        editDialog("299.5");
        tap(detail, R.id.lay_type);
        assertEquals(List.of("护肤品", "彩妆"), dialogRows(dialog()));
        pick(1, false);
        tap(detail, R.id.lay_shop);
        assertEquals(List.of("上海区"), dialogRows(dialog()));
        pick(0, true);
        assertEquals(List.of("全区域", "悦颜·南京西路店", "悦颜·徐家汇店"), dialogRows(dialog()));
        pick(2, true);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("悦颜·徐家汇店", text(detail, R.id.tv_shop));
        tap(detail, R.id.iv_checked);
        assertFalse(detail.findViewById(R.id.iv_checked).isSelected());
        JSONObject p = row("products", "productcode", "P002");
        assertEquals("修护晚霜", p.getString("productname"));
        assertEquals(299.5, p.getDoubleValue("saleprice"), 1e-9);
        assertEquals(2, p.getIntValue("groupcode"));
        assertEquals("102", p.getString("deptcode"));
        assertEquals(0, p.getIntValue("online"));
        back(list, detail);
        View r = row(rv, 1);
        assertEquals("修护晚霜", ((TextView) r.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("彩妆", ((TextView) r.findViewById(R.id.tv_context)).getText().toString());
        assertEquals("\uffe5299.50", ((TextView) r.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("上架", ((TextView) r.findViewById(R.id.tv_shelf_goods)).getText().toString());
    }

    // ---- J83 project settings ----

    @Test
    public void projectsSearchOnOffAndDetail() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        assertEquals("4个", text(settings, R.id.tv_member_project));
        tap(settings, R.id.lay_project);
        Activity list = next();
        assertEquals(ProjectSettingActivity.class, list.getClass());
        assertEquals(4, data(list).size());
        EditText search = list.findViewById(R.id.et_search);
        search.setText("护理");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(2, data(list).size());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        tap(row(rv, 1).findViewById(R.id.tv_shelf_goods));
        assertEquals(0, row("items", "itemcode", 2).getIntValue("state"));
        assertEquals("上架", ((TextView) row(rv, 1).findViewById(R.id.tv_shelf_goods)).getText().toString());
        tap(row(rv, 0));
        Activity detail = next();
        assertEquals(ProjectSettingDetailActivity.class, detail.getClass());
        assertEquals("深层清洁护理", text(detail, R.id.tv_name));
        assertEquals("面部护理", text(detail, R.id.tv_type));
        assertEquals("168.00", text(detail, R.id.tv_price));
        tap(detail, R.id.lay_name);
        editDialog("深层净肤护理");
        tap(detail, R.id.lay_price);
        editDialog("188");
        tap(detail, R.id.lay_type);
        assertEquals(List.of("面部护理", "身体护理"), dialogRows(dialog()));
        pick(1, false);
        tap(detail, R.id.lay_shop);
        pick(0, true);
        pick(1, true);
        assertEquals("悦颜·南京西路店", text(detail, R.id.tv_shop));
        tap(detail, R.id.iv_checked);
        JSONObject it = row("items", "itemcode", 1);
        assertEquals("深层净肤护理", it.getString("itemname"));
        assertEquals(188, it.getDoubleValue("itemprice"), 1e-9);
        assertEquals(4, it.getIntValue("groupcode"));
        assertEquals("101", it.getString("deptcode"));
        assertEquals(0, it.getIntValue("state"));
        back(list, detail);
        assertEquals("深层净肤护理", ((ProjectSettingVo.RowsBean) data(list).get(0)).itemname);
    }

    // ---- J84 card settings ----

    @Test
    public void cardsOnAndOffSale() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        tap(settings, R.id.lay_card);
        Activity list = next();
        assertEquals(CardSettingActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        int n = data(list).size();
        assertTrue(n > 0);
        CardSettingVo.RowsBean c = (CardSettingVo.RowsBean) data(list).get(0);
        TextView shelf = row(rv, 0).findViewById(R.id.tv_shelf_goods);
        assertEquals(c.state == 1 ? "下架" : "上架", shelf.getText().toString());
        tap(shelf);
        assertEquals(c.state == 1 ? 0 : 1, row("cards", "cardcode", c.cardcode).getIntValue("state"));
        tap(row(rv, 0).findViewById(R.id.tv_shelf_goods));
        assertEquals(c.state, row("cards", "cardcode", c.cardcode).getIntValue("state"));
    }

    // ---- J85 staff schedule ----

    private List<String> shifts(Activity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (v.findViewById(R.id.tv_class) == null) continue;
            out.add(((TextView) v.findViewById(R.id.tv_time)).getText() + " " + ((TextView) v.findViewById(R.id.tv_class)).getText());
        }
        return out;
    }

    @Test
    public void scheduleWeeksEmployeeAndShifts() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        tap(settings, R.id.ll_arrange_work);
        Activity work = next();
        assertEquals(ArrangeWorkActivity.class, work.getClass());
        String today = java.time.LocalDate.now().toString();
        assertEquals(today, text(work, R.id.tv_start));
        assertEquals(java.time.LocalDate.now().plusDays(6).toString(), text(work, R.id.tv_end));
        assertEquals("员工:王丽", text(work, R.id.tv_time));
        assertEquals(List.of(), shifts(work));
        // add the week: seven days of rest
        tap(work, R.id.btn_add);
        List<String> week = shifts(work);
        System.out.println(week);
        assertEquals(7, week.size());
        assertTrue(week.get(0).endsWith("休息 >"));
        // change the first day's shift
        tap(row(work.findViewById(R.id.mRecyclerView), 0));
        assertEquals(List.of("早班(09:00-15:00)", "晚班(15:00-21:00)", "全天(09:00-12:00)", "休息"), dialogRows(dialog()));
        pick(1, false);
        assertEquals("设置成功", toast());
        assertTrue(shifts(work).get(0).endsWith("晚班 >"));
        // another employee
        tap(work, R.id.ll_employee);
        pick(1, true);
        assertEquals("员工:李娜", text(work, R.id.tv_time));
        System.out.println(shifts(work));
        assertEquals(2, shifts(work).size());
        tap(work, R.id.iv_right);
        assertEquals(java.time.LocalDate.now().plusDays(7).toString(), text(work, R.id.tv_start));
        assertEquals(List.of(), shifts(work));
        tap(work, R.id.iv_left);
        tap(work, R.id.iv_left);
        assertEquals(java.time.LocalDate.now().minusDays(7).toString(), text(work, R.id.tv_start));
    }

    // ---- J86, J87 personal and shop information ----

    @Test
    public void personalAndShopInformation() {
        Activity settings = settings("13800000001");
        tap(settings, R.id.lay_personal);
        Activity me = next();
        assertEquals(PersonalInformationActivity.class, me.getClass());
        assertEquals("王丽", text(me, R.id.tv_name));
        assertEquals("13800000001", text(me, R.id.tv_phone));
        assertEquals("1988-06-12", text(me, R.id.tv_birthday));
        assertEquals("悦颜·南京西路店", text(me, R.id.tv_shoper));
        assertEquals("店长", text(me, R.id.tv_post));
        tap(settings, R.id.lay_shopping);
        Activity shop = next();
        assertEquals(ShopInformationActivity.class, shop.getClass());
        assertEquals("悦颜·南京西路店", text(shop, R.id.tv_name));
        assertEquals("02150001001", text(shop, R.id.tv_phone));
        assertEquals("09:00-21:00", text(shop, R.id.tv_time));
        assertEquals("上海市静安区南京西路1001号", text(shop, R.id.tv_address));
    }

    // ---- J88 feedback ----

    @Test
    public void feedbackEmptyRefusedThenSent() {
        Activity settings = settings("13800000001");
        tap(settings, R.id.lay_qustion);
        Activity fb = next();
        assertEquals(FeedbackActivity.class, fb.getClass());
        type(fb, R.id.et_feedback, "   ");
        tap(fb, R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        assertFalse(fb.isFinishing());
        assertTrue(server.store().table("feedback").isEmpty());
        type(fb, R.id.et_feedback, "希望增加夜间模式");
        tap(fb, R.id.tv_submit);
        assertEquals("感谢您的反馈", toast());
        assertTrue(fb.isFinishing());
        assertEquals("希望增加夜间模式", server.store().table("feedback").get(0).getString("content"));
    }

    // ---- J89 messages ----

    @Test
    public void messageCentreAndOneMessage() {
        Activity settings = settings("13800000001");
        tap(settings, R.id.lay_help);
        Activity list = next();
        assertEquals(MessageCenterActivity.class, list.getClass());
        assertEquals(2, data(list).size());
        View r = row(list.findViewById(R.id.mRecyclerView), 0);
        assertEquals("系统升级公告", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("系统将于本周日凌晨2点升级维护，届时暂停服务30分钟。", ((TextView) r.findViewById(R.id.tv_context)).getText().toString().trim());
        tap(r);
        Activity msg = next();
        assertEquals(MessageCenterDetailActivity.class, msg.getClass());
        assertEquals("系统升级公告", text(msg, R.id.tv_title));
        assertEquals("系统将于本周日凌晨2点升级维护，届时暂停服务30分钟。", text(msg, R.id.tv_context).trim());
    }

    // ---- J90 privacy policy ----

    @Test
    public void privacyPolicyOpensInTheWebScreen() {
        Activity settings = settings("13800000001");
        tap(settings, R.id.rl_protocol);
        Activity web = next();
        assertEquals(BaseWebActivity.class, web.getClass());
        assertEquals("隐私协议", text(web, R.id.tv_title));
        assertEquals("http://www.vendor.example/web/privacyProtocol.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
