/*
 * Drives the appointment screens end to end against an in-memory server store. Each test seeds
 * rows into the store's appointments table through booked() and logs in through appointments(),
 * which upgrades master 10001 first. It then taps through lists, dialogs and pickers and checks
 * both what the screens show and what the store now holds. The helpers in the lower half share the
 * inherited server, and booked() numbers its orders from the orderNo counter. Booking days and
 * times are built from LocalDate.now(), so the fixtures move with the day the test runs.
 */
package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.wheel.WheelView;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/** Jobs J53-J59: appointments (menu 6): browse, search, book, change, cancel, check in, booking settings. */
public class AppointmentJobsTest extends JobSupport {
    /**
     * Indexes of the four state tabs in the list's view pager, not orderstate values. A waiting
     * booking is seeded with orderstate 1 yet listed on tab 0. Cancelling writes orderstate 2 and
     * checking in writes 3, which match the CANCELLED and DONE tabs.
     */
    private static final int WAITING = 0, TIMED_OUT = 1, CANCELLED = 2, DONE = 3;

    // ---- the jobs ----

    @Test
    public void browseAppointmentsByStateAndDay() {
        // Seeds three rows: 陈小姐 waiting tomorrow, 刘女士 done tomorrow, and 刘女士 waiting yesterday.
        // None falls on today, which is why the default today view is empty.
        booked("陈小姐", 1, 1, "10:00", 1);
        booked("刘女士", 2, 1, "14:00", 3);
        booked("刘女士", 2, -1, "10:00", 1);
        Activity orders = appointments();
        assertTrue(orders.findViewById(R.id.tv_today).isSelected());
        assertEquals(0, data(page(orders, WAITING)).size());

        // Tomorrow's waiting tab holds only 陈小姐. The done booking for that day sits under the DONE
        // tab instead.
        tap(orders, R.id.tv_tomorrow);
        assertTrue(orders.findViewById(R.id.tv_tomorrow).isSelected());
        assertFalse(orders.findViewById(R.id.tv_today).isSelected());
        assertEquals(1, data(page(orders, WAITING)).size());
        assertTrue(visibleTexts(row(page(orders, WAITING), 0)).contains("陈小姐"));
        assertTrue(visibleTexts(row(page(orders, WAITING), 0)).contains("待服务"));
        // Switching tabs by label moves the view pager to index 3, the DONE page.
        tap(orders, "已完成");
        assertEquals(DONE, ((SolveViewPager) orders.findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(visibleTexts(row(page(orders, DONE), 0)).contains("刘女士"));

        // A custom day: yesterday's waiting appointment has timed out.
        tap(orders, R.id.tv_custom);
        // The wheels are addressed by index. The year wheel puts the current year at 100, so the
        // offset from it is added: 100 normally, 99 when yesterday falls in the previous year.
        // Month and day wheels are zero-based, so the 1st is index 0.
        Dialog picker = dialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((WheelView) picker.findViewById(R.id.wv_year)).setSeletion(100 + yesterday.getYear() - LocalDate.now().getYear());
        ((WheelView) picker.findViewById(R.id.wv_month)).setSeletion(yesterday.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.wv_day)).setSeletion(yesterday.getDayOfMonth() - 1);
        tap(picker, R.id.tv_confirm);
        assertFalse(picker.isShowing());
        assertTrue(orders.findViewById(R.id.tv_custom).isSelected());
        // The custom tab shows the ISO date with only its first dash turned into a line break, so
        // YYYY-MM-DD reads as the year above MM-DD.
        assertEquals(yesterday.toString().replaceFirst("-", "\n"), text(orders, R.id.tv_custom));
        // The DONE page is empty for yesterday because the only completed booking was seeded for
        // tomorrow.
        assertEquals(0, data(page(orders, DONE)).size());
        tap(orders, "已超时");
        // Yesterday's booking was stored with orderstate 1, yet it is listed and labelled as timed
        // out, so the listing judges a past waiting booking by its time.
        assertEquals(1, data(page(orders, TIMED_OUT)).size());
        assertTrue(visibleTexts(row(page(orders, TIMED_OUT), 0)).contains("已超时"));
    }

    @Test
    public void searchAppointments() {
        // Eleven bookings on consecutive days for customer 1 (phone 13600000001), one more than a
        // page. There is also one cancelled booking for customer 2, so the name search has a
        // single hit.
        for (int i = 0; i < 11; i++) booked("陈小姐", 1, i + 1, "10:00", 1);
        booked("刘女士", 2, 2, "10:00", 2);
        Activity orders = appointments();
        Activity search = open(orders.findViewById(R.id.iv_right));
        EditText box = search.findViewById(R.id.et_content);
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        // The query runs from the typed text once settle() has run; no search key is pressed here.
        box.setText("刘");
        settle();
        assertEquals(1, data(found).size());
        // visibleTexts joins the visible TextViews with bars, so this checks the name and masked
        // phone as adjacent texts: 13600000002 shows as 136****0002.
        assertTrue(visibleTexts(row(found, 0)).contains("刘女士|136****0002|"));
        assertTrue(visibleTexts(row(found, 0)).contains("已取消"));
        // Pages of 10: the next page comes when the end of the list shows.
        box.setText("13600000001");
        settle();
        assertEquals(10, data(found).size());
        row(found, 10);
        settle();
        assertEquals(11, data(found).size());
        assertTrue(visibleTexts(row(found, 10)).contains("陈小姐"));
        settle();
        // A name with no bookings empties the list rather than keeping the previous results.
        box.setText("无此人");
        settle();
        assertEquals(0, data(found).size());
    }

    @Test
    public void bookAnAppointment() {
        Activity orders = appointments();
        Activity form = open(orders.findViewById(R.id.iv_add));
        assertEquals("新增预约单", text(form, R.id.tv_title));
        // Each choice is checked before anything is sent.
        tap(form, R.id.tv_confirm);
        assertEquals("请选择预约会员", toast());
        tap(form, R.id.ll_member);
        Dialog mode = dialog();
        tap(mode, R.id.tv_confirm);
        // Confirming the member dialog with an empty phone field only warns and keeps the dialog
        // open.
        assertEquals("请输入手机号码", toast());
        assertTrue(mode.isShowing());
        pickMember(form, "13600000001");
        assertEquals("陈小姐", text(form, R.id.tv_name));
        assertEquals("136****0001", text(form, R.id.tv_tel));
        assertEquals(View.GONE, form.findViewById(R.id.tv_select_member).getVisibility());
        tap(form, R.id.tv_confirm);
        assertEquals("请选择服务项目", toast());
        // The form lists the projects comma-joined in the order tapped, and the store saves their
        // codes the same way (1,3).
        pickProjects(form, "深层清洁护理", "肩颈舒缓按摩");
        assertEquals("深层清洁护理,肩颈舒缓按摩", text(form, R.id.tv_project));
        tap(form, R.id.tv_confirm);
        assertEquals("请选择服务技师", toast());
        pickTechnician(form, "李娜");
        // Once the technician is chosen, the form shows 105 minutes for the two projects, the same
        // figure saved as servicetimelong.
        assertEquals("105分钟", text(form, R.id.tv_service_time));
        tap(form, R.id.tv_confirm);
        assertEquals("请选择到店时间", toast());
        String day = pickTime(form, 1, "10:00");
        assertEquals(day + " 10:00:00", text(form, R.id.tv_time));
        type(form, R.id.et_remark, "首次到店");
        tap(form, R.id.tv_confirm);
        assertEquals("新建预约订单成功", toast());
        assertTrue(form.isFinishing());

        // With no seeded bookings, the new booking is the first row of the table. Technician 李娜 is
        // stored as empno 2, the same number booked() gives her.
        JSONObject saved = server.store().table("appointments").get(0);
        assertEquals("陈小姐", saved.getString("customername"));
        assertEquals("1,3", saved.getString("itemcodes"));
        assertEquals(2, saved.getIntValue("empno"));
        assertEquals(105, saved.getIntValue("servicetimelong"));
        assertEquals(day + " 10:00:00", saved.getString("appointmenttime"));
        // The list is still alive beneath the closed form, and tomorrow's waiting tab shows the
        // new booking with its technician, remark and duration.
        tap(orders, R.id.tv_tomorrow);
        String shown = visibleTexts(row(page(orders, WAITING), 0));
        assertTrue(shown, shown.contains("陈小姐") && shown.contains("李娜") && shown.contains("首次到店") && shown.contains("105分钟"));
    }

    @Test
    public void changeAnAppointment() {
        // booked returns the very JSONObject put in the store. The later assertions on it pass
        // only if saving the change edits that same row object.
        JSONObject appointment = booked("陈小姐", 1, 1, "10:00", 1);
        Activity orders = appointments();
        tap(orders, R.id.tv_tomorrow);
        // The row's change button opens the booking form prefilled, in its edit mode.
        tap(page(orders, WAITING), 0, R.id.tv_change);
        Activity form = next();
        assertEquals(NewOrderActivity.class, form.getClass());
        assertEquals("修改预约单", text(form, R.id.tv_title));
        assertEquals("确认修改", text(form, R.id.tv_confirm));
        assertEquals("陈小姐", text(form, R.id.tv_name));
        assertEquals("李娜", text(form, R.id.tv_technician));
        pickTechnician(form, "张敏");
        String day = pickTime(form, 1, "14:00");
        tap(form, R.id.tv_confirm);
        assertEquals("编辑预约订单成功", toast());
        assertTrue(form.isFinishing());
        assertEquals("张敏", appointment.getString("empname"));
        assertEquals(day + " 14:00:00", appointment.getString("appointmenttime"));
        assertTrue(visibleTexts(row(page(orders, WAITING), 0)).contains("张敏"));
    }

    @Test
    public void cancelAnAppointment() {
        JSONObject appointment = booked("陈小姐", 1, 1, "10:00", 1);
        Activity orders = appointments();
        tap(orders, R.id.tv_tomorrow);
        // Cancelling acts straight from the row, with no confirmation step, and writes orderstate
        // 2.
        tap(page(orders, WAITING), 0, R.id.tv_cancel);
        assertEquals(2, appointment.getIntValue("orderstate"));
        assertEquals(0, data(page(orders, WAITING)).size());
        tap(orders, "已取消");
        View cancelled = row(page(orders, CANCELLED), 0);
        assertTrue(visibleTexts(cancelled).contains("陈小姐"));
        // A cancelled row offers neither cancel nor change.
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_change).getVisibility());
    }

    @Test
    public void checkInOpensTheCashierForTheMember() {
        JSONObject appointment = booked("陈小姐", 1, 1, "10:00", 1);
        Activity orders = appointments();
        tap(orders, R.id.tv_tomorrow);
        // Checking in marks the booking done (orderstate 3) and opens the cashier for the member,
        // passing the phone as the tel extra.
        tap(page(orders, WAITING), 0, R.id.tv_open);
        assertEquals(3, appointment.getIntValue("orderstate"));
        Activity cashier = next();
        assertEquals(HomeActivity_v2.class, cashier.getClass());
        assertEquals("13600000001", cashier.getIntent().getStringExtra("tel"));
        assertEquals("小陈", text(cashier, R.id.tv_title));
        assertEquals(0, data(page(orders, WAITING)).size());
    }

    @Test
    public void bookingSettingsChangeTheBookableDaysAndTimes() {
        Activity form = newOrderForm();
        Activity set = open(form.findViewById(R.id.iv_right));
        assertEquals(OrderSetActivity.class, set.getClass());
        RecyclerView weeks = set.findViewById(R.id.weekRecyclerView), times = set.findViewById(R.id.timeRecyclerView);
        // Row 6 of the week list starts selected. Deselecting it leaves days 1 to 6 in the saved
        // weeks, and the arrival picker then greys out Sunday.
        assertTrue(row(weeks, 6).findViewById(R.id.layout_container).isSelected());
        tap(row(weeks, 6));
        assertFalse(row(weeks, 6).findViewById(R.id.layout_container).isSelected());
        // The shop starts with two time ranges, the second beginning at 13:30.
        assertEquals(2, data(times).size());
        assertEquals("13:30", text(row(times, 1), R.id.tv_start));
        // Clearing the second range and adding a blank one keeps two rows, with the blank one at
        // index 1.
        tap(times, 1, R.id.iv_clear);
        tap(set, R.id.ll_add);
        assertEquals(2, data(times).size());
        setTime(row(times, 1).findViewById(R.id.tv_start), 14, 0);
        setTime(row(times, 1).findViewById(R.id.tv_end), 18, 0);
        assertEquals("18:00", text(row(times, 1), R.id.tv_end));
        tap(set, R.id.btn_confirm);
        assertEquals("保存成功", toast());
        assertTrue(set.isFinishing());
        JSONObject shop = shop();
        assertEquals("1,2,3,4,5,6", shop.getString("weeks"));
        // Ranges are saved as "start - end" pairs joined by commas, in list order.
        assertEquals("09:00 - 12:00,14:00 - 18:00", shop.getString("timerange"));

        // The arrival-time picker now offers those times, and Sunday is closed.
        Activity slots = open(form.findViewById(R.id.ll_time));
        // The count and the position of 14:00 fit half-hour slots that exclude each range's end.
        // That gives six slots from 09:00 to 11:30, then eight from 14:00 to 17:30, so 14:00 is
        // index 6.
        List<?> shown = data(slots.findViewById(R.id.mRecyclerView));
        assertEquals(14, shown.size());
        assertEquals("14:00", shown.get(6));
        // nextOrSame yields today when today is Sunday, otherwise the coming Sunday. Its tab is
        // found by its MM/dd label.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        TextView sundayTab = find(slots.getWindow().getDecorView(), sunday.format(DateTimeFormatter.ofPattern("MM/dd")));
        assertEquals(slots.getResources().getColor(R.color.textMinor), sundayTab.getCurrentTextColor());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void appointmentsAreNotInTheRegisteredVersion() {
        // Without the upgrade that appointments() applies first, the same owner's menu has no
        // appointments tile.
        Activity main = loginAs("13800000001");
        assertFalse(tileNames(main).contains("预约订单"));
    }

    @Test
    public void aTechnicianCannotBeBookedTwiceAtOnce() {
        // 李娜 already has a 60-minute booking tomorrow at 10:00, since booked() gives every row
        // servicetimelong 60. A 10:30 start for her therefore overlaps it.
        booked("刘女士", 2, 1, "10:00", 1);
        Activity form = newOrderForm();
        pickMember(form, "13600000001");
        pickProjects(form, "补水保湿护理");
        pickTechnician(form, "李娜");
        pickTime(form, 1, "10:30");
        tap(form, R.id.tv_confirm);
        assertEquals("李娜该时段已有预约", toast());
        assertFalse(form.isFinishing());
        assertEquals(1, server.store().table("appointments").size());
    }

    @Test
    public void aNewMemberCanBeAddedWhileBooking() {
        Activity form = newOrderForm();
        tap(form, R.id.ll_member);
        Activity add = open(dialog().findViewById(R.id.tv_visitor_order));
        type(add, R.id.tv_member_name, "王女士");
        type(add, R.id.tv_member_phone, "13600000009");
        ((TextView) add.findViewById(R.id.tv_member_birthday)).setText("1990-01-01");
        tap(add, R.id.tv_add);
        // Back on the form, the new member is already chosen without passing through the member
        // list.
        back(form, add);
        assertEquals("王女士", text(form, R.id.tv_name));
        assertEquals("136****0009", text(form, R.id.tv_tel));
    }

    @Test
    public void bookingSettingsNeedCompleteTimesAndADay() {
        Activity form = newOrderForm();
        Activity set = open(form.findViewById(R.id.iv_right));
        RecyclerView weeks = set.findViewById(R.id.weekRecyclerView), times = set.findViewById(R.id.timeRecyclerView);
        tap(times, 1, R.id.iv_clear);
        tap(times, 0, R.id.iv_clear);
        tap(set, R.id.btn_confirm);
        assertEquals("请先添加时间段", toast());
        tap(set, R.id.ll_add);
        // A second add while the first range is still blank is refused and leaves a single row.
        tap(set, R.id.ll_add);
        assertEquals("请补充完整上一个时间段", toast());
        assertEquals(1, data(times).size());
        setTime(row(times, 0).findViewById(R.id.tv_start), 10, 0);
        // An end before the start is rejected, and the end field is left blank.
        setTime(row(times, 0).findViewById(R.id.tv_end), 9, 0);
        assertEquals("结束时间不能小于开始时间", toast());
        assertEquals("", text(row(times, 0), R.id.tv_end));
        setTime(row(times, 0).findViewById(R.id.tv_end), 12, 0);
        tap(set, R.id.ll_add);
        // A new range may not start before the previous range's 12:00 end.
        setTime(row(times, 1).findViewById(R.id.tv_start), 11, 0);
        assertEquals("当前选择开始时间不能大于上个时间段结束时间", toast());
        tap(times, 1, R.id.iv_clear);
        // All seven days start selected, so tapping each row once clears the whole week.
        for (int i = 0; i < 7; i++) tap(row(weeks, i));
        tap(set, R.id.btn_confirm);
        assertEquals("请选择星期", toast());
        assertFalse(set.isFinishing());
        // None of the refused confirms saved anything, so the shop keeps its starting ranges.
        assertEquals("09:00 - 12:00,13:30 - 21:00", shop().getString("timerange"));
    }

    // ---- driving the screens ----

    private int orderNo;

    /** An appointment of the first shop in the store, days from today at a time, in a state. */
    private JSONObject booked(String name, int customer, int days, String time, int state) {
        JSONObject o = new JSONObject();
        // JUnit makes a new instance per test, so this counter restarts and numbers begin at YYT1
        // in each test.
        o.put("orderno", "YYT" + (++orderNo));
        o.put("masterid", "10001");
        o.put("deptcode", 101);
        o.put("orderstate", state);
        o.put("ordertime", LocalDate.now() + " 08:00:00");
        o.put("customercode", customer);
        o.put("customername", name);
        // The phone is the prefix plus the customer code, which gives 11 digits only for
        // single-digit codes; 1 gives 13600000001.
        o.put("tel", "1360000000" + customer);
        o.put("remark", "");
        o.put("itemcodes", "1");
        o.put("itemnames", "深层清洁护理");
        o.put("servicetimelong", 60);
        o.put("empno", 2);
        o.put("empname", "李娜");
        // days may be negative: -1 stores yesterday, as in the timed-out case. The time gets
        // seconds appended, so 10:00 becomes 10:00:00.
        o.put("appointmenttime", LocalDate.now().plusDays(days) + " " + time + ":00");
        server.store().table("appointments").add(o);
        return o;
    }

    private JSONObject shop() {
        // Shop 101 is the department that every seeded booking names through deptcode.
        for (JSONObject dept : server.store().table("depts")) if (dept.getIntValue("deptcode") == 101) return dept;
        throw new AssertionError("no shop 101");
    }

    /** The upgraded shop's owner opens menu 6. */
    private Activity appointments() {
        server.store().upgrade("10001");
        Activity main = loginAs("13800000001");
        // The tile is found by name rather than a fixed position. If it is missing, the assertion
        // message lists the names that are present.
        int i = tileNames(main).indexOf("预约订单");
        assertTrue(tileNames(main).toString(), i >= 0);
        return open(row(main.findViewById(R.id.mRecyclerView), i));
    }

    private Activity newOrderForm() {
        return open(appointments().findViewById(R.id.iv_add));
    }

    private static List<String> tileNames(Activity main) {
        List<String> names = new ArrayList<>();
        for (MenuVo tile : tiles(main)) names.add(tile.name);
        return names;
    }

    private void pickMember(Activity form, String phone) {
        tap(form, R.id.ll_member);
        Dialog mode = dialog();
        // The phone is typed into the dialog, and confirming opens a member list. That list must
        // hold exactly one match, which is then picked.
        type(mode, R.id.et_phone, phone);
        Activity picker = open(mode.findViewById(R.id.tv_confirm));
        RecyclerView members = picker.findViewById(R.id.mRecyclerView);
        assertEquals(1, data(members).size());
        tap(row(members, 0));
        back(form, picker);
    }

    private void pickProjects(Activity form, String... names) {
        tap(form, R.id.ll_project);
        Dialog dialog = dialog();
        for (String name : names) tap(dialog.findViewById(R.id.mRecyclerView), name);
        tap(dialog, R.id.tv_confirm);
    }

    private void pickTechnician(Activity form, String name) {
        tap(form, R.id.ll_technician);
        tap(dialog().findViewById(R.id.mRecyclerView), name);
        assertEquals(name, text(form, R.id.tv_technician));
    }

    /** Picks a slot days from today on the arrival-time screen; gives that day. */
    private String pickTime(Activity form, int days, String slot) {
        Activity picker = open(form.findViewById(R.id.ll_time));
        LocalDate day = LocalDate.now().plusDays(days);
        // The day tab is found by its MM/dd label, then the slot by its HH:mm text.
        tap(picker, day.format(DateTimeFormatter.ofPattern("MM/dd")));
        tap(picker.findViewById(R.id.mRecyclerView), slot);
        back(form, picker);
        return day.toString();
    }

    /** Taps a time field of the booking settings and sets the time picker it opens. */
    private void setTime(View field, int hour, int minute) {
        tap(field);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // The time is set on the dialog and then applied through its positive button, the same
        // path a user's OK takes.
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The visible texts under root, each followed by "|". */
    private static String visibleTexts(View root) {
        // A TextView contributes its text and a bar; any other view contributes only its visible
        // children, recursively. A hidden group therefore hides everything beneath it, while the
        // root's own visibility is not checked.
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (((ViewGroup) root).getChildAt(i).getVisibility() == View.VISIBLE) all.append(visibleTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
