// Stand-in replacement of the app's backend server: to-do tasks, return visits, service logs, attachment uploads.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.*;

final class Tasks {
    static void reg(Map<String, StubServer.H> a) {
        a.put("toDoTaskList", r -> {
            alarms(r);
            String day = r.s("taskdate") == null ? null : Accounts.day(r.s("taskdate"));
            int state = r.i("taskstate");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : mine(r))
                if (t.getIntValue("taskstate") == state && Req.has(t.getString("tasktype"), r.s("tasktype")) && (day == null || day.equals(t.getString("taskdate")))) l.add(out(r.st, t));
            l.sort(state == 0 ? Comparator.comparing(o -> o.getString("tasktime")) : Comparator.comparing((JSONObject o) -> o.getString("finishtime")).reversed());
            return r.page(l, "taskList");
        });
        a.put("getUnfinishedToDoTaskDate", r -> {
            alarms(r);
            String[] p = r.need("date", "月份").split("-");
            String month = String.format("%04d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
            TreeSet<String> days = new TreeSet<>();
            for (JSONObject t : mine(r)) if (t.getIntValue("taskstate") == 0 && t.getString("taskdate").startsWith(month)) days.add(t.getString("taskdate"));
            return obj("dateList", new ArrayList<>(days));
        });
        a.put("addCustomerReview", r -> {
            JSONObject c = r.customer("customercode");
            String res = r.need("reviewresult", "回访内容"), next = r.s("nextreviewdate");
            JSONObject v = r.st.add("reviews", obj("id", r.st.next("reviews", "id"), "masterid", r.mid(), "customercode", c.get("customercode"), "reviewresult", res,
                    "reviewmode", r.s("reviewmode", ""), "nextreviewdate", next == null ? "" : next, "images", r.s("images", ""), "orderno", r.s("orderno", ""), "ordertype", r.s("ordertype", ""),
                    "reviewemp", r.empno(), "reviewempname", r.empname(), "createdate", today(), "createtime", now(), "deptcode", r.dept(), "taskid", r.i("taskid")));
            done(r, res, r.s("reviewmode", "回访"), next);
            if (next != null) {
                JSONObject t = make(r.st, obj("orderno", r.s("orderno", ""), "masterid", r.mid()), c, "review", r.empno(), "预约回访：" + c.getString("customername"), 0);
                t.put("taskdate", Accounts.day(next));
                t.put("tasktime", Accounts.day(next) + " 10:00:00");
            }
            return v;
        });
        a.put("addCustomerServiceLog", r -> {
            JSONObject c = r.customer("customercode");
            String text = r.need("logcontext", "服务日志");
            JSONObject v = r.st.add("servicelogs", obj("id", r.st.next("servicelogs", "id"), "masterid", r.mid(), "customercode", c.get("customercode"), "customername", c.get("customername"),
                    "logcontext", text, "images", r.s("images", ""), "orderno", r.s("orderno", ""), "ordertype", r.s("ordertype", ""), "empno", r.empno(), "emp", r.empname(),
                    "datetime", now(), "date", today(), "taskid", r.i("taskid")));
            done(r, text, "服务日志", null);
            return v;
        });
        a.put("finishAlarmTask", r -> {
            if (r.s("taskid") == null) throw Req.fail("任务不存在");
            done(r, r.need("result", "处理结果"), "提醒", null);
            return null;
        });
        a.put("customerReviewList", r -> {
            String q = r.s("searchkeyword");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : newestFirst(r.mine("reviews"))) {
                JSONObject x = withCustomer(r.st, v);
                if ((r.s("customercode") == null || r.s("customercode").equals(v.getString("customercode")))
                        && (Req.has(x.getString("customername"), q) || Req.has(x.getString("tel"), q) || Req.has(x.getString("reviewresult"), q))) l.add(x);
            }
            return r.page(l, "reviewList");
        });
        a.put("customerServiceLogList", r -> {
            String qa = r.s("admincondition"), qe = r.s("empcondition");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : newestFirst(r.mine("servicelogs"))) {
                JSONObject x = withCustomer(r.st, v);
                if ((r.s("customercode") == null || r.s("customercode").equals(v.getString("customercode")))
                        && (qa == null || Req.has(x.getString("customername"), qa) || Req.has(x.getString("tel"), qa)) && (qe == null || Req.has(x.getString("emp"), qe))) l.add(x);
            }
            return r.page(l, "rows");
        });
        a.put("attachmentUpload", r -> {
            List<Req.Up> f = r.files.getOrDefault("files", List.of());
            if (f.isEmpty()) throw Req.fail("请选择图片");
            List<String> urls = new ArrayList<>();
            for (Req.Up u : f) urls.add(r.st.putFile(u));
            return obj("urls", urls);
        });
    }

    static List<JSONObject> mine(Req r) { return r.st.where("tasks", t -> r.mid().equals(t.getString("masterid")) && t.getIntValue("empno") == r.empno()); }

    /** A follow-up task for an employee, dueIn days from today (server-made: nothing in the app creates tasks). */
    static JSONObject make(Store st, JSONObject order, JSONObject c, String type, int empno, String desc, int dueIn) {
        String day = LocalDate.now().plusDays(dueIn).format(D);
        return st.add("tasks", obj("taskid", st.next("tasks", "taskid"), "masterid", order.getString("masterid") == null ? c.get("masterid") : order.get("masterid"), "empno", empno,
                "customercode", c.get("customercode"), "tasktype", type, "taskstate", 0, "taskdate", day, "tasktime", day + " 10:00:00", "taskdesc", desc,
                "type", type.equals("review") ? 3 : type.equals("alarm") ? 4 : 1, "orderno", order.getString("orderno") == null ? "" : order.get("orderno")));
    }
    /** Alarm tasks for the caller about cards of the store's members that run out soon (once per card). */
    static void alarms(Req r) {
        for (JSONObject v : r.mine("custcards")) {
            if (!Cards.usable(v) || v.getBooleanValue("alarmed")) continue;
            boolean soon = v.getString("effectivedate").compareTo(LocalDate.now().plusDays(7).format(D)) <= 0, low = Cards.counted(v) && Cards.left(v) <= 1;
            JSONObject c = r.st.find("customers", "customercode", v.get("customercode"));
            if ((soon || low) && c != null && c.getIntValue("deptcode") == r.dept()) {
                v.put("alarmed", true);
                make(r.st, obj("masterid", r.mid()), c, "alarm", r.empno(), v.getString("cardname") + (soon ? "即将到期" : "次数即将用完") + "，请提醒顾客", 0);
            }
        }
    }
    /** Closes the task named by taskid (if any) with its result. */
    static void done(Req r, String result, String mode, String next) {
        if (r.s("taskid") == null) return;
        JSONObject t = r.st.find("tasks", "taskid", r.s("taskid"));
        if (t == null || !r.mid().equals(t.getString("masterid"))) throw Req.fail("任务不存在");
        if (t.getIntValue("taskstate") == 1) throw Req.fail("任务已完成");
        t.putAll(obj("taskstate", 1, "result", result, "processmode", mode, "finishtime", now(), "images", r.s("images", ""), "nextreviewtime", next == null ? "" : next));
    }
    static JSONObject out(Store st, JSONObject t) {
        JSONObject o = withCustomer(st, t);
        for (String k : new String[]{"orderno", "finishtime", "processmode", "nextreviewtime", "result", "images"}) o.putIfAbsent(k, "");
        return o;
    }
    static JSONObject withCustomer(Store st, JSONObject o) {
        JSONObject x = cp(o), c = st.find("customers", "customercode", o.get("customercode"));
        if (c != null) x.putAll(obj("customername", c.get("customername"), "tel", c.get("tel"), "icourl", c.get("icourl")));
        return x;
    }
}
