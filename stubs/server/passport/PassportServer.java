/*
 * Stand-in for the SDK's passport server (https://passport.gamesdk.example), which cannot be
 * reached here. It runs in-process on 127.0.0.1 (JDK com.sun.net.httpserver), keeps accounts in
 * memory and computes every answer from the request, following the SDK protocol: form-encoded
 * fields appID, timestamp, data, sv, gv, where data is Base64 of UTF-8 JSON; the answer is
 * {"result":0,"msg":"ok","data":"<Base64 of answer JSON>"} or {"result":<non-zero>,"msg":"<why>"}.
 * Tests and the example point SdkConfig2.apiHost at url().
 */
package passport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves the passport API on a loopback port chosen by the system, using four daemon threads.
 * handle merges form fields from the body and the query, with the body winning, then
 * Base64-decodes data and records it per path before failStatus or an unknown path (404) can cut
 * the answer short. Known paths go to the synchronized dispatch, which owns the account maps; a
 * Refused becomes a non-zero result and any other RuntimeException a bare 500. A caller logs in
 * first, by token, as a new guest, or by name and MD5 password, which creates the account on first
 * use. It then sends the returned token to bind or realName.
 */
public class PassportServer {
    public static final String START = "/sdkv2/game/start";
    public static final String END = "/sdkv2/game/end";
    public static final String LOGIN_REPORT = "/sdkv2/game/login_report";
    public static final String LOGIN = "/sdkv2/member/login";
    public static final String ROLE = "/sdkv2/game/role";
    public static final String BIND = "/sdkv2/member/bind";
    public static final String REAL_NAME = "/sdkv2/member/real_name";

    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final String ALNUM = "abcdefghijkmnpqrstuvwxyz23456789";

    /** When non-zero, every request is answered with this HTTP status and an empty body. */
    public volatile int failStatus;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, List<String>> received = new HashMap<>();
    // Guarded by "this": accounts by every name they answer to, and by every token issued.
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private long nextSessionId = 1000;

    private static final class Account {
        String name;        // latest name (the bound name once a guest binds)
        String pwdMd5;      // lower-case hex MD5
        boolean bound;      // false for guests until they bind
        boolean identified; // real-name verified
    }

