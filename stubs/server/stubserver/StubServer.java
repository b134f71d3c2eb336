// Test server standing in for the app's backend (the real one is not available), written for this app:
// only the paths the app calls, data kept in memory, listening on 127.0.0.1 only.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.lang.Math.*;
import static java.nio.charset.StandardCharsets.*;

/** Answers use the field names of the app's domain classes; pictures are served at /files/. */
public class StubServer {

    /** iconRelation holds positions in this list. */
    static final String[] LABELS = ("本科及以上学历 工作稳定 政府部门或国企工作 身高不低于175cm 身高不低于155cm 身体健康 "
            + "长相良好，品行端正 孝敬父母 领证，要孩子 不领证 长发 短发 生活简单，不混圈 有固定同性伴侣 婚后同居 婚后不同居").split(" ");
    /** Users 1-3 (email userN@example.com, password 123456) under field names, then latitude and longitude. */
    static final String[] USERS = {"id|nickname|gender|sexOrientation|relationship|age|weight|height|birthday|province|city|"
            + "provinceHome|cityHome|sign|starSign|iconRelation|iconUserEdit",
            "1|小明|1|3|3|28|65|175|1998-10-8|广东|深圳|湖南|长沙|喜欢旅行和摄影|天秤座|0,2,|爱旅行,|22.5431|114.0579",
            "2|小红|2|6|3|25|48|163|2001-3-14|广东|深圳|四川|成都|有猫万事足|双鱼座|1,3,|爱猫,|22.5405|114.0610",
            "3|阿杰|1|4|2|30|72|180|1996-8-1|广东|广州|广东|梅州||狮子座|||23.1291|113.2644"};

    static class User {
        int id;
        String nickname, portraitUrl = "";
        int gender, sexOrientation, relationship, age, weight;
        double height;
        String birthday, province, city, provinceHome, cityHome, sign, starSign, iconRelation, iconUserEdit;
        transient List<Pic> wall = new ArrayList<>();
    }

    static class Pic {
        String id, path, filename;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<String> follows = new ArrayList<>(); // "follower>followed", oldest first
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextFileId = 1;
    private HttpServer http;

    /** Starts a seeded server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.seed();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void seed() throws IOException {
        for (int r = 1; r < USERS.length; r++) {
            JsonObject j = new JsonObject();
            String[] v = USERS[r].split("\\|");
            for (int i = 0; i < 17; i++) {
                j.addProperty(USERS[0].split("\\|")[i], v[i]);
            }
            users.put(v[0], gson.fromJson(j, User.class));
        }
        User u2 = users.get("2");
        for (int rgb : new int[]{0xE9628C, 0x50A0DC, 0x78C86E}) { // portrait, 2 wall pictures
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                img.setRGB(i % 64, i / 64, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            u2.wall.add(newPic(out.toByteArray(), ".png"));
        }
        u2.portraitUrl = u2.wall.remove(0).path;
        follows.add("2>1");
        follows.add("1>3");
    }

    private Pic newPic(byte[] data, String ext) {
        Pic p = new Pic();
        p.id = "" + nextFileId++;
        p.filename = p.id + ext;
        p.path = baseUrl() + "files/" + p.filename;
        files.put(p.filename, data);
        return p;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Scanner in = new Scanner(ex.getRequestBody(), "ISO-8859-1").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        String form = body.startsWith("--") ? "" : new String(body.getBytes(ISO_8859_1), UTF_8); // "--": multipart
        Map<String, String> p = new HashMap<>();
        for (String pair : (ex.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] file = files.get(path.replaceFirst("^/files/", ""));
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, file);
            return;
        }
        Object answer;
        try {
            User u = users.get(p.get("userId"));
            path = path.replaceFirst("^/login/", "");
            answer = u == null && p.containsKey("userId") ? null : answer(path, p, u, body);
        } catch (RuntimeException e) {
            answer = e;
        }
        int code = answer == null ? 404 : answer instanceof Exception ? 500 : 200;
        answer = code == 200 ? answer : fail(code == 404 ? "not found" : answer.toString());
        send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    /** The answer to login/&lt;path&gt; (null: 404); u is the user named by userId. */
    private Object answer(String path, Map<String, String> p, User u, String body) {
        switch (path) {
            case "login":
                for (User c : users.values()) {
                    if (("user" + c.id + "@example.com").equalsIgnoreCase(p.getOrDefault("email", "").trim())) {
                        return "123456".equals(p.get("password"))
                                ? map("success", true, "userId", c.id) : fail("密码错误");
                    }
                }
                return fail("用户不存在");
            case "loadUserInfo":
                return loadUserInfo(p, u);
            case "upPic":
                return upPic(p, u, body);
            case "delPic":
                for (User c : users.values()) {
                    if (c.wall.removeIf(pic -> pic.id.equals(p.get("picId")) && files.remove(pic.filename) != null)) {
                        return map("success", true);
                    }
                }
                return fail("图片不存在");
            case "editUserInfo":
                return editUserInfo(p, u);
            case "loadIconInfo":
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < LABELS.length; i++) {
                    list.add(map("id", i, "content", LABELS[i]));
                }
                return map("success", true, "iconList", list);
            case "editIcon":
                u.iconRelation = p.getOrDefault("iconRelation", "");
                u.iconUserEdit = p.getOrDefault("iconUserEdit", "");
                return map("success", true, "message", "操作成功");
            case "followUser":
            case "followCancel":
                String pair = p.get("userId") + ">" + p.get("followId");
                if (!users.containsKey(p.get("followId"))) {
                    return fail("操作失败");
                }
                if (path.endsWith("Cancel")) {
                    follows.remove(pair);
                } else if (!follows.contains(pair)) {
                    follows.add(pair);
                }
                return map("success", true, "message", "操作成功");
            case "followList":
                return followList(p, u);
            default:
                return null;
        }
    }

