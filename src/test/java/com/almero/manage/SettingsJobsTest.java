/*
 * Drives the app's settings screens under Robolectric, from login through each child screen, and
 * checks both what the views show and what lands in the in-memory server store. Each test starts
 * with settings(), which logs in and opens Settings from the dashboard. Child screens are reached
 * with the inherited open() and return through leave(), so the parent list or count reloads before
 * it is checked. Dialog helpers type into or pick from whichever dialog is on top, and list
 * helpers read row labels out of RecyclerViews. Store changes such as upgrade(), role edits or
 * inserted rows are made before the screen that reads them opens or reloads, and the registered
 * shop hides goods, projects, cards and the schedule, so tests of those screens upgrade first.
 */
package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.ui.BaseWebActivity;
import com.almero.manage.module.setting.AddMemberGradeActivity;
import com.almero.manage.module.setting.ArrangeWorkActivity;
import com.almero.manage.module.setting.CardSettingActivity;
import com.almero.manage.module.setting.FeedbackActivity;
import com.almero.manage.module.setting.GoodsSettingActivity;
import com.almero.manage.module.setting.GoodsSettingDetailActivity;
import com.almero.manage.module.setting.MemberGradeSettingActivity;
import com.almero.manage.module.setting.MessageCenterActivity;
import com.almero.manage.module.setting.MessageCenterDetailActivity;
import com.almero.manage.module.setting.PersonalInformationActivity;
import com.almero.manage.module.setting.ProjectSettingActivity;
import com.almero.manage.module.setting.ProjectSettingDetailActivity;
import com.almero.manage.module.setting.SettingActivity;
import com.almero.manage.module.setting.ShopInformationActivity;
import com.almero.manage.module.setting.vo.ProjectSettingVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Jobs J81-J90: the settings screens (levels, goods, projects, cards, schedule, info, feedback, messages, privacy). */
public class SettingsJobsTest extends JobSupport {

    // ---- helpers ----

    /** Logs in with this phone and opens Settings from the dashboard. */
    private Activity settings(String phone) {
        // The dashboard returned by the login holds the settings icon; asserting the class right
        // away makes a wrong navigation fail here rather than at a later, less clear view lookup.
        Activity main = loginAs(phone);
        Activity s = open(main.findViewById(R.id.iv_set));
        assertEquals(SettingActivity.class, s.getClass());
        return s;
    }

    /** Hands a screen's result back to the screen that opened it (the user presses back if it is still open). */
    private void leave(Activity parent, Activity child) {
        // Screens that finish themselves after a save or delete are already finishing, so back is
        // pressed only for one still open and is never sent twice.
        if (!child.isFinishing()) child.onBackPressed();
        // Pending work runs before the result is handed on, so the parent sees the child's final
        // state.
        settle();
        back(parent, child);
    }

    /** The title shown in the screen's title bar. */
    private static String title(Activity a) {
        // The title text carries no id of its own, so it is found through the left icon's parent,
        // which is the title bar.
        View bar = a.findViewById(R.id.iv_title_left);
        assertNotNull(bar);
        ViewGroup g = (ViewGroup) bar.getParent();
        // Scanning from the last child backwards returns the last id-less TextView; views with
        // ids, such as the right-hand action, are skipped by the NO_ID check.
        for (int i = g.getChildCount() - 1; i >= 0; i--)
            if (g.getChildAt(i).getId() == View.NO_ID && g.getChildAt(i) instanceof TextView) return ((TextView) g.getChildAt(i)).getText().toString();
        // A screen with no such view fails the calling assertion instead of returning null.
        throw new AssertionError("no title");
    }

    /** Types into the edit dialog on top and confirms it. */
    private void editDialog(String value) {
        // The dialog on top is the one just opened by the preceding tap; et_context is its single
        // input field.
        Dialog d = dialog();
        type(d, R.id.et_context, value);
        tap(d, R.id.tv_confirm);
    }

    /** Taps a row of the list dialog on top, then (if asked) its confirm button. */
    private void pick(int position, boolean confirm) {
        Dialog d = dialog();
        // The dialog's list rows are tapped by position, so position 0 is the first item the
        // dialog lists.
        tap(row(d.findViewById(R.id.mRecyclerView), position));
        if (confirm) tap(d, R.id.tv_confirm);
    }

