/*
 * STAND-IN: a small replacement for the app's backend servers (ad/config server, user API, check-in,
 * wallet / red-packet / withdraw servers, captcha gateway), which can't be had. It is not the real
 * service: it keeps its state in memory and serves the settings of backend-data.json.
 *
 * It listens on 127.0.0.1 only and is reached as an HTTP proxy: the request line may hold an
 * absolute URL of any host, so requests are routed by the tail of the path (the endpoint names the
 * app's code uses), whatever the host and base prefix. Parameters come from the query, a JSON
 * body or a form body. Every answer is the envelope the app reads:
 * {status:0|n, msg, ext:{token, uid, sc, coin, cash, bonusCash, today, systime, ts, ltype}, model}.
 * A request is tied to a user by its "_token" (made by "binduser" and returned in ext.token).
 * The "_sign" field is ignored: it is keyed with the host app's appKey, which this server can't know.
 *
 * Data file: the class-path resource server/backend-data.json when the build ships stubs/ as a
 * resource dir, else the file stubs/server/backend-data.json found from the working directory
 * or one of its parents, or the file named by the system property backend.data.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendStandIn {
    private static final String[] ENDPOINTS = {"init", "binduser", "eventreport", "Jbhuowa", "Ads/List",
            "v1/getuser", "v1/bindsharecode", "share/bindwechat", "WeiXin/GetUserInfo", "Home/Checkin",
            "Charge/MultipleDo", "Home/GetCheckinSetting", "Walk/Index", "withdrawlist", "blank", "v1/OtherTabs",
            "home/Recommend2Summary0602", "api/hong-bao-withdraw/is-award", "api/hong-bao-withdraw/withdraw-list",
            "api/hong-bao-withdraw/first-award", "api/hong-bao-withdraw/sign-award",
            "api/hong-bao-withdraw/my-wallet-award", "api/hong-bao-withdraw/withdraw-detail",
            "api/hong-bao-withdraw/is-show-float-hong-bao", "api/hong-bao-withdraw/verification-code",
            "api/hong-bao-withdraw/award-float-hong-bao", "Withdraw/Withdraw", "Gateway/GetVerifyCode",
            "Gateway/Verify", "SaveSensorsProperties", "AppUpdate"};
    private static final Gson GSON = new Gson();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersByShareCode = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, JsonObject> sensorsProperties = new HashMap<>();
    private final List<String> usedWeChatCodes = new ArrayList<>();
    private int nextUid = 10001;

    /** One user of the stand-in and everything the endpoints keep for it. */
    private static final class User {
        String uid, key, token, shareCode, boundShareCode = "", openId = "", nickname = "", icon = "", captcha;
        int wechat, coin, checkinStreak, checkinTimes;
        boolean firstAwarded;
        LocalDateTime registered = LocalDateTime.now();
        LocalDate lastCheckin;
        final Map<String, Integer> daily = new HashMap<>();        // "yyyy-MM-dd|what" -> count
        final Map<String, Integer> multipleKeys = new HashMap<>(); // doubling key -> base coin
        final Map<String, Integer> steps = new HashMap<>();        // date -> walk count
        final List<JsonObject> withdraws = new ArrayList<>();

        int today(String what) {
            return daily.getOrDefault(LocalDate.now() + "|" + what, 0);
        }

        void addToday(String what, int n) {
            daily.merge(LocalDate.now() + "|" + what, n, Integer::sum);
        }
    }

    /** Thrown by a handler to answer with a non-zero status and a message. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private BackendStandIn(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port (see {@link #port()}). */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port, loadData());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    static JsonObject loadData() throws IOException {
        String override = System.getProperty("backend.data");
        if (override != null) {
            return parse(Files.newBufferedReader(Paths.get(override), StandardCharsets.UTF_8));
        }
        InputStream in = BackendStandIn.class.getResourceAsStream("backend-data.json");
        if (in != null) {
            return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path file = dir.resolve("stubs/server/backend-data.json");
            if (Files.isRegularFile(file)) {
                return parse(Files.newBufferedReader(file, StandardCharsets.UTF_8));
            }
        }
        throw new IOException("backend-data.json not found (stubs/server, class path or -Dbackend.data)");
    }

    private static JsonObject parse(Reader reader) throws IOException {
        try (Reader r = reader) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        int httpStatus = 200;
        String path = ex.getRequestURI().getPath();
        String endpoint = null;
        if (path.startsWith("/download/") && path.endsWith(".apk")) { // the APK that AppUpdate names
            // The body is a short line of text sent with the APK content type; a real APK is a ZIP
            // archive, so a package installer given this download cannot parse it.
            byte[] apk = ("placeholder apk " + update().get("version").getAsString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
            return;
        }
        for (String name : ENDPOINTS) {
            if (path.toLowerCase().endsWith("/" + name.toLowerCase())) {
                endpoint = name;
            }
        }
        if (endpoint == null) {
            httpStatus = 404;
            answer = envelope(404, "no such endpoint: " + path, null, null);
        } else {
            Map<String, String> p = params(ex);
            synchronized (this) {
                User user = usersByToken.get(p.getOrDefault("_token", ""));
                try {
                    answer = route(endpoint, p, user);
                } catch (Refused r) {
                    answer = envelope(r.status, r.getMessage(), user, null);
                }
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query, then a JSON or form body; a body value wins over a query value of the same name. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject route(String endpoint, Map<String, String> p, User u) {
        switch (endpoint) {
            case "init": return ok(null, obj("inits", count("init|" + device(p))));
            case "eventreport":
                String event = p.getOrDefault("codeId", "") + "|" + p.getOrDefault("methodName", "");
                return ok(u, obj("count", count("event|" + event)));
            case "Jbhuowa": return ok(u, adConfig(p));
            case "Ads/List": return selfAds(p);
            case "binduser": return bindUser(p);
            case "WeiXin/GetUserInfo": return weChatUser(p);
            case "SaveSensorsProperties": return saveSensors(p, u);
            case "AppUpdate": return ok(u, appUpdate(p));
            case "v1/OtherTabs": return otherTabs(p, u);
            case "home/Recommend2Summary0602":
                String id = p.getOrDefault("statisticid", "");
                return ok(u, obj("statisticid", id, "count", count("click|" + id)));
            default:
        }
        if (u == null) {
            throw new Refused(401, "请先登录");
        }
        switch (endpoint) {
            case "v1/getuser": return ok(u, userModel(u));
            case "v1/bindsharecode": return bindShareCode(p, u);
            case "share/bindwechat": return bindWeChat(p, u);
            case "Home/Checkin": return checkin(p, u);
            case "Charge/MultipleDo": return multipleDo(p, u);
            case "Home/GetCheckinSetting": return ok(u, checkinSetting(u));
            case "Walk/Index": return walk(p, u);
            case "withdrawlist":
            case "api/hong-bao-withdraw/withdraw-list": return ok(u, withdrawList(u));
            case "blank": return ok(u, null);
            case "api/hong-bao-withdraw/is-award":
                return ok(u, obj("hasFirstAward", u.firstAwarded, "hasSignAward", u.today("sign") > 0,
                        "isSupportSign", awards().get("isSupportSign").getAsBoolean()));
            case "api/hong-bao-withdraw/first-award": return firstAward(u);
            case "api/hong-bao-withdraw/sign-award":
                return award(u, p, "sign", 1, "今天已经领过签到奖励了");
            case "api/hong-bao-withdraw/my-wallet-award":
                return award(u, p, "wallet", awards().get("walletPerDay").getAsInt(),
                        "今天次数已用完，请明天再来");
            case "api/hong-bao-withdraw/award-float-hong-bao":
                return award(u, p, "float", awards().get("floatPerDay").getAsInt(), "今天的红包已经领完了");
            case "api/hong-bao-withdraw/is-show-float-hong-bao":
                return ok(u, obj("isShowFloatHongBao", u.today("float") < awards().get("floatPerDay").getAsInt(),
                        "isShowMyWallet", u.today("wallet") < awards().get("walletPerDay").getAsInt()));
            case "api/hong-bao-withdraw/verification-code":
                return ok(u, obj("isNeedVerificationCode", u.today("verified") == 0, "coin", intParam(p, "coin")));
            case "api/hong-bao-withdraw/withdraw-detail": return withdrawDetail(u);
            case "Withdraw/Withdraw": return withdraw(p, u);
            case "Gateway/GetVerifyCode": return captcha(u);
            case "Gateway/Verify":
                boolean good = u.captcha != null && u.captcha.equalsIgnoreCase(p.getOrDefault("code", "").trim());
                u.captcha = null; // one try per drawing
                if (good) {
                    u.addToday("verified", 1);
                }
                return ok(u, obj("ok", good));
            default: throw new IllegalStateException(endpoint);
        }
    }

    // ---------------------------------------------------------------- users

    private static String device(Map<String, String> p) {
        for (String k : new String[]{"_imei2", "androidId", "_imei", "mac"}) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "unknown-device";
    }

    /** The user of the given id (a WeChat openid at login, also found once bound), else of the device; made when missing. */
    private JsonObject bindUser(Map<String, String> p) {
        String id = p.getOrDefault("id", "");
        String key = id.isEmpty() ? "device:" + device(p) : "id:" + id;
        User u = id.isEmpty() ? usersByKey.get(key) : usersByOpenId.getOrDefault(id, usersByKey.get(key));
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(nextUid++);
            u.key = key;
            u.openId = id;
            do {
                u.shareCode = randomCode(6);
            } while (usersByShareCode.containsKey(u.shareCode));
            usersByKey.put(key, u);
            usersByShareCode.put(u.shareCode, u);
            if (!id.isEmpty()) {
                usersByOpenId.put(id, u);
            }
        }
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        u.token = randomHex(16);
        usersByToken.put(u.token, u);
        JsonObject model = userModel(u);
        model.addProperty("id", u.uid);
        model.addProperty("time", u.registered.format(TIME));
        return ok(u, model);
    }

    private static JsonObject userModel(User u) {
        return obj("nickname", u.nickname, "icon", u.icon, "wechat", u.wechat,
                "isNewMember", u.registered.toLocalDate().equals(LocalDate.now()), "shareCode", u.boundShareCode);
    }

    private JsonObject bindShareCode(Map<String, String> p, User u) {
        String code = p.getOrDefault("shareCode", "").trim().toUpperCase();
        User inviter = usersByShareCode.get(code);
        if (!u.boundShareCode.isEmpty()) {
            throw new Refused(1, "已绑定邀请码");
        }
        if (inviter == null || inviter == u) {
            throw new Refused(1, "邀请码无效");
        }
        u.boundShareCode = code;
        return ok(u, obj("shareCode", code, "inviter", inviter.uid));
    }

    /** Stands in for WeChat's code exchange: a code gives one openid, and each code is used once. */
    private JsonObject weChatUser(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty() || usedWeChatCodes.contains(code)) {
            throw new Refused(40163, "code无效或已使用");
        }
        usedWeChatCodes.add(code);
        // The openid is a hash of the app id and the code, so each new code gives a new openid
        // (and with it a new unionid) even for the same person. WeChat instead returns the same
        // openid for one user of one app on every login.
        String openId = "o" + Integer.toHexString((p.getOrDefault("appId", "") + "|" + code).hashCode());
        String nick = "微信用户" + openId.substring(Math.max(1, openId.length() - 4));
        return ok(null, obj("openid", openId, "unionid", "u" + openId.substring(1), "nickname", nick, "sex", 0,
                "province", "", "city", "", "country", "CN", "headimgurl", "", "language", "zh_CN"));
    }

    private JsonObject bindWeChat(Map<String, String> p, User u) {
        String openId = p.getOrDefault("openId", "");
        if (openId.isEmpty()) {
            throw new Refused(1, "微信信息缺失");
        }
        User owner = usersByOpenId.get(openId);
        if (u.wechat == 1 && openId.equals(u.openId)) {
            throw new Refused(1, "该微信号已绑定，无需重复绑定");
        }
        if (owner != null && owner != u && owner.wechat == 1) {
            throw new Refused(2, "该微信号已绑定其他账号");
        }
        u.openId = openId;
        u.wechat = 1;
        u.nickname = p.getOrDefault("nickname", "");
        u.icon = p.getOrDefault("headImgUrl", "");
        usersByOpenId.put(openId, u);
        return ok(u, userModel(u));
    }

    private JsonObject update() {
        return data.getAsJsonObject("update");
    }

    /** The data file's version when it is newer than the caller's (_av, dotted numbers), else an empty model. */
    private JsonObject appUpdate(Map<String, String> p) {
        JsonObject up = update();
        String latest = up.get("version").getAsString();
        String[] have = p.getOrDefault("_av", "").split("\\."), want = latest.split("\\.");
        int cmp = 0;
        for (int i = 0; i < Math.max(have.length, want.length) && cmp == 0; i++) {
            cmp = Integer.compare(i < want.length ? number(want[i]) : 0, i < have.length ? number(have[i]) : 0);
        }
        if (cmp <= 0) {
            return new JsonObject();
        }
        JsonObject model = up.deepCopy();
        model.addProperty("apk", "http://127.0.0.1:" + port() + "/download/walk-" + latest + ".apk");
        return model;
    }

    private static int number(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private JsonObject saveSensors(Map<String, String> p, User u) {
        String distinctId = p.getOrDefault("distinctId", u == null ? device(p) : u.uid);
        JsonObject props = sensorsProperties.computeIfAbsent(distinctId, k -> new JsonObject());
        for (String k : new String[]{"mac", "androidId", "osVersion", "oaid"}) {
            if (p.containsKey(k)) {
                props.addProperty(k, p.get(k));
            }
        }
        return ok(u, obj("distinctId", distinctId, "properties", props.deepCopy()));
    }

    // ---------------------------------------------------------------- coins, check-in, rewards

    private void earn(User u, int coin) {
        u.coin += coin;
        u.addToday("earned", coin);
    }

    private JsonObject awards() {
        return data.getAsJsonObject("awards");
    }

    private JsonObject checkinData() {
        return data.getAsJsonObject("checkin");
    }

    /** Day 1..7 of the check-in week that today is (or would be, once checked in). */
    private static int checkinDay(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastCheckin)) {
            return u.checkinStreak;
        }
        return today.minusDays(1).equals(u.lastCheckin) && u.checkinStreak < 7 ? u.checkinStreak + 1 : 1;
    }

    private JsonObject checkin(Map<String, String> p, User u) {
        if (LocalDate.now().equals(u.lastCheckin)) {
            throw new Refused(1, "今天已经签到过了，明天再来吧");
        }
        int day = checkinDay(u);
        boolean packet = intParam(p, "checkinType") == 1;
        int coin = packet ? checkinData().getAsJsonArray("coinList").get(day - 1).getAsInt()
                : checkinData().get("general").getAsInt();
        int multiple = checkinData().get("multiple").getAsInt();
        u.lastCheckin = LocalDate.now();
        u.checkinStreak = day;
        u.checkinTimes++;
        if (packet && !p.getOrDefault("adcode", "").isEmpty()) {
            u.addToday("videos", 1);
        }
        earn(u, coin);
        String key = randomHex(8);
        u.multipleKeys.put(key, coin);
        return ok(u, obj("coin", coin, "day", day, "multiple", multiple, "mutiple", obj("mutiple", multiple, "key", key)));
    }

    private JsonObject multipleDo(Map<String, String> p, User u) {
        Integer base = u.multipleKeys.remove(p.getOrDefault("code", ""));
        if (base == null) {
            throw new Refused(1, "翻倍奖励已领取或已失效");
        }
        int coin = base * checkinData().get("multiple").getAsInt();
        u.addToday("videos", 1);
        earn(u, coin);
        return ok(u, obj("coin", coin));
    }

    private JsonObject checkinSetting(User u) {
        JsonObject c = checkinData();
        JsonObject n = data.getAsJsonObject("newcomer");
        boolean done = LocalDate.now().equals(u.lastCheckin);
        long toMidnight = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        JsonObject m = obj("checkinCoinList", c.get("coinList").deepCopy(),
                "checkinFromGeneral", c.get("general").getAsInt(),
                "checkinKeepDays", checkinDay(u), "checkinTimes", u.checkinTimes, "ischeckin", !done,
                "checkinRemain", done ? 0 : 1, "checkinCountdown", done ? toMidnight : 0,
                "firstStatus", u.firstAwarded ? 0 : 1, "firstReward", n.get("firstReward").getAsInt(),
                "firstTitle", n.get("firstTitle").getAsString(), "countdown", n.get("countdown").getAsInt(),
                "firstCountdown", n.get("firstCountdown").getAsInt());
        for (String k : new String[]{"checkinIsOpen", "checkinCloseAble", "isAutoEjectWindow", "isAutoGetVideo",
                "isDisplayRPBtn", "isautocheckin", "npVideoType", "noticeList"}) {
            m.add(k, c.get(k).deepCopy());
        }
        return m;
    }

    private JsonObject firstAward(User u) {
        if (u.firstAwarded) {
            throw new Refused(1, "新人奖励已领取");
        }
        int coin = data.getAsJsonObject("newcomer").get("firstReward").getAsInt();
        u.firstAwarded = true;
        earn(u, coin);
        return ok(u, obj("coin", coin));
    }

    /** A reward of the "awards" table, at most perDay times a day; one with an ad code counts a video. */
    private JsonObject award(User u, Map<String, String> p, String what, int perDay, String refusal) {
        if (u.today(what) >= perDay) {
            throw new Refused(1, refusal);
        }
        int coin = awards().get(what).getAsInt();
        u.addToday(what, 1);
        if (!p.getOrDefault("adcode", "").isEmpty()) {
            u.addToday("videos", 1);
        }
        earn(u, coin);
        return ok(u, obj("coin", coin));
    }

    private JsonObject walk(Map<String, String> p, User u) {
        String date = p.getOrDefault("time", "");
        if (date.isEmpty()) {
            date = LocalDate.now().toString();
        }
        int count = Math.max(u.steps.getOrDefault(date, 0), intParam(p, "walkCount"));
        u.steps.put(date, count);
        return ok(u, obj("walk", obj("date", date, "count", count)));
    }

    // ---------------------------------------------------------------- withdraw

    private JsonObject tier(User u, JsonObject t) {
        int coin = t.get("coin").getAsInt();
        int missing = t.get("views").getAsInt() - u.today("videos");
        boolean once = t.has("once") && t.get("once").getAsBoolean();
        boolean used = once && u.withdraws.stream()
                .anyMatch(w -> w.get("once").getAsBoolean() && w.get("coin").getAsInt() == coin);
        return obj("coin", coin, "isMeetViewCount", missing <= 0, "status", used ? 1 : 0,
                "message", missing <= 0 ? "" : "今天再看" + missing + "个视频即可提现");
    }

    private JsonObject withdrawList(User u) {
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("withdraw")) {
            list.add(tier(u, t.getAsJsonObject()));
        }
        int left = Math.max(0, awards().get("walletPerDay").getAsInt() - u.today("wallet"));
        return obj("todayVideoTime", left, "wechat", u.wechat, "list", list);
    }

    private JsonObject withdraw(Map<String, String> p, User u) {
        int coin = intParam(p, "coin");
        JsonObject tier = null;
        for (JsonElement t : data.getAsJsonArray("withdraw")) {
            if (t.getAsJsonObject().get("coin").getAsInt() == coin) {
                tier = t.getAsJsonObject();
            }
        }
        if (tier == null) {
            throw new Refused(1, "提现金额不正确");
        }
        if (u.wechat != 1) {
            throw new Refused(2, "请先绑定微信");
        }
        if (coin > u.coin) {
            throw new Refused(3, "您账户金币余额不足");
        }
        JsonObject state = tier(u, tier);
        if (state.get("status").getAsInt() == 1) {
            throw new Refused(4, "该档位只能提现一次");
        }
        if (!state.get("isMeetViewCount").getAsBoolean()) {
            throw new Refused(5, state.get("message").getAsString());
        }
        u.coin -= coin;
        JsonObject record = obj("id", u.withdraws.size() + 1, "coin", coin, "time", LocalDateTime.now().format(TIME),
                "once", tier.has("once") && tier.get("once").getAsBoolean());
        u.withdraws.add(record);
        return ok(u, obj("id", record.get("id").getAsInt(), "coin", coin));
    }

    private JsonObject withdrawDetail(User u) {
        JsonArray list = new JsonArray();
        for (int i = u.withdraws.size() - 1; i >= 0; i--) {
            JsonObject w = u.withdraws.get(i);
            list.add(obj("text", "提现" + yuan(w.get("coin").getAsInt()) + "元", "time", w.get("time").getAsString(),
                    "status", "处理中"));
        }
        return ok(u, obj("list", list));
    }

    /** A new code drawn as SVG text; Gateway/Verify checks against the last one made for the user. */
    private JsonObject captcha(User u) {
        u.captcha = randomCode(4);
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\""
                + " width=\"120\" height=\"40\" viewBox=\"0 0 120 40\">"
                + "<rect width=\"120\" height=\"40\" fill=\"#F2F2F2\"/>");
        for (int i = 0; i < 3; i++) {
            svg.append(String.format("<line x1=\"%d\" y1=\"%d\" x2=\"%d\" y2=\"%d\" stroke=\"#B0B0B0\" stroke-width=\"1\"/>",
                    random.nextInt(30), random.nextInt(40), 90 + random.nextInt(30), random.nextInt(40)));
        }
        for (int i = 0; i < u.captcha.length(); i++) {
            int x = 14 + i * 26, y = 28 + random.nextInt(6), angle = random.nextInt(31) - 15;
            svg.append(String.format("<text x=\"%d\" y=\"%d\" font-size=\"24\" font-family=\"sans-serif\" fill=\"#%06X\" "
                    + "transform=\"rotate(%d %d %d)\">%c</text>",
                    x, y, random.nextInt(0x808080), angle, x, y, u.captcha.charAt(i)));
        }
        svg.append("</svg>");
        String b64 = Base64.getEncoder().encodeToString(svg.toString().getBytes(StandardCharsets.UTF_8));
        return ok(u, obj("base64", "data:image/svg+xml;base64," + b64));
    }

    // ---------------------------------------------------------------- config

    private JsonObject adConfig(Map<String, String> p) {
        JsonObject model = data.getAsJsonObject("adConfig").deepCopy();
        String channel = p.getOrDefault("_ch", "");
        if (!channel.isEmpty()) {
            model.addProperty("channel", channel);
        }
        if (p.getOrDefault("_appid", "").matches("\\d+")) {
            model.addProperty("appId", Long.parseLong(p.get("_appid")));
        }
        for (JsonElement review : data.getAsJsonArray("reviewChannels")) {
            if (review.getAsString().equals(channel)) {
                model.addProperty("turn", 0);
                model.addProperty("adTurn", 0);
            }
        }
        return model;
    }

    private JsonObject selfAds(Map<String, String> p) {
        JsonObject ads = data.getAsJsonObject("selfAds");
        JsonElement list = ads.get(p.getOrDefault("codeId", ""));
        JsonObject answer = envelope(0, "", null, obj("adsList", (list != null ? list : ads.get("default")).deepCopy()));
        answer.addProperty("message", "");
        answer.addProperty("originalityStyle", 0);
        return answer;
    }

    private JsonObject otherTabs(Map<String, String> p, User u) {
        JsonObject tabs = new JsonObject();
        for (String flag : p.getOrDefault("flags", "").split(",")) {
            JsonElement list = data.getAsJsonObject("tabs").get(flag.trim());
            if (list != null) {
                tabs.add(flag.trim(), list.deepCopy());
            }
        }
        return ok(u, obj("tabs", tabs));
    }

    // ---------------------------------------------------------------- helpers

    private int count(String key) {
        return counters.merge(key, 1, Integer::sum);
    }

    private String yuan(int coin) {
        return String.format(Locale.ROOT, "%.2f", coin / (double) data.get("coinsPerYuan").getAsInt());
    }

    private JsonObject ok(User u, JsonElement model) {
        return envelope(0, "", u, model);
    }

    private JsonObject envelope(int status, String msg, User u, JsonElement model) {
        JsonObject ext = obj("systime", LocalDateTime.now().format(TIME), "ts", String.valueOf(System.currentTimeMillis()));
        if (u != null) {
            double cash = Double.parseDouble(yuan(u.coin));
            ext = obj("token", u.token, "uid", u.uid, "sc", u.shareCode, "ltype", u.wechat == 1 ? 1 : 0,
                    "coin", u.coin, "cash", cash, "bonusCash", cash, "today", u.today("earned"),
                    "systime", ext.get("systime"), "ts", ext.get("ts"));
        }
        JsonObject answer = obj("status", status, "msg", msg, "ext", ext);
        if (model != null) {
            answer.add("model", model);
        }
        return answer;
    }

    private static int intParam(Map<String, String> p, String key) {
        try {
            return (int) Double.parseDouble(p.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String randomCode(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    private String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** Builds a JSON object from key/value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }
}
