// Stand-in replacement of the app's backend server: members, tags, grades, balance and recharge, pay password, points, coupons, tickets.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.*;

final class Members {
    static void reg(Map<String, StubServer.H> a) {
        a.put("customers", r -> {
            String q = r.s("querycondition");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : r.mine("customers"))
                if (Req.has(c.getString("customername"), q) || Req.has(c.getString("tel"), q) || Req.has(c.getString("customernum"), q)) l.add(row(r.st, c));
            if ("customername".equals(r.s("sort"))) l.sort(Comparator.comparing(o -> o.getString("customername")));
            else newestFirst(l);
            return r.page(l, "data");
        });
        a.put("customerdetail", r -> {
            return detail(r.st, r.s("customercode") != null ? r.customer("customercode") : r.customerByTel("tel"));
        });
        a.put("addcustomer", Members::upsert);
        a.put("uploadheadpic", r -> {
            JSONObject c = r.customer("customercode");
            List<Req.Up> f = r.files.get("headimg");
            if (f == null || f.isEmpty()) throw Req.fail("请选择头像");
            c.put("icourl", r.st.putFile(f.get(0)));
            return obj("icourl", c.get("icourl"));
        });
        a.put("getsources", r -> obj("data", r.merchant().getString("sources")));
        a.put("listCustomerTag", r -> obj("data", tags(r, Store.split(r.customer("customercode").getString("tagids")), 1)));
        a.put("selectAllTag", r -> obj("data", tags(r, null, 0)));
        a.put("addTag", r -> {
            r.customer("customercode");
            String n = r.need("tagname", "标签名称");
            if (!r.st.where("tags", t -> r.mid().equals(t.getString("masterid")) && n.equals(t.getString("tagname"))).isEmpty()) throw Req.fail("标签已存在");
            return r.st.add("tags", obj("tagid", r.st.next("tags", "tagid"), "masterid", r.mid(), "tagname", n, "updatedtime", now()));
        });
        a.put("batchSaveCustomerTag", r -> {
            JSONObject c = r.customer("customercode");
            List<String> ids = Store.split(r.s("tagids"));
            for (String id : ids) r.mineOne("tags", "tagid", id, "标签");
            c.put("tagids", String.join(",", ids));
            return obj("data", tags(r, ids, 1));
        });
        a.put("pushcustomerremind", r -> {
            JSONObject c = r.customer("customercode");
            return r.st.add("reminds", obj("id", r.st.next("reminds", "id"), "masterid", r.mid(), "customercode", c.get("customercode"), "tel", c.get("tel"),
                    "title", r.need("title", "标题"), "itemname", r.s("itemname", ""), "attention", r.s("attention", ""), "content", r.s("content", ""), "empno", r.empno(), "gmtcreate", now()));
        });
        // ---- grades ----
        a.put("gradealllist", r -> obj("gradeList", grades(r)));
        a.put("gradelist", r -> r.page(grades(r), "rows"));
        a.put("getcustomergraderule", r -> {
            JSONObject g = r.mineOne("grades", "gradecode", r.need("gradecode", "等级"), "等级");
            StringBuilder sb = new StringBuilder("<p>当前等级：" + g.getString("gradename") + "</p>");
            for (JSONObject x : grades(r))
                sb.append(String.format("<p>%s（等级%d）：单次充值满%.2f元升级；商品%.1f折，项目%.1f折，开卡%.1f折</p>", x.getString("gradename"), x.getIntValue("level"),
                        x.getDoubleValue("rechargemoney"), x.getDoubleValue("discounted") * 10, x.getDoubleValue("itemdiscounted") * 10, x.getDoubleValue("carddiscounted") * 10));
            return obj("content", sb.toString());
        });
        a.put("editgrade", r -> {
            JSONObject g = r.s("gradecode") == null ? null : r.mineOne("grades", "gradecode", r.s("gradecode"), "等级");
            String name = r.need("gradename", "等级名称");
            if (!r.st.where("grades", x -> r.mid().equals(x.getString("masterid")) && name.equals(x.getString("gradename")) && x != g).isEmpty()) throw Req.fail("等级名称已存在");
            JSONObject v = obj("gradename", name, "level", r.i("level"), "rechargemoney", r2(r.d("rechargemoney")), "modifydatetime", now());
            for (String k : new String[]{"discounted", "itemdiscounted", "carddiscounted"}) {
                double d = r.d(k);
                if (r.s(k) == null || d <= 0 || d > 1) throw Req.fail("折扣须在0到1之间");
                v.put(k, d);
            }
            if (g == null) { v.putAll(obj("gradecode", r.st.next("grades", "gradecode"), "masterid", r.mid(), "adddatetime", now())); return r.st.add("grades", v); }
            g.putAll(v);
            return g;
        });
        a.put("deletegrade", r -> {
            JSONObject g = r.mineOne("grades", "gradecode", r.need("id", "等级"), "等级");
            if (!r.st.where("customers", c -> g.getIntValue("gradecode") == c.getIntValue("gradecode")).isEmpty()) throw Req.fail("该等级下还有会员，不能删除");
            r.st.table("grades").remove(g);
            return new JSONObject();
        });
        // ---- balance, recharge, pay password ----
        a.put("getCustomerBalance", r -> {
            JSONObject c = r.customer("customercode");
            return obj("balance", r2(c.getDoubleValue("balance")), "setpasword", isEmpty(c.getString("paypassword")) ? 1 : 0, "setPaypwd", !isEmpty(c.getString("paypassword")));
        });
        a.put("accountDetailedList", r -> {
            int cc = r.customer("customercode").getIntValue("customercode");
            return r.page(newestFirst(r.st.where("ledger", x -> x.getIntValue("customercode") == cc)), "rows");
        });
        a.put("rechargeorderno", r -> obj("orderNo", r.st.orderNo("CZ")));
        a.put("storedcardrechargeorderno", r -> obj("orderNo", r.st.orderNo("CK")));
        a.put("recharge", r -> {
            JSONObject c = r.customer("customercode");
            double m = r.money("rechargemoney", "充值金额");
            String pay = r.s("cash") != null ? "cash" : r.s("authcode") != null ? "scancode" : r.s("union") != null ? "union"
                    : r.s("palipaymoney") != null ? "palipay" : r.s("pwechatmoney") != null ? "pwechat" : r.s("money") != null ? "other" : null;
            if (pay == null) throw Req.fail("请选择支付方式");
            rechargeOrder(r, c, null, m, pay);
            balance(r.st, c, m, "会员充值");
            upgradeGrade(r.st, c, m);
            return obj("sumbalance", r2(c.getDoubleValue("balance")), "orderno", r.s("orderno"));
        });
        a.put("storedcardrecharge", r -> {
            JSONObject c = r.customer("customercode");
            JSONObject card = r.mineOne("custcards", "vipcode", r.need("vipcode", "储值卡"), "储值卡");
            if (card.getIntValue("customercode") != c.getIntValue("customercode") || !"stored".equals(card.getString("cardtype"))) throw Req.fail("该卡不是会员的储值卡");
            double m = r.money("rechargemoney", "充值金额");
            rechargeOrder(r, c, card, m, r.need("paytype", "支付方式"));
            card.put("money", r2(card.getDoubleValue("money") + m));
            return obj("sumbalance", card.get("money"), "orderno", r.s("orderno"));
        });
        a.put("getManualAddMinusOrderNo", r -> obj("orderno", r.st.orderNo("SD"), "ischeckpaypassword", r.merchant().getBooleanValue("validateStatus")));
        a.put("addManualGiveMoneyOrder", r -> manual(r, 1));
        a.put("subManualMinusMoneyOrder", r -> manual(r, -1));
        a.put("sendverifycode", r -> {
            String tel = r.need("tel", "手机号");
            if (r.st.where("customers", c -> tel.equals(c.getString("tel")) && r.mid().equals(c.getString("masterid"))).isEmpty()) throw Req.fail("该手机号不是会员");
            r.st.newCode(tel);
            return null;
        });
        a.put("setpaypassword", r -> {
            JSONObject c = r.customer("customercode");
            String pwd = r.need("paypassword", "支付密码"), code = r.need("verifycode", "验证码");
            if (!code.equals(r.st.code(c.getString("tel")))) throw Req.fail("验证码错误");
            if (!pwd.matches("\\d{6}")) throw Req.fail("支付密码须为6位数字");
            c.put("paypassword", pwd);
            return null;
        });
        // ---- points ----
        a.put("scoreDetailedList", r -> {
            int cc = r.customer("customercode").getIntValue("customercode");
            return r.page(newestFirst(r.st.where("scoreledger", x -> x.getIntValue("customercode") == cc)), "detailedList");
        });
        a.put("getScoreProductList", r -> {
            // products on sale; the reply's state is what the points screen reads: 1 = cannot be exchanged now (out of stock)
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : r.st.where("scoreproducts", p -> r.mid().equals(p.getString("masterid")) && p.getIntValue("state") == 1))
                l.add(cp(p).fluentPut("state", p.getIntValue("stocknum") > 0 ? 0 : 1));
            return r.page(l, "scoreProductList");
        });
        a.put("exchangeScoreProduct", r -> {
            JSONObject c = r.customer("customercode"), p = r.mineOne("scoreproducts", "scoreproductcode", r.need("scoreproductcode", "积分商品"), "积分商品");
            int n = Math.max(1, r.i("number")), cost = p.getIntValue("score") * n;
            if (p.getIntValue("state") != 1 || p.getIntValue("stocknum") < n) throw Req.fail("库存不足");
            if (c.getIntValue("score") < cost) throw Req.fail("积分不足");
            p.put("stocknum", p.getIntValue("stocknum") - n);
            score(r.st, c, -cost, "积分兑换" + p.getString("scoreproductname"));
            r.st.add("exchanges", obj("id", r.st.next("exchanges", "id"), "customercode", c.get("customercode"), "scoreproductcode", p.get("scoreproductcode"),
                    "scoreproductname", p.get("scoreproductname"), "score", p.get("score"), "number", n, "totalscore", cost, "orderno", r.st.orderNo("JF"),
                    "ordertime", now(), "empname", r.empname(), "imgurl", p.get("imgurl")));
            return obj("currentscore", c.getIntValue("score"));
        });
        a.put("customerExchangeScoreProductRecord", r -> {
            int cc = r.customer("customercode").getIntValue("customercode");
            return r.page(newestFirst(r.st.where("exchanges", x -> x.getIntValue("customercode") == cc)), "records");
        });
        // ---- coupons and project tickets ----
        a.put("couponcashlist", r -> r.page(r.st.where("coupons", c -> r.mid().equals(c.getString("masterid")) && Req.has(c.getString("coupontype"), r.s("coupontype"))), "rows"));
        a.put("batchcouponcashinstanceaddsave", r -> {
            JSONObject c = r.customerByTel("tel");
            JSONArray l = r.arr("couponjson");
            int n = 0;
            for (int i = 0; i < l.size(); i++) {
                JSONObject x = l.getJSONObject(i);
                JSONObject t = r.mineOne("coupons", "couponcode", x.getString("couponcode"), "券");
                for (int k = 0; k < x.getIntValue("count"); k++, n++) give(r.st, c, t, t.getIntValue("effenum"), "free");
            }
            if (n == 0) throw Req.fail("请选择要赠送的券");
            return obj("count", n);
        });
        a.put("getCouponCashList", r -> {
            int cc = r.customer("customercode").getIntValue("customercode"), state = r.s("state") == null ? 1 : r.i("state");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : newestFirst(r.st.where("couponinst", x -> x.getIntValue("customercode") == cc))) if (couponState(x) == state) l.add(coupon(r.st, x));
            return r.page(l, "couponList");
        });
        a.put("getCustomerItemList", r -> {
            // the cashier's walk-in mode asks with no member: nothing to use
            if (r.i("customercode") <= 0) return r.page(List.of(), "itemList");
            int cc = r.customer("customercode").getIntValue("customercode");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : usableTickets(r.st, cc)) if (Req.has(t.getString("source"), r.s("source"))) l.add(ticket(t));
            return r.page(l, "itemList");
        });
    }

    static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    /** A customer as the member lists show it (passed whole to the edit screen). */
    static JSONObject row(Store st, JSONObject c) {
        JSONObject o = cp(c), g = grade(st, c), d = st.find("depts", "deptcode", c.get("deptcode"));
        o.remove("paypassword");
        o.put("gradename", g.get("gradename"));
        o.put("level", g.get("level"));
        o.put("deptname", d == null ? "" : d.get("deptname"));
        o.put("newbalance", r2(c.getDoubleValue("balance")));
        o.put("sumbalance", r2(c.getDoubleValue("balance")));
        o.put("birthday", isEmpty(c.getString("birthdayyear")) ? c.getString("birthday") : c.getString("birthdayyear") + "-" + c.getString("birthday"));
        List<String> names = new ArrayList<>();
        for (String e : Store.split(c.getString("referrals"))) { JSONObject x = st.find("emps", "empno", e); if (x != null) names.add(x.getString("empname")); }
        o.put("referralsname", String.join(",", names));
        return o;
    }

    /** customerdetail: profile, valid and stored cards, unused coupons, usable tickets. */
    static JSONObject detail(Store st, JSONObject c) {
        JSONObject b = row(st, c), g = grade(st, c);
        b.put("birthday", c.getString("birthday"));
        b.put("newbalance", money(c.getDoubleValue("balance")));
        b.put("score", String.valueOf(c.getIntValue("score")));
        for (String k : new String[]{"discounted", "itemdiscounted", "carddiscounted"}) b.put(k, g.getDoubleValue(k));
        b.put("birthdaydiscount", birthdayToday(c) ? 1 : 0);
        int cc = c.getIntValue("customercode");
        List<JSONObject> valid = new ArrayList<>(), stored = new ArrayList<>(), coupons = new ArrayList<>(), items = new ArrayList<>();
        for (JSONObject card : st.where("custcards", x -> x.getIntValue("customercode") == cc))
            if (Cards.usable(card)) ("stored".equals(card.getString("cardtype")) ? stored : valid).add(Cards.out(st, card));
        for (JSONObject x : st.where("couponinst", x -> x.getIntValue("customercode") == cc)) if (couponState(x) == 1) coupons.add(coupon(st, x));
        for (JSONObject t : usableTickets(st, cc)) { JSONObject o = ticket(t); o.put("type", "item"); o.put("buylimit", 1); o.put("stocknum", 1); items.add(o); }
        return obj("baseinfo", b, "validcard", obj("validcount", valid.size(), "validlist", valid), "storedcard", obj("storedcardcount", stored.size(), "storedcardlist", stored),
                "coupon", obj("couponcount", coupons.size(), "couponlist", coupons), "customeritem", items, "expirecard", obj("expirecount", 0, "expirelist", new JSONArray()));
    }

    static Object upsert(Req r) {
        JSONObject old = r.s("customercode") == null ? null : r.customer("customercode"), c = old;
        String tel = r.s("tel");
        if (tel != null && !tel.matches("1\\d{10}")) throw Req.fail("请输入正确的手机号");
        if (tel != null && !r.st.where("customers", x -> tel.equals(x.getString("tel")) && r.mid().equals(x.getString("masterid")) && x != old).isEmpty()) throw Req.fail("该手机号已是会员");
        if (c == null) {
            String name = r.need("customername", "会员姓名");
            r.need("tel", "手机号");
            JSONObject low = null;
            for (JSONObject g : grades(r)) if (low == null || g.getIntValue("level") < low.getIntValue("level")) low = g;
            c = r.st.add("customers", obj("customercode", r.st.next("customers", "customercode"), "masterid", r.mid(), "deptcode", r.dept(), "customername", name,
                    "nickname", "", "tel", tel, "sex", 0, "birthday", "", "birthdayyear", "", "icourl", "", "source", "", "referrals", "", "customernum", "", "parentrecomm", "",
                    "remark", "", "gradecode", low == null ? 0 : low.get("gradecode"), "balance", 0, "score", 0, "paypassword", "", "state", 1, "tagids", "",
                    "adddatetime", now(), "addemp", r.empname()));
        } else if (r.p.containsKey("customername") && r.s("customername") == null) throw Req.fail("会员姓名不能为空");
        for (String k : new String[]{"customername", "tel", "source", "referrals", "customernum", "parentrecomm", "remark", "nickname"})
            if (r.p.containsKey(k)) c.put(k, r.s(k, ""));
        if (r.s("sex") != null) c.put("sex", r.i("sex"));
        if (r.s("gradecode") != null) c.put("gradecode", r.mineOne("grades", "gradecode", r.s("gradecode"), "等级").get("gradecode"));
        String bd = r.s("birthday");
        if (bd != null) {
            String[] p = bd.split("[-/]");
            if (p.length == 3) { c.put("birthdayyear", p[0]); c.put("birthday", String.format("%02d-%02d", Integer.parseInt(p[1]), Integer.parseInt(p[2]))); }
            else if (p.length == 2) c.put("birthday", String.format("%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1])));
            else throw Req.fail("生日格式不正确");
        }
        if (r.s("birthdayyear") != null) c.put("birthdayyear", r.s("birthdayyear"));
        c.put("modifydatetime", now());
        return row(r.st, c);
    }

    static Object manual(Req r, int sign) {
        JSONObject c = r.customerByTel("tel");
        double m = r.money("giveMoney", "金额");
        JSONObject mer = r.merchant();
        if (mer.getBooleanValue("validateStatus") && !r.s("token", "").equals(mer.getString("pricepwd"))) throw Req.fail("密码错误");
        if (sign < 0 && c.getDoubleValue("balance") < m) throw Req.fail("余额不足");
        String no = r.s("orderNo", r.st.orderNo("SD"));
        if (r.st.find("manualorders", "orderno", no) != null) throw Req.fail("请勿重复提交");
        r.st.add("manualorders", obj("orderno", no, "masterid", r.mid(), "customercode", c.get("customercode"), "money", sign * m, "remark", r.s("remark", ""), "empno", r.empno(), "ordertime", now()));
        balance(r.st, c, sign * m, (sign > 0 ? "手动赠送" : "手动扣除") + (r.s("remark") == null ? "" : "：" + r.s("remark")));
        return obj("balance", r2(c.getDoubleValue("balance")));
    }

    static void rechargeOrder(Req r, JSONObject c, JSONObject card, double m, String pay) {
        String no = r.need("orderno", "订单号");
        if (r.st.find("rechargeorders", "orderno", no) != null) throw Req.fail("请勿重复提交");
        List<String> emps = Store.split(r.s("achieemps"));
        List<String> names = new ArrayList<>();
        for (String e : emps) names.add(r.mineOne("emps", "empno", e, "员工").getString("empname"));
        r.st.add("rechargeorders", obj("orderno", no, "masterid", r.mid(), "deptcode", r.dept(), "customercode", c.get("customercode"), "vipcode", card == null ? null : card.get("vipcode"),
                "cardname", card == null ? null : card.get("cardname"), "rechargemoney", m, "paytype", pay, "achieemps", String.join(",", emps), "achieempnames", String.join(",", names),
                "ordersource", r.s("ordersource", "android"), "orderstate", 2, "ordertime", now(), "empno", r.empno(), "rechargegivetype", card == null ? "账户充值" : "储值卡充值"));
    }

    // ---- shared helpers ----
    static JSONObject grade(Store st, JSONObject c) {
        JSONObject g = st.find("grades", "gradecode", c.get("gradecode"));
        return g != null ? g : obj("gradename", "普通会员", "level", 0, "discounted", 1, "itemdiscounted", 1, "carddiscounted", 1);
    }
    static List<JSONObject> grades(Req r) {
        List<JSONObject> l = r.mine("grades");
        l.sort(Comparator.comparingInt(g -> g.getIntValue("level")));
        return l;
    }
    static boolean birthdayToday(JSONObject c) {
        return LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")).equals(c.getString("birthday"));
    }
    /** Moves a customer's account balance and writes the ledger. */
    static void balance(Store st, JSONObject c, double delta, String remark) {
        c.put("balance", r2(c.getDoubleValue("balance") + delta));
        st.add("ledger", obj("id", st.next("ledger", "id"), "customercode", c.get("customercode"), "changetime", now(), "amount", r2(delta), "showval", signed(delta), "remark", remark));
    }
    static void score(Store st, JSONObject c, int delta, String name) {
        if (delta == 0) return;
        c.put("score", c.getIntValue("score") + delta);
        st.add("scoreledger", obj("id", st.next("scoreledger", "id"), "customercode", c.get("customercode"), "changename", name, "changetime", now(),
                "newscore", c.getIntValue("score"), "showval", (delta > 0 ? "+" : "") + delta));
    }
    /** One recharge of at least a grade's threshold lifts the customer to that grade. */
    static void upgradeGrade(Store st, JSONObject c, double m) {
        JSONObject cur = grade(st, c), best = cur;
        for (JSONObject g : st.where("grades", g -> g.getString("masterid").equals(c.getString("masterid"))))
            if (g.getDoubleValue("rechargemoney") <= m && g.getIntValue("level") > best.getIntValue("level")) best = g;
        if (best != cur) c.put("gradecode", best.get("gradecode"));
    }
    /** Gives one coupon of a template: cash ⇒ coupon instance, item ⇒ project ticket. */
    static void give(Store st, JSONObject c, JSONObject t, int days, String source) {
        String end = LocalDate.now().plusDays(days <= 0 ? 30 : days).format(D);
        if ("item".equals(t.getString("coupontype"))) {
            JSONObject it = st.find("items", "itemcode", t.get("itemcode"));
            ticketFor(st, c, it, days, source);
        } else st.add("couponinst", obj("instancecode", "CP" + (1000 + st.next("couponinst", "n")), "masterid", c.get("masterid"),
                "customercode", c.get("customercode"), "couponcode", t.get("couponcode"), "adddate", today(), "enddate", end, "state", 1));
    }
    static void ticketFor(Store st, JSONObject c, JSONObject it, int days, String source) {
        if (it == null) throw Req.fail("项目不存在");
        st.add("tickets", obj("id", st.next("tickets", "id"), "masterid", c.get("masterid"), "customercode", c.get("customercode"), "itemcode", it.get("itemcode"),
                "itemname", it.get("itemname"), "itemprice", it.get("itemprice"), "source", source, "createdate", today(), "createtime", now(),
                "expiredate", LocalDate.now().plusDays(days <= 0 ? 30 : days).format(D), "used", 0));
    }
    static int couponState(JSONObject x) {
        int s = x.getIntValue("state");
        return s == 1 && x.getString("enddate").compareTo(today()) < 0 ? 3 : s;
    }
    static JSONObject coupon(Store st, JSONObject x) {
        JSONObject o = cp(st.find("coupons", "couponcode", x.get("couponcode")));
        o.putAll(x);
        o.put("state", couponState(x));
        o.put("effectivedaynum", daysLeft(x.getString("enddate")));
        return o;
    }
    static List<JSONObject> usableTickets(Store st, int cc) {
        return st.where("tickets", t -> t.getIntValue("customercode") == cc && t.getIntValue("used") == 0 && t.getString("expiredate").compareTo(today()) >= 0);
    }
    static JSONObject ticket(JSONObject t) {
        JSONObject o = cp(t);
        o.put("itemcode", t.getString("itemcode"));
        o.put("effectiverangename", "全部门店");
        o.put("effectivedaynum", daysLeft(t.getString("expiredate")));
        o.put("remark", "free".equals(t.getString("source")) ? "赠送" : "购买");
        return o;
    }
    static List<JSONObject> tags(Req r, List<String> only, int type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : r.mine("tags")) if (only == null || only.contains(t.getString("tagid"))) { JSONObject o = cp(t); o.put("type", type); l.add(o); }
        return l;
    }
}
