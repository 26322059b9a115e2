// Stand-in for the app's backend: a small in-memory HTTP server on localhost answering the EM_*
// endpoints (gzip JSON in, UTF-16LE JSON out), the update manifest, release downloads and the
// promotion QR image (reached through the http.proxyHost setting).
package com.telrevo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import static java.nio.charset.StandardCharsets.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.*;
import javax.imageio.ImageIO;

import org.json.*;

public class StubBackend {
    private static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> LONG_SIGNED = Set.of("EM_PersonalInfoQuery", "EM_PersonalInfoUpdate", "EM_Excharge");
    private static final Set<String> SIGNED = Set.of("EM_DailySignatureQuery", "EM_DailySignature", "EM_ExChargeInfo",
            "EM_GetShareNewsInfo", "EM_DeleteShareNews", "EM_RankInfo", "EM_GetScoreInfo");
    private static final Map<Integer, long[]> PROPS = new HashMap<>(); // code -> {cost, value}
    static {
        long[][] p = {{101, 10000, 1}, {102, 50000, 5}, {103, 100000, 10}, {104, 200000, 20},
                {201, 100000, 10}, {202, 200000, 20}, {203, 300000, 30}, {204, 500000, 50},
                {301, 500000, 50}, {302, 1000000, 100}, {303, 1500000, 150}, {304, 2000000, 200},
                {401, 100000, 10}, {402, 150000, 15}, {403, 300000, 30}};
        for (long[] r : p) PROPS.put((int) r[0], new long[]{r[1], r[2]});
    }

    static final class User {
        int id, parent, offers, signPos;
        String serial, tel = "", qq = "", alipay = "", nick = "", gender = "", age = "", career = "";
        long coins, exp;
        boolean bound;
        LocalDate signDay;
    }

    /** kind: 0 own offer, 1 level-1 spread income, 2 level-2 spread income, 3 sign-in. */
    record Rec(int user, int kind, String ad, long amount, long fromAmount, int from, int mid, LocalDateTime at) {}

    static final class Ex {
        final int user, type, prop;
        final long cost, value;
        final String account;
        final LocalDateTime at = LocalDateTime.now();
        int state; // 0 pending, 1 issued

        Ex(int u, int t, int p, long c, long v, String a) {
            user = u; type = t; prop = p; cost = c; value = v; account = a;
        }
    }

    record News(int id, int user, int type, long num, String account, LocalDateTime at) {}

    record Release(int version, String name, String desc, String file, byte[] data) {}

