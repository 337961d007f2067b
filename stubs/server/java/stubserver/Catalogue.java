// Stand-in replacement of the app's backend server: groups, service projects, products, cashier packages, card templates.
package stubserver;

import static stubserver.Store.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.*;

final class Catalogue {
    static final Set<String> CARD_TYPES = Set.of("number", "times", "general", "stored", "years", "months", "season");

    static void reg(Map<String, StubServer.H> a) {
        a.put("getprojectgroup", r -> groups(r, "project"));
        a.put("getproductgroup", r -> groups(r, "product"));
        a.put("getProductOrProjectGroup", r -> groups(r, r.s("groupType", r.s("grouptype", "product"))));
        a.put("addproductgroup", r -> {
            String n = r.need("groupname", "分类名称"), type = r.s("grouptype", "product");
            if (!type.equals("product") && !type.equals("project")) throw Req.fail("分类类型不正确");
            if (!r.st.where("groups", g -> r.mid().equals(g.getString("masterid")) && type.equals(g.getString("grouptype")) && n.equals(g.getString("groupname"))).isEmpty())
                throw Req.fail("分类已存在");
            return r.st.add("groups", obj("groupcode", r.st.next("groups", "groupcode"), "masterid", r.mid(), "groupname", n, "grouptype", type,
                    "state", r.s("state") == null ? 1 : r.i("state"), "sort", r.i("sort"), "adddatetime", now()));
        });
        // ---- projects ----
        a.put("getserviceitem", r -> {
            String dept = r.s("deptcode", String.valueOf(r.dept()));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject it : r.mine("items"))
                if (it.getIntValue("state") == 1 && inStore(it, dept) && Req.has(it.getString("itemname"), r.s("querycondition")) && same(it, "groupcode", r.s("groupcode"))) l.add(item(r.st, it));
            return r.page(l, "data");
        });
        a.put("serviceitemlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject it : r.mine("items"))
                if (Req.has(it.getString("itemname"), r.s("itemname")) && same(it, "groupcode", r.s("groupcode"))) l.add(item(r.st, it));
            return r.page(l, "rows");
        });
        a.put("editserviceitem", r -> item(r.st, r.mineOne("items", "itemcode", r.need("itemcode", "项目"), "项目")));
        a.put("addserviceitem", r -> {
            JSONObject b = r.json("serviceitemstr");
            b.remove("itemcode");
            JSONObject it = obj("itemcode", r.st.next("items", "itemcode"), "masterid", r.mid(), "state", 1, "deptcode", "", "imgurl", "", "timelong", 60, "appointment", 1, "adddatetime", now());
            setItem(r, it, b);
            if (it.getString("itemname") == null) throw Req.fail("项目名称不能为空");
            return r.st.add("items", it);
        });
        a.put("editserviceitemsave", r -> {
            JSONObject b = r.json("serviceitemstr");
            JSONObject it = r.mineOne("items", "itemcode", b.getString("itemcode"), "项目");
            setItem(r, it, b);
            return item(r.st, it);
        });
        a.put("batchonlineserviceitem", r -> online(r, "items", "itemcode", "state"));
        a.put("batchdeleteserviceitem", r -> delete(r, "items", "itemcode"));
        a.put("appointmentitem", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject it : r.mine("items")) if (it.getIntValue("state") == 1 && it.getIntValue("appointment") == 1 && inStore(it, String.valueOf(r.dept()))) l.add(item(r.st, it));
            return l;
        });
        // ---- products ----
        a.put("getproduct", r -> {
            String dept = r.s("deptcode", String.valueOf(r.dept()));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : r.mine("products"))
                if (p.getIntValue("online") == 1 && inStore(p, dept) && (Req.has(p.getString("productname"), r.s("querycondition")) || Req.has(p.getString("productcode"), r.s("querycondition")))
                        && same(p, "groupcode", r.s("groupcode"))) l.add(product(r.st, p));
            return r.page(l, "data");
        });
        a.put("productlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : r.mine("products"))
                if (Req.has(p.getString("productname"), r.s("productname")) && same(p, "groupcode", r.s("groupcode"))) l.add(product(r.st, p));
            return r.page(l, "rows");
        });
        a.put("editproduct", r -> product(r.st, r.mineOne("products", "productcode", r.need("productcode", "商品"), "商品")));
        a.put("addproduct", r -> {
            String code = r.need("productcode", "商品编码");
            if (r.st.where("products", p -> code.equals(p.getString("productcode")) && r.mid().equals(p.getString("masterid"))).size() > 0) throw Req.fail("商品编码已存在");
            JSONObject p = obj("productcode", code, "masterid", r.mid(), "deptcode", "", "imgurl", "", "online", 1, "stocknum", 0, "adddatetime", now());
            r.need("productname", "商品名称");
            setProduct(r, p);
            return r.st.add("products", p);
        });
        a.put("editproductsave", r -> {
            JSONObject p = r.mineOne("products", "productcode", r.need("productcode", "商品"), "商品");
            if (r.p.containsKey("productname")) r.need("productname", "商品名称");
            setProduct(r, p);
            return product(r.st, p);
        });
        a.put("batchonlineproduct", r -> online(r, "products", "productcode", "online"));
        a.put("batchdeleteproduct", r -> delete(r, "products", "productcode"));
        a.put("cashierListPackageGroup", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject k : r.mine("packages")) if (k.getIntValue("state") == 1) l.add(pack(r.st, k));
            return r.page(l, "rows");
        });
        // ---- card templates ----
        a.put("cardlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : liveCards(r))
                if (Req.has(c.getString("cardtype"), r.s("cardtype")) && Req.has(c.getString("cardname"), r.s("cardname"))) l.add(card(r.st, c));
            return r.page(l, "rows");
        });
        a.put("editcard", r -> obj("card", card(r.st, template(r, r.need("cardcode", "卡项"))), "arealist", r.st.where("depts", d -> r.mid().equals(d.getString("masterid"))), "deptcodeSet", new JSONArray()));
        a.put("addcardsave", r -> {
            JSONObject b = r.json("cardstr");
            JSONObject c = obj("cardcode", r.st.next("cards", "cardcode"), "masterid", r.mid(), "state", 1, "bindsale", 0, "iscontinued", 1, "delflag", 0, "imgurl", "",
                    "giveitems", new JSONArray(), "adddatetime", now(), "addemp", r.empname());
            setCard(r, c, b);
            return r.st.add("cards", c);
        });
        a.put("editcardsave", r -> {
            JSONObject b = r.json("cardstr");
            JSONObject c = template(r, b.getString("cardcode"));
            setCard(r, c, b);
            return card(r.st, c);
        });
        a.put("delCards", r -> {
            List<String> codes = Store.split(r.need("cardcodes", "卡项"));
            for (String code : codes) template(r, code);
            for (String code : codes) { JSONObject c = template(r, code); c.put("delflag", 1); c.put("state", 0); }
            return obj("count", codes.size());
        });
        a.put("batchonlinecard", r -> {
            List<String> codes = Store.split(r.need("codes", "卡项"));
            for (String code : codes) template(r, code);
            for (String code : codes) template(r, code).put("state", r.i("isonline") == 1 ? 1 : 0);
            return obj("total", codes.size(), "rows", new JSONArray());
        });
    }

    static JSONObject groups(Req r, String type) {
        List<JSONObject> l = r.st.where("groups", g -> r.mid().equals(g.getString("masterid")) && type.equals(g.getString("grouptype")));
        l.sort(Comparator.comparingInt(g -> g.getIntValue("sort")));
        return obj("total", l.size(), "data", l);
    }
    static boolean same(JSONObject o, String k, String v) { return v == null || v.equals(o.getString(k)); }
    /** deptcode on a project/product = its store range ("" = all stores). */
    static boolean inStore(JSONObject o, String dept) {
        String d = o.getString("deptcode");
        return d == null || d.isEmpty() || Store.split(d).contains(dept);
    }
    static String range(Store st, String deptcodes) {
        if (deptcodes == null || deptcodes.isEmpty()) return "全部门店";
        List<String> n = new ArrayList<>();
        for (String d : Store.split(deptcodes)) { JSONObject x = st.find("depts", "deptcode", d); if (x != null) n.add(x.getString("deptname")); }
        return String.join("、", n);
    }
    static String groupname(Store st, Object code) { JSONObject g = st.find("groups", "groupcode", code); return g == null ? "" : g.getString("groupname"); }

    static JSONObject item(Store st, JSONObject it) {
        JSONObject o = cp(it);
        o.put("groupname", groupname(st, it.get("groupcode")));
        o.put("effectiverangename", range(st, it.getString("deptcode")));
        o.put("number", 0);
        return o;
    }
    static JSONObject product(Store st, JSONObject p) {
        JSONObject o = cp(p);
        o.put("groupname", groupname(st, p.get("groupcode")));
        o.put("effectiverangename", range(st, p.getString("deptcode")));
        o.put("number", 0);
        return o;
    }
    static void setItem(Req r, JSONObject it, JSONObject b) {
        if (b.containsKey("itemname")) {
            if (b.getString("itemname") == null || b.getString("itemname").trim().isEmpty()) throw Req.fail("项目名称不能为空");
            it.put("itemname", b.getString("itemname").trim());
        }
        if (b.get("itemprice") != null) {
            double p;
            try { p = b.getDoubleValue("itemprice"); } catch (RuntimeException e) { throw Req.fail("价格格式不正确"); }
            if (p < 0) throw Req.fail("价格不能为负数");
            it.put("itemprice", r2(p));
        }
        if (b.get("groupcode") != null && !b.getString("groupcode").isEmpty()) it.put("groupcode", r.mineOne("groups", "groupcode", b.getString("groupcode"), "分类").getIntValue("groupcode"));
        if (b.get("imgurl") != null) it.put("imgurl", b.getString("imgurl"));
        if (b.get("deptcode") != null) it.put("deptcode", b.getString("deptcode"));
        if (b.get("state") != null) it.put("state", b.getIntValue("state") == 1 ? 1 : 0);
        it.put("modifydatetime", now());
    }
    static void setProduct(Req r, JSONObject p) {
        if (r.s("productname") != null) p.put("productname", r.s("productname"));
        if (r.s("saleprice") != null) { double v = r.d("saleprice"); if (v < 0) throw Req.fail("价格不能为负数"); p.put("saleprice", r2(v)); }
        if (r.s("stocknum") != null) { int v = r.i("stocknum"); if (v < 0) throw Req.fail("库存不能为负数"); p.put("stocknum", v); }
        if (r.s("groupcode") != null) p.put("groupcode", r.mineOne("groups", "groupcode", r.s("groupcode"), "分类").getIntValue("groupcode"));
        if (r.p.containsKey("deptcode")) p.put("deptcode", r.s("deptcode", ""));
        if (r.s("online") != null) p.put("online", r.i("online") == 1 ? 1 : 0);
        if (r.s("imgurl") != null) p.put("imgurl", r.s("imgurl"));
        p.put("modifydatetime", now());
    }
    static Object online(Req r, String table, String key, String field) {
        List<String> codes = Store.split(r.need("codes", "编码"));
        for (String c : codes) r.mineOne(table, key, c, "商品/项目");
        for (String c : codes) r.mineOne(table, key, c, "").put(field, r.i("isonline") == 1 ? 1 : 0);
        return obj("count", codes.size());
    }
    static Object delete(Req r, String table, String key) {
        List<String> codes = Store.split(r.need("codes", "编码"));
        List<JSONObject> rows = new ArrayList<>();
        for (String c : codes) rows.add(r.mineOne(table, key, c, "商品/项目"));
        r.st.table(table).removeAll(rows);
        return obj("count", rows.size());
    }
    static JSONObject pack(Store st, JSONObject k) {
        JSONObject o = cp(k);
        o.remove("lines");
        JSONArray items = new JSONArray();
        double total = 0;
        int itemnum = 0, productnum = 0;
        for (Object x : k.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x, src = line(st, k.getString("masterid"), l.getString("itemtype"), l.getString("itemcode"));
            if (src == null) continue;
            int q = l.getIntValue("quantity");
            double price = src.getDoubleValue("item".equals(l.getString("itemtype")) ? "itemprice" : "saleprice");
            total += price * q;
            if ("item".equals(l.getString("itemtype"))) itemnum += q; else productnum += q;
            JSONObject g = cp(l);
            g.putAll(obj("itemname", name(src), "saleprice", price, "price", price, "stocknum", src.getIntValue("stocknum") == 0 && src.containsKey("itemcode") ? 999 : src.getIntValue("stocknum"),
                    "imgurl", src.get("imgurl"), "packagecode", k.get("packagecode")));
            items.add(g);
        }
        o.putAll(obj("totalmoney", r2(total), "itemnum", itemnum, "productnum", productnum, "num", 0, "packageGroupItems", items, "discountmoney", r2(total - k.getDoubleValue("price"))));
        return o;
    }
    /** The project (item) or product a line names, within a merchant. */
    static JSONObject line(Store st, String mid, String type, String code) {
        boolean item = "item".equals(type);
        for (JSONObject o : st.table(item ? "items" : "products")) if (mid.equals(o.getString("masterid")) && String.valueOf(code).equals(o.getString(item ? "itemcode" : "productcode"))) return o;
        return null;
    }
    static String name(JSONObject src) { return src.containsKey("itemname") ? src.getString("itemname") : src.getString("productname"); }

    static List<JSONObject> liveCards(Req r) { return r.st.where("cards", c -> r.mid().equals(c.getString("masterid")) && c.getIntValue("delflag") == 0); }
    static JSONObject template(Req r, String code) {
        JSONObject c = r.mineOne("cards", "cardcode", code, "卡项");
        if (c.getIntValue("delflag") == 1) throw Req.fail("卡项不存在");
        return c;
    }
    /** A card template with its bound projects (pictures from the projects). */
    static JSONObject card(Store st, JSONObject c) {
        JSONObject o = cp(c);
        for (Object x : o.getJSONArray("cardBindItems")) {
            JSONObject b = (JSONObject) x, it = st.find("items", "itemcode", b.get("itemcode"));
            b.put("cardcode", c.get("cardcode"));
            b.put("imgurl", it == null ? "" : it.get("imgurl"));
        }
        if (!o.containsKey("storedCardPIConfigList")) o.put("storedCardPIConfigList", new JSONArray());
        o.put("effectiverangename", "全部门店");
        o.put("salenum", st.where("custcards", v -> v.getIntValue("cardcode") == c.getIntValue("cardcode")).size());
        return o;
    }
    static void setCard(Req r, JSONObject c, JSONObject b) {
        String name = b.getString("cardname"), type = b.getString("cardtype");
        if (name == null || name.trim().isEmpty()) throw Req.fail("卡名称不能为空");
        if (!CARD_TYPES.contains(type)) throw Req.fail("请选择卡类型");
        double price = b.getDoubleValue("cardprice");
        if (price <= 0) throw Req.fail("请输入正确的售价");
        int eff;
        try { eff = Integer.parseInt(String.valueOf(b.get("effective")).trim()); } catch (NumberFormatException e) { throw Req.fail("请输入正确的有效期"); }
        if (eff <= 0) throw Req.fail("请输入正确的有效期");
        JSONArray binds = new JSONArray();
        JSONArray in = b.getJSONArray("cardBindItems");
        for (int i = 0; in != null && i < in.size(); i++) {
            JSONObject x = in.getJSONObject(i), it = r.mineOne("items", "itemcode", x.getString("itemcode"), "项目");
            if (!type.equals("times") && x.getIntValue("countnum") <= 0) throw Req.fail("请输入项目次数");
            binds.add(obj("id", r.st.next("cardbind", "id") + 100, "itemcode", it.getIntValue("itemcode"), "itemname", it.get("itemname"),
                    "saleprice", x.get("saleprice") == null ? it.get("itemprice") : x.getDoubleValue("saleprice"), "countnum", x.getIntValue("countnum"), "monthlyachienum", x.getIntValue("monthlyachienum")));
        }
        if (binds.isEmpty() && (type.equals("number") || type.equals("general"))) throw Req.fail("请添加卡内项目");
        c.putAll(obj("cardname", name.trim(), "cardtype", type, "cardprice", r2(price), "effective", eff, "cardBindItems", binds, "modifydatetime", now()));
        if (b.get("imgurl") != null) c.put("imgurl", b.getString("imgurl"));
        if (b.get("state") != null) c.put("state", b.getIntValue("state") == 1 ? 1 : 0);
        if (type.equals("stored") && !c.containsKey("storedCardPIConfigList"))
            c.put("storedCardPIConfigList", JSONArray.parse("[{\"id\":1,\"pitype\":\"item\",\"picode\":\"\",\"pirange\":\"all\",\"name\":\"全部项目\",\"pidiscount\":1},{\"id\":2,\"pitype\":\"product\",\"picode\":\"\",\"pirange\":\"all\",\"name\":\"全部商品\",\"pidiscount\":1}]"));
    }
}
