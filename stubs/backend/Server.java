/*
 * Runs the HTTP side of the backend. A path containing index.php/ is matched, ignoring case and
 * trailing slashes, to an Action that a module registered through on() in the constructor; any
 * other path is served as a kept upload or a generated PNG. dispatch() gathers the query string,
 * the urlencoded or multipart fields and the token header into a Req, then runs the action while
 * holding this Server's lock, so the actions of one Server never run in parallel. A thrown Fail
 * becomes a JSON reply with its code, and any other exception becomes a 500 reply. start() keeps
 * one Server per port in RUNNING, and stop() removes its port from there, stops the listener and
 * deletes the kept uploads and their folder.
 */
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's PHP backend: a small HTTP server (JDK com.sun.net.httpserver, Jackson)
 * that serves index.php/App/Module/action (and index.php/Wap/... pages) from its own Store and the
 * Catalogue. It merges query, urlencoded form and multipart parameters (a POST whose body is only
 * a file counts as the part "file"), names the user by the token parameter or header, keeps
 * uploads in a temp folder served under /files/, and answers any other image path with a plain
 * generated PNG. The API modules (LoginApi, CommonApi...) register their actions with on().
 */
public class Server {

    /** One action of the API: reads the request, answers with a Reply (or throws Fail). */
    public interface Action {
        Reply run(Req r) throws Exception;
    }

    /** An error reply {code, msg, data:{}} thrown from an action. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static class FilePart {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A request: route, merged parameters, files, and the token's user. */
    public static class Req {
        public final Server server;
        public final String route;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, FilePart> files = new LinkedHashMap<>();
        String tokenHeader;

        Req(Server server, String route) {
            this.server = server;
            this.route = route;
        }

        public Store store() {
            return server.store;
        }

        public Catalogue catalogue() {
            return server.catalogue;
        }

        /** The parameter as text, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String token() {
            String t = p("token");
            return t.isEmpty() ? tokenHeader : t;
        }

        /** The user the token names, or null. */
        public Store.Row user() {
            return server.store.userByToken(token());
        }

        /** The user the token names; code 5 when there is none. */
        public Store.Row needUser() {
            Store.Row u = user();
            if (u == null) {
                throw new Fail(5, "请先登录");
            }
            return u;
        }
    }

    static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Integer, Server> RUNNING = new HashMap<>();
    private static final int PAGE_SIZE = 6;

