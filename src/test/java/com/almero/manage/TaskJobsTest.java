/*
 * Robolectric tests for the to-do task list, the task completion form and the service and
 * return-visit logs. Each test logs in through the JobSupport helpers, drives the screens with
 * taps, dialogs and typed text, and then checks both what the screens show and the records in
 * server.store(). Tests that reach menu 4 (visits) or menu 5 (tasks) first call upgrade on the
 * store for the shop's master id. The last two tests use a shop without that call and a retail
 * shop, and check which menus and tabs are missing there.
 */
package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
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
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import me.winds.widget.usage.wheel.WheelView;

/** Jobs J60-J62: the to-do list, completing a task, the service and return-visit logs. */
public class TaskJobsTest extends JobSupport {
    /**
     * Base64 image data; pickPhoto uploads it, and completeAReturnVisitTask downloads the upload
     * and compares it byte for byte against it.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Each call removes and returns the next intent from the application's started-activity queue,
     * or null when the queue is empty.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the add-picture slot of a log form and answers the system picker with a real image file. */
    private void pickPhoto(Activity form) throws Exception {
        tap(form.findViewById(R.id.recyclerView), 0, R.id.tv_add_image);
        pickPicture(form, Base64.decode(PNG, Base64.DEFAULT));
    }

    /** Taps a day of the month the calendar shows (weeks start on Sunday, one row of day names). */
    private void tapDay(CalendarView cv, int year, int month, int day) {
        // clear() zeroes the time fields, and Calendar months are 0-based, hence month - 1.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Index of the day in a grid that starts on Sunday: DAY_OF_WEEK of the 1st minus 1 is the
        // number of blank cells before it. Example: a month whose 1st is a Wednesday (DAY_OF_WEEK
        // 4) puts day 10 at cell 3 + 9 = 12, which is column 5, week row 1.
        int cell = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The view is split into seven bands, one for the weekday names and six for weeks, hence
        // the +1 row. The 0.5 aims at the centre of the cell, so cell 12 is tapped at x = 5.5/7 of
        // the width and y = 2.5/7 of the height.
        float x = (cell % 7 + 0.5f) * cv.getWidth() / 7, y = (cell / 7 + 1.5f) * cv.getHeight() / 7;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        cv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** An earlier paid sale order of 陈小姐 (the cashier's job makes these). */
    private void paidOrderOfChen() {
        // Inserts a paid sale order dated three days before today for the member with customer
        // code 1, with one item line of 171; RelationOrderActivity later lists it as that member's
        // only order.
        server.store().table("saleorders").add(JSONObject.parseObject("{\"orderno\":\"SO20260001\",\"masterid\":\"10001\",\"customercode\":1,\"customername\":\"陈小姐\","
                + "\"orderstate\":2,\"ordertime\":\"" + LocalDate.now().minusDays(3) + " 15:00:00\",\"actualmoney\":171,\"originalactualmoney\":171,\"paytype\":\"1001\","
                + "\"usedcoupon\":[],\"priceMap\":{\"originalAmount\":171,\"actualmoney\":171,\"finalDiscount\":0},\"lines\":[{\"id\":1,\"itemtype\":\"item\",\"picode\":\"1\",\"piname\":\"深层清洁护理\",\"number\":1,\"price\":171,\"actualmoney\":171,\"consumelist\":[]}]}"));
    }

    /** Taps the member with this name in the member picker. */
    private void pickMember(Activity picker, String name) {
        // Rows are the adapter data of the picker's content view, read as MemberManageVo.DataBean.
        // The first row whose customername matches is tapped, and a missing name fails the test
        // with AssertionError.
        View members = picker.findViewById(android.R.id.content);
        List<?> rows = data(members);
        for (int i = 0; i < rows.size(); i++)
            if (name.equals(((MemberManageVo.DataBean) rows.get(i)).customername)) {
                tap(row(members, i));
                return;
            }
        throw new AssertionError("no member " + name);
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

        // Menu code 5 opens TaskActivity; its first page holds the untreated tasks.
        Activity tasks = menu(loginAs("13800000001"), 5);
        assertEquals(TaskActivity.class, tasks.getClass());
        View untreated = page(tasks, UntreatedFragment.class);
        // Service logs first: the one open service-log task, of every date.
        assertEquals("全部", text(untreated, R.id.tv_date));
        assertEquals(1, data(untreated).size());
        assertEquals("记录深层清洁护理服务日志", text(row(untreated, 0), R.id.tv_content));
        // tv_clock switches the list to reminder tasks; its first row belongs to member code 2,
        // whose centre opens further down.
        tap(untreated, R.id.tv_clock);
        View alarm = row(untreated, 0);
        assertEquals("刘女士", text(alarm, R.id.tv_name));
        tap(alarm, R.id.lay_phone);
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13600000002", call.getDataString());
        // After dialling, the row's phone icon is shown as selected.
        assertTrue(row(untreated, 0).findViewById(R.id.iv_phone).isSelected());
        tap(untreated, 0, R.id.lay_sms);
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13600000002", sms.getDataString());
        Activity centre = open(row(untreated, 0).findViewById(R.id.lay_header));
        assertEquals(MemberCenterActivity.class, centre.getClass());
        assertEquals(2, centre.getIntent().getIntExtra("code", 0));

        // Return visits, filtered to a day picked in the calendar (days after today can't be picked).
        tap(untreated, R.id.tv_visit);
        assertEquals("护理后第3天回访，询问皮肤状态", text(row(untreated, 0), R.id.tv_content));
        tap(untreated, R.id.lay_date);
        Dialog calendar = dialog();
        LocalDate today = LocalDate.now(), later = today.plusMonths(1);
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(calendar, R.id.tv_time));
        CalendarView cv = calendar.findViewById(R.id.calendarView);
        tapDay(cv, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        tap(calendar, R.id.iv_right);
        assertEquals(later.getYear() + "年" + later.getMonthValue() + "月", text(calendar, R.id.tv_time));
        tapDay(cv, later.getYear(), later.getMonthValue(), 1);
        tap(calendar, R.id.btnConfirm);
        assertFalse(calendar.isShowing());
        // The filter label is not zero-padded: month 3, day 5 reads "-3-5", unlike the padded date
        // on the task form.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(untreated, R.id.tv_date));
        assertEquals(1, data(untreated).size());

        // The treated tab: nothing handled yet.
        ((ViewPager) tasks.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        View treated = page(tasks, TreatedFragment.class);
        assertEquals(0, data(treated).size());
        // a day tapped and then cancelled leaves the date as it was
        tap(treated, R.id.lay_date);
        Dialog cancelled = dialog();
        tapDay(cancelled.findViewById(R.id.calendarView), today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        tap(cancelled, R.id.btnCancel);
        assertEquals("全部", text(treated, R.id.tv_date));
        tap(treated, R.id.lay_date);
        Dialog treatedCalendar = dialog();
        tapDay(treatedCalendar.findViewById(R.id.calendarView), today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        tap(treatedCalendar, R.id.btnConfirm);
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(treated, R.id.tv_date));
    }

    @Test
    public void completeAReturnVisitTask() throws Exception {
        server.store().upgrade("10001");
        Activity tasks = menu(loginAs("13800000001"), 5);
        // The pager goes to the treated page and back to the untreated one before that page is
        // read.
        ViewPager pager = tasks.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        settle();
        View untreated = page(tasks, UntreatedFragment.class);
        tap(untreated, R.id.tv_visit);
        Activity form = open(row(untreated, 0).findViewById(R.id.lay_to_do));
        assertEquals(AddTaskActivity.class, form.getClass());
        assertEquals("陈小姐", text(form, R.id.tv_name));
        assertEquals("回访内容", text(form, R.id.tv_serve_type));

        tap(form, R.id.lay_visit_type);
        Dialog types = dialog();
        assertEquals("选择回访方式", text(types, R.id.tv_title));
        // Row 1 of the visit-mode dialog is the phone mode, which the stored review repeats.
        tap(row(types.findViewById(R.id.mRecyclerView), 1));
        assertEquals("电话", text(form, R.id.tv_type));
        tap(form, R.id.lay_visit_time);
        // Confirming the date wheel without moving it gives today; this form pads month and day to
        // two digits.
        tap(dialog(), R.id.tv_confirm);
        LocalDate today = LocalDate.now();
        String next = String.format("%d-%02d-%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(next, text(form, R.id.tv_time));
        type(form, R.id.et_content, "皮肤状态良好，下周再约");
        pickPhoto(form);
        // Two entries: the picked photo plus the add-picture slot.
        assertEquals(2, data(form.findViewById(R.id.recyclerView)).size());
        tap(form, R.id.tv_add);

        JSONObject review = server.store().table("reviews").get(0);
        assertEquals("皮肤状态良好，下周再约", review.getString("reviewresult"));
        assertEquals("电话", review.getString("reviewmode"));
        assertEquals(next, review.getString("nextreviewdate"));
        String image = review.getString("images");
        // The images field is a URL on the test server; reading it back proves the photo was
        // uploaded unchanged.
        try (java.io.InputStream in = new java.net.URL(image).openStream()) {
            assertArrayEquals(Base64.decode(PNG, Base64.DEFAULT), in.readAllBytes());
        }
        // taskstate 1 marks task 1 as done.
        assertEquals(1, record("tasks", "taskid", 1).getIntValue("taskstate"));
        back(tasks, form);

        // The task moved to the treated tab, with how it was handled; the next visit is a new task.
        assertEquals(1, pager.getCurrentItem());
        View treated = page(tasks, TreatedFragment.class);
        View done = row(treated, 0);
        assertEquals("皮肤状态良好，下周再约", text(done, R.id.tv_content));
        assertEquals("电话", text(done, R.id.tv_task_type));
        assertEquals("下次回访：" + next, text(done, R.id.tv_visit_time));
        LinearLayout photos = done.findViewById(R.id.lay_add_image);
        assertEquals(1, photos.getChildCount());
        // Saving a next-visit date adds a new untreated task for the appointment.
        assertEquals("预约回访：陈小姐", text(row(untreated, 0), R.id.tv_content));
        // Tapping a photo of a done task opens ImageThroughActivity with that image's URL in the
        // images extra.
        tap(photos.getChildAt(0));
        Activity viewer = start(started());
        assertEquals(ImageThroughActivity.class, viewer.getClass());
        assertEquals(image, viewer.getIntent().getStringArrayListExtra("images").get(0));
    }

    @Test
    public void taskFormRulesAndRefusals() {
        Activity main = loginAs("13800000001");
        // The last argument of getIntent is the task id that the form closes: 1, 2 and 3 are
        // checked below against tasks 1, 2 and 3.
        Activity form = start(AddTaskActivity.getIntent(main, "review", 1, "陈小姐", null, 1));
        // Validation order: the content is checked before the visit mode.
        tap(form, R.id.tv_add);
        assertEquals("请输入内容", toast());
        type(form, R.id.et_content, "已回访");
        tap(form, R.id.tv_add);
        assertEquals("请选择回访方式", toast());
        tap(form, R.id.lay_visit_time);
        Dialog date = dialog();
        WheelView year = date.findViewById(R.id.wv_year);
        // A year far down the wheel is refused with a toast. The dialog stays open and the form's
        // time field stays empty, so an invalid date is never copied to the form.
        year.setSeletion(99);
        tap(date, R.id.tv_confirm);
        assertEquals("下次回访时间不能早于今天", toast());
        assertTrue(date.isShowing());
        assertEquals("", text(form, R.id.tv_time));

        // A reminder is closed by its task alone; the service-log form hides the visit rows.
        Activity alarm = start(AddTaskActivity.getIntent(main, "alarm", 2, "刘女士", null, 2));
        // A reminder form hides the visit rows, so only the content is required.
        assertEquals(View.GONE, alarm.findViewById(R.id.lay_visit).getVisibility());
        type(alarm, R.id.et_content, "已电话提醒");
        tap(alarm, R.id.tv_add);
        assertTrue(alarm.isFinishing());
        JSONObject task = record("tasks", "taskid", 2);
        assertEquals(1, task.getIntValue("taskstate"));
        assertEquals("已电话提醒", task.getString("result"));
        Activity again = start(AddTaskActivity.getIntent(main, "alarm", 2, "刘女士", null, 2));
        type(again, R.id.et_content, "再次提醒");
        // A task that is already done is refused with a toast, and the form stays open.
        tap(again, R.id.tv_add);
        assertEquals("任务已完成", toast());
        assertFalse(again.isFinishing());

        Activity service = start(AddTaskActivity.getIntent(main, "servicelog", 1, "陈小姐", null, 3));
        // The service-log form hides the visit-mode row, and saving writes a servicelogs record
        // and closes task 3.
        assertEquals(View.GONE, service.findViewById(R.id.lay_visit_type).getVisibility());
        assertEquals("服务内容", text(service, R.id.tv_serve_type));
        type(service, R.id.et_content, "深层清洁，皮肤补水");
        tap(service, R.id.tv_add);
        JSONObject log = server.store().table("servicelogs").get(0);
        assertEquals("深层清洁，皮肤补水", log.getString("logcontext"));
        assertEquals(1, record("tasks", "taskid", 3).getIntValue("taskstate"));
    }

    @Test
    public void writeServiceAndReturnVisitLogs() throws Exception {
        server.store().upgrade("10001");
        paidOrderOfChen();
        // Menu code 4 opens VisitActivity: service logs on page 0, return visits on page 1.
        Activity visits = menu(loginAs("13800000001"), 4);
        assertEquals(VisitActivity.class, visits.getClass());
        View service = page(visits, VisitServiceFragment.class);
        assertEquals(0, data(service).size());

        // A service log: member, linked order, text, photo.
        Activity form = open(visits.findViewById(R.id.tv_title_right));
        assertEquals(AddVisitActivity.class, form.getClass());
        assertEquals(View.GONE, form.findViewById(R.id.lay_visit_type).getVisibility());
        // An order can only be linked once a member is chosen; tapping the order row first gives a
        // toast.
        tap(form, R.id.lay_order);
        assertEquals("请先选择会员", toast());
        Activity picker = open(form.findViewById(R.id.lay_visit));
        assertEquals(MemberManagerActivity.class, picker.getClass());
        pickMember(picker, "陈小姐");
        settle();
        // Returning from the picker hands the chosen member to the form.
        back(form, picker);
        assertEquals("陈小姐", text(form, R.id.tv_name));
        Activity orders = open(form.findViewById(R.id.lay_order));
        assertEquals(RelationOrderActivity.class, orders.getClass());
        View orderList = orders.findViewById(android.R.id.content);
        assertEquals(1, data(orderList).size());
        tap(row(orderList, 0));
        back(form, orders);
        assertEquals("SO20260001", text(form, R.id.tv_order));
        type(form, R.id.et_content, "深层清洁护理，皮肤状态良好");
        pickPhoto(form);
        tap(form, R.id.tv_add);
        JSONObject log = server.store().table("servicelogs").get(0);
        assertEquals("SO20260001", log.getString("orderno"));
        // A log linked to a sale order is stored with ordertype "2", and its photo under the
        // server's /files/ path.
        assertEquals("2", log.getString("ordertype"));
        assertTrue(log.getString("images").contains("/files/"));
        back(visits, form);
        View entry = row(service, 0);
        assertEquals("陈小姐 13600000001", text(entry, R.id.tv_user_info));
        assertEquals("员工：王丽", text(entry, R.id.tv_name));
        assertEquals("订单号：SO20260001", text(entry, R.id.tv_order));
        assertEquals(1, ((LinearLayout) entry.findViewById(R.id.lay_add_image)).getChildCount());
        // lay_click on a log with an order opens that order's details, passing its number as
        // orderNo.
        Activity order = open(entry.findViewById(R.id.lay_click));
        assertEquals(SoldNoteDetailsActivity.class, order.getClass());
        assertEquals("SO20260001", order.getIntent().getStringExtra("orderNo"));

        // A return visit of another member on the second page.
        ((ViewPager) visits.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        View history = page(visits, VisitHistoryFragment.class);
        assertEquals(0, data(history).size());
        form = open(visits.findViewById(R.id.tv_title_right));
        // The same add button on the history page opens the form with the visit-mode row shown.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_visit_type).getVisibility());
        picker = open(form.findViewById(R.id.lay_visit));
        pickMember(picker, "刘女士");
        settle();
        back(form, picker);
        assertEquals("刘女士", text(form, R.id.tv_name));
        tap(form, R.id.lay_visit_type);
        // Row 0 of the visit-mode dialog is the WeChat mode, which the history row shows.
        tap(row(dialog().findViewById(R.id.mRecyclerView), 0));
        type(form, R.id.et_content, "面霜使用感受很好");
        tap(form, R.id.tv_add);
        back(visits, form);
        View visit = row(history, 0);
        assertEquals("刘女士 13600000002", text(visit, R.id.tv_user_info));
        assertEquals("微信", text(visit, R.id.tv_visi_type));
        assertEquals("面霜使用感受很好", text(visit, R.id.tv_content));

        // The customer search of the service logs.
        EditText search = service.findViewById(R.id.et_search);
        // Searching with an empty box is refused with a toast; the search runs on the service-log
        // page, so it only matches members with service logs.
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
        // lay_visible opens the centre of the log's member, and lay_member_visit there opens
        // VisitActivity limited to that member.
        Activity centre = open(row(service, 0).findViewById(R.id.lay_visible));
        assertEquals(MemberCenterActivity.class, centre.getClass());
        Activity own = open(centre.findViewById(R.id.lay_member_visit));
        assertEquals(VisitActivity.class, own.getClass());
        View ownService = page(own, VisitServiceFragment.class);
        assertEquals(1, data(ownService).size());
        // In a member's own log list the link back to the member's centre is hidden. That member
        // has no return visits, since the visit above was for the other member.
        assertEquals(View.GONE, row(ownService, 0).findViewById(R.id.lay_visible).getVisibility());
        assertEquals(0, data(page(own, VisitHistoryFragment.class)).size());
    }

    @Test
    public void registeredVersionOpensMemberLogsOnly() {
        // The registered version: the sample menu has neither, but a member's logs open from the centre.
        Activity main = loginAs("13800000001");
        assertFalse(menuCodes(main).contains(4));
        assertFalse(menuCodes(main).contains(5));
        // Menu code 7 opens a list whose first row leads to a member centre, and from there to
        // that member's logs.
        Activity list = menu(main, 7);
        Activity centre = open(row(list.findViewById(R.id.mRecyclerView), 0));
        Activity visits = open(centre.findViewById(R.id.lay_member_visit));
        assertEquals(VisitActivity.class, visits.getClass());
        assertEquals(0, data(page(visits, VisitServiceFragment.class)).size());
    }

    @Test
    public void retailShopOwnerHasNoServiceLogs() {
        // A retail shop: to-do tasks without service logs, no visit menu.
        server.store().upgrade("10002");
        // The owner's login shows a shop picker; the loop finds the row whose masterid is 10002
        // and fails with an index error if none matches.
        login(openLogin(), "13900000000", "123456");
        RecyclerView shops = dialog().findViewById(R.id.recyclerView);
        List<?> rows = data(shops);
        int retail = 0;
        while (!"10002".equals(((ShopVo.RowsBean) rows.get(retail)).masterid)) retail++;
        Activity main = open(row(shops, retail));
        assertFalse(menuCodes(main).contains(4));
        View untreated = page(menu(main, 5), UntreatedFragment.class);
        // In this shop the service-log filter is hidden, and the return-visit filter is drawn in
        // colorRed.
        assertEquals(View.GONE, untreated.findViewById(R.id.tv_service).getVisibility());
        assertEquals(ContextCompat.getColor(main, R.color.colorRed), ((TextView) untreated.findViewById(R.id.tv_visit)).getCurrentTextColor());
    }
}