    private final HttpServer server;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> bySerial = new HashMap<>();
    private final List<Rec> recs = new ArrayList<>();
    private final List<Ex> exs = new ArrayList<>();
    private final List<News> news = new ArrayList<>();
    private final List<Release> releases = new ArrayList<>();
    private int nextUser = 10001, nextNews = 1;

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubBackend start(int port) {
        try {
            StubBackend b = new StubBackend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** What an offer wall's server does when the user completes an offer. */
    public synchronized void creditOffer(String userId, String adName, int coins) {
        User u = users.get(toInt(userId));
        if (u == null) throw new IllegalArgumentException("unknown user " + userId);
        u.exp += coins / 10;
        u.offers++;
        addRec(u, 0, adName, coins, coins, u.id, 0);
        User p1 = users.get(u.parent), p2 = p1 == null ? null : users.get(p1.parent);
        if (p1 != null) addRec(p1, 1, adName, coins / 5, coins, u.id, 0);
        if (p2 != null) addRec(p2, 2, adName, coins / 20, coins, u.id, p1.id);
    }

    /** Operator: every pending exchange is issued and announced as exchange news. */
    public synchronized void issueExchanges() {
        for (Ex e : exs) {
            if (e.state != 0) continue;
            e.state = 1;
            news.add(new News(nextNews++, e.user, e.type, e.value, e.account, LocalDateTime.now()));
        }
    }

    public synchronized void addRelease(int version, String name, String desc, String fileName, byte[] apk) {
        releases.add(new Release(version, name, desc, fileName, apk.clone()));
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if ("GET".equals(x.getRequestMethod())) {
                handleGet(x, path);
                return;
            }
            byte[] body = x.getRequestBody().readAllBytes();
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b)
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            JSONObject res;
            try {
                String text = new String(body, UTF_8).trim();
                JSONObject q = new JSONObject(text.isEmpty() ? "{}" : text);
                synchronized (this) { res = dispatch(path.substring(1), q); }
            } catch (Exception e) {
                res = fail("bad request: " + e.getMessage());
            }
            // Always a JSON body: the client takes unparsable text for no reply.
            int code = res == null ? 404 : 200;
            if (res == null) res = fail("unknown endpoint " + path);
            byte[] out = res.toString().getBytes(UTF_16LE);
            String ae = x.getRequestHeaders().getFirst("Accept-Encoding");
            if (ae != null && ae.toLowerCase().contains("gzip")) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(bo)) { gz.write(out); }
                out = bo.toByteArray();
                x.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            send(x, code, "application/json", out);
        } catch (Exception e) {
            send(x, 500, "text/plain", s(e).getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    /** GET /UpdateList (manifest of the newest release, UTF-8) and GET /download/<file>. */
    private void handleGet(HttpExchange x, String path) throws IOException {
        byte[] out = null;
        String type = "application/json";
        synchronized (this) {
            Release r = releases.stream().max(Comparator.comparingInt(Release::version)).orElse(null);
            if (path.equals("/UpdateList") && r != null) {
                String url = "http://localhost:" + server.getAddress().getPort() + "/download/" + r.file();
                JSONObject meta = o("title", r.name(), "subtitle", r.desc(),
                        "bundle-version", s(r.version()), "bundle-identifier", "com.telrevo.money");
                JSONObject item = o("assets", new JSONArray().put(o("kind", "software-package", "url", url)), "metadata", meta);
                out = o("items", new JSONArray().put(item)).toString().getBytes(UTF_8);
            } else if (path.equals("/createQR/GetQRIMG.aspx")) {
                type = "image/png";
                out = qrImage(String.valueOf(x.getRequestURI().getQuery()));
            } else if (path.startsWith("/download/")) {
                type = "application/vnd.android.package-archive";
                for (Release a : releases) if (a.file().equals(path.substring(10))) out = a.data();
            }
        }
        if (out == null) send(x, 404, "text/plain", new byte[0]);
        else send(x, 200, type, out);
    }

    /** The promotion QR image: a 4x4 pattern of black and white squares drawn from the query. */
    private static byte[] qrImage(String query) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int bits = query.hashCode();
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                img.setRGB(x, y, ((bits >>> (y / 16 * 4 + x / 16)) & 1) == 1 ? 0 : 0xffffff);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] out) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) x.getResponseBody().write(out);
    }

    private JSONObject dispatch(String name, JSONObject q) throws Exception {
        if (name.equals("EM_FastRegister")) return register(q);
        boolean longSign = LONG_SIGNED.contains(name);
        if (!longSign && !SIGNED.contains(name)) return null;
        String uid = q.optString("userid"), t = q.optString("time");
        User u = users.get(toInt(uid));
        if (u == null) return fail("用户不存在");
        String want = longSign
                ? md5(q.optString("ver") + u.serial + q.optString("kindid") + name + q.optString("client") + uid + t)
                : md5(u.serial + t + name + uid);
        if (!want.equals(q.optString("machineinfo"))) return fail("checksum error");
        switch (name) {
            case "EM_DailySignatureQuery": {
                int pos = signPos(u);
                return pos == 0 ? o("result", o("intret", 0))
                        : o("result", o("intret", 1, "daysignFlag", s(pos)));
            }
            case "EM_DailySignature": {
                int pos = signPos(u);
                if (pos == 0) return o("result", o("intret", 0, "strOutMsg", "今天已经签到过了"));
                u.signDay = LocalDate.now();
                u.signPos = pos;
                u.exp += 10L * pos;
                addRec(u, 3, "签到", 100L * pos, 100L * pos, u.id, 0);
                return o("result", o("intret", 1, "strOutMsg", "签到成功，获得" + (100 * pos) + "金币"));
            }
            case "EM_PersonalInfoQuery": return personalInfo(u);
            case "EM_PersonalInfoUpdate": return updateInfo(u, q);
            case "EM_Excharge": {
                int type = q.optInt("typeid"), code = q.optInt("exchargePropID");
                long[] p = PROPS.get(code);
                if (p == null || code / 100 != type)
                    return o("result", o("intret", -1, "strOutMsg", "兑换项目无效"));
                if (u.coins < p[0]) return o("result", o("intret", -2, "strOutMsg", "金币不足"));
                u.coins -= p[0];
                exs.add(new Ex(u.id, type, code, p[0], p[1], dec(q.optString("exchargeAccount"))));
                return o("result", o("intret", 1, "CashLeft", s(u.coins), "strOutMsg", "兑换申请已提交"));
            }
            case "EM_ExChargeInfo": {
                long[] tot = exTotals(u.id);
                JSONArray a = new JSONArray();
                for (int i = exs.size() - 1; i >= 0; i--) {
                    Ex e = exs.get(i);
                    if (e.user == u.id) a.put(o("Create_Time", TF.format(e.at), "Change_type", s(e.type),
                            "exchargeAccount", e.account, "Amount", s(e.cost),
                            "exChargePropID", s(e.prop), "State", s(e.state),
                            "Changing_Times", s(tot[0]), "ConsumeScore", s(tot[1])));
                }
                return o("result", a);
            }
            case "EM_GetShareNewsInfo": {
                JSONArray a = new JSONArray();
                for (int i = news.size() - 1; i >= 0; i--) {
                    News n = news.get(i);
                    if (n.user() == u.id) a.put(o("account", n.account(), "num", s(n.num()),
                            "proptype", s(n.type()), "MsgID", s(n.id()), "writetime", TF.format(n.at())));
                }
                return o("result", a);
            }
            case "EM_DeleteShareNews": {
                int id = toInt(q.optString("msgid"));
                boolean gone = news.removeIf(n -> n.id() == id && n.user() == u.id);
                return o("result", o("intret", gone ? 1 : 0));
            }
            case "EM_RankInfo": return rank(q.optInt("rankid"), q.optInt("rankInfoid"));
            default: { // EM_GetScoreInfo
                int kind = q.optInt("spreadtype"), page = Math.max(1, q.optInt("pageIndex", 1));
                int size = q.optInt("pageSize", 10) > 0 ? q.optInt("pageSize", 10) : 10;
                if (kind < 0 || kind > 2) return fail("spreadtype error");
                JSONArray a = new JSONArray();
                int skip = (page - 1) * size;
                for (int i = recs.size() - 1; i >= 0 && a.length() < size; i--) {
                    Rec r = recs.get(i);
                    if (r.user() != u.id || r.kind() != kind || skip-- > 0) continue;
                    JSONObject row = o("writetime", TF.format(r.at()), "adName", r.ad(), "Amount", s(r.amount()),
                            "fromAmount", s(r.fromAmount()), "fromspreadid", s(r.from()));
                    if (kind == 2) row.put("Parent_SpreadID", s(r.mid()));
                    a.put(row);
                }
                return o("result", a);
            }
        }
    }

    private JSONObject register(JSONObject q) throws Exception {
        String serial = q.optString("machineserial");
        String want = md5(q.optString("ver") + serial + q.optString("kindid") + "@registerchecksum"
                + q.optString("client") + q.optString("time"));
        if (!want.equals(q.optString("verifyInfo"))) return fail("checksum error");
        if (serial.isEmpty())
            return o("result", o("intret", -1, "userid", 0, "strOutMsg", "机器码为空，无法注册"));
        User u = bySerial.get(serial);
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.serial = serial;
            u.parent = users.containsKey(toInt(q.optString("parentSpreadID"))) ? toInt(q.optString("parentSpreadID")) : 0;
            users.put(u.id, u);
            bySerial.put(serial, u);
        }
        return o("result", o("intret", 1, "userid", u.id));
    }

    private JSONObject personalInfo(User u) {
        long m1 = 0, t1 = 0, m2 = 0, t2 = 0;
        long[] tot = exTotals(u.id);
        for (User v : users.values()) {
            User p = users.get(v.parent);
            if (p == null) continue;
            if (p.id == u.id) { m1++; t1 += v.offers; }
            if (p.parent == u.id) { m2++; t2 += v.offers; }
        }
        long sign = sum(u.id, 3, null), own = sum(u.id, 0, null) + sign;
        Object[] kv = {"Changing_Sorce", u.coins, "EarnMoney_Times", u.offers, "Sum_Consume_Sorce", own,
                "User_Exp", u.exp, "Signature_Score", sign, "Sum_User_Count", m1,
                "memerNum_type1", m1, "times_type1", t1, "Score_type1", sum(u.id, 1, null),
                "memerNum_type2", m2, "times_type2", t2, "Score_type2", sum(u.id, 2, null),
                "Changing_Times", tot[0], "ConsumeScore", tot[1], "isbind", u.bound ? 1 : 0,
                "Telephone", u.tel, "QQ_One", u.qq, "alipay", u.alipay, "RegAccounts", u.nick,
                "Gender", u.gender, "User_Age", u.age, "User_Career", u.career};
        for (int i = 1; i < kv.length; i += 2) kv[i] = s(kv[i]);
        return o("result", new JSONArray().put(o(kv)));
    }

    private JSONObject updateInfo(User u, JSONObject q) {
        String nick = dec(q.optString("nickname"));
        if (!nick.isEmpty()) {
            if (!u.nick.isEmpty() && !u.nick.equals(nick)) return fail("昵称只能设置一次");
            for (User v : users.values()) if (v != u && v.nick.equals(nick)) return fail("昵称已被使用");
        }
        for (String k : new String[]{"gender", "Age", "Career"})
            if (q.has(k) && (q.optInt(k, -1) < 0 || q.optInt(k, -1) > (k.equals("gender") ? 1 : 4))) return fail(k + " out of range");
        if (q.has("telephone")) u.tel = q.optString("telephone");
        if (q.has("qqAccount")) u.qq = q.optString("qqAccount");
        if (q.has("AliPayAccount")) u.alipay = dec(q.optString("AliPayAccount"));
        if (!nick.isEmpty()) u.nick = nick;
        if (q.has("gender")) u.gender = s(q.optInt("gender"));
        if (q.has("Age")) u.age = s(q.optInt("Age"));
        if (q.has("Career")) u.career = s(q.optInt("Career"));
        u.bound = true;
        return o("result", "1");
    }

    private JSONObject rank(int rankId, int range) {
        if (rankId < 1 || rankId > 3) return fail("rankid error");
        LocalDate from = range == 1 ? LocalDate.now() : LocalDate.now().minusDays(6);
        List<long[]> rows = new ArrayList<>(); // {userid, score, times}
        for (User u : users.values()) {
            long score = 0, times = 0;
            if (rankId == 1) {
                for (Rec r : recs)
                    if (r.user() == u.id && inRange(r.at(), from)) { score += r.amount(); if (r.kind() == 0) times++; }
            } else if (rankId == 2) {
                for (Ex e : exs) if (e.user == u.id && inRange(e.at, from)) { score += e.cost; times++; }
            } else {
                score = sum(u.id, 1, from) + sum(u.id, 2, from);
                for (User v : users.values()) if (v.parent == u.id) times++;
            }
            if (score > 0) rows.add(new long[]{u.id, score, times});
        }
        rows.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[0], b[0]));
        JSONArray a = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            long[] r = rows.get(i);
            a.put(o("rankid", s(i + 1), "channerid", "1", "score", s(r[1]),
                    "spreadid", s(r[0]), rankId == 3 ? "spreadidcount" : "times", s(r[2])));
        }
        return o("result", a);
    }

    /** Today's streak position 1..7, or 0 when already signed today. */
    private static int signPos(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.signDay)) return 0;
        return today.minusDays(1).equals(u.signDay) ? u.signPos % 7 + 1 : 1;
    }

    /** Records an income and credits its coins. */
    private void addRec(User u, int kind, String ad, long amount, long fromAmount, int from, int mid) {
        u.coins += amount;
        recs.add(new Rec(u.id, kind, ad == null ? "" : ad, amount, fromAmount, from, mid, LocalDateTime.now()));
    }

    /** {number of exchanges, coins spent on them} of a user. */
    private long[] exTotals(int user) {
        long[] t = new long[2];
        for (Ex e : exs) if (e.user == user) { t[0]++; t[1] += e.cost; }
        return t;
    }

    private long sum(int user, int kind, LocalDate from) {
        long t = 0;
        for (Rec r : recs) if (r.user() == user && r.kind() == kind && (from == null || inRange(r.at(), from))) t += r.amount();
        return t;
    }

    private static boolean inRange(LocalDateTime at, LocalDate from) {
        LocalDate d = at.toLocalDate();
        return !d.isBefore(from) && !d.isAfter(LocalDate.now());
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    private static String s(Object v) {
        return String.valueOf(v);
    }

    private static JSONObject fail(String msg) {
        return o("result", "0", "msg", msg);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)))
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
