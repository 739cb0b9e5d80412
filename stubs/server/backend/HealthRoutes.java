package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Health data: the residents' blood pressure, blood sugar and heart-rate readings of
 * seed.json's "HealthData", newest first. A reading's TestTime is its "DaysAgo" before today at its
 * "Time". A resident listed in "ConsentNeeded" is answered 105 (RstMsg: the consent model) until
 * the code sent to the resident's phone is checked.
 */
final class HealthRoutes {
    static final String MODEL = "HealthData";
    private static final SecureRandom RANDOM = new SecureRandom();

    private HealthRoutes() { }

    static void register(StubServer s) {
        readings(s, "BP", "BPs");
        readings(s, "BS", "BSs");
        readings(s, "HR", "HeartRate");
        s.route("GET", "/api/Extra/SendAuthCode", true, c -> sendCode(s, c));
        s.route("GET", "/api/Extra/CheckAuthCode", true, c -> checkCode(s, c));
    }

    private static void readings(StubServer s, String kind, String name) {
        s.route("GET", "/api/AuthUser/ListNewest" + name, true, c -> list(s, c, kind, null, null, 0, num(c, "Count")));
        s.route("GET", "/api/AuthUser/List" + name, true,
                c -> list(s, c, kind, q(c, "From"), q(c, "To"), 0, Integer.MAX_VALUE));
        s.route("GET", "/api/Datas/ListAll" + name, true, c -> list(s, c, kind, null, null, num(c, "Skip"), num(c, "Take")));
    }

    /** The resident's readings of one kind with From <= day < To (when given), newest first, paged. */
    private static JsonObject list(StubServer s, StubServer.Call c, String kind, String from, String to, int skip, int take) {
        String uid = q(c, "UserId") != null ? q(c, "UserId") : q(c, "uid");
        if (contact(c, uid) == null) return Wire.fail("居民不存在");
        JsonObject data = s.seed().getAsJsonObject("HealthData");
        for (JsonElement e : data.getAsJsonArray("ConsentNeeded")) {
            if (e.getAsString().equals(uid)) {
                JsonObject refused = Wire.fail(105, "需要居民授权后查看");
                refused.addProperty("RstMsg", MODEL);
                return refused;
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("UId").getAsString().equals(uid)) continue;
            JsonObject out = r.deepCopy();
            String day = LocalDate.now().minusDays(out.remove("DaysAgo").getAsLong()).toString();
            out.addProperty("TestTime", day + " " + out.remove("Time").getAsString());
            out.remove("UId");
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) < 0)) found.add(out);
        }
        found.sort((a, b) -> b.get("TestTime").getAsString().compareTo(a.get("TestTime").getAsString()));
        JsonArray page = new JsonArray();
        for (int i = skip; i < found.size() && page.size() < take; i++) page.add(found.get(i));
        return Wire.ok(page);
    }

    static JsonObject sendCode(StubServer s, StubServer.Call c) {
        String mobile = q(c, "mobile");
        if (residentByMobile(c, mobile) == null) return Wire.fail("手机号不是签约居民");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.seed().getAsJsonObject("HealthData").getAsJsonObject("Codes").addProperty(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return Wire.ok(null, "验证码已发送");
    }

    /** A right code is the resident's consent: the residents of that phone are read without 105 from then on. */
    static JsonObject checkCode(StubServer s, StubServer.Call c) {
        String mobile = q(c, "mobile");
        JsonObject data = s.seed().getAsJsonObject("HealthData");
        JsonElement code = data.getAsJsonObject("Codes").get(mobile);
        if (code == null || !code.getAsString().equals(q(c, "code"))) return Wire.fail("验证码错误");
        data.getAsJsonObject("Codes").remove(mobile);
        JsonArray needed = data.getAsJsonArray("ConsentNeeded");
        for (JsonElement e : c.account.getAsJsonArray("Contacts")) {
            JsonObject r = e.getAsJsonObject();
            if (bare(r.get("Phone").getAsString()).equals(bare(mobile))) needed.remove(r.get("UId"));
        }
        return Wire.ok(null, "验证成功");
    }

    private static JsonObject residentByMobile(StubServer.Call c, String mobile) {
        for (JsonElement e : c.account.getAsJsonArray("Contacts")) {
            if (bare(e.getAsJsonObject().get("Phone").getAsString()).equals(bare(mobile))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A mobile without its country code 86 (the app adds it to the resident's phone). */
    private static String bare(String mobile) {
        return mobile != null && mobile.length() == 13 && mobile.startsWith("86") ? mobile.substring(2) : String.valueOf(mobile);
    }

    static JsonObject contact(StubServer.Call c, String uid) {
        for (JsonElement e : c.account.getAsJsonArray("Contacts")) {
            if (e.getAsJsonObject().get("UId").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Query parameter by name, case-insensitive (the app spells UserId/uid, Count/count). */
    static String q(StubServer.Call c, String name) {
        for (Map.Entry<String, String> e : c.query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    static int num(StubServer.Call c, String name) {
        try {
            return Integer.parseInt(q(c, name));
        } catch (NumberFormatException e) {
            throw new Wire.BadRequest(name, e);
        }
    }
}
