// Test server standing in for the app's backend (the real one is not available), written for this app:
// only the paths the app calls, data kept in memory, listening on 127.0.0.1 only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * In-memory server for the app's "login/..." paths. Answers are JSON whose field names are the
 * getter names of the app's domain classes. Pictures are served at /files/&lt;name&gt;.
 */
public class StubServer {

    /** Label dictionary; a label's position is the number iconRelation refers to. */
    static final String[] LABELS = {"本科及以上学历", "工作稳定", "政府部门或国企工作", "身高不低于175cm",
            "身高不低于155cm", "身体健康", "长相良好，品行端正", "孝敬父母", "领证，要孩子", "不领证",
            "长发", "短发", "生活简单，不混圈", "有固定同性伴侣", "婚后同居", "婚后不同居"};
    static final int PAGE_SIZE = 10;
    static final int MAX_WALL = 9;

    /** A user; transient fields are kept out of the JSON "user" object. */
    static class User {
        int id;
        String nickname;
        String portraitUrl = "";
        int gender;
        int sexOrientation;
        int relationship;
        int age;
        int weight;
        double height;
        String birthday;
        String province;
        String city;
        String provinceHome;
        String cityHome;
        String sign = "";
        String starSign;
        String iconRelation = "";
        String iconUserEdit = "";
        transient String email;
        transient String password;
        transient String token;
        transient String imgs;
        transient double latitude;
        transient double longitude;
        transient List<Pic> wall = new ArrayList<>();
    }

    /** A wall picture: id is the file id as text, filename the stored file's name. */
    static class Pic {
        String id;
        String path;
        String filename;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** Follow pairs {follower, followed}, oldest first. */
    private final List<int[]> follows = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextFileId = 1;
    private HttpServer http;
    private ExecutorService executor;

    private StubServer() {
    }

    /** Starts a seeded server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.seed();
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- seed data ----

    private void seed() {
        User u1 = user(1, "user1@example.com", "小明", 1, 3, 28, 175, 65, "1998-10-8",
                "广东", "深圳", "湖南", "长沙", "喜欢旅行和摄影", "天秤座", 3, "0,2,", "爱旅行,", 22.5431, 114.0579);
        User u2 = user(2, "user2@example.com", "小红", 2, 6, 25, 163, 48, "2001-3-14",
                "广东", "深圳", "四川", "成都", "有猫万事足", "双鱼座", 3, "1,3,", "爱猫,", 22.5405, 114.0610);
        user(3, "user3@example.com", "阿杰", 1, 4, 30, 180, 72, "1996-8-1",
                "广东", "广州", "广东", "梅州", "", "狮子座", 2, "", "", 23.1291, 113.2644);
        u2.portraitUrl = url(storeFile(png(new Color(233, 98, 140)), "png"));
        u2.wall.add(newPic(png(new Color(80, 160, 220)), "png"));
        u2.wall.add(newPic(png(new Color(120, 200, 110)), "png"));
        follows.add(new int[]{2, 1});
        follows.add(new int[]{1, 3});
    }

    private User user(int id, String email, String nickname, int gender, int sexOri, int age, double height,
                      int weight, String birthday, String province, String city, String provinceHome,
                      String cityHome, String sign, String starSign, int relationship, String iconRelation,
                      String iconUserEdit, double lat, double lng) {
        User u = new User();
        u.id = id;
        u.email = email;
        u.password = "123456";
        u.nickname = nickname;
        u.gender = gender;
        u.sexOrientation = sexOri;
        u.age = age;
        u.height = height;
        u.weight = weight;
        u.birthday = birthday;
        u.province = province;
        u.city = city;
        u.provinceHome = provinceHome;
        u.cityHome = cityHome;
        u.sign = sign;
        u.starSign = starSign;
        u.relationship = relationship;
        u.iconRelation = iconRelation;
        u.iconUserEdit = iconUserEdit;
        u.latitude = lat;
        u.longitude = lng;
        users.put(id, u);
        return u;
    }

    private static byte[] png(Color color) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Stores the bytes as "&lt;id&gt;.&lt;ext&gt;" and returns that name. */
    private String storeFile(byte[] data, String ext) {
        String name = (nextFileId++) + "." + ext;
        files.put(name, data);
        return name;
    }

    private Pic newPic(byte[] data, String ext) {
        Pic p = new Pic();
        p.filename = storeFile(data, ext);
        p.id = p.filename.substring(0, p.filename.indexOf('.'));
        p.path = url(p.filename);
        return p;
    }