    private Object loadUserInfo(Map<String, String> p, User u) {
        double distance = 0; // metres, 0 without coordinates
        if (p.containsKey("latitude")) {
            String[] place = USERS[u.id].split("\\|");
            double lat1 = Double.parseDouble(p.get("latitude"));
            double lat2 = Double.parseDouble(place[17]);
            double dLat = toRadians(lat2 - lat1) / 2;
            double dLng = toRadians(Double.parseDouble(place[18]) - Double.parseDouble(p.get("longitude"))) / 2;
            double a = sin(dLat) * sin(dLat) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLng) * sin(dLng);
            distance = 6371000.0 * 2 * atan2(sqrt(a), sqrt(1 - a));
        }
        return map("user", u, "zhaopianqiang", u.wall, "distance", distance,
                "follow", follows.contains(p.get("loadId") + ">" + u.id));
    }

    /** Part "file"; mgType 1: portrait, 2: a new wall picture or the one named fileName replaced. */
    private Object upPic(Map<String, String> p, User u, String body) {
        Matcher m = Pattern.compile("(?s)[; ]name=\"file\"(; filename=\"[^\"]*?(\\.\\w+)?\")?[^\r]*"
                + "(\r\n[^\r]+)*\r\n\r\n(.*?)\r\n" + Pattern.quote(body.replaceFirst("(?s)\r\n.*", ""))).matcher(body);
        int index = u.wall.stream().map(x -> x.filename).collect(Collectors.toList()).indexOf(p.get("fileName"));
        boolean portrait = "1".equals(p.get("mgType"));
        if (!m.find() || !portrait && index < 0 && u.wall.size() >= 9) {
            return fail("上传失败");
        }
        Pic pic = newPic(m.group(4).getBytes(ISO_8859_1), m.group(2) == null ? ".png" : m.group(2).toLowerCase());
        if (portrait) {
            u.portraitUrl = pic.path;
        } else if (index < 0) {
            u.wall.add(pic);
        } else {
            files.remove(u.wall.set(index, pic).filename);
        }
        return map("success", true, "path", pic.path, "fileId", Integer.parseInt(pic.id));
    }

    /** An absent field keeps its value, an empty number is 0; places come as "province-city". */
    private Object editUserInfo(Map<String, String> p, User u) {
        String[] keys = {"gender", "sexOrientation", "relationship", "weight", "height"};
        double[] n = {u.gender, u.sexOrientation, u.relationship, u.weight, u.height};
        for (int i = 0; i < 5; i++) {
            String v = p.getOrDefault(keys[i], "" + n[i]).trim();
            if (!v.matches(i < 4 ? "|\\d+(\\.0)?" : "|\\d+(\\.\\d*)?")) {
                return fail(keys[i] + " 格式错误");
            }
            n[i] = v.isEmpty() ? 0 : Double.parseDouble(v);
        }
        u.gender = (int) n[0];
        u.sexOrientation = (int) n[1];
        u.relationship = (int) n[2];
        u.weight = (int) n[3];
        u.height = n[4];
        u.nickname = p.getOrDefault("nickname", u.nickname);
        u.sign = p.getOrDefault("sign", u.sign);
        u.birthday = p.getOrDefault("birthDay", u.birthday);
        u.portraitUrl = p.getOrDefault("portraitUrl", "").isEmpty() ? u.portraitUrl : p.get("portraitUrl");
        u.city = place(p.get("province"), u.city, "^[^-]*-?");
        u.province = place(p.get("province"), u.province, "-.*");
        u.cityHome = place(p.get("provinceHome"), u.cityHome, "^[^-]*-?");
        u.provinceHome = place(p.get("provinceHome"), u.provinceHome, "-.*");
        return map("success", true, "token", UUID.randomUUID().toString().replace("-", ""));
    }

    /** queryType 1: whom the user follows, 2: the user's fans; pages of 10 from pageIndex 1. */
    private Object followList(Map<String, String> p, User u) {
        int side = "2".equals(p.get("queryType")) ? 1 : 0;
        int skip = (Integer.parseInt(p.get("pageIndex")) - 1) * 10;
        List<Object> list = new ArrayList<>();
        for (String f : follows) {
            if (f.split(">")[side].equals(u.id + "") && skip-- <= 0 && list.size() < 10) {
                User o = users.get(f.split(">")[1 - side]);
                list.add(map("userId", o.id, "nickname", o.nickname, "portraitUrl", o.portraitUrl, "city", o.city,
                        "age", o.age, "weight", o.weight, "gender", o.gender, "sexOrientation", o.sexOrientation,
                        "height", o.height));
            }
        }
        return map("success", true, "resultList", list);
    }

    /** Province "a" and city "b-c" of "a-b-c" (city "" of "a"), null of "", the old value of null. */
    private static String place(String v, String old, String drop) {
        return v == null ? old : v.trim().isEmpty() ? null : v.trim().replaceFirst(drop, "");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return map("success", false, "message", message);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
