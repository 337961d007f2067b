// Stand-in replacement of the app's backend server: the in-memory store, loaded from /seed.json at each start.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Store {
    static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd"), T = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final Map<String, List<JSONObject>> t = new HashMap<>();
    /** Merchant-wide settings that are no table (new-shop template). */
    final JSONObject conf;
    private final Map<String, Integer> seq = new HashMap<>();
    private final Map<String, Object[]> sessions = new HashMap<>(), files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> upgraded = new HashSet<>();
    private final SecureRandom rnd = new SecureRandom();

    Store() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            text = new String(Objects.requireNonNull(in, "seed.json not on the classpath").readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        // $D(n) = the date n days from today, $T(n) = that date at 10:00:00, so seeded dates stay current.
        Matcher m = Pattern.compile("\\$([DT])\\((-?\\d+)\\)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            LocalDate d = LocalDate.now().plusDays(Long.parseLong(m.group(2)));
            m.appendReplacement(sb, m.group(1).equals("D") ? d.format(D) : d.atTime(10, 0).format(T));
        }
        JSONObject seed = JSON.parseObject(m.appendTail(sb).toString());
        conf = seed.getJSONObject("conf");
        for (String k : seed.keySet()) {
            if (seed.get(k) instanceof JSONArray a) t.put(k, new ArrayList<>(a.toJavaList(JSONObject.class)));
        }
    }

    // ---- test-facing API ----
    /** Lifts a merchant out of the registered (light) version; only a test's own call does this. */
    public void upgrade(String masterid) { upgraded.add(masterid); }
    public int isregister(String masterid) { return upgraded.contains(masterid) ? 0 : 1; }
    /** The last verification code sent to a phone (no SMS here). */
    public String code(String tel) { return codes.get(tel); }
    /** Every row of a table (live objects). */
    public List<JSONObject> table(String name) { return t.computeIfAbsent(name, k -> new ArrayList<>()); }

    // ---- rows ----
    List<JSONObject> where(String table, Predicate<JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) if (f.test(o)) out.add(o);
        return out;
    }
    JSONObject find(String table, String key, Object val) {
        if (val == null) return null;
        String v = String.valueOf(val);
        for (JSONObject o : table(table)) if (v.equals(o.getString(key))) return o;
        return null;
    }
    JSONObject add(String table, JSONObject o) { table(table).add(o); return o; }
    /** Next key of a table: one past the highest seeded key, then counting up (never 0, never reused). */
    int next(String table, String key) {
        return seq.merge(table + "." + key, 1, Integer::sum) + seq.computeIfAbsent(table + "." + key + "#", k -> {
            int max = 0;
            for (JSONObject o : table(table)) max = Math.max(max, o.getIntValue(key));
            return max;
        });
    }
    /** A new order number: prefix + timestamp + counter. */
    String orderNo(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", next("orderno", "n") % 1000);
    }
    JSONObject merchant(String mid) { return find("merchants", "masterid", mid); }

    // ---- sessions ----
    String login(JSONObject emp) {
        String sid = new java.math.BigInteger(128, rnd).toString(16);
        sessions.put(sid, new Object[]{emp.getIntValue("empno"), System.currentTimeMillis()});
        return sid;
    }
    void logout(String sid) { if (sid != null) sessions.remove(sid); }
    /** The employee behind a sid, or null when unknown or idle for more than a day. */
    JSONObject session(String sid) {
        Object[] s = sid == null ? null : sessions.get(sid);
        if (s == null) return null;
        if (System.currentTimeMillis() - (long) s[1] > 86_400_000L) { sessions.remove(sid); return null; }
        s[1] = System.currentTimeMillis();
        return find("emps", "empno", s[0]);
    }
    String newCode(String tel) {
        String c = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(tel, c);
        System.out.println("[stub server] verification code for " + tel + ": " + c);
        return c;
    }

    // ---- files ----
    /** Keeps an upload and gives its relative URL (made absolute with the request's Host when replied). */
    String putFile(Req.Up up) {
        String fn = up.filename() == null ? "" : up.filename();
        String id = next("files", "id") + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "");
        files.put(id, new Object[]{up.data(), up.type().startsWith("application/octet") && fn.matches("(?i).*\\.(png|jpe?g|gif|webp)") ? "image/" + fn.substring(fn.lastIndexOf('.') + 1).toLowerCase().replace("jpg", "jpeg") : up.type()});
        return "/files/" + id;
    }
    /** An upload, a release's installer (app-*.apk), or a picture drawn for a seeded name (seed-*) or a code (qr-*). */
    Object[] file(String id) {
        Object[] f = files.get(id);
        if (f == null && id.startsWith("app-") && id.endsWith(".apk")) return release(id);
        if (f != null || !(id.startsWith("seed-") || id.startsWith("qr-"))) return f;
        int h = id.hashCode(), n = 21, px = 8;
        BufferedImage img = new BufferedImage(n * px, n * px, BufferedImage.TYPE_INT_RGB);
        Color c = id.startsWith("qr-") ? Color.BLACK : new Color(Color.HSBtoRGB((h & 0xff) / 255f, 0.35f, 0.95f));
        Random r = new Random(h);
        for (int y = 0; y < n; y++) for (int x = 0; x < n; x++) {
            boolean on = id.startsWith("qr-") ? r.nextBoolean() || (x < 7 && y < 7 && (x % 6 == 0 || y % 6 == 0 || (x > 1 && x < 5 && y > 1 && y < 5))) : (x + y) % 7 != 0;
            for (int i = 0; i < px * px; i++) img.setRGB(x * px + i % px, y * px + i / px, on ? c.getRGB() : Color.WHITE.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        f = new Object[]{out.toByteArray(), "image/png"};
        files.put(id, f);
        return f;
    }

    /** The installer of the release (table versions) whose updateurl names this file: a zip kept once built. */
    private Object[] release(String id) {
        JSONObject rel = find("versions", "updateurl", "/files/" + id);
        if (rel == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\r\nCreated-By: stub server\r\n".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.properties"));
            zip.write(("type=" + rel.getString("type") + "\nversionName=" + rel.getString("currentverion") + "\nremark=" + rel.getString("remark") + "\n").getBytes(StandardCharsets.UTF_8));
            byte[] body = new byte[256 * 1024];
            new Random(id.hashCode()).nextBytes(body);
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            zip.write(body);
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        Object[] f = new Object[]{out.toByteArray(), "application/vnd.android.package-archive"};
        files.put(id, f);
        return f;
    }

    // ---- values ----
    static String now() { return LocalDateTime.now().format(T); }
    static String today() { return LocalDate.now().format(D); }
    /** Whole days from today to a yyyy-MM-dd date, 0 once it has passed. */
    static int daysLeft(String date) { return Math.max(0, (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date))); }
    static double r2(double v) { return Math.round(v * 100) / 100.0; }
    static String money(double v) { return String.format("%.2f", v); }
    static String signed(double v) { return (v >= 0 ? "+" : "-") + money(Math.abs(v)); }
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String x : s.split("[,，;]")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }
    /** Copy of a row, for replies that add or rename fields. */
    static JSONObject cp(JSONObject o) { return JSON.parseObject(JSON.toJSONString(o)); }
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
    static JSONObject pick(JSONObject src, String keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys.split(",")) if (src.containsKey(k)) o.put(k, src.get(k));
        return o;
    }
    static <T> List<T> newestFirst(List<T> l) { Collections.reverse(l); return l; }
}