    private String url(String fileName) {
        return baseUrl() + "files/" + fileName;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/files/")) {
                    byte[] data = files.get(path.substring("/files/".length()));
                    if (data == null) {
                        send(ex, 404, fail("文件不存在"));
                    } else {
                        sendBytes(ex, 200, contentType(path), data);
                    }
                    return;
                }
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                switch (path) {
                    case "/login/login": login(ex, p); break;
                    case "/login/loadUserInfo": loadUserInfo(ex, p); break;
                    case "/login/upPic": upPic(ex, p, body, type); break;
                    case "/login/delPic": delPic(ex, p); break;
                    case "/login/editUserInfo": editUserInfo(ex, p); break;
                    case "/login/loadIconInfo": loadIconInfo(ex); break;
                    case "/login/editIcon": editIcon(ex, p); break;
                    case "/login/followUser": follow(ex, p, true); break;
                    case "/login/followCancel": follow(ex, p, false); break;
                    case "/login/followList": followList(ex, p); break;
                    default: send(ex, 404, fail("not found: " + path));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, fail(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---- paths ----

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = null;
        for (User c : users.values()) {
            if (c.email.equalsIgnoreCase(p.getOrDefault("email", "").trim())) {
                u = c;
            }
        }
        if (u == null) {
            send(ex, 200, fail("用户不存在"));
        } else if (!u.password.equals(p.get("password"))) {
            send(ex, 200, fail("密码错误"));
        } else {
            Map<String, Object> r = ok("登录成功");
            r.put("userId", u.id);
            send(ex, 200, r);
        }
    }

    private void loadUserInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = findUser(p.get("userId"));
        if (u == null) {
            send(ex, 404, fail("用户不存在"));
            return;
        }
        double distance = 0;
        try {
            double lng = Double.parseDouble(p.get("longitude"));
            double lat = Double.parseDouble(p.get("latitude"));
            distance = haversine(lat, lng, u.latitude, u.longitude);
        } catch (RuntimeException e) {
            // no or unreadable coordinates: distance unknown
        }
        User viewer = findUser(p.get("loadId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user", u);
        r.put("zhaopianqiang", u.wall);
        r.put("distance", distance);
        r.put("follow", viewer != null && follows(viewer.id, u.id));
        send(ex, 200, r);
    }

    private void upPic(HttpExchange ex, Map<String, String> p, byte[] body, String type) throws IOException {
        Map<String, Part> parts = parseMultipart(body, type);
        for (Part part : parts.values()) {
            if (part.fileName == null) {
                p.putIfAbsent(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        User u = findUser(p.get("userId"));
        Part file = parts.get("file");
        String mgType = p.getOrDefault("mgType", "");
        if (u == null) {
            send(ex, 200, fail("用户不存在"));
            return;
        }
        if (file == null || file.data.length == 0) {
            send(ex, 200, fail("没有上传文件"));
            return;
        }
        String ext = "png";
        Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(file.fileName == null ? "" : file.fileName);
        if (m.find()) {
            ext = m.group(1).toLowerCase();
        }
        Pic pic;
        if (mgType.equals("1")) {
            pic = newPic(file.data, ext);
            u.portraitUrl = pic.path;
        } else if (mgType.equals("2")) {
            String replace = p.get("fileName");
            int index = -1;
            for (int i = 0; i < u.wall.size(); i++) {
                if (replace != null && !replace.isEmpty() && u.wall.get(i).filename.equals(replace)) {
                    index = i;
                }
            }
            if (index < 0 && u.wall.size() >= MAX_WALL) {
                send(ex, 200, fail("照片墙最多" + MAX_WALL + "张"));
                return;
            }
            pic = newPic(file.data, ext);
            if (index < 0) {
                u.wall.add(pic);
            } else {
                files.remove(u.wall.get(index).filename);
                u.wall.set(index, pic);
            }
        } else {
            send(ex, 200, fail("mgType 无效"));
            return;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", true);
        r.put("path", pic.path);
        r.put("fileId", Integer.parseInt(pic.id));
        send(ex, 200, r);
    }

    private void delPic(HttpExchange ex, Map<String, String> p) throws IOException {
        String id = p.getOrDefault("picId", "").trim();
        for (User u : users.values()) {
            for (Iterator<Pic> it = u.wall.iterator(); it.hasNext(); ) {
                Pic pic = it.next();
                if (pic.id.equals(id)) {
                    it.remove();
                    files.remove(pic.filename);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("success", true);
                    send(ex, 200, r);
                    return;
                }
            }
        }
        send(ex, 200, fail("图片不存在"));
    }

    private void editUserInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = findUser(p.get("userId"));
        if (u == null) {
            send(ex, 200, fail("用户不存在"));
            return;
        }
        int gender;
        int sexOri;
        int relationship;
        int weight;
        double height;
        String field = "gender";
        try {
            gender = intField(p, "gender", u.gender);
            field = "sexOrientation";
            sexOri = intField(p, "sexOrientation", u.sexOrientation);
            field = "relationship";
            relationship = intField(p, "relationship", u.relationship);
            field = "weight";
            weight = intField(p, "weight", u.weight);
            field = "height";
            height = p.containsKey("height") ? (p.get("height").trim().isEmpty() ? 0 : Double.parseDouble(p.get("height").trim())) : u.height;
        } catch (NumberFormatException e) {
            send(ex, 200, fail(field + " 格式错误"));
            return;
        }
        u.gender = gender;
        u.sexOrientation = sexOri;
        u.relationship = relationship;
        u.weight = weight;
        u.height = height;
        if (p.containsKey("nickname")) {
            u.nickname = p.get("nickname");
        }
        if (p.containsKey("sign")) {
            u.sign = p.get("sign");
        }
        if (p.containsKey("birthDay")) {
            u.birthday = p.get("birthDay");
        }
        if (p.get("portraitUrl") != null && !p.get("portraitUrl").isEmpty()) {
            u.portraitUrl = p.get("portraitUrl");
        }
        if (p.get("imgs") != null && !p.get("imgs").isEmpty()) {
            u.imgs = p.get("imgs");
        }
        if (p.containsKey("province")) {
            String[] pc = splitPlace(p.get("province"));
            u.province = pc[0];
            u.city = pc[1];
        }
        if (p.containsKey("provinceHome")) {
            String[] pc = splitPlace(p.get("provinceHome"));
            u.provinceHome = pc[0];
            u.cityHome = pc[1];
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", true);
        r.put("token", u.token);
        send(ex, 200, r);
    }

    private void loadIconInfo(HttpExchange ex) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("id", i);
            label.put("content", LABELS[i]);
            list.add(label);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", true);
        r.put("iconList", list);
        send(ex, 200, r);
    }

    private void editIcon(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = findUser(p.get("userId"));
        if (u == null) {
            send(ex, 200, fail("用户不存在"));
            return;
        }
        u.iconRelation = p.getOrDefault("iconRelation", "");
        u.iconUserEdit = p.getOrDefault("iconUserEdit", "");
        send(ex, 200, ok("操作成功"));
    }

    private void follow(HttpExchange ex, Map<String, String> p, boolean add) throws IOException {
        User u = findUser(p.get("userId"));
        User target = findUser(p.get("followId"));
        if (u == null || target == null) {
            send(ex, 200, fail("用户不存在"));
            return;
        }
        if (u == target) {
            send(ex, 200, fail("不能关注自己"));
            return;
        }
        if (add && !follows(u.id, target.id)) {
            follows.add(new int[]{u.id, target.id});
        } else if (!add) {
            follows.removeIf(f -> f[0] == u.id && f[1] == target.id);
        }
        send(ex, 200, ok("操作成功"));
    }

    private void followList(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = findUser(p.get("userId"));
        String queryType = p.getOrDefault("queryType", "").trim();
        Map<String, Object> r = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        if (u == null || !(queryType.equals("1") || queryType.equals("2"))) {
            r.put("success", false);
            r.put("message", u == null ? "用户不存在" : "queryType 无效");
            r.put("resultList", list);
            send(ex, 200, r);
            return;
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("pageIndex", "1").trim()));
        } catch (NumberFormatException e) {
            // first page
        }
        List<User> all = new ArrayList<>();
        for (int[] f : follows) {
            if (queryType.equals("1") && f[0] == u.id) {
                all.add(users.get(f[1]));
            } else if (queryType.equals("2") && f[1] == u.id) {
                all.add(users.get(f[0]));
            }
        }
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            User o = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", o.id);
            m.put("nickname", o.nickname);
            m.put("portraitUrl", o.portraitUrl);
            m.put("city", o.city);
            m.put("age", o.age);
            m.put("weight", o.weight);
            m.put("gender", o.gender);
            m.put("sexOrientation", o.sexOrientation);
            m.put("height", o.height);
            list.add(m);
        }
        r.put("success", true);
        r.put("resultList", list);
        send(ex, 200, r);
    }

    // ---- helpers ----

    private User findUser(String id) {
        try {
            return id == null ? null : users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean follows(int follower, int followed) {
        for (int[] f : follows) {
            if (f[0] == follower && f[1] == followed) {
                return true;
            }
        }
        return false;
    }

    /** A sent empty value counts as 0 (unset); an absent one keeps the old value. */
    private static int intField(Map<String, String> p, String key, int old) {
        if (!p.containsKey(key)) {
            return old;
        }
        String v = p.get(key).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** "a-b-c" gives {"a", "b-c"}; "a" gives {"a", ""}; empty gives {null, null}. */
    private static String[] splitPlace(String v) {
        v = v == null ? "" : v.trim();
        if (v.isEmpty()) {
            return new String[]{null, null};
        }
        int dash = v.indexOf('-');
        return dash < 0 ? new String[]{v, ""} : new String[]{v.substring(0, dash), v.substring(dash + 1)};
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", true);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", false);
        r.put("message", message);
        return r;
    }

    private void send(HttpExchange ex, int code, Object body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                // skip a malformed pair
            }
        }
    }

    /** One part of a multipart/form-data body; fileName is null for a plain field. */
    static class Part {
        String name;
        String fileName;
        byte[] data;
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) {
            return parts;
        }
        String boundary = bm.group(1).trim();
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return parts;
        }
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int hs = pos + 2;
            int he = indexOf(body, headEnd, hs);
            int next = he < 0 ? -1 : indexOf(body, delim, he + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, hs, he - hs, StandardCharsets.UTF_8);
            Matcher nm = NAME.matcher(headers);
            if (nm.find()) {
                Part part = new Part();
                part.name = nm.group(1);
                Matcher fm = FILE_NAME.matcher(headers);
                part.fileName = fm.find() ? fm.group(1) : null;
                part.data = Arrays.copyOfRange(body, he + 4, next);
                parts.put(part.name, part);
            }
            pos = next + delim.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