    /**
     * Reads the label of every row in the top dialog's list, taking tv_name where a row has it and
     * tv_content otherwise, so one helper serves both row layouts used by the type, area, shop,
     * shift and employee pickers.
     */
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

    /** What the rows of an arrange list show: "date shift". */
    private List<String> shifts(Activity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            // Only rows carrying tv_class are counted, so rows without a shift label add nothing;
            // a rest day reads like "...(yyyy/MM/dd) 休息 >", which is why callers check the ending.
            if (v.findViewById(R.id.tv_class) != null) out.add(text(v, R.id.tv_time) + " " + text(v, R.id.tv_class));
        }
        return out;
    }

    /**
     * An ISO yyyy-MM-dd date offset from today's local date, e.g. day(6) is the last day of the
     * current week and day(-7) the first day of the week before.
     */
    private static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    /**
     * Types into the six level fields in order: name, price, level, goods, project and card
     * discount. Fields past the given values are typed empty, so fillLevel(form, "a", "b") fills
     * name and price and clears the other four.
     */
    private void fillLevel(Activity form, String... values) {
        int[] ids = {R.id.et_name, R.id.et_price, R.id.et_grade, R.id.et_goods_discount, R.id.et_project_discount, R.id.et_card_discount};
        for (int i = 0; i < ids.length; i++) type(form, ids[i], i < values.length ? values[i] : "");
    }

    // ---- J81 member levels ----

    @Test
    public void memberLevelsAddEditDelete() {
        // No upgrade is done here, so the shop is still the registered version.
        Activity settings = settings("13800000001");
        // the registered version shows levels only
        for (int id : new int[]{R.id.lay_goods, R.id.lay_project, R.id.lay_card, R.id.ll_arrange_work})
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        // The count text is the number of level records for the shop, here the three seeded ones.
        assertEquals("3个等级", text(settings, R.id.tv_member_grade));
        Activity list = open(settings.findViewById(R.id.lay_grade));
        assertEquals(MemberGradeSettingActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        assertEquals(3, data(list).size());
        View silver = row(rv, 1);
        assertEquals("银卡会员", text(silver, R.id.tv_member_type));
        assertEquals("充值金额：1000.00", text(silver, R.id.tv_member_price));
        assertEquals("等级：2", text(silver, R.id.tv_member_grade));
        // Stored discounts are shown multiplied by ten, so 0.95 reads 9.5 and 0.9 reads 9.0.
        assertEquals("折扣：商品9.5折,项目9.0折,卡项9.5折", text(silver, R.id.tv_member_discount));
        // add
        Activity add = open(list.findViewById(R.id.tv_title_right));
        assertEquals(AddMemberGradeActivity.class, add.getClass());
        assertEquals("添加会员等级", title(add));
        // a lone decimal point as the goods discount gets the goods discount hint
        fillLevel(add, "钻石会员", "10000", "4", ".", "0.7", "0.8");
        // The form stays open after this refusal, so the same screen is refilled below.
        tap(add, R.id.tv_save);
        assertEquals("商品折扣不能大于1", toast());
        fillLevel(add, "钻石会员", "10000", "4", "0.85", "0.7", "0.8");
        tap(add, R.id.tv_save);
        // A successful save lets the list reload, going from three to four rows.
        leave(list, add);
        assertEquals(4, data(list).size());
        // Traced through the display rule: the saved 0.85, 0.7 and 0.8 show as 8.5, 7.0 and 8.0.
        assertEquals("折扣：商品8.5折,项目7.0折,卡项8.0折", text(row(rv, 3), R.id.tv_member_discount));
        // edit: the form comes filled
        Activity edit = open(row(rv, 3).findViewById(R.id.tv_member_edit));
        assertEquals("编辑会员等级", title(edit));
        assertEquals("钻石会员", text(edit, R.id.et_name));
        // The price comes back formatted with two decimals even though "10000" was typed.
        assertEquals("10000.00", text(edit, R.id.et_price));
        assertEquals("4", text(edit, R.id.et_grade));
        assertEquals("0.85", text(edit, R.id.et_goods_discount));
        type(edit, R.id.et_name, "黑钻会员");
        type(edit, R.id.et_price, "20000");
        tap(edit, R.id.tv_save);
        leave(list, edit);
        assertEquals("黑钻会员", text(row(rv, 3), R.id.tv_member_type));
        assertEquals("充值金额：20000.00", text(row(rv, 3), R.id.tv_member_price));
        // The project discount, left untouched in the edit, is stored in the itemdiscounted field
        // and keeps its 0.7.
        assertEquals(0.7, record("grades", "gradename", "黑钻会员").getDoubleValue("itemdiscounted"), 1e-9);
        // delete from the edit screen
        Activity del = open(row(rv, 3).findViewById(R.id.tv_member_edit));
        // On an existing level the right-hand title action is delete, whereas the add form hides
        // it.
        assertEquals("删除", text(del, R.id.tv_title_right));
        tap(del, R.id.tv_title_right);
        leave(list, del);
        assertEquals(3, data(list).size());
        assertNull(record("grades", "gradename", "黑钻会员"));
        // the settings count follows
        leave(settings, list);
        // One level added and then deleted leaves the count at three.
        assertEquals("3个等级", text(settings, R.id.tv_member_grade));
    }

    @Test
    public void levelFormChecksAndServerRefusals() {
        Activity settings = settings("13800000001");
        Activity list = open(settings.findViewById(R.id.lay_grade));
        Activity add = open(list.findViewById(R.id.tv_title_right));
        // The add form offers no delete action.
        assertNotEquals(View.VISIBLE, add.findViewById(R.id.tv_title_right).getVisibility());
        // each empty field is named, in order
        String[] hints = {"请输入等级名称", "请输入充值金额", "请输入等级", "商品折扣不能为空", "项目折扣不能为空", "卡项折扣不能为空"};
        String[] values = {"钻石会员", "10000", "4", "0.9", "0.9", "0.9"};
        for (int i = 0; i < hints.length; i++) {
            // Pass i fills only the first i fields, so field i is the first empty one and its hint
            // is the toast expected; pass 0 leaves the name empty.
            fillLevel(add, java.util.Arrays.copyOf(values, i));
            tap(add, R.id.tv_save);
            assertEquals(hints[i], toast());
        }
        // a discount above 1 is refused by the screen
        fillLevel(add, "钻石会员", "10000", "4", "0.9", "1.2", "0.9");
        tap(add, R.id.tv_save);
        assertEquals("项目折扣不能大于1", toast());
        // a name in use is refused by the server; the form stays
        fillLevel(add, "金卡会员", "10000", "4", "0.9", "0.9", "0.9");
        tap(add, R.id.tv_save);
        // The name matches an existing level, which the server refuses.
        assertEquals("等级名称已存在", toast());
        assertFalse(add.isFinishing());
        // The refused save wrote nothing: the shop still has its three levels.
        assertEquals(3, server.store().table("grades").stream().filter(g -> "10001".equals(g.getString("masterid"))).count());
        // The refused form stays open, so it is closed by hand before the next screen is opened.
        add.finish();
        // a level that members hold cannot be deleted
        Activity edit = open(row(list.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.tv_member_edit));
        tap(edit, R.id.tv_title_right);
        assertEquals("该等级下还有会员，不能删除", toast());
        assertFalse(edit.isFinishing());
        assertNotNull(record("grades", "gradename", "普通会员"));
    }

    /** The upgraded retail shop's clerk, given functions 1-4: no projects or cards; the shop has no areas. */
    @Test
    public void retailShopSettingsHaveNoProjectsCardsOrAreas() {
        // The upgrade and the role's function list are set before login so the clerk's session
        // reads them.
        server.store().upgrade("10002");
        record("roles", "rolecode", 5).put("function", "1,2,3,4");
        Activity settings = settings("13700000000");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lay_grade).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lay_goods).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.lay_project).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.lay_card).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_arrange_work).getVisibility());
        // The shop's goods count, two.
        assertEquals("2个", text(settings, R.id.tv_member_goods));
        Activity list = open(settings.findViewById(R.id.lay_goods));
        Activity detail = open(row(list.findViewById(R.id.mRecyclerView), 0));
        assertEquals("抽纸(3包)", text(detail, R.id.tv_name));
        tap(detail, R.id.lay_shop);
        // With no areas set up, the shop picker shows a toast instead of a dialog.
        assertEquals("暂无可选区域", toast());
    }

    // ---- J82 goods settings ----

    @Test
    public void goodsOnOffAndDetail() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        assertEquals("3个", text(settings, R.id.tv_member_goods));
        Activity list = open(settings.findViewById(R.id.lay_goods));
        assertEquals(GoodsSettingActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        assertEquals(3, data(list).size());
        assertEquals("玫瑰精华水", text(row(rv, 0), R.id.tv_name));
        assertEquals("下架", text(row(rv, 0), R.id.tv_shelf_goods));
        // The button toggles the product's online flag; its label names the opposite action, so a
        // product taken off sale shows "上架".
        tap(rv, 0, R.id.tv_shelf_goods);
        assertEquals(0, record("products", "productcode", "P001").getIntValue("online"));
        assertEquals("上架", text(row(rv, 0), R.id.tv_shelf_goods));
        // the detail
        Activity detail = open(row(rv, 1));
        assertEquals(GoodsSettingDetailActivity.class, detail.getClass());
        assertEquals("修护面霜", text(detail, R.id.tv_name));
        assertEquals("护肤品", text(detail, R.id.tv_type));
        assertEquals("268.00", text(detail, R.id.tv_price));
        assertEquals("全部门店", text(detail, R.id.tv_shop));
        // The checked state mirrors the online flag; unchecking it below writes online 0.
        assertTrue(detail.findViewById(R.id.iv_checked).isSelected());
        tap(detail, R.id.lay_name);
        // A name of only whitespace counts as empty and is refused.
        editDialog(" ");
        assertEquals("请输入商品名称", toast());
        editDialog("修护晚霜");
        assertEquals("修护晚霜", text(detail, R.id.tv_name));
        tap(detail, R.id.lay_price);
        // The price dialog starts with the raw stored number, 268.0, not the two-decimal form
        // shown on the screen.
        assertEquals("268.0", text(dialog(), R.id.et_context));
        editDialog("299.5");
        tap(detail, R.id.lay_type);
        assertEquals(List.of("护肤品", "彩妆"), dialogRows(dialog()));
        // The type list commits on tapping a row, without a confirm.
        pick(1, false);
        assertEquals("彩妆", text(detail, R.id.tv_type));
        // shops: an area, then one of its shops
        tap(detail, R.id.lay_shop);
        assertEquals(List.of("上海区"), dialogRows(dialog()));
        // Shops are picked in two steps: confirm an area, then a shop from a list that begins with
        // a whole-area row.
        pick(0, true);
        assertEquals(List.of("全区域", "悦颜·南京西路店", "悦颜·徐家汇店"), dialogRows(dialog()));
        pick(2, true);
        // After the shop is confirmed, no dialog is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("悦颜·徐家汇店", text(detail, R.id.tv_shop));
        tap(detail, R.id.iv_checked);
        assertFalse(detail.findViewById(R.id.iv_checked).isSelected());
        // Each edit is already in the store before the screen is left.
        JSONObject p = record("products", "productcode", "P002");
        assertEquals("修护晚霜", p.getString("productname"));
        assertEquals(299.5, p.getDoubleValue("saleprice"), 1e-9);
        // The second type picked stored group code 2, and the third row of the shop list stored
        // dept code 102.
        assertEquals(2, p.getIntValue("groupcode"));
        assertEquals("102", p.getString("deptcode"));
        assertEquals(0, p.getIntValue("online"));
        leave(list, detail);
        View r = row(rv, 1);
        assertEquals("修护晚霜", text(r, R.id.tv_name));
        assertEquals("彩妆", text(r, R.id.tv_context));
        // The list shows the fullwidth yen sign and two decimals, so 299.5 reads "￥299.50".
        assertEquals("\uffe5299.50", text(r, R.id.tv_price));
        // Unchecked in the detail, the product is offline, so its button offers "上架".
        assertEquals("上架", text(r, R.id.tv_shelf_goods));
    }

    // ---- J83 project settings ----

    @Test
    public void projectsSearchOnOffAndDetail() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        assertEquals("4个", text(settings, R.id.tv_member_project));
        Activity list = open(settings.findViewById(R.id.lay_project));
        assertEquals(ProjectSettingActivity.class, list.getClass());
        assertEquals(4, data(list).size());
        EditText search = list.findViewById(R.id.et_search);
        // A search with empty text is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        search.setText("护理");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pending work runs so the filtered results reach the list before it is counted.
        settle();
        // Two of the four projects match the keyword.
        assertEquals(2, data(list).size());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // Position 1 refers to the filtered list, not the full one.
        tap(rv, 1, R.id.tv_shelf_goods);
        assertEquals(0, record("items", "itemcode", 2).getIntValue("state"));
        assertEquals("上架", text(row(rv, 1), R.id.tv_shelf_goods));
        // the detail
        Activity detail = open(row(rv, 0));
        assertEquals(ProjectSettingDetailActivity.class, detail.getClass());
        assertEquals("深层清洁护理", text(detail, R.id.tv_name));
        assertEquals("面部护理", text(detail, R.id.tv_type));
        assertEquals("168.00", text(detail, R.id.tv_price));
        assertTrue(detail.findViewById(R.id.iv_checked).isSelected());
        tap(detail, R.id.lay_name);
        editDialog("深层净肤护理");
        tap(detail, R.id.lay_price);
        // An empty price is refused with a toast, and the dialog is filled again below.
        editDialog("");
        assertEquals("输入项目价格", toast());
        editDialog("188");
        tap(detail, R.id.lay_type);
        assertEquals(List.of("面部护理", "身体护理"), dialogRows(dialog()));
        pick(1, false);
        tap(detail, R.id.lay_shop);
        pick(0, true);
        // Row 0 of the shop list is the whole area, so row 1 is its first shop, stored as dept
        // code 101.
        pick(1, true);
        assertEquals("悦颜·南京西路店", text(detail, R.id.tv_shop));
        tap(detail, R.id.iv_checked);
        JSONObject it = record("items", "itemcode", 1);
        assertEquals("深层净肤护理", it.getString("itemname"));
        assertEquals(188, it.getDoubleValue("itemprice"), 1e-9);
        // The second project type picked is stored as group code 4.
        assertEquals(4, it.getIntValue("groupcode"));
        assertEquals("101", it.getString("deptcode"));
        assertEquals(0, it.getIntValue("state"));
        // the whole area again (the area list is kept)
        tap(detail, R.id.lay_shop);
        pick(0, true);
        // Row 0 of the shop list chooses the whole area instead of one shop.
        pick(0, true);
        assertEquals("全区域", text(detail, R.id.tv_shop));
        assertEquals("", it.getString("deptcode"));
        leave(list, detail);
        // The list's data holds RowsBean models, so the name is checked on the model as well as on
        // the view.
        ProjectSettingVo.RowsBean shown = (ProjectSettingVo.RowsBean) data(list).get(0);
        assertEquals("深层净肤护理", shown.itemname);
        assertEquals("身体护理", text(row(rv, 0), R.id.tv_context));
        assertEquals("上架", text(row(rv, 0), R.id.tv_shelf_goods));
    }

    // ---- J84 card settings ----

    @Test
    public void cardsOnAndOffSale() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        assertEquals("4个", text(settings, R.id.tv_member_card));
        Activity list = open(settings.findViewById(R.id.lay_card));
        assertEquals(CardSettingActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        assertEquals(4, data(list).size());
        View first = row(rv, 0);
        assertEquals("深层清洁10次卡", text(first, R.id.tv_name));
        assertEquals("次卡", text(first, R.id.tv_context));
        assertEquals("\uffe51280.00", text(first, R.id.tv_price));
        // Card rows hide the tv_right view.
        assertEquals(View.GONE, first.findViewById(R.id.tv_right).getVisibility());
        assertEquals("时间卡", text(row(rv, 1), R.id.tv_context));
        // off sale, then on sale again
        tap(rv, 1, R.id.tv_shelf_goods);
        assertEquals(0, record("cards", "cardcode", 2).getIntValue("state"));
        assertEquals("上架", text(row(rv, 1), R.id.tv_shelf_goods));
        tap(rv, 1, R.id.tv_shelf_goods);
        assertEquals(1, record("cards", "cardcode", 2).getIntValue("state"));
        assertEquals("下架", text(row(rv, 1), R.id.tv_shelf_goods));
        EditText search = list.findViewById(R.id.et_search);
        search.setText("储值");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pending work runs before the filtered card list is counted; one card matches.
        settle();
        assertEquals(1, data(list).size());
        assertEquals("尊享储值卡", text(row(rv, 0), R.id.tv_name));
    }

    // ---- J85 staff schedule ----

    @Test
    public void scheduleWeeksEmployeeAndShifts() {
        server.store().upgrade("10001");
        Activity settings = settings("13800000001");
        Activity work = open(settings.findViewById(R.id.ll_arrange_work));
        assertEquals(ArrangeWorkActivity.class, work.getClass());
        // The schedule opens on a seven-day range from today to six days ahead.
        assertEquals(day(0), text(work, R.id.tv_start));
        assertEquals(day(6), text(work, R.id.tv_end));
        // The logged-in employee is selected by default, and a manager may change it.
        assertEquals("员工:王丽", text(work, R.id.tv_time));
        assertTrue(work.findViewById(R.id.ll_employee).isEnabled());
        assertEquals(List.of(), shifts(work));
        // add the week: seven days of rest
        tap(work, R.id.btn_add);
        List<String> week = shifts(work);
        assertEquals(7, week.size());
        assertTrue(week.get(0), week.get(0).endsWith("(" + day(0).replace('-', '/') + ") 休息 >"));
        assertTrue(week.get(6), week.get(6).endsWith("(" + day(6).replace('-', '/') + ") 休息 >"));
        // change one day's shift
        tap(row(work.findViewById(R.id.mRecyclerView), 2));
        assertEquals(List.of("早班(09:00-15:00)", "晚班(15:00-21:00)", "全天(09:00-12:00)", "休息"), dialogRows(dialog()));
        pick(1, false);
        assertEquals("设置成功", toast());
        assertTrue(shifts(work).get(2).endsWith("晚班 >"));
        // Picking the second shift stored empclasses 2 on the roster entry for employee 1 on that
        // day.
        assertEquals(2, server.store().table("roster").stream().filter(x -> x.getIntValue("empno") == 1 && day(2).equals(x.getString("rosterdate"))).findFirst().get().getIntValue("empclasses"));
        // another employee: her two days, then the rest of the week filled with rest days
        tap(work, R.id.ll_employee);
        assertTrue(dialogRows(dialog()).contains("李娜"));
        // The employee picker needs a confirm; the row is found by label so the test does not
        // depend on list order.
        pick(dialogRows(dialog()).indexOf("李娜"), true);
        assertEquals("员工:李娜", text(work, R.id.tv_time));
        assertEquals(2, shifts(work).size());
        assertTrue(shifts(work).get(0).endsWith("早班 >"));
        // Adding keeps the employee's existing shifts and fills the other five days with rest,
        // again seven rows.
        tap(work, R.id.btn_add);
        week = shifts(work);
        assertEquals(7, week.size());
        assertTrue(week.get(1).endsWith("晚班 >") && week.get(2).endsWith("休息 >"));
        // a second shift on one day makes eight rows (it shows after the weeks below)
        server.store().table("roster").add(JSONObject.parseObject("{\"id\":99,\"masterid\":\"10001\",\"empno\":2,\"rosterdate\":\"" + day(0) + "\",\"empclasses\":3,\"name\":\"全天\"}"));
        // weeks forward and back
        tap(work, R.id.iv_right);
        // The right arrow moves a week ahead, day(7) to day(13), and that week has no entries.
        assertEquals(day(7), text(work, R.id.tv_start));
        assertEquals(day(13), text(work, R.id.tv_end));
        assertEquals(List.of(), shifts(work));
        tap(work, R.id.iv_left);
        // with more than seven rows the add button adds nothing
        assertEquals(8, shifts(work).size());
        tap(work, R.id.btn_add);
        // With more than seven rows, adding leaves the list unchanged.
        assertEquals(8, shifts(work).size());
        tap(work, R.id.iv_left);
        // A second step back reaches the previous week, day(-7) to day(-1).
        assertEquals(day(-7), text(work, R.id.tv_start));
        assertEquals(day(-1), text(work, R.id.tv_end));
    }

    @Test
    public void technicianSeesOnlyOwnSchedule() {
        server.store().upgrade("10001");
        // This login's schedule is read-only: it offers no add button and no way to change
        // employee, and it shows only the user's own two days.
        Activity settings = settings("13800000002");
        Activity work = open(settings.findViewById(R.id.ll_arrange_work));
        assertEquals("员工:李娜", text(work, R.id.tv_time));
        assertEquals(View.GONE, work.findViewById(R.id.btn_add).getVisibility());
        assertFalse(work.findViewById(R.id.ll_employee).isEnabled());
        List<String> days = shifts(work);
        assertEquals(2, days.size());
        assertTrue(days.get(0).endsWith("早班 >") && days.get(1).endsWith("晚班 >"));
    }

    // ---- J86, J87 personal and shop information ----

    @Test
    public void personalAndShopInformation() {
        Activity settings = settings("13800000001");
        Activity me = open(settings.findViewById(R.id.lay_personal));
        assertEquals(PersonalInformationActivity.class, me.getClass());
        assertEquals("个人信息", title(me));
        // Every field comes from the logged-in employee and the shop that employee belongs to.
        assertEquals("王丽", text(me, R.id.tv_name));
        assertEquals("13800000001", text(me, R.id.tv_phone));
        assertEquals("1988-06-12", text(me, R.id.tv_birthday));
        assertEquals("悦颜·南京西路店", text(me, R.id.tv_shoper));
        assertEquals("店长", text(me, R.id.tv_post));
        Activity shop = open(settings.findViewById(R.id.lay_shopping));
        assertEquals(ShopInformationActivity.class, shop.getClass());
        assertEquals("店铺信息", title(shop));
        assertEquals("悦颜·南京西路店", text(shop, R.id.tv_name));
        assertEquals("02150001001", text(shop, R.id.tv_phone));
        assertEquals("09:00-21:00", text(shop, R.id.tv_time));
        assertEquals("上海市静安区南京西路1001号", text(shop, R.id.tv_address));
    }

    // ---- J88 feedback ----

    @Test
    public void feedbackEmptyRefusedThenSent() {
        Activity settings = settings("13800000001");
        Activity fb = open(settings.findViewById(R.id.lay_qustion));
        assertEquals(FeedbackActivity.class, fb.getClass());
        // Whitespace-only feedback is refused; the screen stays open and nothing is stored.
        type(fb, R.id.et_feedback, "   ");
        tap(fb, R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        assertFalse(fb.isFinishing());
        assertTrue(server.store().table("feedback").isEmpty());
        type(fb, R.id.et_feedback, "希望增加夜间模式");
        tap(fb, R.id.tv_submit);
        assertEquals("感谢您的反馈", toast());
        // A sent message closes the screen.
        assertTrue(fb.isFinishing());
        JSONObject sent = server.store().table("feedback").get(0);
        assertEquals("希望增加夜间模式", sent.getString("content"));
        // The stored feedback carries the sender's employee number.
        assertEquals(1, sent.getIntValue("empno"));
    }

    // ---- J89 messages ----

    @Test
    public void messageCentreAndOneMessage() {
        // Another shop's message, dated far in the future; the list still shows two rows, so
        // messages are limited to the logged-in shop.
        server.store().table("messages").add(JSONObject.parseObject("{\"id\":9,\"masterid\":\"10002\",\"title\":\"别家的消息\",\"content\":\"x\",\"gmtmodified\":\"2099-01-01 00:00:00\"}"));
        Activity settings = settings("13800000001");
        Activity list = open(settings.findViewById(R.id.lay_help));
        assertEquals(MessageCenterActivity.class, list.getClass());
        assertEquals("消息中心", title(list));
        assertEquals(2, data(list).size());
        View r = row(list.findViewById(R.id.mRecyclerView), 0);
        assertEquals("系统升级公告", text(r, R.id.tv_title));
        // The time is shown in full, date plus time of day.
        assertEquals(day(-3) + " 10:00:00", text(r, R.id.tv_time));
        // Trimmed because surrounding whitespace in the content is not checked.
        assertEquals("系统将于本周日凌晨2点升级维护，届时暂停服务30分钟。", text(r, R.id.tv_context).trim());
        assertEquals("新功能上线", text(row(list.findViewById(R.id.mRecyclerView), 1), R.id.tv_title));
        // Opening a message shows its title in the title bar and its content in the body.
        Activity msg = open(r);
        assertEquals(MessageCenterDetailActivity.class, msg.getClass());
        assertEquals("系统升级公告", title(msg));
        assertEquals("系统将于本周日凌晨2点升级维护，届时暂停服务30分钟。", text(msg, R.id.tv_context).trim());
    }

    // ---- J90 privacy policy ----

    @Test
    public void privacyPolicyOpensInTheWebScreen() {
        Activity settings = settings("13800000001");
        Activity web = open(settings.findViewById(R.id.rl_protocol));
        assertEquals(BaseWebActivity.class, web.getClass());
        assertEquals("隐私协议", title(web));
        // The shadow WebView reports the last URL it was asked to load, so this checks the
        // request, not the page content.
        assertEquals("http://www.vendor.example/web/privacyProtocol.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
