/*
 * Stand-in for the app's backend server: a small HTTP server on this machine (JDK httpserver and
 * Gson) that keeps its state in memory (Backend) and answers exactly the calls the app makes.
 * Every /api/v1/ request must carry a sign made with the key shared with the app (the setting
 * "maidou.signKey"); a bad one is refused. Text-message login codes are printed to the console.
 *
 * Start: java -cp <classes> stubserver.StubServer [port] (default 8090)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 8090;
    public static final String DEFAULT_SIGN_KEY = "maidou-stub-sign-key";
    private static final String API = "/api/v1/";
    private static final String DOCUMENTS = "system/document/";
    /** The documents the app opens in its web screen, by key. */
    private static final Map<String, String> DOCUMENT_PAGES = Collections.singletonMap("Protocol",
            "<html><head><meta charset=\"utf-8\"><title>使用协议</title></head><body><h1>使用协议</h1>"
                    + "<p>使用本应用即表示同意本协议。</p></body></html>");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final String signKey;
    private final HttpServer http;
    public final Backend backend = new Backend();

    public StubServer(int port, String signKey) throws IOException {
        this.signKey = signKey;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        backend.mediaBase = "http://127.0.0.1:" + getPort() + "/media/";
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port, System.getProperty("maidou.signKey", DEFAULT_SIGN_KEY)).start();
        System.out.println("[stub server] stand-in backend on http://127.0.0.1:" + server.getPort() + API);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                byte[] bytes = backend.file(path.substring("/media/".length()));
                String type = path.contains("video") ? "video/mp4" : "image/jpeg";
                send(ex, bytes == null ? 404 : 200, type, bytes == null ? new byte[0] : bytes);
            } else if (path.equals("/upload") && "POST".equals(ex.getRequestMethod())) {
                upload(ex);
            } else if (path.startsWith(API + DOCUMENTS)) {
                String page = DOCUMENT_PAGES.get(path.substring((API + DOCUMENTS).length()));
                send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8",
                        page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API)) {
                Params params = new Params();
                params.addQuery(ex.getRequestURI().getRawQuery());
                byte[] body = readAll(ex.getRequestBody());
                if (body.length > 0) {
                    params.addBody(new String(body, StandardCharsets.UTF_8));
                }
                Backend.Reply reply = signValid(params) ? route(ex.getRequestMethod(), path.substring(API.length()),
                        params, backend.accountOf(ex.getRequestHeaders().getFirst("token")))
                        : new Backend.Reply(2, "签名错误", null);
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", reply.code);
                envelope.addProperty("msg", reply.msg);
                envelope.add("data", reply.data);
                envelope.addProperty("total_size", reply.totalSize);
                if (reply.chatSize != null) envelope.addProperty("chat_size", reply.chatSize);
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Backend.Reply route(String method, String path, Params p, String me) {
        boolean read = method.equals("GET"), body = method.equals("POST") || method.equals("PUT");
        String[] parts = path.split("/");
        if (body && path.equals("captcha")) return backend.sendCaptcha(p.get("phone"));
        if (body && path.equals("login")) return backend.login(p);
        if (me == null) return new Backend.Reply(3, "请先登录", null);
        if (read && parts.length == 2 && parts[0].equals("accounts") && !parts[1].equals("search")) {
            return backend.getAccount(me, parts[1]);
        }
        if (read && path.equals("accounts/search")) return backend.search(me, p);
        if (body && path.equals("account")) return backend.updateAccount(me, p);
        if (read && path.equals("blacklist")) return backend.blacklist(me, p);
        if (body && path.equals("blacklist")) return backend.toggleBlacklist(me, p.get("account_id"));
        if (body && path.equals("recommend/apply")) return backend.applyRecommend(me, p.get("content"));
        if (read && path.equals("recommendations")) return backend.recommendations(me, p);
        if (read && path.equals("follows")) return backend.followList(me, p);
        if (body && path.equals("follows")) return backend.follow(me, p.get("account_id"), p.getInt("type", 0));
        if (read && path.equals("chats")) return backend.chats(me, p);
        if (read && parts.length == 3 && parts[0].equals("chats") && parts[2].equals("messages")) {
            return backend.conversation(me, parts[1]);
        }
        if (method.equals("DELETE") && path.equals("chats")) return backend.deleteChat(me, p.get("group_chat"));
        if (body && path.equals("messages")) return backend.sendMessage(me, p);
        if (body && path.equals("messages/mass")) return backend.sendMass(me, p);
        if (body && path.equals("messages/open")) return backend.openMessage(me, p.get("message_id"), p.get("group_chat"));
        if (body && path.equals("sayhi")) return backend.sayHi(me, p);
        if (read && path.equals("products")) return backend.products();
        if (body && path.equals("charges")) return backend.createCharge(me, p);
        if (body && path.equals("feedback")) return backend.feedback(me, p);
        if (body && path.equals("reports")) return backend.report(me, p.get("account_id"), p.get("reason"));
        return new Backend.Reply(4, "未知接口 " + method + " " + path, null);
    }

    /**
     * The sign is the md5 of the other parameters as "name=value" pairs (an array's value written
     * as [a, b]), sorted and joined by '&', followed by the key.
     */
    boolean signValid(Params p) {
        String sign = p.get("sign");
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : p.values.entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (p.arrays.contains(e.getKey())) {
                pairs.add(e.getKey() + "=" + e.getValue());
            } else {
                for (String value : e.getValue()) pairs.add(e.getKey() + "=" + value);
            }
        }
        Collections.sort(pairs);
        return sign != null && sign.equalsIgnoreCase(md5(String.join("&", pairs) + signKey));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A form upload (multipart: key, file, as the cloud storage takes it); the file is then served at /media/key. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        String key = null;
        byte[] file = null;
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, boundary, start + boundary.length);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] part = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (head.contains("name=\"key\"")) key = new String(part, StandardCharsets.UTF_8);
                if (head.contains("name=\"file\"")) file = part;
                start = next;
            }
        }
        if (key == null || file == null) {
            send(ex, 400, "application/json", "{\"error\":\"key and file required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        backend.storeFile(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", md5(new String(file, StandardCharsets.ISO_8859_1)));
        send(ex, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
