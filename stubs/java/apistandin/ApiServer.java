/*
 * Stand-in for the app's API server (http://api.example/qm/api/v5/...), which can't be had here, and
 * for WeChat's token service. The app reaches it as its HTTP proxy (the proxyIP/proxyPORT/proxyAPPLY
 * settings), so requests arrive with absolute URIs. Replies are JSON, DES-encrypted as Net decrypts
 * them; its data comes from stubs/api-data.txt, and the images it names (/img/NAME) from the folder img beside
 * that file. Start: see the README.
 */
package apistandin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import evtenia.net.mobile.qimooclive.utils.DES;

public class ApiServer {
    private static final String API = "/qm/api/v5/";
    private static final String SESSION = "QMSESSION";

    private final HttpServer server;
    private final Path images;
    private final Map<String, String[]> users = new LinkedHashMap<>();
    private final List<String[]> courses = new ArrayList<>();
    private final Map<String, String> wechatAccounts = new HashMap<>();
    private final Map<String, String> bindings = new HashMap<>();
    private final Map<String, String[]> chatUsers = new HashMap<>();
    private final Map<String, Set<String>> tribes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private String appKey = "";
    private int buildNum;
    private String forceUpdate = "N";

    public ApiServer(int port, String dataFile) throws IOException {
        images = Paths.get(dataFile).toAbsolutePath().resolveSibling("img");
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            switch (f[0]) {
                case "user": users.put(f[1], f); break;
                case "course": courses.add(f); break;
                case "member":
                    chatUsers.put(f[2], new String[]{f[3], f[4]});
                    tribes.computeIfAbsent(f[1], k -> new LinkedHashSet<>()).add(f[2]);
                    break;
                case "wechat": wechatAccounts.put(f[1], f[2]); break;
                case "bind": bindings.put(f[1], f[2]); break;
                case "appkey": appKey = f[1]; break;
                case "version": buildNum = Integer.parseInt(f[1]); forceUpdate = f[2]; break;
                default: throw new IOException("unknown record: " + line);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        }));
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ApiServer api = new ApiServer(port, args.length > 1 ? args[1] : "stubs/api-data.txt").start();
        System.out.println("API stand-in listening on 127.0.0.1:" + api.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Path image = path.startsWith("/img/") ? images.resolve(Paths.get(path).getFileName()) : null;
            if (path.equals("/sns/oauth2/access_token")) {
                reply(ex, accessToken(form(ex.getRequestURI().getRawQuery())), false);
            } else if (path.equals("/download/app.apk")) {
                byte[] apk = "stand-in apk".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, apk.length);
                ex.getResponseBody().write(apk);
            } else if (image != null && Files.isRegularFile(image)) {
                byte[] png = Files.readAllBytes(image);
                ex.getResponseHeaders().add("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else if (path.startsWith(API)) {
                Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                reply(ex, api(ex, path.substring(API.length()), p), true);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private synchronized Object api(HttpExchange ex, String call, Map<String, String> p) {
        switch (call) {
            case "login": {
                String[] user = users.get(p.get("user_name"));
                if (user == null || !user[2].equals(p.get("password"))) {
                    return map("isSuccess", false, "message", "用户名或密码错误");
                }
                openSession(ex, user[1]);
                return map("isSuccess", true, "message", "", "data", userInfo(user));
            }
            case "weixin/app/login": {
                String name = bindings.get(p.get("unionId"));
                if (name == null) {
                    return map("isSuccess", true, "message", "", "data", map("isBinded", false));
                }
                openSession(ex, name);
                return map("isSuccess", true, "message", "", "data", map("isBinded", true, "userToken", userInfo(users.get(name))));
            }
            case "weixin/app/bind": {
                String[] user = users.get(p.get("user_name"));
                if (user == null || !user[2].equals(p.get("password")) || p.get("unionId") == null) {
                    return map("isSuccess", false, "message", "用户名或密码错误", "data", map("isBinded", false));
                }
                bindings.put(p.get("unionId"), user[1]);
                openSession(ex, user[1]);
                return map("isSuccess", true, "message", "", "data", map("isBinded", true, "userToken", userInfo(user)));
            }
            default:
                break;
        }
        String[] user = users.get(sessions.get(cookie(ex)));
        if (user == null) {
            return map("statusCode", 401, "isSuccess", false, "message", "登录已过期，请重新登录");
        }
        String uid = "qm" + user[3];
        switch (call) {
            case "logout":
                sessions.remove(cookie(ex));
                return map("isSuccess", true, "message", "");
            case "user/detail":
                return ok(map("userInfo", userInfo(user)));
            case "appver/detail":
                String file = "http://" + ex.getLocalAddress().getAddress().getHostAddress() + ":" + getPort() + "/download/app.apk";
                return ok(map("appVersion", map("build_num", buildNum, "is_force_update", forceUpdate, "file_url", file)));
            case "course/telist":
                return courseList(p);
            case "alilive/flowstream/path": {
                String[] course = course(p.get("content_id"));
                return course == null ? fail("课程不存在") : ok(map("push_url", course[8], "tribe_id", course[9]));
            }
            case "alilive/user/info":
                return ok(map("uid", uid, "nick", user[4], "icon_url", user[6], "taobao_account", uid));
            case "openim/app/key":
                return ok(map("appKey", appKey));
            case "openim/exist/ali":
                return ok(map("exist", chatUsers.containsKey(p.get("uid"))));
            case "openim/add/user":
                chatUsers.put(p.get("userid"), new String[]{p.get("nick"), p.get("iconUrl")});
                return ok(map("exist", true));
            case "openim/join/tribe":
                if (!chatUsers.containsKey(p.get("uid"))) {
                    return fail("聊天用户不存在");
                }
                tribes.computeIfAbsent(p.get("tribe_id"), k -> new LinkedHashSet<>()).add(p.get("uid"));
                return ok(map("exist", true));
            case "openim/tribe/quit":
                tribes.getOrDefault(p.get("tribe_id"), new LinkedHashSet<>()).remove(p.get("uid"));
                return ok(map("exist", true));
            case "openim/tribe/members": {
                List<Object> list = new ArrayList<>();
                for (String member : tribeMembers(p.get("tribe_id"))) {
                    String[] chatUser = chatUsers.get(member);
                    list.add(map("nick", chatUser[0], "icon_url", chatUser[1]));
                }
                return ok(map("list", list));
            }
            default:
                return fail("未知接口 " + call);
        }
    }

    /** The uids in a tribe, in the order they joined. */
    public synchronized List<String> tribeMembers(String tribeId) {
        return new ArrayList<>(tribes.getOrDefault(tribeId, new LinkedHashSet<>()));
    }

    private Object courseList(Map<String, String> p) {
        String search = p.getOrDefault("search_name", "");
        List<Object> found = new ArrayList<>();
        for (String[] c : courses) {
            if (c[2].contains(search)) {
                found.add(map("content_id", Integer.parseInt(c[1]), "content_name", c[2], "img_url", c[3], "start_date", c[4],
                        "end_date", c[5], "status", Integer.parseInt(c[6]), "is_end", c[7]));
            }
        }
        int page = Integer.parseInt(p.getOrDefault("currentPage", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", String.valueOf(Math.max(found.size(), 1))));
        int from = Math.min((page - 1) * size, found.size());
        int to = Math.min(from + size, found.size());
        return map("statusCode", 200, "isSuccess", true, "message", "",
                "data", map("currentPage", page, "hasMore", to < found.size(), "list", found.subList(from, to)));
    }

    private String[] course(String contentId) {
        for (String[] c : courses) {
            if (c[1].equals(contentId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Only code is read. appid, secret and grant_type are ignored, unlike WeChat's service, which
     * rejects a wrong appid or secret. Here a known code is accepted every time, with tokens built
     * from the code itself, whereas WeChat issues new random tokens and accepts each code only
     * once.
     */
    private Object accessToken(Map<String, String> p) {
        String unionid = wechatAccounts.get(p.get("code"));
        if (unionid == null) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        return map("access_token", "token-" + p.get("code"), "expires_in", 7200, "refresh_token", "refresh-" + p.get("code"),
                "openid", "openid-" + p.get("code"), "scope", "snsapi_userinfo", "unionid", unionid);
    }

    private static Map<String, Object> userInfo(String[] u) {
        return map("user_name", u[1], "user_id", Integer.parseInt(u[3]), "real_name", u[4], "mobile_phone", u[5],
                "img_url", u[6], "site_id", Integer.parseInt(u[7]), "site_name", u[8], "site_domain_name", u[9],
                "dept_name", "", "is_teacher", true);
    }

    private void openSession(HttpExchange ex, String name) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, name);
        ex.getResponseHeaders().add("Set-Cookie", SESSION + "=" + id + "; Path=/");
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return map("statusCode", 200, "isSuccess", true, "message", "", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("statusCode", 200, "isSuccess", false, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void reply(HttpExchange ex, Object body, boolean encrypt) throws Exception {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        if (encrypt) {
            bytes = DES.encryptDES(bytes, "CHANGEME");
        }
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (body == null) {
            return params;
        }
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
