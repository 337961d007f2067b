// Stand-in replacement of the app's backend server: customer cards, open/renew/package card orders, stored-card purchases.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.*;

final class Cards {
    static void reg(Map<String, StubServer.H> a) {
        a.put("getnewcardinfo", r -> {
            JSONObject c = r.customer("customercode");
            double disc = Members.grade(r.st, c).getDoubleValue("carddiscounted");
            String want = r.s("cardtype");
            JSONObject o = obj("generalcard", new JSONArray(), "numcard", new JSONArray(), "storedcard", new JSONArray(), "othercard", new JSONArray(), "orderno", r.st.orderNo("KK"), "icourl", c.get("icourl"));
            for (JSONObject t : Catalogue.liveCards(r)) {
                if (t.getIntValue("state") != 1 || !Req.has(t.getString("cardname"), r.s("cardname")) || (want != null && !list(want).equals(list(t.getString("cardtype"))))) continue;
                JSONObject x = Catalogue.card(r.st, t);
                x.putAll(obj("cardDiscounted", disc, "cardactual", r2(t.getDoubleValue("cardprice") * (disc > 0 ? disc : 1)), "usenum", 0, "svsNum", uses(t), "givejson", "", "originalPrice", t.get("cardprice")));
                for (Object g : x.getJSONArray("giveitems")) ((JSONObject) g).putIfAbsent("itemimgurl", "");
                o.getJSONArray(list(t.getString("cardtype"))).add(x);
            }
            return o;
        });
        a.put("createNewCardOrderno", r -> { r.customer("customercode"); return orderNo(r, "KK"); });
        a.put("createcontinueno", r -> orderNo(r, "XK"));
        a.put("getPackageCardOrderno", r -> orderNo(r, "TK"));
        a.put("cashierPurchaseCard", r -> {
            // cardcodes: one or more card codes, comma-separated (the open-card screen sends ",1,3")
            JSONObject c = r.customer("customercode"), t = null;
            List<String> codes = Store.split(r.need("cardcodes", "卡项")), names = new ArrayList<>();
            double price = 0;
            for (String code : codes) {
                JSONObject x = Catalogue.template(r, code);
                if (x.getIntValue("state") != 1) throw Req.fail("该卡已下架");
                if (t == null) t = x;
                price += x.getDoubleValue("cardprice");
                names.add(x.getString("cardname"));
            }
            if (t == null) throw Req.fail("卡项不能为空");
            double actual = r.s("totalmoney") == null ? price : r2(r.d("totalmoney"));
            double disc = r2(price * Members.grade(r.st, c).getDoubleValue("carddiscounted"));
            if (actual < 0) throw Req.fail("请输入正确的金额");
            if (Math.abs(actual - price) > 0.001 && Math.abs(actual - disc) > 0.001) Orders.checkToken(r, r.s("editPriceToken"));
            return cardOrder(r, "new", c, actual, obj("cardcode", t.get("cardcode"), "cardcodes", String.join(",", codes), "cardname", String.join("、", names), "cardtype", t.get("cardtype"),
                    "imgurl", t.get("imgurl"), "totalmoney", r2(price)));
        });
        a.put("payCardOrder", r -> payOrder(r, "new"));
        a.put("payContinueCardOrder", r -> payOrder(r, "renew"));
        a.put("getnewcardstate", r -> state(r));
        a.put("getContinueCardOrder", r -> state(r));
        a.put("addcontinuecardordernew", r -> {
            JSONObject v = r.mineOne("custcards", "vipcode", r.need("vipcode", "会员卡"), "会员卡"), c = r.st.find("customers", "customercode", v.get("customercode"));
            JSONObject t = r.st.find("cards", "cardcode", v.get("cardcode"));
            if (v.getIntValue("state") != 1) throw Req.fail("该卡已停用");
            if (t != null && t.getIntValue("iscontinued") == 0 && !"stored".equals(v.getString("cardtype"))) throw Req.fail("该卡不支持续卡");
            return cardOrder(r, "renew", c, nextPrice(r.st, v), obj("vipcode", v.get("vipcode"), "cardcode", v.get("cardcode"), "cardname", v.get("cardname"),
                    "cardtype", v.get("cardtype"), "imgurl", v.get("imgurl"), "totalmoney", nextPrice(r.st, v)));
        });
        a.put("getCustomerCardList", r -> {
            // the cashier's walk-in mode asks with no member: nothing to use
            if (r.i("customercode") <= 0) return r.page(List.of(), "customerCards");
            int cc = r.customer("customercode").getIntValue("customercode");
            boolean want = r.s("state") == null || r.i("state") == 1;
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : r.st.where("custcards", v -> v.getIntValue("customercode") == cc)) {
                if (usable(v) != want || (r.s("cardtype") != null && !list(r.s("cardtype")).equals(list(v.getString("cardtype"))))) continue;
                l.add(out(r.st, v));
            }
            return r.page(newestFirst(l), "customerCards");
        });
        a.put("customercarddetail", r -> {
            JSONObject v = r.mineOne("custcards", "vipcode", r.need("vipcode", "会员卡"), "会员卡");
            return obj("card", out(r.st, v), "sumbalance", r2(r.st.find("customers", "customercode", v.get("customercode")).getDoubleValue("balance")));
        });
        a.put("buypackagecardlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : r.mine("cardpackages")) if (p.getIntValue("state") == 1) l.add(pkg(r.st, p));
            return r.page(l, "list");
        });
        a.put("createpackagecardorder", r -> {
            JSONObject c = r.customer("customercode"), p = r.mineOne("cardpackages", "packagecardcode", r.need("packagecardcode", "套餐卡"), "套餐卡");
            String no = r.need("orderno", "订单号");
            if (r.st.find("cardorders", "orderno", no) != null) throw Req.fail("请勿重复提交");
            double price = p.getDoubleValue("price");
            // the app sends no pay password with a package order (it asks for it on its own keypad), so the wallet is debited without one
            String pay = r.need("paytype", "支付方式");
            if (pay.equals("walletpay") || pay.equals("wallet")) {
                if (c.getDoubleValue("balance") + 0.001 < price) throw Req.fail("余额不足");
                Members.balance(r.st, c, -price, "套餐卡购买");
                pay = "wallet";
            } else pay = Orders.charge(r, c, price, pay, r.s("scancode"), r.s("paypass"), 0, "套餐卡购买");
            JSONObject o = cardOrder(r, "package", c, price, obj("packagecardcode", p.get("packagecardcode"), "cardname", p.get("packagecardname"), "cardtype", "package",
                    "imgurl", p.get("imgurl"), "totalmoney", price));
            List<Object> made = new ArrayList<>();
            for (Object x : p.getJSONArray("details")) {
                JSONObject t = r.st.find("cards", "cardcode", ((JSONObject) x).get("cardcode"));
                if (t != null) made.add(newCard(r.st, c, t, no).get("vipcode"));
            }
            for (Object x : p.getJSONArray("gives")) {
                JSONObject g = (JSONObject) x;
                // givetype as the package detail reads it: item (project), product, coupon (givecoupontype cash/item), card
                switch (g.getString("givetype")) {
                    case "item" -> { for (int i = 0; i < g.getIntValue("num"); i++) Members.ticketFor(r.st, c, r.st.find("items", "itemcode", g.get("givecode")), g.getIntValue("effectivedaynum"), "free"); }
                    case "coupon" -> { for (int i = 0; i < g.getIntValue("num"); i++) Members.give(r.st, c, r.mineOne("coupons", "couponcode", g.get("givecode"), "券"), g.getIntValue("givecouponeffenum"), "free"); }
                    case "product" -> { }
                    default -> { JSONObject t = r.st.find("cards", "cardcode", g.get("givecode")); if (t != null) made.add(newCard(r.st, c, t, no).get("vipcode")); }
                }
            }
            p.put("salesvolume", p.getIntValue("salesvolume") + 1);
            o.putAll(obj("orderstate", 2, "paytype", pay, "paytime", now(), "vipcodes", made));
            Orders.points(r.st, c, price);
            return o;
        });
        a.put("selectCustomerStoredCardPurchaseForPad", r -> {
            JSONObject v = storedCard(r);
            List<JSONObject> l = new ArrayList<>();
            for (String type : new String[]{"item", "product"})
                for (JSONObject x : r.mine(type.equals("item") ? "items" : "products")) {
                    if ((type.equals("item") ? x.getIntValue("state") : x.getIntValue("online")) != 1 || !Req.has(Catalogue.name(x), r.s("piname"))) continue;
                    double price = x.getDoubleValue(type.equals("item") ? "itemprice" : "saleprice");
                    String code = x.getString(type.equals("item") ? "itemcode" : "productcode");
                    l.add(obj("picode", code, "piname", Catalogue.name(x), "pitype", type, "piprice", price, "discountprice", r2(price * piDiscount(v, type, code)),
                            "stocknum", type.equals("item") ? 999 : x.getIntValue("stocknum"), "number", 0, "imgurl", x.get("imgurl")));
                }
            return r.page(l, "list");
        });
        a.put("calcCustomerStoredCardPurchaseForPad", r -> {
            JSONObject v = storedCard(r);
            JSONArray out = new JSONArray();
            double use = 0;
            for (Object x : r.arr("detailedlist")) {
                JSONObject d = (JSONObject) x, src = Catalogue.line(r.st, r.mid(), d.getString("itemtype"), d.getString("picode"));
                if (src == null) throw Req.fail("商品或项目不存在");
                double price = src.getDoubleValue("item".equals(d.getString("itemtype")) ? "itemprice" : "saleprice"), dp = r2(price * piDiscount(v, d.getString("itemtype"), d.getString("picode")));
                use += dp * d.getIntValue("number");
                out.add(obj("picode", d.getString("picode"), "piname", Catalogue.name(src), "itemtype", d.get("itemtype"), "number", d.getIntValue("number"), "saleprice", price,
                        "discountprice", dp, "stocknum", src.containsKey("stocknum") ? src.getIntValue("stocknum") : 999, "imgurl", src.get("imgurl")));
            }
            if (use > v.getDoubleValue("money") + 0.001) throw Req.fail("储值卡余额不足");
            return obj("vipcode", v.get("vipcode"), "money", r2(v.getDoubleValue("money")), "usemoney", r2(use), "detailedlist", out);
        });
    }

    /** Which of getnewcardinfo's four lists a card type goes to. */
    static String list(String type) {
        return switch (String.valueOf(type)) { case "number" -> "numcard"; case "general" -> "generalcard"; case "stored" -> "storedcard"; default -> "othercard"; };
    }
    static JSONObject orderNo(Req r, String prefix) {
        return obj("orderno", r.st.orderNo(prefix), "ischeckpaypassword", r.merchant().getBooleanValue("checkpaypwd"));
    }
    /** Creates (or replaces while unpaid) a card order in state 1. */
    static JSONObject cardOrder(Req r, String kind, JSONObject c, double actual, JSONObject extra) {
        String no = r.need("orderno", "订单号");
        JSONObject o = r.st.find("cardorders", "orderno", no);
        if (o != null && o.getIntValue("orderstate") != 1) throw Req.fail("订单已支付");
        if (o == null) o = r.st.add("cardorders", obj("orderno", no));
        List<String> names = new ArrayList<>(), emps = Store.split(r.s("achieemps"));
        for (String e : emps) names.add(r.mineOne("emps", "empno", e, "员工").getString("empname"));
        o.putAll(obj("kind", kind, "masterid", r.mid(), "deptcode", r.dept(), "customercode", c.get("customercode"), "actualmoney", r2(actual), "achieemps", String.join(",", emps),
                "empname", String.join(",", names), "ordersource", r.s("source", r.s("ordersource", "android")), "orderstate", 1, "ordertime", now(), "empno", r.empno()));
        o.putAll(extra);
        return o;
    }
    static Object payOrder(Req r, String kind) {
        JSONObject o = r.mineOne("cardorders", "orderno", r.need("orderno", "订单号"), "订单");
        if (!kind.equals(o.getString("kind"))) throw Req.fail("订单不存在");
        if (o.getIntValue("orderstate") != 1) throw Req.fail("订单已支付");
        JSONObject c = r.st.find("customers", "customercode", o.get("customercode"));
        String pay = Orders.charge(r, c, o.getDoubleValue("actualmoney"), r.need("paytype", "支付方式"), r.s("authCode"), r.s("paypass"), 0, kind.equals("new") ? "开卡" : "续卡");
        if (kind.equals("new")) {
            List<Object> made = new ArrayList<>();
            for (String code : Store.split(o.getString("cardcodes"))) made.add(newCard(r.st, c, r.st.find("cards", "cardcode", code), o.getString("orderno")).get("vipcode"));
            o.put("vipcodes", made);
        }
        else renew(r.st, r.st.find("custcards", "vipcode", o.get("vipcode")), o.getDoubleValue("totalmoney"));
        o.putAll(obj("orderstate", 2, "paytype", pay, "paytime", now()));
        Orders.points(r.st, c, o.getDoubleValue("actualmoney"));
        return obj("state", 2, "orderno", o.get("orderno"));
    }
    static Object state(Req r) {
        JSONObject o = r.mineOne("cardorders", "orderno", r.need("orderno", "订单号"), "订单");
        return obj("state", o.get("orderstate"), "orderno", o.get("orderno"));
    }
    static JSONObject storedCard(Req r) {
        JSONObject c = r.customer("customercode"), v = r.mineOne("custcards", "vipcode", r.need("vipcode", "储值卡"), "储值卡");
        if (v.getIntValue("customercode") != c.getIntValue("customercode") || !"stored".equals(v.getString("cardtype")) || !usable(v)) throw Req.fail("储值卡不可用");
        return v;
    }
    /** The stored card's discount for a project/product (1 = none). */
    static double piDiscount(JSONObject v, String type, String code) {
        JSONArray l = v.getJSONArray("piconfigs");
        for (int i = 0; l != null && i < l.size(); i++) {
            JSONObject x = l.getJSONObject(i);
            if (String.valueOf(type).equals(x.getString("pitype")) && (x.getString("picode") == null || x.getString("picode").isEmpty() || x.getString("picode").equals(code)))
                return x.getDoubleValue("pidiscount");
        }
        return 1;
    }
    /** A customer card bought from a template. */
    static JSONObject newCard(Store st, JSONObject c, JSONObject t, String orderno) {
        int vip = st.next("custcards", "vipcode");
        JSONArray items = new JSONArray(), gives = new JSONArray();
        for (Object x : t.getJSONArray("cardBindItems")) {
            JSONObject b = (JSONObject) x;
            items.add(obj("id", st.next("cardbinditem", "id") + 100, "itemcode", b.get("itemcode"), "itemname", b.get("itemname"), "saleprice", b.get("saleprice"), "countnum", b.getIntValue("countnum"), "usednum", 0));
        }
        JSONArray gl = t.getJSONArray("giveitems");
        for (int i = 0; gl != null && i < gl.size(); i++) {
            JSONObject g = gl.getJSONObject(i), it = st.find("items", "itemcode", g.get("itemcode"));
            String end = LocalDate.now().plusDays(Math.max(1, g.getIntValue("effective"))).format(D);
            gives.add(obj("id", st.next("cardgive", "id"), "vipcode", vip, "itemcode", g.get("itemcode"), "itemname", g.get("itemname"), "itemprice", g.get("itemprice"),
                    "countnum", g.getIntValue("number"), "usednum", 0, "effectivedate", end, "imgurl", g.get("itemimgurl")));
            if (it != null) for (int k = 0; k < g.getIntValue("number"); k++) Members.ticketFor(st, c, it, g.getIntValue("effective"), "free");
        }
        JSONArray pi = new JSONArray();
        JSONArray tl = t.getJSONArray("storedCardPIConfigList");
        for (int i = 0; tl != null && i < tl.size(); i++) { JSONObject x = cp(tl.getJSONObject(i)); x.put("cardcode", t.get("cardcode")); x.put("vipcode", vip); pi.add(x); }
        return st.add("custcards", obj("vipcode", vip, "masterid", c.get("masterid"), "customercode", c.get("customercode"), "cardcode", t.get("cardcode"), "cardname", t.get("cardname"),
                "cardtype", t.get("cardtype"), "imgurl", t.get("imgurl"), "cardprice", t.get("cardprice"), "purchasetime", now(),
                "effectivedate", LocalDate.now().plusMonths(Math.max(1, t.getIntValue("effective"))).format(D), "money", "stored".equals(t.getString("cardtype")) ? t.getDoubleValue("cardprice") : 0,
                "continuenum", 0, "state", 1, "orderno", orderno, "items", items, "gives", gives, "piconfigs", pi));
    }
    static void renew(Store st, JSONObject v, double price) {
        JSONObject t = st.find("cards", "cardcode", v.get("cardcode"));
        int months = t == null ? 12 : Math.max(1, t.getIntValue("effective"));
        LocalDate from = LocalDate.parse(v.getString("effectivedate"));
        if (from.isBefore(LocalDate.now())) from = LocalDate.now();
        v.put("effectivedate", from.plusMonths(months).format(D));
        if ("stored".equals(v.getString("cardtype"))) v.put("money", r2(v.getDoubleValue("money") + (t == null ? price : t.getDoubleValue("cardprice"))));
        else if (t != null) for (Object x : v.getJSONArray("items")) {
            JSONObject b = (JSONObject) x;
            for (Object y : t.getJSONArray("cardBindItems")) if (((JSONObject) y).getIntValue("itemcode") == b.getIntValue("itemcode")) b.put("countnum", b.getIntValue("countnum") + ((JSONObject) y).getIntValue("countnum"));
        }
        v.put("continuenum", v.getIntValue("continuenum") + 1);
    }
    static double nextPrice(Store st, JSONObject v) {
        JSONObject t = st.find("cards", "cardcode", v.get("cardcode"));
        return t == null ? v.getDoubleValue("cardprice") : t.getDoubleValue("cardprice");
    }
    static int left(JSONObject v) {
        int n = 0;
        for (Object x : v.getJSONArray("items")) n += ((JSONObject) x).getIntValue("countnum") - ((JSONObject) x).getIntValue("usednum");
        return n;
    }
    /** The card state the card detail shows: 1 normal, 3 used up, 5 expired, 7 void (a stored state other than 1 is kept, 0 = void). */
    static int shown(JSONObject v) {
        int s = v.getIntValue("state");
        if (s != 1) return s == 0 ? 7 : s;
        return v.getString("effectivedate").compareTo(today()) < 0 ? 5 : counted(v) && left(v) <= 0 ? 3 : 1;
    }
    /** The uses a card template grants (its bound projects' counts). */
    static int uses(JSONObject t) {
        int n = 0;
        for (Object x : t.getJSONArray("cardBindItems")) n += ((JSONObject) x).getIntValue("countnum");
        return n;
    }
    static boolean counted(JSONObject v) { return "number".equals(v.getString("cardtype")) || "general".equals(v.getString("cardtype")); }
    static boolean usable(JSONObject v) {
        return v.getIntValue("state") == 1 && v.getString("effectivedate").compareTo(today()) >= 0 && (!counted(v) || left(v) > 0);
    }
    /** A customer card as every card list and detail reads it. */
    static JSONObject out(Store st, JSONObject v) {
        JSONObject o = cp(v), c = st.find("customers", "customercode", v.get("customercode")), t = st.find("cards", "cardcode", v.get("cardcode"));
        o.remove("items"); o.remove("gives"); o.remove("piconfigs");
        int count = 0, used = 0;
        JSONArray binds = new JSONArray();
        for (Object x : v.getJSONArray("items")) {
            JSONObject b = cp((JSONObject) x), it = st.find("items", "itemcode", b.get("itemcode"));
            count += b.getIntValue("countnum"); used += b.getIntValue("usednum");
            b.putAll(obj("vipcode", v.get("vipcode"), "itemcode", b.getString("itemcode"), "imgurl", it == null ? "" : it.get("imgurl"), "leftnum", b.getIntValue("countnum") - b.getIntValue("usednum"),
                    "cardname", v.get("cardname"), "cardtype", v.get("cardtype"), "bindsale", 0, "buylimit", counted(v) ? b.getIntValue("countnum") - b.getIntValue("usednum") : 999, "number", 0));
            binds.add(b);
        }
        int days = daysLeft(v.getString("effectivedate"));
        JSONArray gives = new JSONArray();
        for (Object x : v.getJSONArray("gives")) {
            JSONObject g = cp((JSONObject) x);
            g.put("effectivedaynum", daysLeft(g.getString("effectivedate")));
            gives.add(g);
        }
        String pt = v.getString("purchasetime");
        o.putAll(obj("cardBindItems", binds, "cardGiveItems", gives, "customerStoredCardPIConfigs", v.getJSONArray("piconfigs") == null ? new JSONArray() : v.getJSONArray("piconfigs"),
                "countnum", count, "usenum", used, "freenum", count - used, "allNum", count, "howManyNum", count - used, "effectivedaynum", days, "effectivemonthnum", days / 30, "endDay", days,
                "givemonthnum", 0, "bindsale", 0, "svsNum", count, "givejson", "", "purchasedate", pt.substring(0, 10), "newcardtime", pt, "customername", c == null ? "" : c.get("customername"),
                "nextcardprice", nextPrice(st, v), "nowcardprice", v.get("cardprice"), "newmoney", (int) v.getDoubleValue("money"), "oldmoney", 0, "money", r2(v.getDoubleValue("money")),
                "iscontinued", t == null ? 0 : t.getIntValue("iscontinued"), "state", shown(v), "cardState", usable(v) ? 1 : 0, "pointState", 0));
        return o;
    }
    static JSONObject pkg(Store st, JSONObject p) {
        JSONObject o = cp(p);
        o.remove("details"); o.remove("gives");
        JSONArray ds = new JSONArray(), gs = new JSONArray();
        List<String> types = new ArrayList<>();
        for (Object x : p.getJSONArray("details")) {
            JSONObject d = (JSONObject) x, t = st.find("cards", "cardcode", d.get("cardcode"));
            if (t == null) continue;
            ds.add(obj("id", d.get("id"), "packagecardcode", p.get("packagecardcode"), "cardcode", t.get("cardcode"), "cardname", t.get("cardname"), "cardprice", t.get("cardprice"),
                    "cardtype", t.get("cardtype"), "card", obj("svsNum", uses(t)).fluentPutAll(Catalogue.card(st, t))));
            String label = switch (t.getString("cardtype")) { case "number" -> "次卡"; case "general" -> "通卡"; case "stored" -> "储值卡"; default -> "时间卡"; };
            if (!types.contains(label)) types.add(label);
        }
        for (Object x : p.getJSONArray("gives")) {
            JSONObject g = cp((JSONObject) x);
            g.put("packagecardcode", p.get("packagecardcode"));
            JSONObject it = "item".equals(g.getString("givetype")) ? st.find("items", "itemcode", g.get("givecode")) : null;
            g.put("imgurl", it == null ? "" : it.get("imgurl"));
            gs.add(g);
        }
        o.putAll(obj("packageCardDetaileds", ds, "packageCardGives", gs, "cardtypestr", String.join("+", types), "effectiverangename", "全部门店"));
        return o;
    }
}
