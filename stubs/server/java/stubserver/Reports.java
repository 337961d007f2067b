// Stand-in replacement of the app's backend server: dashboard, reports, rankings, promotion earnings (all computed from the store).
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;

final class Reports {
    static final String[] SOURCES = {"pad", "android", "ios", "pc", "miniApps", "ipad"};

    static void reg(Map<String, StubServer.H> a) {
        a.put("subshopbalancedata", r -> {
            String range = r.s("effectiverange");
            Set<Integer> depts = new HashSet<>();
            for (JSONObject d : r.mine("depts")) if ("shop".equals(d.getString("nature")) && (range == null || d.getString("path").equals(range) || d.getString("path").startsWith(range + ",")))
                depts.add(d.getIntValue("deptcode"));
            // No period asked = today's figures (the dashboard's first view).
            LocalDate[] p = r.s("timerange") == null && r.s("sdate") == null && r.s("edate") == null ? new LocalDate[]{LocalDate.now(), LocalDate.now()} : period(r, "sdate", "edate");
            JSONObject m = metrics(r, depts, p), mer = r.merchant();
            int total = r.st.where("customers", c -> r.mid().equals(c.getString("masterid")) && depts.contains(c.getIntValue("deptcode"))).size();
            JSONObject count = obj("sumincome", m.get("income"), "sumnewconsume", m.get("consume"), "sumtotalconsume", m.get("totalconsume"), "sumproduct", m.get("product"),
                    "sumoperation", m.get("operation"), "sumpeoplenum", m.getIntValue("peoplenum") + "(" + m.getIntValue("members") + "/" + (m.getIntValue("peoplenum") - m.getIntValue("members")) + ")",
                    "sumyearnum", String.valueOf(m.getIntValue("yearnum")), "sumnewaddvip", m.getIntValue("newaddvip") + "(" + m.getIntValue("newaddvip") + "/" + total + ")",
                    "sumcustomerprice", money(m.getDoubleValue("customerprice")));
            Tasks.alarms(r);
            long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(mer.getString("expirydate")));
            return obj("countList", count, "alltotalcount", r2(m.getDoubleValue("income") + m.getDoubleValue("consume")), "shopname", mer.get("shopsname"), "scanpay", mer.getBooleanValue("scanpay"),
                    "menuJson", Accounts.menu(Accounts.role(r.st, r.emp)), "unfinishedTaskNum", Tasks.mine(r).stream().filter(t -> t.getIntValue("taskstate") == 0 && t.getString("taskdate").compareTo(today()) <= 0).count(),
                    "inexpirying", left <= 30 ? 1 : 0, "shopexpiryalert", left < 0 ? "店铺已于" + mer.getString("expirydate") + "到期，请续费" : "店铺将于" + mer.getString("expirydate") + "到期（剩余" + left + "天），请及时续费",
                    "expirydate", mer.get("expirydate"), "homecarousetextlist", r.mine("notices"), "emptel", r.emp.get("tel"), "empheadimg", r.emp.get("headimg"));
        });
        a.put("subshopbalancelist", r -> {
            LocalDate[] p = period(r, "sdate", "edate");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : r.mine("depts")) if ("shop".equals(d.getString("nature"))) {
                JSONObject m = metrics(r, Set.of(d.getIntValue("deptcode")), p);
                m.putAll(obj("deptcode", d.get("deptcode"), "deptname", d.get("deptname")));
                l.add(m);
            }
            return r.page(l, "rows");
        });
        a.put("employeeachievementlist", r -> {
            JSONObject m = perf(r, r.empno(), period(r, "sdate", "edate"));
            List<JSONObject> rows = new ArrayList<>();
            String[][] names = {{"总业绩", "total"}, {"项目业绩", "item"}, {"产品业绩", "product"}, {"开卡业绩", "card"}, {"充值业绩", "recharge"}, {"提成", "commission"}, {"服务单数", "orders"}};
            for (String[] n : names) rows.add(obj("name", n[0], "value", m.get(n[1])));
            return obj("rows", rows);
        });
        a.put("employeeachievementsort", r -> {
            String type = r.s("type", "consume");
            String key = switch (type) { case "product" -> "product"; case "yearscard", "card" -> "card"; case "commissmoney" -> "commission"; case "ordernum" -> "orders";
                case "cashconsume" -> "cash"; case "operation" -> "times"; case "customerprice" -> "customerprice"; case "newaddvip" -> "newvip"; case "freecoupon" -> "freecoupon"; default -> "total"; };
            LocalDate[] p = period(r, "sdate", "edate");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : Accounts.staff(r)) {
                JSONObject m = perf(r, e.getIntValue("empno"), p);
                // members the employee brought in (the customer's referrer) in the period; no store row ties a given coupon to an employee
                m.put("newvip", r.mine("customers").stream().filter(c -> Store.split(c.getString("referrals")).contains(e.getString("empno")) && in(c, p)).count());
                m.put("customerprice", m.getIntValue("orders") == 0 ? 0 : r2(m.getDoubleValue("total") / m.getIntValue("orders")));
                m.put("freecoupon", 0);
                boolean count = key.equals("orders") || key.equals("times") || key.equals("newvip");
                rows.add(obj("empno", e.get("empno"), "empname", e.get("empname"), "headimg", e.get("headimg"), "tel", e.get("tel"), "value", m.getDoubleValue(key),
                        "data", count ? String.valueOf(m.getIntValue(key)) : money(m.getDoubleValue(key))));
            }
            rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("value")).reversed());
            List<JSONObject> me = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) { rows.get(i).put("rowno", i + 1); if (rows.get(i).getIntValue("empno") == r.empno()) me.add(rows.get(i)); }
            return obj("rows", rows, "emp", me);
        });
        a.put("newcardorderlist", r -> {
            LocalDate[] p = period(r, "sdate", "edate");
            List<JSONObject> l = new ArrayList<>();
            JSONObject sums = sums();
            for (JSONObject o : newestFirst(r.mine("cardorders"))) if (o.getIntValue("orderstate") == 2 && in(o, p)) {
                l.add(Orders.withCustomer(r.st, o));
                add(sums, o.getString("ordersource"), o.getDoubleValue("actualmoney"));
            }
            JSONObject out = r.page(l, "rows");
            out.put("countmap", sums);
            return out;
        });
        a.put("rechargeorderlist", r -> {
            LocalDate[] p = period(r, "sdate", "edate");
            List<JSONObject> l = new ArrayList<>();
            JSONObject s = obj("sumcashmoney", 0.0, "sumunionpaymoney", 0.0, "sumalipaymoney", 0.0, "sumwechatmoney", 0.0);
            for (JSONObject o : newestFirst(r.mine("rechargeorders"))) if (o.getIntValue("orderstate") == 2 && in(o, p)) {
                l.add(Orders.withCustomer(r.st, o));
                String k = switch (o.getString("paytype")) { case "cash" -> "sumcashmoney"; case "union", "unionpay" -> "sumunionpaymoney"; case "palipay", "alipay" -> "sumalipaymoney"; default -> "sumwechatmoney"; };
                add(s, k, o.getDoubleValue("rechargemoney"));
            }
            JSONObject out = r.page(l, "rows");
            out.putAll(s);
            return out;
        });
        a.put("commiglobalreportlist", r -> {
            JSONObject m = perf(r, r.empno(), period(r, "sdate", "edate"));
            JSONObject out = r.page(newestFirst(m.getJSONArray("entries").toJavaList(JSONObject.class)), "rows");
            // the month's pay = base salary + commission
            double base = r.emp.getDoubleValue("basesalary");
            out.putAll(obj("amount", r2(base + m.getDoubleValue("commission")), "salary", base, "commissmoneycount", m.get("commission")));
            return out;
        });
        a.put("saleorderdata", r -> {
            LocalDate[] p = period(r, "sorderdate", "eorderdate");
            String type = r.s("itemtype");
            List<JSONObject> l = new ArrayList<>();
            JSONObject sums = sums();
            for (JSONObject o : newestFirst(paid(r))) if (in(o, p)) for (Object x : o.getJSONArray("lines")) {
                JSONObject line = (JSONObject) x;
                if (type != null && !type.equals(line.getString("itemtype"))) continue;
                JSONObject row = cp(line);
                row.putAll(obj("customername", o.get("customername"), "tel", o.get("tel"),
                        "ordertime", o.get("ordertime"), "orderdate", o.getString("ordertime").substring(0, 10), "ordersource", o.get("ordersource"), "orderstate", o.get("orderstate")));
                l.add(row);
                add(sums, o.getString("ordersource"), line.getDoubleValue("actualmoney"));
            }
            JSONObject out = r.page(l, "data");
            out.put("summap", sums);
            return out;
        });
        // ---- promotion (referral commission) ----
        a.put("getextension", r -> {
            double earned = 0, month = 0, out = 0;
            int orders = 0;
            for (JSONObject c : comms(r)) {
                double v = c.getDoubleValue("amount");
                if (v >= 0) { earned += v; orders++; if (c.getString("commtime").startsWith(today().substring(0, 7))) month += v; } else out -= v;
            }
            return obj("accumulativeCommis", r2(earned), "monthCommis", r2(month), "haveextracted", r2(out), "extractable", r2(earned - out), "total", orders,
                    "customercount", r.st.where("extensions", x -> x.getIntValue("empno") == r.empno() && r.mid().equals(x.getString("masterid"))).size(),
                    "isexistminiprogramtoken", 1, "commissionrulestate", r.merchant().getString("commissionrule") != null, "type", "emp");
        });
        a.put("getcommissionrule", r -> obj("content", r.merchant().getString("commissionrule")));
        a.put("commisslist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : comms(r)) { JSONObject o = cp(c); o.put("showval", signed(c.getDoubleValue("amount"))); l.add(o); }
            l.sort(Comparator.comparing((JSONObject o) -> o.getString("commtime")).reversed());
            return r.page(l, "list");
        });
        a.put("extensionlist", r -> r.page(newestFirst(r.st.where("extensions", x -> x.getIntValue("empno") == r.empno() && r.mid().equals(x.getString("masterid")))), "list"));
        a.put("createCommissionWxappQrcode", r -> {
            String code = r.mid() + "E" + r.empno();
            return obj("qrcode", "/files/qr-" + code + ".png", "shopsname", r.merchant().get("shopsname"), "customername", r.empname(), "avater", r.emp.get("headimg"), "recommencode", code);
        });
        a.put("revenuExtractionOrderNo", r -> {
            double left = extractable(r);
            return obj("orderno", r.st.orderNo("TX"), "balance", left, "value", money(left), "type", "emp");
        });
        a.put("revenuExtractionAddOrder", r -> {
            double m = r.money("commismoney", "提现金额"), left = extractable(r);
            if (m > left + 0.001) throw Req.fail("提现金额不能超过可提现金额");
            String no = r.need("orderno", "订单号");
            if (r.st.find("commissions", "orderno", no) != null) throw Req.fail("请勿重复提交");
            return r.st.add("commissions", obj("id", r.st.next("commissions", "id"), "masterid", r.mid(), "empno", r.empno(), "orderno", no, "commissname", "佣金提现", "commisstype", "extract",
                    "salemoney", 0, "amount", -m, "tel", r.emp.get("tel"), "commtime", now(), "scustomername", r.empname()));
        });
        a.put("onlineOrderDetail", r -> {
            JSONObject o = cp(r.mineOne("onlineorders", "orderno", r.need("orderno", "订单号"), "订单"));
            double total = 0;
            for (Object x : o.getJSONArray("detailedList")) total += ((JSONObject) x).getDoubleValue("totalmoney");
            o.put("totalmoney", r2(total));
            return o;
        });
    }

    static List<JSONObject> comms(Req r) { return r.st.where("commissions", c -> c.getIntValue("empno") == r.empno() && r.mid().equals(c.getString("masterid"))); }
    static double extractable(Req r) { double s = 0; for (JSONObject c : comms(r)) s += c.getDoubleValue("amount"); return r2(s); }
    static JSONObject sums() { JSONObject s = new JSONObject(true); for (String k : SOURCES) s.put(k, 0.0); return s; }
    static void add(JSONObject s, String k, double v) { s.put(k, r2(s.getDoubleValue(k) + v)); }
    static List<JSONObject> paid(Req r) { return r.st.where("saleorders", o -> r.mid().equals(o.getString("masterid")) && (o.getIntValue("orderstate") == 2 || o.getIntValue("orderstate") == 4)); }

    /** The period of timerange (all/today/yesterday/week/month/year/season/upmonth/custom) or sdate/edate; null = all time. */
    static LocalDate[] period(Req r, String sk, String ek) {
        LocalDate t = LocalDate.now();
        String tr = r.s("timerange", "");
        return switch (tr) {
            case "today" -> new LocalDate[]{t, t};
            case "yesterday" -> new LocalDate[]{t.minusDays(1), t.minusDays(1)};
            case "week" -> new LocalDate[]{t.minusDays(t.getDayOfWeek().getValue() - 1), t};
            case "month" -> new LocalDate[]{t.withDayOfMonth(1), t};
            case "year" -> new LocalDate[]{t.withDayOfYear(1), t};
            case "season" -> new LocalDate[]{t.withMonth((t.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1), t};
            case "upmonth" -> new LocalDate[]{t.minusMonths(1).withDayOfMonth(1), t.withDayOfMonth(1).minusDays(1)};
            case "all" -> null;
            // a month "yyyy-MM" (the salary report)
            default -> tr.matches("\\d{4}-\\d{2}") ? new LocalDate[]{LocalDate.parse(tr + "-01"), LocalDate.parse(tr + "-01").plusMonths(1).minusDays(1)} : r.s(sk) == null && r.s(ek) == null ? null
                    : new LocalDate[]{r.s(sk) == null ? LocalDate.MIN : LocalDate.parse(Accounts.day(r.s(sk))), r.s(ek) == null ? t : LocalDate.parse(Accounts.day(r.s(ek)))};
        };
    }
    static boolean in(JSONObject o, LocalDate[] p) {
        String s = o.getString(o.containsKey("ordertime") ? "ordertime" : "adddatetime");
        if (p == null) return true;
        if (s == null) return false;
        LocalDate d = LocalDate.parse(s.substring(0, 10));
        return !d.isBefore(p[0]) && !d.isAfter(p[1]);
    }
    /** Value consumed from a line out of prepaid cards (counts × price, stored-card money). */
    static double prepaid(JSONObject line) {
        double v = line.getDoubleValue("storedcardusemoney");
        for (Object x : line.getJSONArray("consumelist")) v += ((JSONObject) x).getIntValue("consumenum") * line.getDoubleValue("price");
        return v;
    }
    /** Shop figures for some stores in a period. */
    static JSONObject metrics(Req r, Set<Integer> depts, LocalDate[] p) {
        double cash = 0, wallet = 0, consume = 0, product = 0, operation = 0, recharge = 0, cards = 0;
        int orders = 0, members = 0, yearnum = 0;
        for (JSONObject o : paid(r)) if (depts.contains(o.getIntValue("deptcode")) && in(o, p)) {
            orders++;
            if (o.get("customercode") != null) members++;
            if ("wallet".equals(o.getString("paytype"))) wallet += o.getDoubleValue("paidmoney"); else cash += o.getDoubleValue("paidmoney");
            for (Object x : o.getJSONArray("lines")) {
                JSONObject l = (JSONObject) x;
                consume += prepaid(l);
                if ("item".equals(l.getString("itemtype"))) operation += l.getDoubleValue("actualmoney") + prepaid(l); else product += l.getDoubleValue("actualmoney") + prepaid(l);
            }
        }
        for (JSONObject o : r.mine("rechargeorders")) if (o.getIntValue("orderstate") == 2 && depts.contains(o.getIntValue("deptcode")) && in(o, p)) recharge += o.getDoubleValue("rechargemoney");
        for (JSONObject o : r.mine("cardorders")) if (o.getIntValue("orderstate") == 2 && depts.contains(o.getIntValue("deptcode")) && in(o, p)) {
            yearnum++;
            if ("wallet".equals(o.getString("paytype"))) wallet += o.getDoubleValue("actualmoney"); else cards += o.getDoubleValue("actualmoney");
        }
        int newvip = 0;
        for (JSONObject c : r.mine("customers")) if (depts.contains(c.getIntValue("deptcode")) && in(c, p)) newvip++;
        return obj("income", r2(cash + recharge + cards), "consume", r2(wallet + consume), "totalconsume", r2(cash + wallet + consume), "product", r2(product), "operation", r2(operation),
                "recharge", r2(recharge), "peoplenum", orders, "members", members, "yearnum", yearnum, "newaddvip", newvip, "customerprice", orders == 0 ? 0 : r2((cash + wallet + consume) / orders));
    }
    /** One employee's performance and commission (from order staff rates; card/recharge orders split evenly). */
    static JSONObject perf(Req r, int empno, LocalDate[] p) {
        double item = 0, product = 0, card = 0, recharge = 0, cash = 0, times = 0, rate = r.merchant().getJSONObject("commission").getDoubleValue("commissionrate") / 100;
        int orders = 0;
        List<JSONObject> entries = new ArrayList<>();
        String me = String.valueOf(empno);
        for (JSONObject o : paid(r)) if (in(o, p)) {
            double share = 0;
            for (Object x : o.getJSONArray("lines")) {
                JSONObject l = (JSONObject) x;
                for (String[] k : new String[][]{{"achieemp", "achierate"}, {"saleemp", "salerate"}}) {
                    List<String> emps = Store.split(l.getString(k[0])), rates = Store.split(l.getString(k[1]));
                    int i = emps.indexOf(me);
                    if (i < 0) continue;
                    double part = (i < rates.size() ? Double.parseDouble(rates.get(i)) : 100.0 / emps.size()) / 100, v = (l.getDoubleValue("actualmoney") + prepaid(l)) * part;
                    // paid in money (not from the balance or prepaid cards)
                    if (!"wallet".equals(o.getString("paytype"))) cash += l.getDoubleValue("actualmoney") * part;
                    if ("item".equals(l.getString("itemtype"))) { item += v; if (k[0].equals("achieemp")) times += l.getIntValue("number"); } else product += v;
                    share += v;
                }
            }
            if (share > 0) { orders++; entries.add(entry(r, o, "销售单", share * rate)); }
        }
        for (String t : new String[]{"cardorders", "rechargeorders"}) for (JSONObject o : r.mine(t)) {
            List<String> emps = Store.split(o.getString("achieemps"));
            if (o.getIntValue("orderstate") != 2 || !emps.contains(me) || !in(o, p)) continue;
            double v = o.getDoubleValue(t.equals("cardorders") ? "actualmoney" : "rechargemoney") / emps.size();
            if (t.equals("cardorders")) card += v; else recharge += v;
            if (!"wallet".equals(o.getString("paytype"))) cash += v;
            entries.add(entry(r, o, t.equals("cardorders") ? "开卡单" : "充值单", v * rate));
        }
        double total = item + product + card + recharge, comm = 0;
        for (JSONObject e : entries) comm += e.getDoubleValue("commissmoney");
        return obj("total", r2(total), "item", r2(item), "product", r2(product), "card", r2(card), "recharge", r2(recharge), "commission", r2(comm), "orders", orders, "entries", entries,
                "cash", r2(cash), "times", (int) times);
    }
    static JSONObject entry(Req r, JSONObject o, String type, double money) {
        return obj("id", Math.abs(o.getString("orderno").hashCode() % 100000), "orderno", o.get("orderno"), "ordertyp", type, "businesstime", o.get("ordertime"), "commissmoney", r2(money));
    }
}
