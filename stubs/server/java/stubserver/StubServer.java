// Stand-in replacement of the app's backend server: HTTP transport, sid sessions, dispatch table, uploads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public class StubServer {
    /** One endpoint: computes its payload from the store, or throws {@link Req#fail}. */
    public interface H { Object run(Req r); }
    static final Map<String, H> API = new HashMap<>();
    /** Endpoints called without a sid. */
    static final Set<String> OPEN = Set.of("login", "getshops", "registerShopForCashier", "sendRegisterVerifyCode", "getVersionUpdate");
    static {
        Accounts.reg(API); Members.reg(API); Catalogue.reg(API); Cards.reg(API); Orders.reg(API);
        Appointments.reg(API); Tasks.reg(API); Reports.reg(API);
    }

    private final HttpServer http;
    private final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    /** Starts a server on the loopback interface with a fresh copy of the seed; port 0 = a free port. */
    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }
    public Store store() { return store; }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + port());
            if (path.startsWith("/files/")) { serveFile(ex, path.substring(7)); return; }
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".ed", "");
            H h = API.get(name);
            if (h == null || !(path.startsWith("/meiyi-web/api/") || path.startsWith("/meiyi-platform-web/"))) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes()); return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, List<Req.Up>> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) parseMultipart(body, ct, p, files);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            JSONObject out = new JSONObject(true);
            synchronized (store) {
                Req r = new Req(store, name, p, files);
                try {
                    if (!OPEN.contains(name)) r.emp = store.session(p.get("sid"));
                    if (!OPEN.contains(name) && r.emp == null) { out.put("state", -1); out.put("msg", "登录已失效，请重新登录"); }
                    else { Object rows = h.run(r); out.put("state", 1); out.put("msg", "操作成功"); out.put("rows", rows == null ? new JSONObject() : rows); }
                } catch (Req.Fail f) { out.put("state", f.state); out.put("msg", f.getMessage()); }
                catch (RuntimeException e) { e.printStackTrace(); out.put("state", 0); out.put("msg", "请求数据有误：" + e.getMessage()); }
            }
            String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
            json = json.replace("\"/files/", "\"" + base + "/files/").replace(";/files/", ";" + base + "/files/");
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        Object[] f;
        synchronized (store) { f = store.file(id); }
        if (f == null) send(ex, 404, "text/plain", "no such file".getBytes());
        else send(ex, 200, (String) f[1], (byte[]) f[0]);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become uploads (same name may repeat). */
    static void parseMultipart(byte[] b, String ct, Map<String, String> p, Map<String, List<Req.Up>> files) {
        String bd = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int hEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            int next = indexOf(b, delim, hEnd + 4);
            if (hEnd < 0 || next < 0) break;
            String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, next - 2));
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (name != null) {
                if (fn == null) p.put(name, new String(data, StandardCharsets.UTF_8));
                else {
                    String type = "application/octet-stream";
                    for (String l : head.split("\r\n")) if (l.toLowerCase().startsWith("content-type:")) type = l.substring(13).trim();
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Req.Up(fn, type, data));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (b[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