    public final int port;
    /** "http://127.0.0.1:port/" */
    public final String base;
    public final Store store = new Store();
    public volatile Catalogue catalogue;
    private final Map<String, Action> routes = new HashMap<>();
    private final HttpServer http;
    private final Path uploadDir;
    private int uploadSeq;

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in listening on " + s.base);
    }

    /** Starts a server on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized Server start(int port) {
        Server s = RUNNING.get(port);
        if (s == null) {
            s = new Server(port);
            RUNNING.put(port, s);
        }
        return s;
    }

    private Server(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            uploadDir = Files.createTempDirectory("backend-files");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.port = http.getAddress().getPort();
        base = "http://127.0.0.1:" + this.port + "/";
        catalogue = new Catalogue(base);
        LoginApi.register(this);
        CommonApi.register(this);
        MoreApi.register(this);
        FamilyApi.register(this);
        RecordsApi.register(this);
        TimelineApi.register(this);
        CircleApi.register(this);
        FindApi.register(this);
        MessageApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        WapPages.register(this);
        http.createContext("/", this::exchange);
        // a request whose body never ends must not hold up the others
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public synchronized void stop() {
        synchronized (Server.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
        File[] kept = uploadDir.toFile().listFiles();
        for (File f : kept == null ? new File[0] : kept) {
            f.delete();
        }
        uploadDir.toFile().delete();
    }

    /** Clears every store table and reloads the catalogue. */
    public synchronized void reset() {
        store.clear();
        catalogue = new Catalogue(base);
    }

    /** Registers an action under its path after index.php/, e.g. "App/Login/login" (any case). */
    public void on(String route, Action action) {
        routes.put(route.toLowerCase(Locale.ROOT), action);
    }

    // ---- replies ----

    public static Reply json(int status, int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data == null ? new Store.Row() : data);
        try {
            return new Reply(status, "application/json; charset=utf-8", JSON.writeValueAsBytes(m));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** code 0 with msg and data ({} when null). */
    public static Reply ok(String msg, Object data) {
        return json(200, 0, msg, data);
    }

    public static Reply ok(Object data) {
        return ok("成功", data);
    }

    public static Reply fail(int code, String msg) {
        return json(200, code, msg, null);
    }

    /** A paged reply {page, totalPages, data} of the requested page (param page, default 1). */
    public static Reply page(Req r, List<?> all) {
        int size = Math.max(1, r.i("page_size", PAGE_SIZE));
        int page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("page", page);
        d.put("totalPages", (all.size() + size - 1) / size);
        d.put("data", all.subList(from, Math.min(all.size(), from + size)));
        return ok(d);
    }

    /** A plain UTF-8 HTML page. */
    public static Reply html(String title, String bodyHtml) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + bodyHtml + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- uploads ----

    /** Keeps an uploaded file and returns its absolute URL on this server. */
    public synchronized String saveUpload(FilePart f, String uid) throws IOException {
        String ext = "";
        String fn = f.filename == null ? "" : f.filename;
        if (fn.lastIndexOf('.') >= 0) {
            ext = fn.substring(fn.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        } else if (f.contentType != null) {
            String ct = f.contentType.toLowerCase(Locale.ROOT);
            ext = ct.contains("png") ? ".png" : ct.contains("gif") ? ".gif" : ct.startsWith("image/") ? ".jpg"
                    : ct.startsWith("audio/") ? ".aac" : "";
        }
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".bin";
        }
        String name = (++uploadSeq) + ext;
        Files.write(uploadDir.resolve(name), f.bytes);
        String url = base + "files/" + name;
        store.table("uploads").insert("key_id", new Store.Row().with("file_name", url).with("uid", uid)
                .with("original", fn).with("path", uploadDir.resolve(name).toString()));
        return url;
    }

    // ---- http ----

    private void exchange(HttpExchange ex) throws IOException {
        Reply rep;
        try {
            rep = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            rep = json(500, 500, "服务器错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", rep.type);
        ex.sendResponseHeaders(rep.status, rep.body.length == 0 ? -1 : rep.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(rep.body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        byte[] body = readAll(ex.getRequestBody());
        int at = path.indexOf("index.php/");
        if (at < 0) {
            return file(URLDecoder.decode(path, "UTF-8"));
        }
        String route = path.substring(at + "index.php/".length()).replaceAll("/+$", "");
        Action action = routes.get(route.toLowerCase(Locale.ROOT));
        if (action == null) {
            return json(404, 404, "接口不存在", null);
        }
        Req r = new Req(this, route);
        r.tokenHeader = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        String lct = ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lct.startsWith("multipart/form-data")) {
            parseMultipart(body, ct, r);
        } else if (body.length > 0) {
            r.files.put("file", new FilePart(null, ct, body));
        }
        synchronized (this) {
            try {
                return action.run(r);
            } catch (Fail f) {
                return fail(f.code, f.getMessage());
            }
        }
    }

    private Reply file(String path) throws IOException {
        int cut = path.indexOf('@');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            Path f = uploadDir.resolve(name);
            if (!name.contains("/") && !name.contains("\\") && !name.startsWith(".") && Files.isRegularFile(f)) {
                String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                        : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                        : lower.endsWith(".aac") || lower.endsWith(".acc") ? "audio/aac" : "application/octet-stream";
                return new Reply(200, type, Files.readAllBytes(f));
            }
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") || lower.startsWith("/img/")) {
            return new Reply(200, "image/png", placeholder(path.hashCode()));
        }
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_TYPE = Pattern.compile("^content-type:\\s*(.+)$",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    private static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher n = NAME.matcher(headers);
            Matcher fn = FILENAME.matcher(headers);
            Matcher t = PART_TYPE.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            if (fn.find()) {
                r.files.put(name, new FilePart(fn.group(1), t.find() ? t.group(1).trim() : null, content));
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 16x16 PNG of one solid colour picked from the hash. */
    static byte[] placeholder(int hash) throws IOException {
        int[] palette = {0x6FA8DC, 0x93C47D, 0xF6B26B, 0xC27BA0, 0x8E7CC3, 0xE06666, 0x76A5AF, 0xFFD966};
        int rgb = palette[Math.floorMod(hash, palette.length)];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
