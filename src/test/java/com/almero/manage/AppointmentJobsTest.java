package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.vo.MenuVo;
import com.almero.manage.module.home.v2.HomeActivity_v2;
import com.almero.manage.module.order.NewOrderActivity;
import com.almero.manage.module.order.OrderSetActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.TabAdapter;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

/** Jobs J53-J59: appointments (menu 6): browse, search, book, change, cancel, check in, booking settings. */
public class AppointmentJobsTest extends JobSupport {
    private static final int WAITING = 0, TIMED_OUT = 1, CANCELLED = 2, DONE = 3;

    // ---- the jobs ----

    @Test
    public void browseAppointmentsByStateAndDay() {
        booked("陈小姐", 1, 1, "10:00", 1);
        booked("刘女士", 2, 1, "14:00", 3);
        booked("刘女士", 2, -1, "10:00", 1);
        Activity orders = appointments();
        assertTrue(orders.findViewById(R.id.tv_today).isSelected());
        assertEquals(0, rows(orders, WAITING).getData().size());

        click(orders.findViewById(R.id.tv_tomorrow));
        assertTrue(orders.findViewById(R.id.tv_tomorrow).isSelected());
        assertFalse(orders.findViewById(R.id.tv_today).isSelected());
        assertEquals(1, rows(orders, WAITING).getData().size());
        assertTrue(texts(row(list(orders, WAITING), 0)).contains("陈小姐"));
        assertTrue(texts(row(list(orders, WAITING), 0)).contains("待服务"));
        tap(orders, "已完成");
        assertEquals(DONE, ((SolveViewPager) orders.findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(texts(row(list(orders, DONE), 0)).contains("刘女士"));

        // A custom day: yesterday's waiting appointment has timed out.
        click(orders.findViewById(R.id.tv_custom));
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((WheelView) picker.findViewById(R.id.wv_year)).setSeletion(100 + yesterday.getYear() - LocalDate.now().getYear());
        ((WheelView) picker.findViewById(R.id.wv_month)).setSeletion(yesterday.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.wv_day)).setSeletion(yesterday.getDayOfMonth() - 1);
        click(picker.findViewById(R.id.tv_confirm));
        assertFalse(picker.isShowing());
        assertTrue(orders.findViewById(R.id.tv_custom).isSelected());
        assertEquals(yesterday.toString().replaceFirst("-", "\n"), ((TextView) orders.findViewById(R.id.tv_custom)).getText().toString());
        assertEquals(0, rows(orders, DONE).getData().size());
        tap(orders, "已超时");
        assertEquals(1, rows(orders, TIMED_OUT).getData().size());
        assertTrue(texts(row(list(orders, TIMED_OUT), 0)).contains("已超时"));
    }

    @Test
    public void searchAppointments() {
        for (int i = 0; i < 11; i++) booked("陈小姐", 1, i + 1, "10:00", 1);
        booked("刘女士", 2, 2, "10:00", 2);
        Activity orders = appointments();
        click(orders.findViewById(R.id.iv_right));
        Activity search = next();
        EditText box = search.findViewById(R.id.et_content);
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        box.setText("刘");
        settle();
        assertEquals(1, adapter(found).getData().size());
        assertTrue(texts(row(found, 0)).contains("刘女士|136****0002|"));
        assertTrue(texts(row(found, 0)).contains("已取消"));
        // Pages of 10: the next page comes when the end of the list shows.
        box.setText("13600000001");
        settle();
        assertEquals(10, adapter(found).getData().size());
        row(found, 10);
        settle();
        assertEquals(11, adapter(found).getData().size());
        assertTrue(texts(row(found, 10)).contains("陈小姐"));
        settle();
        box.setText("无此人");
        settle();
        assertEquals(0, adapter(found).getData().size());
    }

    @Test
    public void bookAnAppointment() {
        Activity orders = appointments();
        click(orders.findViewById(R.id.iv_add));
        Activity form = next();
        assertEquals("新增预约单", text(form, R.id.tv_title));
        // Each choice is checked before anything is sent.
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择预约会员", toast());
        click(form.findViewById(R.id.ll_member));
        Dialog mode = ShadowDialog.getLatestDialog();
        click(mode.findViewById(R.id.tv_confirm));
        assertEquals("请输入手机号码", toast());
        assertTrue(mode.isShowing());
        pickMember(form, "13600000001");
        assertEquals("陈小姐", text(form, R.id.tv_name));
        assertEquals("136****0001", text(form, R.id.tv_tel));
        assertEquals(View.GONE, form.findViewById(R.id.tv_select_member).getVisibility());
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择服务项目", toast());
        pickProjects(form, "深层清洁护理", "肩颈舒缓按摩");
        assertEquals("深层清洁护理,肩颈舒缓按摩", text(form, R.id.tv_project));
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择服务技师", toast());
        pickTechnician(form, "李娜");
        assertEquals("105分钟", text(form, R.id.tv_service_time));
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择到店时间", toast());
        String day = pickTime(form, 1, "10:00");
        assertEquals(day + " 10:00:00", text(form, R.id.tv_time));
        ((EditText) form.findViewById(R.id.et_remark)).setText("首次到店");
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("新建预约订单成功", toast());
        assertTrue(form.isFinishing());

        JSONObject saved = server.store().table("appointments").get(0);
        assertEquals("陈小姐", saved.getString("customername"));
        assertEquals("1,3", saved.getString("itemcodes"));
        assertEquals(2, saved.getIntValue("empno"));
        assertEquals(105, saved.getIntValue("servicetimelong"));
        assertEquals(day + " 10:00:00", saved.getString("appointmenttime"));
        click(orders.findViewById(R.id.tv_tomorrow));
        String shown = texts(row(list(orders, WAITING), 0));
        assertTrue(shown, shown.contains("陈小姐") && shown.contains("李娜") && shown.contains("首次到店") && shown.contains("105分钟"));
    }

    @Test
    public void changeAnAppointment() {
        JSONObject appointment = booked("陈小姐", 1, 1, "10:00", 1);
        Activity orders = appointments();
        click(orders.findViewById(R.id.tv_tomorrow));
        click(row(list(orders, WAITING), 0).findViewById(R.id.tv_change));
        Activity form = next();
        assertEquals(NewOrderActivity.class, form.getClass());
        assertEquals("修改预约单", text(form, R.id.tv_title));
        assertEquals("确认修改", text(form, R.id.tv_confirm));
        assertEquals("陈小姐", text(form, R.id.tv_name));
        assertEquals("李娜", text(form, R.id.tv_technician));
        pickTechnician(form, "张敏");
        String day = pickTime(form, 1, "14:00");
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("编辑预约订单成功", toast());
        assertTrue(form.isFinishing());
        assertEquals("张敏", appointment.getString("empname"));
        assertEquals(day + " 14:00:00", appointment.getString("appointmenttime"));
        assertTrue(texts(row(list(orders, WAITING), 0)).contains("张敏"));
    }

    @Test
    public void cancelAnAppointment() {
        JSONObject appointment = booked("陈小姐", 1, 1, "10:00", 1);
        Activity orders = appointments();
        click(orders.findViewById(R.id.tv_tomorrow));
        click(row(list(orders, WAITING), 0).findViewById(R.id.tv_cancel));
        assertEquals(2, appointment.getIntValue("orderstate"));
        assertEquals(0, rows(orders, WAITING).getData().size());
        tap(orders, "已取消");
        View cancelled = row(list(orders, CANCELLED), 0);
        assertTrue(texts(cancelled).contains("陈小姐"));
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_change).getVisibility());
    }

    @Test
    public void checkInOpensTheCashierForTheMember() {
        JSONObject appointment = booked("陈小姐", 1, 1, "10:00", 1);
        Activity orders = appointments();
        click(orders.findViewById(R.id.tv_tomorrow));
        click(row(list(orders, WAITING), 0).findViewById(R.id.tv_open));
        assertEquals(3, appointment.getIntValue("orderstate"));
        Activity cashier = next();
        assertEquals(HomeActivity_v2.class, cashier.getClass());
        assertEquals("13600000001", cashier.getIntent().getStringExtra("tel"));
        assertEquals("小陈", text(cashier, R.id.tv_title));
        assertEquals(0, rows(orders, WAITING).getData().size());
    }

    @Test
    public void bookingSettingsChangeTheBookableDaysAndTimes() {
        Activity form = newOrderForm();
        click(form.findViewById(R.id.iv_right));
        Activity set = next();
        assertEquals(OrderSetActivity.class, set.getClass());
        RecyclerView weeks = set.findViewById(R.id.weekRecyclerView), times = set.findViewById(R.id.timeRecyclerView);
        assertTrue(row(weeks, 6).findViewById(R.id.layout_container).isSelected());
        click(row(weeks, 6));
        assertFalse(row(weeks, 6).findViewById(R.id.layout_container).isSelected());
        assertEquals(2, adapter(times).getData().size());
        assertEquals("13:30", text(row(times, 1), R.id.tv_start));
        click(row(times, 1).findViewById(R.id.iv_clear));
        click(set.findViewById(R.id.ll_add));
        assertEquals(2, adapter(times).getData().size());
        setTime(row(times, 1).findViewById(R.id.tv_start), 14, 0);
        setTime(row(times, 1).findViewById(R.id.tv_end), 18, 0);
        assertEquals("18:00", text(row(times, 1), R.id.tv_end));
        click(set.findViewById(R.id.btn_confirm));
        assertEquals("保存成功", toast());
        assertTrue(set.isFinishing());
        JSONObject shop = shop();
        assertEquals("1,2,3,4,5,6", shop.getString("weeks"));
        assertEquals("09:00 - 12:00,14:00 - 18:00", shop.getString("timerange"));

        // The arrival-time picker now offers those times, and Sunday is closed.
        click(form.findViewById(R.id.ll_time));
        Activity slots = next();
        List<?> shown = adapter(slots.findViewById(R.id.mRecyclerView)).getData();
        assertEquals(14, shown.size());
        assertEquals("14:00", shown.get(6));
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        TextView sundayTab = (TextView) find(slots.getWindow().getDecorView(), sunday.format(DateTimeFormatter.ofPattern("MM/dd")));
        assertEquals(slots.getResources().getColor(R.color.textMinor), sundayTab.getCurrentTextColor());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void appointmentsAreNotInTheRegisteredVersion() {
        Activity main = loginAs("13800000001");
        assertFalse(menu(main).contains("预约订单"));
    }

    @Test
    public void aTechnicianCannotBeBookedTwiceAtOnce() {
        booked("刘女士", 2, 1, "10:00", 1);
        Activity form = newOrderForm();
        pickMember(form, "13600000001");
        pickProjects(form, "补水保湿护理");
        pickTechnician(form, "李娜");
        pickTime(form, 1, "10:30");
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("李娜该时段已有预约", toast());
        assertFalse(form.isFinishing());
        assertEquals(1, server.store().table("appointments").size());
    }

    @Test
    public void aNewMemberCanBeAddedWhileBooking() {
        Activity form = newOrderForm();
        click(form.findViewById(R.id.ll_member));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_visitor_order));
        Activity add = next();
        ((EditText) add.findViewById(R.id.tv_member_name)).setText("王女士");
        ((EditText) add.findViewById(R.id.tv_member_phone)).setText("13600000009");
        ((TextView) add.findViewById(R.id.tv_member_birthday)).setText("1990-01-01");
        click(add.findViewById(R.id.tv_add));
        back(form, add);
        assertEquals("王女士", text(form, R.id.tv_name));
        assertEquals("136****0009", text(form, R.id.tv_tel));
    }

    @Test
    public void bookingSettingsNeedCompleteTimesAndADay() {
        Activity form = newOrderForm();
        click(form.findViewById(R.id.iv_right));
        Activity set = next();
        RecyclerView weeks = set.findViewById(R.id.weekRecyclerView), times = set.findViewById(R.id.timeRecyclerView);
        click(row(times, 1).findViewById(R.id.iv_clear));
        click(row(times, 0).findViewById(R.id.iv_clear));
        click(set.findViewById(R.id.btn_confirm));
        assertEquals("请先添加时间段", toast());
        click(set.findViewById(R.id.ll_add));
        click(set.findViewById(R.id.ll_add));
        assertEquals("请补充完整上一个时间段", toast());
        assertEquals(1, adapter(times).getData().size());
        setTime(row(times, 0).findViewById(R.id.tv_start), 10, 0);
        setTime(row(times, 0).findViewById(R.id.tv_end), 9, 0);
        assertEquals("结束时间不能小于开始时间", toast());
        assertEquals("", text(row(times, 0), R.id.tv_end));
        setTime(row(times, 0).findViewById(R.id.tv_end), 12, 0);
        click(set.findViewById(R.id.ll_add));
        setTime(row(times, 1).findViewById(R.id.tv_start), 11, 0);
        assertEquals("当前选择开始时间不能大于上个时间段结束时间", toast());
        click(row(times, 1).findViewById(R.id.iv_clear));
        for (int i = 0; i < 7; i++) click(row(weeks, i));
        click(set.findViewById(R.id.btn_confirm));
        assertEquals("请选择星期", toast());
        assertFalse(set.isFinishing());
        assertEquals("09:00 - 12:00,13:30 - 21:00", shop().getString("timerange"));
    }

    // ---- driving the screens ----

    private int orderNo;

    /** An appointment of the first shop in the store, days from today at a time, in a state. */
    private JSONObject booked(String name, int customer, int days, String time, int state) {
        JSONObject o = new JSONObject();
        o.put("orderno", "YYT" + (++orderNo));
        o.put("masterid", "10001");
        o.put("deptcode", 101);
        o.put("orderstate", state);
        o.put("ordertime", LocalDate.now() + " 08:00:00");
        o.put("customercode", customer);
        o.put("customername", name);
        o.put("tel", "1360000000" + customer);
        o.put("remark", "");
        o.put("itemcodes", "1");
        o.put("itemnames", "深层清洁护理");
        o.put("servicetimelong", 60);
        o.put("empno", 2);
        o.put("empname", "李娜");
        o.put("appointmenttime", LocalDate.now().plusDays(days) + " " + time + ":00");
        server.store().table("appointments").add(o);
        return o;
    }

    private JSONObject shop() {
        for (JSONObject dept : server.store().table("depts")) if (dept.getIntValue("deptcode") == 101) return dept;
        throw new AssertionError("no shop 101");
    }

    /** The upgraded shop's owner opens menu 6. */
    private Activity appointments() {
        server.store().upgrade("10001");
        Activity main = loginAs("13800000001");
        RecyclerView menu = main.findViewById(R.id.mRecyclerView);
        int i = menu(main).indexOf("预约订单");
        assertTrue(menu(main).toString(), i >= 0);
        click(row(menu, i));
        return next();
    }

    private Activity newOrderForm() {
        click(appointments().findViewById(R.id.iv_add));
        return next();
    }

    private static List<String> menu(Activity main) {
        List<String> names = new java.util.ArrayList<>();
        for (Object vo : adapter(main.findViewById(R.id.mRecyclerView)).getData()) names.add(((MenuVo) vo).name);
        return names;
    }

    private void pickMember(Activity form, String phone) {
        click(form.findViewById(R.id.ll_member));
        Dialog mode = ShadowDialog.getLatestDialog();
        ((EditText) mode.findViewById(R.id.et_phone)).setText(phone);
        click(mode.findViewById(R.id.tv_confirm));
        Activity picker = next();
        RecyclerView members = picker.findViewById(R.id.mRecyclerView);
        assertEquals(1, adapter(members).getData().size());
        click(row(members, 0));
        back(form, picker);
    }

    private void pickProjects(Activity form, String... names) {
        click(form.findViewById(R.id.ll_project));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : names) tap(dialog.findViewById(R.id.mRecyclerView), name);
        click(dialog.findViewById(R.id.tv_confirm));
    }

    private void pickTechnician(Activity form, String name) {
        click(form.findViewById(R.id.ll_technician));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView), name);
        assertEquals(name, text(form, R.id.tv_technician));
    }

    /** Picks a slot days from today on the arrival-time screen; gives that day. */
    private String pickTime(Activity form, int days, String slot) {
        click(form.findViewById(R.id.ll_time));
        Activity picker = next();
        LocalDate day = LocalDate.now().plusDays(days);
        tap(picker, day.format(DateTimeFormatter.ofPattern("MM/dd")));
        tap(picker.findViewById(R.id.mRecyclerView), slot);
        back(form, picker);
        return day.toString();
    }

    /** Taps a time field of the booking settings and sets the time picker it opens. */
    private void setTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A tap; ButterKnife takes the next tap only after the main thread has run again. */
    private void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private void back(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        ShadowActivity result = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), result.getResultCode(), result.getResultIntent());
        settle();
    }

    /** The list of one state's page of the appointment screen. */
    private static RecyclerView list(Activity orders, int page) {
        TabAdapter pages = (TabAdapter) ((SolveViewPager) orders.findViewById(R.id.mViewPager)).getAdapter();
        return pages.getItem(page).getView().findViewById(R.id.mRecyclerView);
    }

    private static BaseQuickAdapter<?, ?> rows(Activity orders, int page) {
        return adapter(list(orders, page));
    }

    private static BaseQuickAdapter<?, ?> adapter(View list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    /** Lays a list out and gives the row view at a position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps what shows this text (or the nearest tappable view holding it), as a user would. */
    private void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private void tap(View root, String text) {
        if (root instanceof RecyclerView) row((RecyclerView) root, 0);
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (((ViewGroup) root).getChildAt(i).getVisibility() == View.VISIBLE) all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
