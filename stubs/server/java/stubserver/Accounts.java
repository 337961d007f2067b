// Stand-in replacement of the app's backend server: login, register, sessions, staff, posts, roles, shops, roster, settings.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.*;

final class Accounts {
    static void reg(Map<String, StubServer.H> a) {
        a.put("login", Accounts::login);
        a.put("getshops", r -> {
            String tel = account(r);
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject e : r.st.where("emps", e -> tel.equals(e.getString("tel")) && e.getIntValue("empstate") == 1)) {
                JSONObject m = r.st.merchant(e.getString("masterid"));
                rows.putIfAbsent(m.getString("masterid"), obj("masterid", m.get("masterid"), "shopsname", m.get("shopsname"), "empno", e.get("empno"),
                        "empname", e.get("empname"), "deptcode", e.get("deptcode"), "deptname", deptOf(r.st, e).get("deptname"), "tel", tel));
            }
            if (rows.isEmpty()) throw Req.fail("该手机号未注册");
            return new ArrayList<>(rows.values());
        });
        a.put("sendRegisterVerifyCode", r -> {
            String tel = account(r);
            if (!tel.matches("1\\d{10}")) throw Req.fail("请输入正确的手机号");
            r.st.newCode(tel);
            return null;
        });
        a.put("registerShopForCashier", Accounts::register);
        a.put("logout", r -> { r.st.logout(r.s("sid")); return new JSONObject(); });
        a.put("getVersionUpdate", r -> {
            String type = r.s("type", "android"), cur = r.s("currentverion", "0");
            JSONObject latest = null;
            for (JSONObject x : r.st.where("versions", x -> type.equals(x.getString("type"))))
                if (latest == null || newer(x.getString("currentverion"), latest.getString("currentverion"))) latest = x;
            if (latest == null) throw Req.fail("暂无版本信息");
            JSONObject v = cp(latest);
            v.put("isexistupdate", newer(v.getString("currentverion"), cur) ? "yes" : "no");
            Object[] apk = r.st.file(v.getString("updateurl").replace("/files/", ""));
            v.put("size", apk == null ? "" : String.format("%.1fM", ((byte[]) apk[0]).length / 1048576.0));
            return v;
        });
        a.put("employeedetailed", r -> empOut(r.st, r.emp));
        a.put("getemployeebysid", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : staff(r)) {
                JSONObject o = empOut(r.st, e);
                o.put("logo", e.get("headimg"));
                l.add(o);
            }
            return r.page(l, "data");
        });
        a.put("employeesave", r -> {
            String name = r.need("empname", "员工姓名"), tel = r.need("tel", "手机号");
            if (!tel.matches("1\\d{10}")) throw Req.fail("请输入正确的手机号");
            if (!r.st.where("emps", e -> tel.equals(e.getString("tel")) && r.mid().equals(e.getString("masterid"))).isEmpty()) throw Req.fail("该手机号已是本店员工");
            if (r.s("postcode") != null) r.mineOne("posts", "postcode", r.s("postcode"), "岗位");
            if (r.s("rolecode") != null) r.mineOne("roles", "rolecode", r.s("rolecode"), "角色");
            return r.st.add("emps", obj("empno", r.st.next("emps", "empno"), "masterid", r.mid(), "deptcode", r.dept(), "empname", name, "tel", tel,
                    "password", tel.substring(tel.length() - 6), "sex", r.i("sex"), "postcode", r.i("postcode"), "rolecode", r.i("rolecode"), "shoprole", "staff",
                    "empstate", r.s("Empstate") == null ? 1 : r.i("Empstate"), "blacklist", r.i("Blacklist"), "isappointment", 1, "extract", 0, "workexperience", 0,
                    "adddatetime", now(), "addemp", r.empname()));
        });
        a.put("postlist", r -> r.page(r.mine("posts"), "rows"));
        a.put("postsave", r -> {
            String n = r.need("postname", "岗位名称");
            if (!r.st.where("posts", o -> r.mid().equals(o.getString("masterid")) && n.equals(o.getString("postname"))).isEmpty()) throw Req.fail("岗位已存在");
            return r.st.add("posts", obj("postcode", r.st.next("posts", "postcode"), "masterid", r.mid(), "postname", n, "adddatetime", now()));
        });
        a.put("rolelist", r -> r.page(r.mine("roles"), "rows"));
        a.put("appointmentorderselectemp", r -> {
            int dept = r.s("deptcode") == null ? r.dept() : r.i("deptcode");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : staff(r)) if (e.getIntValue("deptcode") == dept && e.getIntValue("isappointment") == 1) {
                JSONObject o = empOut(r.st, e);
                o.put("empno", e.getString("empno"));
                l.add(o);
            }
            return obj("total", l.size(), "employees", l);
        });
        a.put("getchildrenshoplist", r -> {
            String area = r.s("deptcode");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : r.mine("depts")) if ("shop".equals(d.getString("nature")) && (area == null || Store.split(d.getString("path")).contains(area)))
                l.add(obj("deptcode", d.getString("deptcode"), "deptname", d.get("deptname"), "path", d.get("path"), "addr", d.get("addr")));
            return obj("total", l.size(), "data", l);
        });
        a.put("getareaselectlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : r.mine("depts")) if (!"shop".equals(d.getString("nature"))) l.add(pick(d, "deptcode,deptname,path"));
            return obj("total", l.size(), "data", l);
        });
        // ---- roster ----
        a.put("workTimeRangeList", r -> obj("rows", r.mine("shifts")));
        a.put("empworkist", r -> {
            String s = day(r.s("sdate", today())), e = day(r.s("edate", s));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject emp : staff(r)) {
                if (r.s("empno") != null && r.i("empno") != emp.getIntValue("empno")) continue;
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : r.mine("roster")) {
                    String d = x.getString("rosterdate");
                    if (x.getIntValue("empno") == emp.getIntValue("empno") && d.compareTo(s) >= 0 && d.compareTo(e) <= 0) {
                        JSONObject o = cp(x);
                        o.put("empname", emp.get("empname"));
                        rows.add(o);
                    }
                }
                rows.sort(Comparator.comparing(o -> o.getString("rosterdate")));
                out.add(obj("empno", emp.get("empno"), "empname", emp.get("empname"), "EmpWorkTimeRange", rows));
            }
            return obj("data", out);
        });
        a.put("batchAddEmpWorkTimeRange", r -> {
            JSONObject row = r.mineOne("roster", "id", r.need("id", "排班"), "排班");
            setShift(r, row, r.i("empclasses"));
            return row;
        });
        a.put("addbatchEmpWorkTimeRange", r -> {
            JSONObject emp = r.mineOne("emps", "empno", r.need("empnos", "员工"), "员工");
            JSONArray dates = r.arr("datearrr");
            if (dates.isEmpty()) throw Req.fail("请选择排班日期");
            int n = 0;
            for (int i = 0; i < dates.size(); i++) {
                JSONObject d = dates.getJSONObject(i);
                String date = day(d.getString("rosterdate"));
                if (!r.st.where("roster", x -> x.getIntValue("empno") == emp.getIntValue("empno") && date.equals(x.getString("rosterdate"))).isEmpty()) continue;
                JSONObject row = r.st.add("roster", obj("id", r.st.next("roster", "id"), "masterid", r.mid(), "empno", emp.get("empno"), "rosterdate", date, "adddatetime", now(), "addemp", r.empname()));
                setShift(r, row, d.getIntValue("empclasses"));
                n++;
            }
            return obj("count", n);
        });
        // ---- settings and configuration ----
        a.put("setupview", r -> obj("countGrade", r.mine("grades").size(), "countItem", r.mine("items").size(),
                "countCard", r.st.where("cards", c -> r.mid().equals(c.getString("masterid")) && c.getIntValue("delflag") == 0).size(), "countProduct", r.mine("products").size()));
        a.put("getdefaultimage", r -> r.merchant().getJSONObject("images"));
        a.put("getcontactusview", r -> r.merchant().getJSONObject("contact"));
        a.put("messageCenterList", r -> {
            List<JSONObject> l = r.st.where("messages", m -> m.getString("masterid") == null || r.mid().equals(m.getString("masterid")));
            l.sort(Comparator.comparing((JSONObject m) -> m.getString("gmtmodified")).reversed());
            return r.page(l, "rows");
        });
        a.put("addplatfeedback", r -> r.st.add("feedback", obj("id", r.st.next("feedback", "id"), "masterid", r.mid(), "empno", r.empno(),
                "content", r.need("content", "反馈内容"), "gmtcreate", now())));
    }

    static String account(Req r) {
        for (String k : new String[]{"", "account", "tel", "mobile", "phone"}) if (r.s(k) != null) return r.s(k);
        throw Req.fail("请输入账号");
    }

    static Object login(Req r) {
        String acc = account(r), pwd = r.need("password", "密码"), mid = r.s("masterid");
        List<JSONObject> es = r.st.where("emps", e -> (acc.equals(e.getString("tel")) || acc.equals(e.getString("loginname")))
                && (mid == null || mid.equals(e.getString("masterid"))));
        if (es.isEmpty()) throw Req.fail("账号不存在");
        for (JSONObject e : es) if (pwd.equals(e.getString("password"))) {
            if (e.getIntValue("empstate") != 1 || e.getIntValue("blacklist") == 1) throw Req.fail("账号已停用");
            e.put("deviceid", r.s("deviceid"));
            return empVo(r.st, e, r.st.login(e));
        }
        throw Req.fail("密码错误");
    }

    static Object register(Req r) {
        String name = r.need("shopsname", "店铺名称"), tel = account(r), code = r.need("verifycode", "验证码"), pwd = r.need("password", "密码");
        if (!tel.matches("1\\d{10}")) throw Req.fail("请输入正确的手机号");
        if (!code.equals(r.st.code(tel))) throw Req.fail("验证码错误");
        if (pwd.length() < 6) throw Req.fail("密码至少6位");
        if (!r.st.where("emps", e -> tel.equals(e.getString("tel"))).isEmpty()) throw Req.fail("该手机号已注册");
        JSONObject tpl = r.st.conf.getJSONObject("newshop");
        String mid = String.valueOf(r.st.next("merchants", "masterid"));
        String industry = r.s("industry", "美容");
        JSONObject m = cp(tpl);
        m.remove("role"); m.remove("grade"); m.remove("days");
        m.putAll(obj("masterid", mid, "shopsname", name, "industry", industry, "shopsrole", "零售".equals(industry) ? "retail" : "beauty", "tel", tel, "state", 1,
                "remark", "", "expirydate", java.time.LocalDate.now().plusDays(tpl.getIntValue("days")).format(D), "sharemasterid", r.s("sharemasterid"), "pointrate", 1,
                "commissionrule", "<p>推广规则：顾客通过您的邀请码下单，您可获得佣金。</p>"));
        r.st.add("merchants", m);
        int dc = r.st.next("depts", "deptcode");
        r.st.add("depts", obj("deptcode", dc, "masterid", mid, "deptname", name, "nature", "shop", "parentcode", 0, "path", String.valueOf(dc), "addr", "", "tel", tel,
                "businesstime", "09:00-21:00", "sort", 1, "weeks", "1,2,3,4,5,6,7", "timerange", "09:00 - 21:00"));
        JSONObject role = cp(tpl.getJSONObject("role"));
        role.putAll(obj("rolecode", r.st.next("roles", "rolecode"), "masterid", mid, "state", 1));
        r.st.add("roles", role);
        JSONObject grade = cp(tpl.getJSONObject("grade"));
        grade.putAll(obj("gradecode", r.st.next("grades", "gradecode"), "masterid", mid));
        r.st.add("grades", grade);
        JSONObject e = r.st.add("emps", obj("empno", r.st.next("emps", "empno"), "masterid", mid, "deptcode", dc, "empname", "店主", "tel", tel, "password", pwd,
                "sex", 0, "rolecode", role.get("rolecode"), "postcode", 0, "shoprole", "shopowner", "empstate", 1, "blacklist", 0, "isappointment", 1, "extract", 0, "adddatetime", now()));
        return empVo(r.st, e, r.st.login(e));
    }

    /** The EmployeeVo of a login: sid, employee with department and merchant, menu, purchase tier. */
    static JSONObject empVo(Store st, JSONObject e, String sid) {
        JSONObject role = role(st, e);
        return obj("sid", sid, "cid", "", "employee", empOut(st, e), "menuJson", menu(role), "isHideTel", role.getIntValue("isHideTel"),
                "isregister", st.isregister(e.getString("masterid")), "msg", "", "mlist", new JSONArray());
    }
    static JSONObject menu(JSONObject role) { return obj("menurole", role.getString("menurole"), "function", role.getString("function")); }
    static JSONObject role(Store st, JSONObject e) {
        JSONObject ro = st.find("roles", "rolecode", e.get("rolecode"));
        return ro != null ? ro : obj("rolename", "员工", "menurole", "5,7", "function", "", "isHideTel", 1);
    }
    static JSONObject deptOf(Store st, JSONObject e) {
        JSONObject d = st.find("depts", "deptcode", e.get("deptcode"));
        return d != null ? d : new JSONObject();
    }
    /** An employee as the app reads it (no password). */
    static JSONObject empOut(Store st, JSONObject e) {
        JSONObject o = cp(e), d = deptOf(st, e), m = cp(st.merchant(e.getString("masterid"))), post = st.find("posts", "postcode", e.get("postcode"));
        o.remove("password");
        o.put("deptname", d.get("deptname"));
        o.put("rolename", role(st, e).get("rolename"));
        o.put("postname", post == null ? "" : post.get("postname"));
        o.put("gradename", o.get("rolename"));
        JSONObject dep = cp(d);
        dep.remove("weeks"); dep.remove("timerange");
        o.put("department", dep);
        o.put("shops", pick(m, "masterid,shopsname,shopsrole,industry,tel,remark,state,expirydate"));
        o.getJSONObject("shops").put("rolename", o.get("rolename"));
        return o;
    }
    /** Active employees of the caller's merchant. */
    static List<JSONObject> staff(Req r) {
        return r.st.where("emps", e -> r.mid().equals(e.getString("masterid")) && e.getIntValue("empstate") == 1 && e.getIntValue("blacklist") == 0);
    }
    static void setShift(Req r, JSONObject row, int shift) {
        String name = "休息";
        if (shift != 0) name = r.mineOne("shifts", "id", shift, "班次").getString("name");
        row.put("empclasses", shift);
        row.put("name", name);
    }
    /** yyyy-M-d (any padding) to yyyy-MM-dd. */
    static String day(String s) {
        String[] p = s.trim().split("[-/ ]");
        if (p.length < 3) throw Req.fail("日期格式不正确");
        return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
    static boolean newer(String latest, String cur) {
        String[] a = latest.split("\\."), b = cur.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
    private static int num(String s) { String d = s.replaceAll("\\D.*", ""); return d.isEmpty() ? 0 : Integer.parseInt(d); }
}
