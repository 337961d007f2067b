// Stand-in replacement of the app's backend server: cashier pricing, sale orders, payments, receipts and the sales documents.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.*;

final class Orders {
    static final Map<String, String> PAY = Map.of("wallet", "余额", "cash", "现金", "scancode", "扫码", "unionpay", "银联", "pwechatpay", "个人微信",
            "palipay", "个人支付宝", "card", "卡项抵扣", "meituan", "美团", "koubei", "口碑", "other", "其他");

    static void reg(Map<String, StubServer.H> a) {
        a.put("createsaleorderno", r -> obj("orderno", r.st.orderNo("XS"), "ischeckpaypassword", r.merchant().getBooleanValue("checkpaypwd")));
        a.put("calcsaleorderprice", r -> calc(r, r.json("order"), false));
        a.put("getCommissionGlobalSetting", r -> r.merchant().getJSONObject("commission"));
        a.put("isModifyPriceValidateOn", r -> obj("validateStatus", r.merchant().getBooleanValue("validateStatus")));
        a.put("verifyEditPriceToken", r -> { checkToken(r, r.need("editPriceToken", "改价密码")); return null; });
        a.put("createsaleorderfrompad", Orders::create);
        a.put("saleorderpayment", r -> {
            JSONObject o = r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单");
            if (o.getIntValue("orderstate") != 1) throw new Req.Fail(-1, "订单状态不可支付");
            JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
            String pay = charge(r, c, o.getDoubleValue("due"), r.s("paytype"), r.s("authcode"), r.s("paypassword"), -1, "消费订单" + o.getString("orderno"));
            settle(r, o, 4, pay);
            return obj("orderno", o.get("orderno"), "orderstate", 4);
        });
        a.put("uploadsign", r -> {
            JSONObject o = r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单");
            List<Req.Up> f = r.files.get("signimg");
            if (f == null || f.isEmpty()) throw Req.fail("请签名");
            o.put("signature", r.st.putFile(f.get(0)));
            return obj("signature", o.get("signature"));
        });
        a.put("getSmallticket", r -> obj("data", ticket(r, r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单"))));
        a.put("saleorderlist", r -> {
            String q = r.s("querycondition", r.s("itemname"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : newestFirst(r.mine("saleorders")))
                if ((r.s("orderstate") == null || r.i("orderstate") == o.getIntValue("orderstate")) && match(o, q)) l.add(listRow(r.st, o));
            return r.page(l, "data");
        });
        a.put("saleOrderList4App", r -> {
            int cc = r.customer("customercode").getIntValue("customercode");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : newestFirst(r.mine("saleorders")))
                if (o.getIntValue("customercode") == cc && (r.i("orderstate") <= 0 || r.i("orderstate") == o.getIntValue("orderstate"))) l.add(listRow(r.st, o));
            return r.page(l, "data");
        });
        a.put("saleorderdetail", r -> detail(r, r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单")));
        a.put("cancelsaleorder", r -> {
            JSONObject o = r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单");
            if (o.getIntValue("orderstate") != 1) throw Req.fail("只有待支付的订单可以取消");
            o.put("orderstate", 3);
            o.put("canceltime", now());
            return detail(r, o);
        });
        a.put("reversesaleorder", r -> {
            JSONObject o = r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单");
            if (o.getIntValue("orderstate") != 4 && o.getIntValue("orderstate") != 2) throw Req.fail("只有已支付的订单可以撤单");
            reverse(r, o);
            return obj("orderno", o.get("orderno"), "orderstate", 5);
        });
        a.put("editSaleOrderAchievementEmployee", r -> {
            JSONObject o = r.mineOne("saleorders", "orderno", r.need("orderno", "订单号"), "订单"), line = null;
            for (Object x : o.getJSONArray("lines")) if (((JSONObject) x).getString("id").equals(r.need("detailedid", "明细"))) line = (JSONObject) x;
            if (line == null) throw Req.fail("明细不存在");
            for (String[] k : new String[][]{{"achierate", "achieemp"}, {"salerate", "saleemp"}}) {
                if (r.s(k[0]) == null) continue;
                List<String> rates = Store.split(r.s(k[0]));
                if (rates.size() != Store.split(line.getString(k[1])).size()) throw Req.fail("提成人数不一致");
                double sum = 0;
                for (String x : rates) { try { sum += Double.parseDouble(x); } catch (NumberFormatException e) { throw Req.fail("比例格式不正确"); } }
                if (sum > 100.001) throw Req.fail("提成比例之和不能超过100%");
                line.put(k[0], String.join(",", rates));
            }
            return null;
        });
        // ---- recharge and card documents ----
        a.put("salerechargeorderlist", r -> {
            String q = r.s("querycondition", r.s("itemname"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : newestFirst(r.mine("rechargeorders")))
                if ((r.s("orderstate") == null || r.i("orderstate") == o.getIntValue("orderstate")) && match(o, q)) l.add(withCustomer(r.st, o));
            return r.page(l, "rows");
        });
        a.put("unrechartgeorder", r -> {
            JSONObject o = r.mineOne("rechargeorders", "orderno", r.need("orderno", "订单号"), "订单");
            if (o.getIntValue("orderstate") != 2) throw Req.fail("只有已支付的充值单可以撤单");
            JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
            double m = o.getDoubleValue("rechargemoney");
            if (o.get("vipcode") != null) {
                JSONObject v = r.st.find("custcards", "vipcode", o.get("vipcode"));
                if (v.getDoubleValue("money") < m) throw Req.fail("卡内余额不足，不能撤单");
                v.put("money", r2(v.getDoubleValue("money") - m));
            } else {
                if (c.getDoubleValue("balance") < m) throw Req.fail("余额不足，不能撤单");
                Members.balance(r.st, c, -m, "充值撤单");
            }
            o.putAll(obj("orderstate", 3, "unremark", r.s("unremark", r.s("reversereason", "")), "untime", now(), "unemp", r.empname()));
            return obj("orderno", o.get("orderno"), "orderstate", 3);
        });
        a.put("salenewcardorderlist", r -> {
            String q = r.s("querycondition", r.s("itemname"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : newestFirst(r.mine("cardorders")))
                if (o.getIntValue("orderstate") != 1 && (r.s("orderstate") == null || r.i("orderstate") == o.getIntValue("orderstate")) && match(o, q)) l.add(withCustomer(r.st, o));
            return r.page(l, "rows");
        });
        a.put("newcardordercancel", r -> {
            JSONObject o = r.mineOne("cardorders", "orderno", r.need("orderno", "订单号"), "订单");
            if (o.getIntValue("orderstate") != 2) throw Req.fail("只有已支付的开卡单可以撤单");
            JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
            List<JSONObject> cards = new ArrayList<>();
            for (Object v : o.getJSONArray("vipcodes") == null ? new JSONArray() : o.getJSONArray("vipcodes")) cards.add(r.st.find("custcards", "vipcode", v));
            for (JSONObject v : cards)
                if (Cards.counted(v) ? Cards.left(v) < v.getJSONArray("items").stream().mapToInt(x -> ((JSONObject) x).getIntValue("countnum")).sum()
                        : "stored".equals(v.getString("cardtype")) && v.getDoubleValue("money") < v.getDoubleValue("cardprice")) throw Req.fail("卡已使用，不能撤单");
            if (o.getString("kind").equals("renew")) throw Req.fail("续卡单不能撤单");
            for (JSONObject v : cards) v.put("state", 0);
            refund(r.st, c, o.getString("paytype"), o.getDoubleValue("actualmoney"), "开卡撤单");
            points(r.st, c, -o.getDoubleValue("actualmoney"));
            o.putAll(obj("orderstate", 4, "reversereason", r.s("reversereason", ""), "reversetime", now()));
            return obj("orderno", o.get("orderno"), "orderstate", 4);
        });
    }

    static void checkToken(Req r, String token) {
        JSONObject m = r.merchant();
        if (m.getBooleanValue("validateStatus") && (token == null || !token.equals(m.getString("pricepwd")))) throw Req.fail("改价密码错误");
    }

    /** Takes a payment. Wallet debits the balance (pay password when the merchant asks for it); scan needs a code. */
    static String charge(Req r, JSONObject c, double amount, String paytype, String code, String pwd, int failState, String remark) {
        String p = paytype == null ? "" : paytype;
        p = switch (p) { case "walletpay", "wallet" -> "wallet"; case "scanpay", "scancode" -> "scancode"; case "union", "unionpay" -> "unionpay"; case "pwechat", "pwechatpay" -> "pwechatpay"; default -> p; };
        if (!PAY.containsKey(p) || p.equals("card")) throw new Req.Fail(failState, "请选择支付方式");
        if (amount < 0) throw new Req.Fail(failState, "金额不正确");
        if (p.equals("scancode") && code == null) throw new Req.Fail(failState, "请扫描顾客付款码");
        if (p.equals("wallet")) {
            if (c == null) throw new Req.Fail(failState, "散客不能使用余额支付");
            if (pwd != null || r.merchant().getBooleanValue("checkpaypwd")) {
                if (Members.isEmpty(c.getString("paypassword"))) throw new Req.Fail(failState, "请先设置支付密码");
                if (!c.getString("paypassword").equals(pwd)) throw new Req.Fail(failState, "支付密码错误");
            }
            if (c.getDoubleValue("balance") + 0.001 < amount) throw new Req.Fail(failState, "余额不足");
            if (amount > 0) Members.balance(r.st, c, -amount, remark);
        }
        return p;
    }
    static void refund(Store st, JSONObject c, String paytype, double amount, String remark) {
        if ("wallet".equals(paytype) && c != null && amount > 0) Members.balance(st, c, amount, remark);
    }
    /** Points for money paid by a member (merchant's points per yuan); negative amounts take them back. */
    static int points(Store st, JSONObject c, double amount) {
        if (c == null) return 0;
        int n = (int) (amount * st.merchant(c.getString("masterid")).getDoubleValue("pointrate"));
        Members.score(st, c, n, n >= 0 ? "消费赠送积分" : "撤单扣回积分");
        return n;
    }

    /** Prices a cart (ShopCarVo/SubmitOrderVo) without writing anything. */
    static JSONObject calc(Req r, JSONObject order, boolean strict) {
        JSONObject c = order.get("customercode") == null || order.getIntValue("customercode") <= 0 ? null : r.mineOne("customers", "customercode", order.get("customercode"), "会员");
        JSONObject g = c == null ? null : Members.grade(r.st, c);
        boolean bday = c != null && order.getIntValue("birthdaydiscount") == 1 && Members.birthdayToday(c);
        JSONArray in = order.getJSONArray("detailedlist");
        if (in == null || in.isEmpty()) throw Req.fail("请选择商品或项目");
        String no = order.getString("orderno");
        boolean edited = false;
        double orig = 0, sum = 0;
        JSONArray lines = new JSONArray();
        Map<String, Integer> useCount = new HashMap<>();
        for (int i = 0; i < in.size(); i++) {
            JSONObject d = in.getJSONObject(i);
            String type = d.getString("itemtype"), code = d.getString("picode");
            JSONObject src = Catalogue.line(r.st, r.mid(), type, code);
            if (src == null) throw Req.fail("商品或项目不存在");
            int n = d.getIntValue("number");
            if (n <= 0) throw Req.fail("数量不正确");
            boolean item = "item".equals(type);
            if (!item && strict && src.getIntValue("stocknum") < n) throw Req.fail(Catalogue.name(src) + "库存不足");
            double price = src.getDoubleValue(item ? "itemprice" : "saleprice");
            int consumed = 0;
            JSONArray cl = new JSONArray();
            JSONArray cin = d.getJSONArray("consumelist");
            for (int k = 0; cin != null && k < cin.size(); k++) {
                JSONObject x = cin.getJSONObject(k);
                int num = Math.max(1, x.getIntValue("consumenum"));
                String id = x.getString("vipcodeorvipitemid"), label;
                if (c == null) throw Req.fail("散客不能使用卡券");
                if ("card".equals(x.getString("consumetype"))) {
                    JSONObject v = r.st.find("custcards", "vipcode", id), b = v == null ? null : bind(v, code);
                    if (v == null || v.getIntValue("customercode") != c.getIntValue("customercode") || !Cards.usable(v) || !item || b == null) throw Req.fail("会员卡不可用于" + Catalogue.name(src));
                    int used = useCount.merge("card" + id + "/" + code, num, Integer::sum);
                    if (Cards.counted(v) && b.getIntValue("countnum") - b.getIntValue("usednum") < used) throw Req.fail(v.getString("cardname") + "剩余次数不足");
                    label = v.getString("cardname");
                } else {
                    JSONObject t = r.st.find("tickets", "id", id);
                    if (t == null || t.getIntValue("customercode") != c.getIntValue("customercode") || t.getIntValue("used") != 0 || !t.getString("itemcode").equals(code)
                            || useCount.merge("item" + id, 1, Integer::sum) > 1) throw Req.fail("项目券不可用");
                    num = 1;
                    label = t.getString("itemname") + "券";
                }
                consumed += num;
                cl.add(obj("consumetype", x.getString("consumetype"), "vipcodeorvipitemid", x.getIntValue("vipcodeorvipitemid"), "vipcodeorvipitemname", label, "consumenum", num, "orderno", no));
            }
            JSONObject situ = d.getJSONObject("storedCardOrderUseSituations"), situOut = null;
            int storedNum = 0;
            double storedMoney = 0;
            if (situ != null && situ.getIntValue("num") > 0) {
                JSONObject v = r.st.find("custcards", "vipcode", situ.get("vipcode"));
                if (c == null || v == null || v.getIntValue("customercode") != c.getIntValue("customercode") || !"stored".equals(v.getString("cardtype")) || !Cards.usable(v))
                    throw Req.fail("储值卡不可用");
                storedNum = situ.getIntValue("num");
                storedMoney = d.getIntValue("storedcardusemoneychange") == 1 ? r2(d.getDoubleValue("storedcardusemoney")) : r2(price * storedNum * Cards.piDiscount(v, type, code));
                if (useCount.merge("stored" + v.getString("vipcode"), (int) Math.round(storedMoney * 100), Integer::sum) > Math.round(v.getDoubleValue("money") * 100)) throw Req.fail("储值卡余额不足");
                situOut = obj("type", "stored", "vipcode", v.getIntValue("vipcode"), "cardname", v.get("cardname"), "num", storedNum);
            }
            int rest = n - consumed - storedNum;
            if (rest < 0) throw Req.fail("抵扣数量超过购买数量");
            double disc = bday ? 0.5 : g == null ? 1 : g.getDoubleValue(item ? "itemdiscounted" : "discounted");
            double lo = r2(price * n), actual = r2(price * rest * (disc > 0 ? disc : 1));
            Double edit = d.getDouble("editactualmoney");
            if (edit != null) { if (edit < 0) throw Req.fail("金额不正确"); actual = r2(edit); edited = true; }
            if (d.getIntValue("storedcardusemoneychange") == 1) edited = true;
            String pt = d.getString("paytype");
            boolean channel = pt != null && Set.of("meituan", "koubei", "other").contains(pt);
            orig += lo;
            if (!channel) sum += actual;
            JSONObject out = obj("id", i + 1, "picode", code, "piname", Catalogue.name(src), "itemtype", type, "imgurl", src.get("imgurl"), "number", n, "price", price,
                    "originalactualmoney", lo, "actualmoney", actual, "subtotal", actual, "editactualmoney", edit, "paytype", pt, "consumelist", cl, "storedCardOrderUseSituations", situOut,
                    "storedcardusemoney", storedMoney, "storedcardusemoneychange", d.getIntValue("storedcardusemoneychange"), "orderno", no, "selectType", 0, "totalconsumenum", consumed);
            for (String[] k : new String[][]{{"achieemp", "achierate", "empname"}, {"saleemp", "salerate", "salEmpname"}}) {
                List<String> emps = Store.split(d.getString(k[0])), rates = Store.split(d.getString(k[1])), names = new ArrayList<>(), shown = new ArrayList<>();
                for (int e = 0; e < emps.size(); e++) {
                    String nm = r.mineOne("emps", "empno", emps.get(e), "员工").getString("empname");
                    String rate = e < rates.size() ? rates.get(e) : money(100.0 / emps.size());
                    names.add(nm);
                    shown.add(nm + rate + "%");
                    if (e >= rates.size()) rates.add(rate);
                }
                out.putAll(obj(k[0], String.join(",", emps), k[1], String.join(",", rates), k[2], d.getString(k[2]) != null ? d.getString(k[2]) : String.join(",", shown),
                        k[0] + "names", String.join(",", names)));
            }
            lines.add(out);
        }
        // coupons: the customer's unused cash coupons; the selected ones (that fit) are taken off
        JSONArray coupons = new JSONArray();
        List<String> sel = order.getJSONArray("selectedcoupon") == null ? List.of() : order.getJSONArray("selectedcoupon").toJavaList(String.class), used = new ArrayList<>();
        double off = 0;
        if (c != null) for (JSONObject x : r.st.where("couponinst", x -> x.getIntValue("customercode") == c.getIntValue("customercode") && Members.couponState(x) == 1)) {
            JSONObject co = Members.coupon(r.st, x);
            if (!"cash".equals(co.getString("coupontype"))) continue;
            boolean pick = sel.contains(co.getString("instancecode")) && co.getDoubleValue("fullmoney") <= sum - off + 0.001
                    && (used.isEmpty() || co.getIntValue("superposition") == 1);
            if (sel.contains(co.getString("instancecode")) && !pick && strict) throw Req.fail(co.getString("showname") + "不满足使用条件");
            if (pick) { off += co.getDoubleValue("denomination"); used.add(co.getString("instancecode")); }
            co.put("type", pick ? 1 : 0);
            coupons.add(co);
        }
        for (String s : sel) if (strict && !used.contains(s)) throw Req.fail("优惠券不可用");
        double actual = r2(Math.max(0, sum - off));
        Double edit = order.getDouble("editactualmoney");
        if (edit != null) { if (edit < 0) throw Req.fail("金额不正确"); actual = r2(edit); edited = true; }
        JSONObject dept = r.st.find("depts", "deptcode", order.get("deptcode") == null || order.getIntValue("deptcode") == 0 ? r.dept() : order.get("deptcode"));
        return obj("orderno", no, "customercode", c == null ? null : c.get("customercode"), "customername", c == null ? "" : c.get("customername"),
                "deptcode", dept == null ? r.dept() : dept.getIntValue("deptcode"), "deptname", dept == null ? "" : dept.get("deptname"), "birthdaydiscount", bday ? 1 : 0,
                "actualmoney", actual, "originalactualmoney", r2(orig), "ordertotalmoney", r2(orig), "editactualmoney", edit, "coupondiscountmoney", r2(off),
                "totaldiscountmoney", r2(orig - actual), "needEditPriceToken", edited && r.merchant().getBooleanValue("validateStatus"), "usedcoupon", used,
                "priceMap", obj("originalAmount", r2(orig), "actualmoney", actual, "finalDiscount", r2(orig - actual)), "couponlist", coupons, "detailedlist", lines);
    }
    static JSONObject bind(JSONObject v, String itemcode) {
        for (Object x : v.getJSONArray("items")) if (((JSONObject) x).getString("itemcode").equals(itemcode)) return (JSONObject) x;
        return null;
    }

    static Object create(Req r) {
        JSONObject order = r.json("order");
        String no = order.getString("orderno");
        if (no == null || no.isEmpty()) throw Req.fail("订单号不能为空");
        if (r.st.find("saleorders", "orderno", no) != null) throw Req.fail("订单已提交，请勿重复提交");
        JSONObject calc = calc(r, order, true);
        if (calc.getBooleanValue("needEditPriceToken")) checkToken(r, order.getString("editPriceToken"));
        JSONObject c = r.st.find("customers", "customercode", calc.get("customercode"));
        JSONObject o = r.st.add("saleorders", calc);
        for (Object x : calc.getJSONArray("detailedlist")) ((JSONObject) x).put("id", r.st.next("salelines", "id"));
        o.put("lines", o.remove("detailedlist"));
        o.remove("couponlist");
        o.putAll(obj("masterid", r.mid(), "tel", c == null ? "" : c.get("tel"), "empno", r.empno(), "empname", r.empname(), "orderstate", 1, "ordersource", r.s("ordersource", "android"),
                "ordertime", now(), "remark", order.getString("remark"), "due", calc.get("actualmoney"), "paytype", ""));
        o.remove("needEditPriceToken");
        if (o.getDoubleValue("due") <= 0) settle(r, o, 2, "card");
        JSONObject out = cp(o);
        out.put("detailedlist", out.remove("lines"));
        out.put("actualmoney", o.getIntValue("orderstate") == 1 ? o.get("due") : 0);
        out.put("couponlist", new JSONArray());
        return out;
    }

    /** Completes a sale: uses card counts, tickets, stored money and coupons, moves stock, awards points, makes follow-up tasks. */
    static void settle(Req r, JSONObject o, int state, String pay) {
        JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x;
            use(r.st, o, l, 1);
            if (!"item".equals(l.getString("itemtype"))) {
                JSONObject p = Catalogue.line(r.st, r.mid(), "product", l.getString("picode"));
                if (p != null) p.put("stocknum", p.getIntValue("stocknum") - l.getIntValue("number"));
            } else if (c != null) Tasks.make(r.st, o, c, "servicelog", Store.split(l.getString("achieemp")).isEmpty() ? r.empno() : Integer.parseInt(Store.split(l.getString("achieemp")).get(0)),
                    "记录" + l.getString("piname") + "的服务日志", 0);
        }
        for (Object s : o.getJSONArray("usedcoupon")) { JSONObject ci = r.st.find("couponinst", "instancecode", s); ci.put("state", 2); ci.put("orderno", o.get("orderno")); }
        o.putAll(obj("orderstate", state, "paytype", pay, "paidmoney", o.get("due"), "paytime", now(), "points", points(r.st, c, o.getDoubleValue("due"))));
        if (c != null) Tasks.make(r.st, o, c, "review", r.empno(), "消费后回访：" + o.getString("customername"), 1);
    }
    /** Applies (sign 1) or gives back (sign -1) what one line consumed. */
    static void use(Store st, JSONObject o, JSONObject l, int sign) {
        for (Object y : l.getJSONArray("consumelist")) {
            JSONObject x = (JSONObject) y;
            if ("card".equals(x.getString("consumetype"))) {
                JSONObject b = bind(st.find("custcards", "vipcode", x.get("vipcodeorvipitemid")), l.getString("picode"));
                b.put("usednum", b.getIntValue("usednum") + sign * x.getIntValue("consumenum"));
            } else st.find("tickets", "id", x.get("vipcodeorvipitemid")).putAll(obj("used", sign > 0 ? 1 : 0, "orderno", sign > 0 ? o.get("orderno") : null, "usedate", sign > 0 ? today() : null));
        }
        JSONObject situ = l.getJSONObject("storedCardOrderUseSituations");
        if (situ != null) { JSONObject v = st.find("custcards", "vipcode", situ.get("vipcode")); v.put("money", r2(v.getDoubleValue("money") - sign * l.getDoubleValue("storedcardusemoney"))); }
    }
    static void reverse(Req r, JSONObject o) {
        JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x;
            use(r.st, o, l, -1);
            JSONObject p = "item".equals(l.getString("itemtype")) ? null : Catalogue.line(r.st, r.mid(), "product", l.getString("picode"));
            if (p != null) p.put("stocknum", p.getIntValue("stocknum") + l.getIntValue("number"));
        }
        for (Object s : o.getJSONArray("usedcoupon")) r.st.find("couponinst", "instancecode", s).put("state", 1);
        refund(r.st, c, o.getString("paytype"), o.getDoubleValue("paidmoney"), "订单撤单退款");
        if (c != null) Members.score(r.st, c, -o.getIntValue("points"), "撤单扣回积分");
        o.putAll(obj("orderstate", 5, "reversereason", r.s("reversereason", ""), "reversetime", now(), "reverseemp", r.empname()));
    }

    static boolean match(JSONObject o, String q) {
        if (q == null) return true;
        if (Req.has(o.getString("orderno"), q) || Req.has(o.getString("customername"), q) || Req.has(o.getString("tel"), q) || Req.has(o.getString("cardname"), q)) return true;
        for (Object x : o.getJSONArray("lines") == null ? new JSONArray() : o.getJSONArray("lines")) if (Req.has(((JSONObject) x).getString("piname"), q)) return true;
        return false;
    }
    static JSONObject withCustomer(Store st, JSONObject o) {
        JSONObject x = cp(o), c = st.find("customers", "customercode", o.get("customercode"));
        if (c != null) x.putAll(obj("customername", c.get("customername"), "tel", c.get("tel"), "icourl", c.get("icourl")));
        return x;
    }
    static JSONObject listRow(Store st, JSONObject o) {
        JSONObject x = withCustomer(st, o);
        x.put("detailedlist", x.remove("lines"));
        int items = 0, products = 0;
        for (Object y : o.getJSONArray("lines")) { JSONObject l = (JSONObject) y; if ("item".equals(l.getString("itemtype"))) items += l.getIntValue("number"); else products += l.getIntValue("number"); }
        x.putAll(obj("itemnum", items + products, "productnum", products, "orderdate", o.getString("ordertime").substring(0, 10)));
        return x;
    }
    static JSONObject detail(Req r, JSONObject o) {
        JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
        JSONArray data = new JSONArray(), coupons = new JSONArray();
        for (Object y : o.getJSONArray("lines")) {
            JSONObject l = cp((JSONObject) y);
            l.putAll(obj("orderstate", o.get("orderstate"), "empname", l.getString("achieempnames"), "saleempnames", l.getString("saleempnames")));
            data.add(l);
        }
        for (Object s : o.getJSONArray("usedcoupon")) coupons.add(Members.coupon(r.st, r.st.find("couponinst", "instancecode", s)));
        return obj("orderno", o.get("orderno"), "customername", c == null ? "散客" : c.get("customername"), "ordertime", o.get("ordertime"), "imgurl", c == null ? "" : c.get("icourl"),
                "orderstate", o.get("orderstate"), "paytype", PAY.getOrDefault(o.getString("paytype"), ""), "editachievement", o.getIntValue("orderstate") == 2 || o.getIntValue("orderstate") == 4,
                "priceMap", o.get("priceMap"), "coupon", coupons, "data", data, "signature", o.get("signature"));
    }
    static JSONObject ticket(Req r, JSONObject o) {
        JSONObject d = r.st.find("depts", "deptcode", o.get("deptcode")), t = detail(r, o);
        JSONArray lines = new JSONArray();
        for (Object y : t.getJSONArray("data")) {
            JSONObject l = (JSONObject) y;
            l.put("promotiondetail", l.getJSONArray("consumelist").isEmpty() ? "" : obj("consume", l.get("consumelist")).toJSONString());
            l.put("ordertime", o.get("ordertime"));
            lines.add(l);
        }
        return obj("deptname", d == null ? "" : d.get("deptname"), "tel", d == null ? "" : d.get("tel"), "addr", d == null ? "" : d.get("addr"), "orderno", o.get("orderno"),
                "ordertime", o.get("ordertime"), "orderstate", o.get("orderstate"), "ordertotalmoney", o.get("originalactualmoney"), "originalactualmoney", o.get("originalactualmoney"),
                "actualmoney", o.get("actualmoney"), "discount", r2(o.getDoubleValue("originalactualmoney") - o.getDoubleValue("actualmoney")), "totaldiscountmoney", o.get("totaldiscountmoney"),
                "paytype", t.get("paytype"), "customername", t.get("customername"), "customercode", o.get("customercode"), "priceMap", o.get("priceMap"), "signature", o.get("signature"),
                "shopsname", r.merchant().get("shopsname"), "emp", o.get("empname"), "detailedlist", lines);
    }
    static LocalDate date(JSONObject o) { return LocalDate.parse(o.getString("ordertime").substring(0, 10)); }
}
