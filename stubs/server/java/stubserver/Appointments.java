// Stand-in replacement of the app's backend server: appointments, booking slots and the store's booking settings.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.*;

final class Appointments {
    static void reg(Map<String, StubServer.H> a) {
        a.put("appointmentorder", r -> {
            timeouts(r);
            String day = r.s("appointmenttime") == null ? null : Accounts.day(r.s("appointmenttime")), q = r.s("sort");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : r.mine("appointments")) {
                if (o.getIntValue("deptcode") != r.dept() || (r.s("orderstate") != null && r.i("orderstate") != o.getIntValue("orderstate"))) continue;
                if (day != null && !o.getString("appointmenttime").startsWith(day)) continue;
                if (q != null && !Req.has(o.getString("customername"), q) && !Req.has(o.getString("tel"), q) && !Req.has(o.getString("orderno"), q)) continue;
                l.add(out(r.st, o));
            }
            l.sort(Comparator.comparing(o -> o.getString("appointmenttime")));
            return r.page(l, "rows");
        });
        a.put("appointmentorderadd", r -> {
            JSONObject o = items(r, r.need("itemcodes", "项目"));
            JSONObject e = r.s("empno") == null ? null : r.mineOne("emps", "empno", r.s("empno"), "技师");
            o.putAll(obj("empno", e == null ? 0 : e.get("empno"), "empname", e == null ? "" : e.get("empname"), "deptcode", r.dept()));
            return obj("order", o, "empappointtime", new JSONArray());
        });
        a.put("appointmentordersubmit", r -> {
            JSONObject o = obj("orderno", r.st.orderNo("YY"), "masterid", r.mid(), "deptcode", r.dept(), "orderstate", 1, "ordertime", now(), "empno_creator", r.empno());
            JSONObject c = r.s("customercode") != null ? r.customer("customercode") : r.customerByTel("tel");
            o.putAll(obj("customercode", c.get("customercode"), "customername", r.s("customername", c.getString("customername")), "tel", r.s("tel", c.getString("tel")), "remark", r.s("remark", "")));
            set(r, o, true);
            return r.st.add("appointments", o);
        });
        a.put("editApointmentorder", r -> {
            JSONObject o = r.mineOne("appointments", "orderno", r.need("orderno", "预约单"), "预约单");
            if (o.getIntValue("orderstate") != 1) throw Req.fail("只有待服务的预约可以修改");
            if (r.p.containsKey("remark")) o.put("remark", r.s("remark", ""));
            set(r, o, false);
            return out(r.st, o);
        });
        a.put("cancelappointmentorder", r -> {
            JSONObject o = r.mineOne("appointments", "orderno", r.need("orderno", "预约单"), "预约单");
            if (o.getIntValue("orderstate") != 1 && o.getIntValue("orderstate") != 4) throw Req.fail("该预约不能取消");
            o.put("orderstate", 2);
            return obj("total", 0, "data", List.of(out(r.st, o)));
        });
        a.put("appointmentordersuccess", r -> {
            JSONObject o = r.mineOne("appointments", "orderno", r.need("orderno", "预约单"), "预约单");
            if (o.getIntValue("orderstate") != 1 && o.getIntValue("orderstate") != 4) throw Req.fail("该预约不能开单");
            o.put("orderstate", 3);
            o.put("opentime", now());
            List<JSONObject> its = new ArrayList<>();
            for (String code : Store.split(o.getString("itemcodes"))) { JSONObject it = r.st.find("items", "itemcode", code); if (it != null) its.add(Catalogue.item(r.st, it)); }
            return obj("customercode", o.get("customercode"), "customername", o.get("customername"), "itemList", its);
        });
        a.put("getAppointMentTimeRange", r -> {
            JSONObject d = r.mineOne("depts", "deptcode", r.s("deptcode", String.valueOf(r.dept())), "门店");
            timeouts(r);
            List<String> weeks = Store.split(d.getString("weeks"));
            int techs = Math.max(1, r.st.where("emps", e -> e.getIntValue("deptcode") == d.getIntValue("deptcode") && e.getIntValue("isappointment") == 1 && e.getIntValue("empstate") == 1).size());
            List<Integer> week = new ArrayList<>();
            JSONObject times = new JSONObject(true), taken = new JSONObject(true);
            for (int i = 0; i < 7; i++) {
                LocalDate day = LocalDate.now().plusDays(i);
                week.add(weeks.contains(String.valueOf(day.getDayOfWeek().getValue())) ? 0 : 1);
                List<String> slots = slots(d.getString("timerange"));
                List<Integer> busy = new ArrayList<>();
                for (String s : slots) {
                    LocalDateTime t = LocalDateTime.parse(day.format(D) + "T" + s);
                    busy.add(r.st.where("appointments", o -> o.getIntValue("deptcode") == d.getIntValue("deptcode") && o.getIntValue("orderstate") == 1 && covers(o, t)).size() >= techs ? 1 : 0);
                }
                times.put("times" + (i + 1), slots);
                taken.put("times" + (i + 1), busy);
            }
            return obj("week", week, "timesmap", times, "appointmenttimesmap", taken, "currenttime", now());
        });
        a.put("itemoverall", r -> pick(r.st.find("depts", "deptcode", r.dept()), "weeks,timerange"));
        a.put("saveItemOverallConfig", r -> {
            String weeks = r.need("weeks", "营业日"), range = r.need("timerange", "营业时段");
            if (!weeks.matches("[1-7](,[1-7])*")) throw Req.fail("营业日格式不正确");
            if (slots(range).isEmpty()) throw Req.fail("营业时段格式不正确");
            JSONObject d = r.st.find("depts", "deptcode", r.dept());
            d.put("weeks", weeks);
            d.put("timerange", range);
            return pick(d, "weeks,timerange");
        });
    }

    /** 30-minute start slots of "09:00 - 12:00,13:30 - 18:00". */
    static List<String> slots(String ranges) {
        List<String> out = new ArrayList<>();
        for (String part : ranges == null ? new String[0] : ranges.split(",")) {
            String[] se = part.split("-");
            try {
                LocalTime s = LocalTime.parse(se[0].trim()), e = LocalTime.parse(se[1].trim());
                if (!s.isBefore(e)) throw Req.fail("营业时段格式不正确");
                for (LocalTime t = s; t.isBefore(e); t = t.plusMinutes(30)) { out.add(t.toString()); if (t.plusMinutes(30).isBefore(t)) break; }
            } catch (RuntimeException x) { if (x instanceof Req.Fail f) throw f; throw Req.fail("营业时段格式不正确"); }
        }
        return out;
    }
    static LocalDateTime at(JSONObject o) { return LocalDateTime.parse(o.getString("appointmenttime").replace(' ', 'T')); }
    static boolean covers(JSONObject o, LocalDateTime t) {
        LocalDateTime s = at(o);
        return !t.isBefore(s) && t.isBefore(s.plusMinutes(Math.max(30, o.getIntValue("servicetimelong"))));
    }
    /** Waiting appointments whose time has passed become timed-out (4). */
    static void timeouts(Req r) {
        for (JSONObject o : r.mine("appointments")) if (o.getIntValue("orderstate") == 1 && at(o).plusMinutes(30).isBefore(LocalDateTime.now())) o.put("orderstate", 4);
    }
    static JSONObject items(Req r, String codes) {
        List<String> names = new ArrayList<>(), cs = Store.split(codes);
        int len = 0;
        for (String code : cs) {
            JSONObject it = r.mineOne("items", "itemcode", code, "项目");
            names.add(it.getString("itemname"));
            len += it.getIntValue("timelong") > 0 ? it.getIntValue("timelong") : 30;
        }
        if (cs.isEmpty()) throw Req.fail("请选择项目");
        return obj("itemcodes", String.join(",", cs), "itemnames", String.join(",", names), "servicetimelong", len);
    }
    /** Time, technician and projects of a new or edited appointment; a technician can't be booked twice at once. */
    static void set(Req r, JSONObject o, boolean create) {
        if (create || r.s("itemcodes") != null) {
            JSONObject it = items(r, create ? r.need("itemcodes", "项目") : r.s("itemcodes"));
            o.putAll(it);
        }
        if (r.s("servicetimelong") != null && r.i("servicetimelong") > 0) o.put("servicetimelong", r.i("servicetimelong"));
        if (create || r.s("empno") != null) {
            JSONObject e = r.mineOne("emps", "empno", create ? r.need("empno", "技师") : r.s("empno"), "技师");
            o.put("empno", e.getIntValue("empno"));
            o.put("empname", e.get("empname"));
        }
        if (create || r.s("appointmenttime") != null) {
            String t = r.need("appointmenttime", "预约时间");
            LocalDateTime at;
            try { at = LocalDateTime.parse((t.length() == 16 ? t + ":00" : t).replace(' ', 'T')); } catch (RuntimeException e) { throw Req.fail("预约时间格式不正确"); }
            if (at.isBefore(LocalDateTime.now().minusMinutes(1))) throw Req.fail("预约时间不能早于当前时间");
            o.put("appointmenttime", at.format(T));
        }
        LocalDateTime s = at(o), e = s.plusMinutes(Math.max(30, o.getIntValue("servicetimelong")));
        for (JSONObject x : r.st.where("appointments", x -> x != o && x.getIntValue("orderstate") == 1 && x.getIntValue("empno") == o.getIntValue("empno")))
            if (at(x).isBefore(e) && s.isBefore(at(x).plusMinutes(Math.max(30, x.getIntValue("servicetimelong"))))) throw Req.fail(o.getString("empname") + "该时段已有预约");
    }
    static JSONObject out(Store st, JSONObject o) {
        JSONObject x = cp(o), d = st.find("depts", "deptcode", o.get("deptcode")), c = st.find("customers", "customercode", o.get("customercode"));
        x.putAll(obj("empno", o.getString("empno"), "deptname", d.get("deptname"), "deptimgurl", d.get("imgurl"), "deptaddress", d.get("addr"), "icourl", c == null ? "" : c.get("icourl"),
                "orderdate", o.getString("appointmenttime").substring(0, 10)));
        return x;
    }
}
