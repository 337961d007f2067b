// Stand-in replacement of the app's backend server: one request (form fields, uploads, caller) and its helpers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.*;

public final class Req {
    /** A refusal: state 0 (or -1 for a refused sale payment) with a message. */
    public static final class Fail extends RuntimeException {
        final int state;
        Fail(int state, String msg) { super(msg, null, false, false); this.state = state; }
    }
    /** One uploaded file part. */
    public record Up(String filename, String type, byte[] data) {}

    final Store st;
    final String name;
    final Map<String, String> p;
    final Map<String, List<Up>> files;
    JSONObject emp;

    Req(Store st, String name, Map<String, String> p, Map<String, List<Up>> files) {
        this.st = st; this.name = name; this.p = p; this.files = files;
    }

    static Fail fail(String msg) { return new Fail(0, msg); }

    /** Trimmed value, or null when absent, blank or the text "null". */
    String s(String k) {
        String v = p.get(k);
        if (v == null) return null;
        v = v.trim();
        return v.isEmpty() || v.equals("null") ? null : v;
    }
    String s(String k, String def) { String v = s(k); return v == null ? def : v; }
    String need(String k, String label) { String v = s(k); if (v == null) throw fail(label + "不能为空"); return v; }
    int i(String k) { return (int) d(k); }
    double d(String k) {
        String v = s(k);
        if (v == null) return 0;
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw fail(k + "格式不正确"); }
    }
    double money(String k, String label) {
        double v = d(k);
        if (s(k) == null || v <= 0) throw fail("请输入正确的" + label);
        return Store.r2(v);
    }
    JSONObject json(String k) { String v = s(k); return v == null ? new JSONObject() : JSONObject.parseObject(v); }
    JSONArray arr(String k) { String v = s(k); return v == null ? new JSONArray() : JSONArray.parseArray(v); }

    String mid() { return emp.getString("masterid"); }
    int dept() { return emp.getIntValue("deptcode"); }
    int empno() { return emp.getIntValue("empno"); }
    String empname() { return emp.getString("empname"); }
    JSONObject merchant() { return st.merchant(mid()); }
    /** Rows of a table that belong to the caller's merchant. */
    List<JSONObject> mine(String table) { return st.where(table, o -> mid().equals(o.getString("masterid"))); }
    /** The caller's merchant's row whose key is val, or a refusal naming what. */
    JSONObject mineOne(String table, String key, Object val, String what) {
        String v = String.valueOf(val);
        for (JSONObject o : st.table(table)) if (v.equals(o.getString(key)) && mid().equals(o.getString("masterid"))) return o;
        throw fail(what + "不存在");
    }
    JSONObject customer(String k) { return mineOne("customers", "customercode", need(k, "会员"), "会员"); }
    JSONObject customerByTel(String k) { return mineOne("customers", "tel", need(k, "会员手机号"), "会员"); }

    /** {total, key: page} per api.md §1.6; without page/rows every row. */
    JSONObject page(List<?> all, String key) {
        JSONObject o = new JSONObject(true);
        o.put("total", all.size());
        o.put(key, slice(all));
        return o;
    }
    List<?> slice(List<?> all) {
        int page = i("page"), rows = s("rows") != null ? i("rows") : i("pagesize");
        if (page <= 0 || rows <= 0) return all;
        int from = Math.min(all.size(), (page - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }
    static boolean has(String text, String q) { return q == null || (text != null && text.contains(q)); }
}