    /** Thrown by a handler to answer a non-zero result with a message. */
    private static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private PassportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "passport-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static PassportServer start() {
        try {
            PassportServer s = new PassportServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("passport stand-in could not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The decoded data JSON strings received on that path, in order. */
    public List<String> requests(String path) {
        synchronized (received) {
            List<String> list = received.get(path);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (Map.Entry<String, String> e : parseForm(rawQuery).entrySet()) {
                    form.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            String data = decodeData(form.get("data"));
            if (data != null) {
                synchronized (received) {
                    received.computeIfAbsent(path, k -> new ArrayList<>()).add(data);
                }
            }
            int fail = failStatus;
            if (fail != 0) {
                send(ex, fail, null);
                return;
            }
            if (!isKnown(path)) {
                send(ex, 404, null);
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                JsonObject req = parseRequest(data);
                JsonObject out = dispatch(path, req);
                answer.addProperty("result", 0);
                answer.addProperty("msg", "ok");
                answer.addProperty("data", encode(gson.toJson(out)));
            } catch (Refused r) {
                answer.addProperty("result", r.code);
                answer.addProperty("msg", r.getMessage());
            }
            send(ex, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            send(ex, 500, null);
        } finally {
            ex.close();
        }
    }

    private static boolean isKnown(String path) {
        return START.equals(path) || END.equals(path) || LOGIN_REPORT.equals(path) || LOGIN.equals(path)
                || ROLE.equals(path) || BIND.equals(path) || REAL_NAME.equals(path);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static String decodeData(String b64) {
        if (b64 == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The role data JSON is put together by string concatenation on the client and ends in ",}"
     * when there are no promotion pairs, so a trailing comma before the closing brace is allowed.
     */
    private static JsonObject parseRequest(String data) throws Refused {
        if (data == null) {
            throw new Refused(1, "请求数据错误 (missing or undecodable data)");
        }
        for (String text : new String[] {data, data.replaceFirst(",\\s*}\\s*$", "}")}) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        throw new Refused(1, "请求数据格式错误 (data is not a JSON object)");
    }

    /** A field as a string; null when absent or JSON null. */
    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- the API ----

    private synchronized JsonObject dispatch(String path, JsonObject req) throws Refused {
        switch (path) {
            case START:
                return startReport();
            case LOGIN:
                return login(req);
            case ROLE:
                return role(req);
            case BIND:
                return bind(req);
            case REAL_NAME:
                return realName(req);
            default: // END, LOGIN_REPORT
                return new JsonObject();
        }
    }

    private JsonObject startReport() {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(nextSessionId++));
        out.addProperty("sdkdebug", "0");
        return out;
    }

    private JsonObject login(JsonObject req) throws Refused {
        String token = field(req, "token");
        String username = field(req, "username");
        String pwd = field(req, "pwd");
        Account acc;
        String name;
        String plainPwd = null;
        if (!isEmpty(token)) {
            acc = byToken.get(token);
            if (acc == null) {
                throw new Refused(1001, "登录已失效，请重新登录 (token invalid)");
            }
            name = acc.name;
        } else if (isEmpty(username)) {
            if (pwd != null) {
                throw new Refused(1002, "账号不能为空 (account empty)");
            }
            do {
                name = "g" + (10000000 + random.nextInt(90000000));
            } while (byName.containsKey(name));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
            }
            plainPwd = sb.toString();
            acc = new Account();
            acc.name = name;
            acc.pwdMd5 = md5(plainPwd);
            acc.bound = false;
            byName.put(name, acc);
        } else if (pwd == null) {
            throw new Refused(1003, "密码不能为空 (password empty)");
        } else {
            acc = byName.get(username);
            if (acc == null) {
                acc = new Account();
                acc.name = username;
                acc.pwdMd5 = pwd.toLowerCase();
                acc.bound = true;
                byName.put(username, acc);
            } else if (!acc.pwdMd5.equalsIgnoreCase(pwd)) {
                throw new Refused(1004, "密码错误");
            }
            name = username;
        }
        String newToken = newToken();
        byToken.put(newToken, acc);
        JsonObject out = new JsonObject();
        out.addProperty("token", newToken);
        out.addProperty("username", name);
        out.addProperty("is_identity", acc.identified ? 1 : 0);
        if (plainPwd != null) {
            out.addProperty("pwd", plainPwd);
            out.addProperty("rand", 1);
        }
        return out;
    }

    private JsonObject role(JsonObject req) throws Refused {
        String uid = field(req, "uid");
        Account acc = uid == null ? null : byName.get(uid);
        if (acc == null) {
            String openUid = field(req, "openUID");
            acc = openUid == null ? null : byName.get(openUid);
        }
        if (acc == null) {
            throw new Refused(2001, "账号不存在 (unknown account)");
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_binding", acc.bound ? 1 : 0);
        return out;
    }

    private JsonObject bind(JsonObject req) throws Refused {
        Account acc = accountByToken(req);
        String username = field(req, "username");
        String pwd = field(req, "pwd");
        if (isEmpty(username)) {
            throw new Refused(3001, "账号不能为空 (account empty)");
        }
        if (isEmpty(pwd)) {
            throw new Refused(3002, "密码不能为空 (password empty)");
        }
        if (byName.containsKey(username)) {
            throw new Refused(3003, "账号已存在");
        }
        byName.put(username, acc);
        acc.name = username;
        acc.pwdMd5 = pwd.toLowerCase();
        acc.bound = true;
        return new JsonObject();
    }

    private JsonObject realName(JsonObject req) throws Refused {
        Account acc = accountByToken(req);
        String realname = field(req, "realname");
        String idcard = field(req, "idcard");
        if (isEmpty(realname) || realname.trim().isEmpty()) {
            throw new Refused(4001, "真实姓名不能为空 (real name empty)");
        }
        if (idcard == null || !ID_CARD.matcher(idcard).matches()) {
            throw new Refused(4002, "身份证号码格式错误");
        }
        acc.identified = true;
        JsonObject out = new JsonObject();
        out.addProperty("is_identity", 1);
        return out;
    }

    private Account accountByToken(JsonObject req) throws Refused {
        String token = field(req, "token");
        Account acc = isEmpty(token) ? null : byToken.get(token);
        if (acc == null) {
            throw new Refused(1001, "登录已失效，请重新登录 (token invalid)");
        }
        return acc;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return sb.toString();
    }
}
