/*
 * Stand-in for the app's server (reminder ways, registration, third-party binding, share reports,
 * bill backups, the startup requests: constants, boot pictures, left menu, budget advices, user
 * settings) and for WeChat's OAuth endpoints (sns/oauth2/access_token, sns/userinfo), which the app reaches
 * through com.selravo.wjz.api.imp.ApiClient. Its own small program on the JDK's HTTP server: state
 * in memory, every answer computed from what was sent and what is stored.
 */
package com.selravo.wjz.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in. Endpoints (JSON bodies and answers):
 * <ul>
 * <li>GET alert/way, POST alert/way {ways}: the user's reminder ways, {code "0", message, data}.
 * A user with none saved has "push".</li>
 * <li>POST user/register {oauth "weixin", unionid, openid, nick, headfile, sex, lng, lat, location,
 * country_code, device_id, platform, app_version}: {status "0000", message, data: user}; the same
 * unionid gives the same user.</li>
 * <li>POST user/bind_third {oauth, openid, unionid, nick}: binds the account to the signed-in
 * user; status "1001" when that user does not exist.</li>
 * <li>POST share/report {transaction}: keeps the share; status "0000".</li>
 * <li>GET base/const_list: the constants (share texts, bill tips and their templates, credit-card
 * page) and date_timestamp, the stand-in's clock in ms; status "0000".</li>
 * <li>GET base/boot_pic: the boot pictures (one shown from a day before the stand-in started to 30
 * days after), the notice popped up once per start and the marquee notice; status "0000".</li>
 * <li>GET base/left_menu: the left menu's entries {name, icon, url}; status "0000".</li>
 * <li>GET campaign/budget_advice?uid&amp;date: the user's budget advices (added with
 * {@link #addBudgetAdvice}) changed after the date ("yyyy-MM-dd HH:mm:ss"; "0" for all), oldest
 * change first, as data.budgetAdvices; "1002" without a uid.</li>
 * <li>GET user/setting: the signed-in user's settings [{thekey, thevalue}] (set with
 * {@link #setUserSetting}; day_bill_tips and zhineng_tips are "off" until set) and alert_list, the
 * keys whose value is on.</li>
 * <li>GET sns/oauth2/access_token?appid&amp;secret&amp;code&amp;grant_type, GET
 * sns/userinfo?access_token[&amp;openid]: WeChat's answers; the token is "token-"+code, the openid
 * "openid-"+code, the unionid "union-"+code.</li>
 * <li>POST wish/list {lastIndex, pageSize}, wish/save {id (0: new), name, price (fen), mustHave,
 * alertTime, boughtTime, userSheetId}, wish/delete {id}, wish/have {id, action 1 bought / 0 wanted},
 * wish/record {id, price}, wish/detail {id}: the signed-in user's wish list, {code "0", message,
 * data}; see {@link #wish}. Tests add wishes with {@link #addWish}.</li>
 * <li>POST bill/text2bill {user_sheet_id, content "name price", way}: the expense bill read from
 * the text; status "0000", "1002" without an amount.</li>
 * </ul>
 * The app's own endpoints read the user from the headers X-User-Id and X-Token (no header: user
 * 0). A user the stand-in knows must send its token. Status codes of the old-style endpoints:
 * "1001" no such user, "1002" a parameter missing or not allowed, "1003" wrong token, "1004" the
 * account is bound to another user. {@link #failNext(String)} makes the next answer of one path
 * an HTTP 500 whose body reads as a failure in every envelope.
 * <p>
 * Run it: {@code java -cp ... com.selravo.wjz.server.StandInServer [port]} (default 8080), or from
 * a test: {@code new StandInServer().start(0)}, {@link #getBaseUrl()}, {@link #stop()}.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8080;
    public static final String HEADER_USER_ID = "X-User-Id";
    public static final String HEADER_TOKEN = "X-Token";
    /** The reminder ways of a user that has saved none. */
    public static final String DEFAULT_ALERT_WAYS = "push";

    private static final List<String> ALERT_WAYS = Arrays.asList("push", "sms", "weixin");
    private static final String ADVICE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final List<Map<String, String>> LEFT_MENU = Arrays.asList(
            menuEntry("账单查询", "ic_menu_bill_query", "wjz://bill/query"),
            menuEntry("预算设置", "ic_menu_budget", "wjz://budget/setting"),
            menuEntry("记账提醒", "ic_menu_notice", "wjz://setting/notice"));
    private static final String WEIXIN_CODE_CHARS = "[A-Za-z0-9_-]+";

    /**
     * A user of the stand-in. It goes out as the "data" of a registration; the app reads uid,
     * nickname, token, phone, email and unionid.
     */
    public static class User {
        public long uid;
        public String nickname;
        public String token;
        public String phone = "";
        public String email = "";
        public String unionid = "";
        public String openid = "";
        public String headfile = "";
        public int sex;
        public double lng;
        public double lat;
        public String location = "";
        public String country_code = "";
        public String device_id = "";
        public String platform = "";
        public String app_version = "";
    }

    /** A budget advice for one sheet of a user, as campaign/budget_advice sends it. */
    public static class BudgetAdvice {
        public long id;
        public String user_sheet_id;
        public String advice_content;
        public String img_url = "";
        public String nav_url;
        public String updated_time;
    }

    /** One share report: who sent it and the share's transaction. */
    public static class Share {
        public final long uid;
        public final String transaction;

        Share(long uid, String transaction) {
            this.uid = uid;
            this.transaction = transaction;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> uidByUnionid = new HashMap<>();
    private final Map<Long, String> alertWays = new HashMap<>();
    /** uid → (oauth → unionid). */
    private final Map<Long, Map<String, String>> bindings = new HashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<String, List<JsonObject>> backups = new HashMap<>();
    /** WeChat access token → the code it was issued for. */
    private final Map<String, String> codeByToken = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    /** uid → (setting key → value). */
    private final Map<Long, Map<String, String>> settings = new HashMap<>();
    private final Map<Long, List<BudgetAdvice>> advices = new HashMap<>();
    private final Map<Long, List<Wish>> wishes = new HashMap<>();
    private long nextWishId = 1;
    private final long startedAt = System.currentTimeMillis();
    private long nextUid = 10001;
    private long nextAdviceId = 1;
    private boolean verbose;
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = new StandInServer();
        server.verbose = true;
        server.start(port);
        System.out.println("Stand-in server on " + server.getBaseUrl() + " (Ctrl-C stops it)");
    }

    /** Starts answering on 127.0.0.1 at the port; 0 picks a free one (see {@link #getPort()}). */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        http.start();
    }

    /** Stops answering; the stored state stays readable. Does nothing when not started. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public synchronized int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", what the app's api_base_url and weixin_api_base_url take. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The next request to the path ("alert/way", "/sns/userinfo", ...) gets an HTTP 500 answer
     * with code "500", status "9999", errcode -1. Calls add up.
     */
    public synchronized void failNext(String path) {
        String key = normalize(path);
        Integer count = failures.get(key);
        failures.put(key, count == null ? 1 : count + 1);
    }

    /** Adds a wish of the user (price in fen), wanted or bought, for tests; the newest comes first. */
    public synchronized Wish addWish(long uid, String name, long price, boolean bought) {
        List<Wish> list = wishes.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            wishes.put(uid, list);
        }
        Wish wish = new Wish();
        wish.id = nextWishId++;
        wish.name = name;
        wish.price = price;
        wish.mustHave = 1;
        long now = System.currentTimeMillis();
        wish.createTime = now + wish.id;
        wish.updateTime = now;
        if (bought) {
            wish.alreadyHave = 1;
            wish.boughtTime = now - 1000L * wish.id;
        }
        list.add(wish);
        return wish;
    }

    /** The wishes the user has, as the stand-in keeps them. */
    public synchronized List<Wish> wishes(long uid) {
        List<Wish> list = wishes.get(uid);
        return list == null ? new ArrayList<Wish>() : new ArrayList<>(list);
    }

    /** Adds a user as if it had registered, for tests that start signed in. */
    public synchronized User createUser(String nickname) {
        User user = newUser();
        user.nickname = nickname;
        return user;
    }

    public synchronized User getUser(long uid) {
        return users.get(uid);
    }

    public synchronized User findUserByUnionid(String unionid) {
        Long uid = uidByUnionid.get(unionid);
        return uid == null ? null : users.get(uid);
    }

    public synchronized int getUserCount() {
        return users.size();
    }

    /** The user's reminder ways as stored, or {@link #DEFAULT_ALERT_WAYS}. */
    public synchronized String getAlertWays(long uid) {
        String ways = alertWays.get(uid);
        return ways == null ? DEFAULT_ALERT_WAYS : ways;
    }

    /** The unionid bound to the user for the oauth ("weixin"), or null. */
    public synchronized String getBinding(long uid, String oauth) {
        Map<String, String> bound = bindings.get(uid);
        return bound == null ? null : bound.get(oauth);
    }

    public synchronized List<Share> getShares() {
        return new ArrayList<>(shares);
    }

    public synchronized int getShareCount() {
        return shares.size();
    }

    /** Sets one setting of the user ("day_bill_tips" → "on,21", "zhineng_tips" → "on"). */
    public synchronized void setUserSetting(long uid, String key, String value) {
        settingsOf(uid).put(key, value);
    }

    /** Adds a budget advice for the user's sheet, changed now; returns it. */
    public synchronized BudgetAdvice addBudgetAdvice(long uid, long sheetId, String content, String navUrl) {
        BudgetAdvice advice = new BudgetAdvice();
        advice.id = nextAdviceId++;
        advice.user_sheet_id = String.valueOf(sheetId);
        advice.advice_content = content;
        advice.nav_url = navUrl;
        advice.updated_time = new SimpleDateFormat(ADVICE_TIME).format(new Date());
        List<BudgetAdvice> kept = advices.get(uid);
        if (kept == null) {
            kept = new ArrayList<>();
            advices.put(uid, kept);
        }
        kept.add(advice);
        return advice;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = normalize(exchange.getRequestURI().getPath());
        int status = 200;
        Object body;
        try {
            String text = read(exchange.getRequestBody());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (takeFailure(path)) {
                    status = 500;
                    body = failure("500", "9999", "服务器错误");
                } else {
                    body = route(method, path, query, text, exchange);
                    if (body == null) {
                        status = 404;
                        body = failure("404", "404", "no such endpoint: " + method + " " + path);
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            body = failure("400", "400", "bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (verbose) {
            System.out.println(method + " " + path + " -> " + status + " " + new String(bytes, StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The answer of an endpoint, or null when there is none at this method and path. */
    private Object route(String method, String path, Map<String, String> query, String text, HttpExchange exchange) {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (path.equals("alert/way") && get) {
            return getAlertWay(exchange);
        } else if (path.equals("alert/way") && post) {
            return saveAlertWay(exchange, json(text));
        } else if (path.equals("user/register") && post) {
            return register(json(text));
        } else if (path.equals("user/bind_third") && post) {
            return bindThirdParty(exchange, json(text));
        } else if (path.equals("share/report") && post) {
            return reportShare(exchange, json(text));
        } else if (path.equals("bill/backup") && post) {
            return backupBills(exchange, json(text));
        } else if (path.equals("base/const_list") && get) {
            return constList();
        } else if (path.equals("base/boot_pic") && get) {
            return bootPic(exchange);
        } else if (path.equals("base/left_menu") && get) {
            return oldStyle("0000", "ok", LEFT_MENU);
        } else if (path.equals("campaign/budget_advice") && get) {
            return budgetAdvice(exchange, query);
        } else if (path.equals("user/setting") && get) {
            return userSetting(exchange);
        } else if (path.equals("sns/oauth2/access_token") && get) {
            return weixinAccessToken(query);
        } else if (path.equals("sns/userinfo") && get) {
            return weixinUserInfo(query, exchange);
        } else if (path.startsWith("wish/") && post) {
            return wish(path.substring("wish/".length()), exchange, json(text));
        } else if (path.equals("bill/text2bill") && post) {
            return text2Bill(exchange, json(text));
        }
        return null;
    }

    /** One wish of the wish list, as the app reads it (price in fen). */
    public static class Wish {
        public long id;
        public String name = "";
        public long price;
        public String tips = "";
        public int tipsColor;
        public int alreadyHave;
        public int alreadyRecorded;
        public int mustHave;
        public int deleted;
        public long updateTime;
        public long boughtTime;
        public long createTime;
        public long alertTime;
        public long userSheetId;
    }

    /**
     * The tip line of a wish: its must-have level ("必买", "非必买"; none when not set) and, for a
     * wanted wish with a reminder ahead, in how many days it comes ("3天后提醒"; "今天提醒").
     */
    private static void applyTips(Wish wish) {
        StringBuilder tips = new StringBuilder(wish.mustHave == 2 ? "必买" : wish.mustHave == 0 ? "非必买" : "");
        long now = System.currentTimeMillis();
        if (wish.alreadyHave == 0 && wish.alertTime > now) {
            long days = (wish.alertTime - now) / (24L * 3600 * 1000);
            if (tips.length() > 0) {
                tips.append("  ");
            }
            tips.append(days == 0 ? "今天提醒" : days + "天后提醒");
        }
        wish.tips = tips.toString();
        wish.tipsColor = wish.mustHave == 2 && wish.alreadyHave == 0 ? 1 : 0;
    }

    /**
     * The wish-list endpoints (POST wish/list, save, delete, have, record, detail; code "0"). list:
     * on the first page (lastIndex 0) every wanted wish (newest first) and the first pageSize
     * bought ones (last bought first); later pages the next bought ones from lastIndex, the number
     * of bought wishes sent so far. An empty list is answered with empty lists: the app shows its
     * sample items then.
     */
    private Object wish(String action, HttpExchange exchange, JsonObject body) {
        long uid = userId(exchange);
        if (uid > 0 && !tokenMatches(uid, exchange)) {
            return newStyle("401", "登录已失效，请重新登录", null);
        }
        List<Wish> list = wishes.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            wishes.put(uid, list);
        }
        long id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsLong() : 0L;
        Wish wish = null;
        for (Wish w : list) {
            if (w.id == id) {
                wish = w;
            }
        }
        long now = System.currentTimeMillis();
        for (Wish w : list) {
            applyTips(w);
        }
        if (action.equals("list")) {
            long lastIndex = body.has("lastIndex") ? body.get("lastIndex").getAsLong() : 0L;
            int pageSize = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : 10;
            List<Wish> wanted = new ArrayList<>();
            List<Wish> bought = new ArrayList<>();
            long totalPrice = 0;
            long mustHaveTotalPrice = 0;
            for (Wish w : list) {
                if (w.alreadyHave == 1) {
                    bought.add(w);
                } else {
                    wanted.add(w);
                    totalPrice += w.price;
                    if (w.mustHave == 2) {
                        mustHaveTotalPrice += w.price;
                    }
                }
            }
            Collections.sort(wanted, (a, b) -> Long.compare(b.createTime, a.createTime));
            Collections.sort(bought, (a, b) -> Long.compare(b.boughtTime, a.boughtTime));
            int from = (int) Math.min(Math.max(lastIndex, 0), bought.size());
            int to = Math.min(from + pageSize, bought.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("wantedList", lastIndex == 0 ? wanted : new ArrayList<Wish>());
            page.put("alreadyHaveList", new ArrayList<>(bought.subList(from, to)));
            page.put("totalPrice", totalPrice);
            page.put("mustHaveTotalPrice", mustHaveTotalPrice);
            page.put("totalNumbers", list.size());
            page.put("pageSize", pageSize);
            page.put("lastIndex", to);
            return newStyle("0", "ok", page);
        } else if (action.equals("save")) {
            String name = string(body, "name");
            if (name.isEmpty()) {
                return newStyle("400", "缺少名称", null);
            }
            if (wish == null) {
                wish = new Wish();
                wish.id = nextWishId++;
                wish.createTime = now;
                list.add(wish);
            }
            wish.name = name;
            wish.price = body.has("price") ? body.get("price").getAsLong() : 0L;
            if (body.has("mustHave") && !body.get("mustHave").isJsonNull()) {
                wish.mustHave = body.get("mustHave").getAsInt();
            }
            if (body.has("alertTime")) {
                wish.alertTime = body.get("alertTime").getAsLong();
            }
            if (body.has("boughtTime") && wish.alreadyHave == 1 && body.get("boughtTime").getAsLong() > 0) {
                wish.boughtTime = body.get("boughtTime").getAsLong();
            }
            if (body.has("userSheetId")) {
                wish.userSheetId = body.get("userSheetId").getAsLong();
            }
            wish.updateTime = now;
            applyTips(wish);
            return newStyle("0", "ok", wish);
        } else if (wish == null) {
            return newStyle("404", "心愿不存在", null);
        } else if (action.equals("delete")) {
            list.remove(wish);
            return newStyle("0", "ok", null);
        } else if (action.equals("have")) {
            wish.alreadyHave = body.has("action") && body.get("action").getAsInt() == 1 ? 1 : 0;
            wish.boughtTime = wish.alreadyHave == 1 ? now : 0L;
            wish.updateTime = now;
            applyTips(wish);
            return newStyle("0", "ok", wish);
        } else if (action.equals("record")) {
            wish.alreadyRecorded = 1;
            if (body.has("price") && body.get("price").getAsLong() > 0) {
                wish.price = body.get("price").getAsLong();
            }
            wish.updateTime = now;
            return newStyle("0", "ok", wish);
        } else if (action.equals("detail")) {
            return newStyle("0", "ok", wish);
        }
        return null;
    }

    /**
     * POST bill/text2bill {user_sheet_id, content, way}: reads "name price" (the last number is the
     * amount, the rest the bill's text) into an expense bill of now; "0000", or "1002" when the text
     * has no amount.
     */
    private Object text2Bill(HttpExchange exchange, JsonObject body) {
        String content = string(body, "content").trim();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(.*?)\\s*(\\d+(?:\\.\\d+)?)\\s*$").matcher(content);
        if (!m.matches()) {
            return oldStyle("1002", "没有识别出金额: " + content, null);
        }
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("uid", userId(exchange));
        bill.put("user_sheet_id", body.has("user_sheet_id") ? body.get("user_sheet_id").getAsLong() : 0L);
        bill.put("user_sheet_child_id", 0L);
        bill.put("direction", 0);
        bill.put("cash", Double.parseDouble(m.group(2)));
        bill.put("cash_time", System.currentTimeMillis());
        bill.put("content", m.group(1).trim());
        bill.put("remark", m.group(1).trim());
        bill.put("way", body.has("way") ? body.get("way").getAsInt() : 0);
        return oldStyle("0000", "ok", bill);
    }

    private Object getAlertWay(HttpExchange exchange) {
        long uid = userId(exchange);
        if (!tokenMatches(uid, exchange)) {
            return newStyle("401", "登录已失效，请重新登录", null);
        }
        return newStyle("0", "ok", getAlertWays(uid));
    }

    private Object saveAlertWay(HttpExchange exchange, JsonObject body) {
        long uid = userId(exchange);
        if (!tokenMatches(uid, exchange)) {
            return newStyle("401", "登录已失效，请重新登录", null);
        }
        if (!body.has("ways") || body.get("ways").isJsonNull()) {
            return newStyle("400", "缺少参数 ways", null);
        }
        String ways = body.get("ways").getAsString();
        for (String way : ways.split(",")) {
            if (!way.isEmpty() && !ALERT_WAYS.contains(way)) {
                return newStyle("400", "未知的提醒方式: " + way, null);
            }
        }
        alertWays.put(uid, ways);
        return newStyle("0", "ok", ways);
    }

    private Object register(JsonObject body) {
        String oauth = string(body, "oauth");
        String unionid = string(body, "unionid");
        String openid = string(body, "openid");
        if (!"weixin".equals(oauth)) {
            return oldStyle("1002", "不支持的注册方式: " + oauth, null);
        }
        if (unionid.isEmpty() || openid.isEmpty()) {
            return oldStyle("1002", "缺少 unionid 或 openid", null);
        }
        User user = findUserByUnionid(unionid);
        if (user != null) {
            return oldStyle("0000", "ok", user);
        }
        user = newUser();
        user.nickname = string(body, "nick").isEmpty() ? "用户" + user.uid : string(body, "nick");
        user.unionid = unionid;
        user.openid = openid;
        user.headfile = string(body, "headfile");
        user.sex = body.has("sex") ? body.get("sex").getAsInt() : 0;
        user.lng = body.has("lng") ? body.get("lng").getAsDouble() : 0;
        user.lat = body.has("lat") ? body.get("lat").getAsDouble() : 0;
        user.location = string(body, "location");
        user.country_code = string(body, "country_code");
        user.device_id = string(body, "device_id");
        user.platform = string(body, "platform");
        user.app_version = string(body, "app_version");
        bind(user.uid, oauth, unionid);
        return oldStyle("0000", "注册成功", user);
    }

    private Object bindThirdParty(HttpExchange exchange, JsonObject body) {
        long uid = userId(exchange);
        User user = users.get(uid);
        if (user == null) {
            return oldStyle("1001", "用户不存在", null);
        }
        if (!tokenMatches(uid, exchange)) {
            return oldStyle("1003", "登录已失效，请重新登录", null);
        }
        String oauth = string(body, "oauth");
        String unionid = string(body, "unionid");
        if (oauth.isEmpty() || unionid.isEmpty() || string(body, "openid").isEmpty()) {
            return oldStyle("1002", "缺少 oauth、openid 或 unionid", null);
        }
        Long owner = uidByUnionid.get(unionid);
        if (owner != null && owner != uid) {
            return oldStyle("1004", "该微信已绑定其他账号", null);
        }
        bind(uid, oauth, unionid);
        user.unionid = unionid;
        user.openid = string(body, "openid");
        return oldStyle("0000", "绑定成功", null);
    }

    private Object reportShare(HttpExchange exchange, JsonObject body) {
        String transaction = string(body, "transaction");
        if (transaction.isEmpty()) {
            return oldStyle("1002", "缺少 transaction", null);
        }
        shares.add(new Share(userId(exchange), transaction));
        return oldStyle("0000", "ok", null);
    }

    /** Keeps the bills sent for a sheet of a signed-in user, in place of those sent before. */
    private Object backupBills(HttpExchange exchange, JsonObject body) {
        long uid = userId(exchange);
        if (users.get(uid) == null) {
            return oldStyle("1001", "用户不存在", null);
        }
        if (!tokenMatches(uid, exchange)) {
            return oldStyle("1003", "登录已失效，请重新登录", null);
        }
        if (!body.has("user_sheet_id") || !body.has("bills") || !body.get("bills").isJsonArray()) {
            return oldStyle("1002", "缺少 user_sheet_id 或 bills", null);
        }
        List<JsonObject> kept = new ArrayList<>();
        for (com.google.gson.JsonElement bill : body.getAsJsonArray("bills")) {
            kept.add(bill.getAsJsonObject());
        }
        backups.put(uid + "/" + body.get("user_sheet_id").getAsLong(), kept);
        return oldStyle("0000", "已备份 " + kept.size() + " 笔", null);
    }

    /** The bills last backed up for that user's sheet; empty when none were. */
    public synchronized List<JsonObject> getBackup(long uid, long sheetId) {
        List<JsonObject> kept = backups.get(uid + "/" + sheetId);
        return kept == null ? new ArrayList<JsonObject>() : new ArrayList<>(kept);
    }

    private Object constList() {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", "记账就用微记账");
        share.put("content", "随手一记，每一笔都清清楚楚");
        share.put("link", "https://wjz.example/share");
        Map<String, Object> answer = oldStyle("0000", "ok", null);
        answer.put("date_timestamp", System.currentTimeMillis());
        answer.put("client_share_param", share);
        answer.put("bill_tips", Arrays.asList("记得记下今天的每一笔", "月底看看预算还剩多少"));
        answer.put("temple_bill_tips", Arrays.asList("早餐", "午餐", "晚餐", "交通"));
        answer.put("go_credit_card", "https://wjz.example/credit_card");
        return answer;
    }

    private Object bootPic(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("startdate", startedAt / 1000 - 24 * 3600);
        pic.put("enddate", startedAt / 1000 + 30 * 24 * 3600);
        pic.put("android", "http://" + (host == null ? "127.0.0.1" : host) + "/boot/1.jpg");
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", 1);
        Map<String, Object> marquee = new LinkedHashMap<>();
        marquee.put("id", 1);
        marquee.put("content", "记账满七天，送一个月会员");
        Map<String, Object> answer = oldStyle("0000", "ok", null);
        answer.put("boot_pic", Arrays.asList(pic));
        answer.put("ad_pop_once_one_start", notice);
        answer.put("ad_marquee", marquee);
        return answer;
    }

    private Object budgetAdvice(HttpExchange exchange, Map<String, String> query) {
        long uid;
        try {
            uid = Long.parseLong(value(query, "uid"));
        } catch (NumberFormatException e) {
            return oldStyle("1002", "缺少 uid", null);
        }
        if (!tokenMatches(uid, exchange)) {
            return oldStyle("1003", "登录已失效，请重新登录", null);
        }
        String date = value(query, "date");
        List<BudgetAdvice> changed = new ArrayList<>();
        List<BudgetAdvice> kept = advices.get(uid);
        if (kept != null) {
            for (BudgetAdvice advice : kept) {
                if (date.isEmpty() || "0".equals(date) || advice.updated_time.compareTo(date) > 0) {
                    changed.add(advice);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("budgetAdvices", changed);
        return oldStyle("0000", "ok", data);
    }

    private Object userSetting(HttpExchange exchange) {
        long uid = userId(exchange);
        if (!tokenMatches(uid, exchange)) {
            return oldStyle("1003", "登录已失效，请重新登录", null);
        }
        List<Map<String, String>> data = new ArrayList<>();
        List<String> on = new ArrayList<>();
        for (Map.Entry<String, String> setting : settingsOf(uid).entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("thekey", setting.getKey());
            item.put("thevalue", setting.getValue());
            data.add(item);
            if (setting.getValue().startsWith("on")) {
                on.add(setting.getKey());
            }
        }
        Map<String, Object> answer = oldStyle("0000", "ok", data);
        answer.put("alert_list", on);
        return answer;
    }

    /** The user's settings; the two reminders are "off" until set. */
    private Map<String, String> settingsOf(long uid) {
        Map<String, String> kept = settings.get(uid);
        if (kept == null) {
            kept = new LinkedHashMap<>();
            kept.put("day_bill_tips", "off");
            kept.put("zhineng_tips", "off");
            settings.put(uid, kept);
        }
        return kept;
    }

    private Object weixinAccessToken(Map<String, String> query) {
        String code = value(query, "code");
        if (value(query, "appid").isEmpty()) {
            return weixinError(41002, "appid missing");
        }
        if (value(query, "secret").isEmpty()) {
            return weixinError(41004, "appsecret missing");
        }
        if (!"authorization_code".equals(value(query, "grant_type"))) {
            return weixinError(40002, "invalid grant_type");
        }
        if (!code.matches(WEIXIN_CODE_CHARS)) {
            return weixinError(40029, "invalid code");
        }
        String token = "token-" + code;
        codeByToken.put(token, code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        answer.put("refresh_token", "refresh-" + code);
        answer.put("openid", "openid-" + code);
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", "union-" + code);
        return answer;
    }

    private Object weixinUserInfo(Map<String, String> query, HttpExchange exchange) {
        String code = codeByToken.get(value(query, "access_token"));
        if (code == null) {
            return weixinError(40001, "invalid credential, access_token is invalid or not latest");
        }
        String openid = value(query, "openid");
        if (!openid.isEmpty() && !openid.equals("openid-" + code)) {
            return weixinError(40003, "invalid openid");
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("openid", "openid-" + code);
        answer.put("nickname", "微信用户" + code);
        answer.put("sex", 1 + Math.abs(code.hashCode() % 2));
        answer.put("headimgurl", "http://" + (host == null ? "127.0.0.1" : host) + "/sns/headimg/" + code);
        answer.put("privilege", new ArrayList<String>());
        answer.put("unionid", "union-" + code);
        return answer;
    }

    private User newUser() {
        User user = new User();
        user.uid = nextUid++;
        user.token = "tk" + user.uid + "-" + Long.toHexString(random.nextLong());
        users.put(user.uid, user);
        return user;
    }

    private void bind(long uid, String oauth, String unionid) {
        Map<String, String> bound = bindings.get(uid);
        if (bound == null) {
            bound = new HashMap<>();
            bindings.put(uid, bound);
        }
        bound.put(oauth, unionid);
        uidByUnionid.put(unionid, uid);
    }

    private boolean takeFailure(String path) {
        Integer count = failures.get(path);
        if (count == null) {
            return false;
        }
        if (count <= 1) {
            failures.remove(path);
        } else {
            failures.put(path, count - 1);
        }
        return true;
    }

    private long userId(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst(HEADER_USER_ID);
        try {
            return header == null ? 0 : Long.parseLong(header.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A user the stand-in knows must send its token; other ids are taken as they come. */
    private boolean tokenMatches(long uid, HttpExchange exchange) {
        User user = users.get(uid);
        return user == null || user.token.equals(exchange.getRequestHeaders().getFirst(HEADER_TOKEN));
    }

    private static Map<String, String> menuEntry(String name, String icon, String url) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("name", name);
        entry.put("icon", icon);
        entry.put("url", url);
        return entry;
    }

    private static Map<String, Object> newStyle(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> oldStyle(String status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> weixinError(int errcode, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }

    /** An answer that reads as a failure in every envelope (new, old and WeChat's). */
    private static Map<String, Object> failure(String code, String status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("status", status);
        answer.put("errcode", -1);
        answer.put("message", message);
        answer.put("errmsg", message);
        return answer;
    }

    private static JsonObject json(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String value(Map<String, String> query, String key) {
        String value = query.get(key);
        return value == null ? "" : value;
    }

    private static String normalize(String path) {
        String key = path == null ? "" : path.trim();
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(key), decode(value));
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
