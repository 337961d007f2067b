package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.adapter.MenuAdapter;
import com.almero.manage.module.basic.vo.MenuVo;
import com.almero.manage.module.home.ui.task.AddTaskActivity;
import com.almero.manage.module.home.ui.task.TaskActivity;
import com.almero.manage.module.home.ui.task.TreatedFragment;
import com.almero.manage.module.home.ui.task.UntreatedFragment;
import com.almero.manage.module.home.ui.visit.AddVisitActivity;
import com.almero.manage.module.home.ui.visit.ImageThroughActivity;
import com.almero.manage.module.home.ui.visit.RelationOrderActivity;
import com.almero.manage.module.home.ui.visit.VisitActivity;
import com.almero.manage.module.home.ui.visit.VisitHistoryFragment;
import com.almero.manage.module.home.ui.visit.VisitServiceFragment;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.member.MemberManagerActivity;
import com.almero.manage.module.member.vo.MemberManageVo;
import com.almero.manage.module.me.vo.ShopVo;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.wheel.WheelView;

/** Jobs J60-J62: the to-do list, completing a task, the service and return-visit logs. */
public class TaskJobsTest extends JobSupport {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Lays the list out on a tall screen and gives the row view at a position. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static List<?> data(View page) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
    }

    private static View row(View page, int position) {
        return row((RecyclerView) page.findViewById(R.id.mRecyclerView), position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<Integer> menuCodes(Activity main) {
        List<Integer> codes = new ArrayList<>();
        for (Object m : ((MenuAdapter) ((RecyclerView) main.findViewById(R.id.mRecyclerView)).getAdapter()).getData())
            codes.add(((MenuVo) m).postion);
        return codes;
    }

    /** Taps the dashboard menu entry with this code and opens the screen it asks for. */
    private Activity menu(Activity main, int code) {
        int i = menuCodes(main).indexOf(code);
        assertTrue("no menu " + code, i >= 0);
        tap(row((RecyclerView) main.findViewById(R.id.mRecyclerView), i));
        return next();
    }

    private static View page(Activity a, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a view and lets the app answer (ButterKnife takes no second click before the looper runs). */
    private void tap(View v) {
        v.performClick();
        settle();
    }

    /** Taps a view and opens the screen the app asked for; returns it with the intent that asked. */
    private Object[] tapOpen(View v) {
        tap(v);
        Intent intent;
        do {
            intent = started();
            assertNotNull("nothing was started", intent);
        } while (intent.getComponent() == null);
        return new Object[]{start(intent), intent};
    }

    /** Hands the screen that finished back to the one that started it for a result. */
    private void answer(Activity caller, Object[] opened) {
        Activity done = (Activity) opened[0];
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult((Intent) opened[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /** Taps the add-picture slot of a log form and answers the system picker with a real image file. */
    private void pickPhoto(Activity form) throws Exception {
        tap(row((RecyclerView) form.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_add_image));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = File.createTempFile("skin", ".png");
        Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
    }

    /** Taps a day of the month the calendar shows (weeks start on Sunday, one row of day names). */
    private void tapDay(CalendarView cv, int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int cell = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = (cell % 7 + 0.5f) * cv.getWidth() / 7, y = (cell / 7 + 1.5f) * cv.getHeight() / 7;
        long t = SystemClock.uptimeMillis();
        cv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** An earlier paid sale order of 陈小姐 (the cashier's job makes these). */
    private void paidOrderOfChen() {
        server.store().table("saleorders").add(JSONObject.parseObject("{\"orderno\":\"SO20260001\",\"masterid\":\"10001\",\"customercode\":1,\"customername\":\"陈小姐\","
                + "\"orderstate\":2,\"ordertime\":\"" + LocalDate.now().minusDays(3) + " 15:00:00\",\"actualmoney\":171,\"originalactualmoney\":171,\"paytype\":\"1001\","
                + "\"usedcoupon\":[],\"priceMap\":{\"originalAmount\":171,\"actualmoney\":171,\"finalDiscount\":0},\"lines\":[{\"id\":1,\"itemtype\":\"item\",\"picode\":\"1\",\"piname\":\"深层清洁护理\",\"number\":1,\"price\":171,\"actualmoney\":171,\"consumelist\":[]}]}"));
    }

    /** Taps the member with this name in the member picker. */
    private void pickMember(Activity picker, String name) {
        View members = picker.findViewById(android.R.id.content);
        List<?> rows = data(members);
        for (int i = 0; i < rows.size(); i++)
            if (name.equals(((MemberManageVo.DataBean) rows.get(i)).customername)) {
                tap(row(members, i));
                return;
            }
        throw new AssertionError("no member " + name);
    }

    private static JSONObject row(List<JSONObject> table, String key, Object value) {
        for (JSONObject o : table) if (String.valueOf(value).equals(o.getString(key))) return o;
        throw new AssertionError("no row " + key + "=" + value);
    }

    @Test
    public void workTheToDoList() {
        server.store().upgrade("10001");
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dialer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);

        Activity tasks = menu(loginAs("13800000001"), 5);
        assertEquals(TaskActivity.class, tasks.getClass());
        View untreated = page(tasks, UntreatedFragment.class);
        // Service logs first: the one open service-log task, of every date.
        assertEquals("全部", text(untreated, R.id.tv_date));
        assertEquals(1, data(untreated).size());
        assertEquals("记录深层清洁护理服务日志", text(row(untreated, 0), R.id.tv_content));
        tap(untreated.findViewById(R.id.tv_clock));
        View alarm = row(untreated, 0);
        assertEquals("刘女士", text(alarm, R.id.tv_name));
        tap(alarm.findViewById(R.id.lay_phone));
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13600000002", call.getDataString());
        assertTrue(row(untreated, 0).findViewById(R.id.iv_phone).isSelected());
        tap(row(untreated, 0).findViewById(R.id.lay_sms));
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13600000002", sms.getDataString());
        Activity centre = (Activity) tapOpen(row(untreated, 0).findViewById(R.id.lay_header))[0];
        assertEquals(MemberCenterActivity.class, centre.getClass());
        assertEquals(2, centre.getIntent().getIntExtra("code", 0));

        // Return visits, filtered to a day picked in the calendar (days after today can't be picked).
        tap(untreated.findViewById(R.id.tv_visit));
        assertEquals("护理后第3天回访，询问皮肤状态", text(row(untreated, 0), R.id.tv_content));
        tap(untreated.findViewById(R.id.lay_date));
        Dialog calendar = ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now(), later = today.plusMonths(1);
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(calendar.getWindow().getDecorView(), R.id.tv_time));
        CalendarView cv = calendar.findViewById(R.id.calendarView);
        tapDay(cv, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        tap(calendar.findViewById(R.id.iv_right));
        assertEquals(later.getYear() + "年" + later.getMonthValue() + "月", text(calendar.getWindow().getDecorView(), R.id.tv_time));
        tapDay(cv, later.getYear(), later.getMonthValue(), 1);
        tap(calendar.findViewById(R.id.btnConfirm));
        assertFalse(calendar.isShowing());
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(untreated, R.id.tv_date));
        assertEquals(1, data(untreated).size());

        // The treated tab: nothing handled yet.
        ((ViewPager) tasks.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        View treated = page(tasks, TreatedFragment.class);
        assertEquals(0, data(treated).size());
        tap(treated.findViewById(R.id.lay_date));
        Dialog treatedCalendar = ShadowDialog.getLatestDialog();
        tapDay(treatedCalendar.findViewById(R.id.calendarView), today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(treated, R.id.tv_date));
    }

    @Test
    public void completeAReturnVisitTask() throws Exception {
        server.store().upgrade("10001");
        Activity tasks = menu(loginAs("13800000001"), 5);
        ViewPager pager = tasks.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        settle();
        View untreated = page(tasks, UntreatedFragment.class);
        tap(untreated.findViewById(R.id.tv_visit));
        Object[] opened = tapOpen(row(untreated, 0).findViewById(R.id.lay_to_do));
        Activity form = (Activity) opened[0];
        assertEquals(AddTaskActivity.class, form.getClass());
        assertEquals("陈小姐", text(form, R.id.tv_name));
        assertEquals("回访内容", text(form, R.id.tv_serve_type));

        tap(form.findViewById(R.id.lay_visit_type));
        Dialog types = ShadowDialog.getLatestDialog();
        assertEquals("选择回访方式", text(types.getWindow().getDecorView(), R.id.tv_title));
        tap(row((RecyclerView) types.findViewById(R.id.mRecyclerView), 1));
        assertEquals("电话", text(form, R.id.tv_type));
        tap(form.findViewById(R.id.lay_visit_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        LocalDate today = LocalDate.now();
        String next = String.format("%d-%02d-%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(next, text(form, R.id.tv_time));
        ((EditText) form.findViewById(R.id.et_content)).setText("皮肤状态良好，下周再约");
        pickPhoto(form);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
        tap(form.findViewById(R.id.tv_add));

        JSONObject review = server.store().table("reviews").get(0);
        assertEquals("皮肤状态良好，下周再约", review.getString("reviewresult"));
        assertEquals("电话", review.getString("reviewmode"));
        assertEquals(next, review.getString("nextreviewdate"));
        String image = review.getString("images");
        try (java.io.InputStream in = new java.net.URL(image).openStream()) {
            assertArrayEquals(Base64.decode(PNG, Base64.DEFAULT), in.readAllBytes());
        }
        assertEquals(1, row(server.store().table("tasks"), "taskid", 1).getIntValue("taskstate"));
        answer(tasks, opened);

        // The task moved to the treated tab, with how it was handled; the next visit is a new task.
        assertEquals(1, pager.getCurrentItem());
        View treated = page(tasks, TreatedFragment.class);
        View done = row(treated, 0);
        assertEquals("皮肤状态良好，下周再约", text(done, R.id.tv_content));
        assertEquals("电话", text(done, R.id.tv_task_type));
        assertEquals("下次回访：" + next, text(done, R.id.tv_visit_time));
        LinearLayout photos = done.findViewById(R.id.lay_add_image);
        assertEquals(1, photos.getChildCount());
        assertEquals("预约回访：陈小姐", text(row(untreated, 0), R.id.tv_content));
        tap(photos.getChildAt(0));
        Activity viewer = start(started());
        assertEquals(ImageThroughActivity.class, viewer.getClass());
        assertEquals(image, viewer.getIntent().getStringArrayListExtra("images").get(0));
    }

    @Test
    public void taskFormRulesAndRefusals() {
        Activity main = loginAs("13800000001");
        Activity form = start(AddTaskActivity.getIntent(main, "review", 1, "陈小姐", null, 1));
        tap(form.findViewById(R.id.tv_add));
        assertEquals("请输入内容", toast());
        ((EditText) form.findViewById(R.id.et_content)).setText("已回访");
        tap(form.findViewById(R.id.tv_add));
        assertEquals("请选择回访方式", toast());
        tap(form.findViewById(R.id.lay_visit_time));
        Dialog date = ShadowDialog.getLatestDialog();
        WheelView year = date.findViewById(R.id.wv_year);
        year.setSeletion(99);
        tap(date.findViewById(R.id.tv_confirm));
        assertEquals("下次回访时间不能早于今天", toast());
        assertTrue(date.isShowing());
        assertEquals("", text(form, R.id.tv_time));

        // A reminder is closed by its task alone; the service-log form hides the visit rows.
        Activity alarm = start(AddTaskActivity.getIntent(main, "alarm", 2, "刘女士", null, 2));
        assertEquals(View.GONE, alarm.findViewById(R.id.lay_visit).getVisibility());
        ((EditText) alarm.findViewById(R.id.et_content)).setText("已电话提醒");
        tap(alarm.findViewById(R.id.tv_add));
        assertTrue(alarm.isFinishing());
        JSONObject task = row(server.store().table("tasks"), "taskid", 2);
        assertEquals(1, task.getIntValue("taskstate"));
        assertEquals("已电话提醒", task.getString("result"));
        Activity again = start(AddTaskActivity.getIntent(main, "alarm", 2, "刘女士", null, 2));
        ((EditText) again.findViewById(R.id.et_content)).setText("再次提醒");
        tap(again.findViewById(R.id.tv_add));
        assertEquals("任务已完成", toast());
        assertFalse(again.isFinishing());

        Activity service = start(AddTaskActivity.getIntent(main, "servicelog", 1, "陈小姐", null, 3));
        assertEquals(View.GONE, service.findViewById(R.id.lay_visit_type).getVisibility());
        assertEquals("服务内容", text(service, R.id.tv_serve_type));
        ((EditText) service.findViewById(R.id.et_content)).setText("深层清洁，皮肤补水");
        tap(service.findViewById(R.id.tv_add));
        JSONObject log = server.store().table("servicelogs").get(0);
        assertEquals("深层清洁，皮肤补水", log.getString("logcontext"));
        assertEquals(1, row(server.store().table("tasks"), "taskid", 3).getIntValue("taskstate"));
    }

    @Test
    public void writeServiceAndReturnVisitLogs() throws Exception {
        server.store().upgrade("10001");
        paidOrderOfChen();
        Activity visits = menu(loginAs("13800000001"), 4);
        assertEquals(VisitActivity.class, visits.getClass());
        View service = page(visits, VisitServiceFragment.class);
        assertEquals(0, data(service).size());

        // A service log: member, linked order, text, photo.
        Object[] opened = tapOpen(visits.findViewById(R.id.tv_title_right));
        Activity form = (Activity) opened[0];
        assertEquals(AddVisitActivity.class, form.getClass());
        assertEquals(View.GONE, form.findViewById(R.id.lay_visit_type).getVisibility());
        tap(form.findViewById(R.id.lay_order));
        assertEquals("请先选择会员", toast());
        Object[] picker = tapOpen(form.findViewById(R.id.lay_visit));
        assertEquals(MemberManagerActivity.class, picker[0].getClass());
        pickMember((Activity) picker[0], "陈小姐");
        settle();
        answer(form, picker);
        assertEquals("陈小姐", text(form, R.id.tv_name));
        Object[] orders = tapOpen(form.findViewById(R.id.lay_order));
        assertEquals(RelationOrderActivity.class, orders[0].getClass());
        View orderList = ((Activity) orders[0]).findViewById(android.R.id.content);
        assertEquals(1, data(orderList).size());
        tap(row(orderList, 0));
        answer(form, orders);
        assertEquals("SO20260001", text(form, R.id.tv_order));
        ((EditText) form.findViewById(R.id.et_content)).setText("深层清洁护理，皮肤状态良好");
        pickPhoto(form);
        tap(form.findViewById(R.id.tv_add));
        JSONObject log = server.store().table("servicelogs").get(0);
        assertEquals("SO20260001", log.getString("orderno"));
        assertEquals("2", log.getString("ordertype"));
        assertTrue(log.getString("images").contains("/files/"));
        answer(visits, opened);
        View entry = row(service, 0);
        assertEquals("陈小姐 13600000001", text(entry, R.id.tv_user_info));
        assertEquals("员工：王丽", text(entry, R.id.tv_name));
        assertEquals("订单号：SO20260001", text(entry, R.id.tv_order));
        assertEquals(1, ((LinearLayout) entry.findViewById(R.id.lay_add_image)).getChildCount());
        Activity order = (Activity) tapOpen(entry.findViewById(R.id.lay_click))[0];
        assertEquals(SoldNoteDetailsActivity.class, order.getClass());
        assertEquals("SO20260001", order.getIntent().getStringExtra("orderNo"));

        // A return visit of another member on the second page.
        ((ViewPager) visits.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        View history = page(visits, VisitHistoryFragment.class);
        assertEquals(0, data(history).size());
        opened = tapOpen(visits.findViewById(R.id.tv_title_right));
        form = (Activity) opened[0];
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_visit_type).getVisibility());
        picker = tapOpen(form.findViewById(R.id.lay_visit));
        pickMember((Activity) picker[0], "刘女士");
        settle();
        answer(form, picker);
        assertEquals("刘女士", text(form, R.id.tv_name));
        tap(form.findViewById(R.id.lay_visit_type));
        tap(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView), 0));
        ((EditText) form.findViewById(R.id.et_content)).setText("面霜使用感受很好");
        tap(form.findViewById(R.id.tv_add));
        answer(visits, opened);
        View visit = row(history, 0);
        assertEquals("刘女士 13600000002", text(visit, R.id.tv_user_info));
        assertEquals("微信", text(visit, R.id.tv_visi_type));
        assertEquals("面霜使用感受很好", text(visit, R.id.tv_content));

        // The customer search of the service logs.
        EditText search = service.findViewById(R.id.et_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        search.setText("刘");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(0, data(service).size());

        // From a log to the member's centre, and there to that member's own logs.
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        Activity centre = (Activity) tapOpen(row(service, 0).findViewById(R.id.lay_visible))[0];
        assertEquals(MemberCenterActivity.class, centre.getClass());
        Activity own = (Activity) tapOpen(centre.findViewById(R.id.lay_member_visit))[0];
        assertEquals(VisitActivity.class, own.getClass());
        View ownService = page(own, VisitServiceFragment.class);
        assertEquals(1, data(ownService).size());
        assertEquals(View.GONE, row(ownService, 0).findViewById(R.id.lay_visible).getVisibility());
        assertEquals(0, data(page(own, VisitHistoryFragment.class)).size());
    }

    @Test
    public void registeredVersionOpensMemberLogsOnly() {
        // The registered version: the sample menu has neither, but a member's logs open from the centre.
        Activity main = loginAs("13800000001");
        assertFalse(menuCodes(main).contains(4));
        assertFalse(menuCodes(main).contains(5));
        Activity list = menu(main, 7);
        Activity centre = (Activity) tapOpen(row((RecyclerView) list.findViewById(R.id.mRecyclerView), 0))[0];
        Activity visits = (Activity) tapOpen(centre.findViewById(R.id.lay_member_visit))[0];
        assertEquals(VisitActivity.class, visits.getClass());
        assertEquals(0, data(page(visits, VisitServiceFragment.class)).size());
    }

    @Test
    public void retailShopOwnerHasNoServiceLogs() {
        // A retail shop: to-do tasks without service logs, no visit menu.
        server.store().upgrade("10002");
        launch();
        pass(1500);
        Activity login = next();
        ((EditText) login.findViewById(R.id.et_account)).setText("13900000000");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        tap(login.findViewById(R.id.tv_login));
        RecyclerView shops = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData();
        int retail = 0;
        while (!"10002".equals(((ShopVo.RowsBean) rows.get(retail)).masterid)) retail++;
        tap(row(shops, retail));
        Activity main = next();
        assertFalse(menuCodes(main).contains(4));
        View untreated = page(menu(main, 5), UntreatedFragment.class);
        assertEquals(View.GONE, untreated.findViewById(R.id.tv_service).getVisibility());
        assertEquals(ContextCompat.getColor(main, R.color.colorRed), ((TextView) untreated.findViewById(R.id.tv_visit)).getCurrentTextColor());
    }
}
