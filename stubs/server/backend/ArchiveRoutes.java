package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Residents' archives and medical-record access: the basic and special archives, the resident's
 * consent (ErrorCode 105 until the resident confirms a code sent to the phone), the medical-service
 * page and its authorisation by QR scan or SMS code. State: the seed's Archives and
 * ArchiveConsents, and the codes and authorisations issued (ArchiveAuthCodes, UhidAuths).
 */
public final class ArchiveRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ArchiveRoutes() { }

    static void register(StubServer s) {
        JsonObject seed = s.seed();
        seed.add("ArchiveAuthCodes", new JsonObject());
        seed.add("UhidAuths", new JsonArray());
        s.route("GET", "/api/AuthUser/GetBaseDossier", true, c -> {
            JsonObject refused = consent(seed, c.query.get("IdentityNo"));
            return refused != null ? refused : Wire.ok(archive(seed, c.query.get("IdentityNo")).get("Base"));
        });
        s.route("GET", "/api/AuthUser/GetClassifList", true, c -> {
            JsonObject refused = consent(seed, c.query.get("IdentityNo"));
            if (refused != null) return refused;
            JsonArray classes = new JsonArray();
            for (String k : archive(seed, c.query.get("IdentityNo")).getAsJsonObject("Special").keySet()) classes.add(k);
            return Wire.ok(classes);
        });
        s.route("GET", "/api/AuthUser/GetArchivesListByClassif", true, c -> classif(s, c));
        s.route("POST", "/api/AuthUser/MedicalServiceV2", true, c -> medicalServiceV2(s, c));
        // one consent-code service: archive models here, the health-data model in HealthRoutes
        s.route("GET", "/api/Extra/SendAuthCode", true,
                c -> archiveModel(c) ? sendAuthCode(seed, c) : HealthRoutes.sendCode(s, c));
        s.route("GET", "/api/Extra/CheckAuthCode", true,
                c -> archiveModel(c) ? checkAuthCode(seed, c) : HealthRoutes.checkCode(s, c));
        s.route("POST", "/api/UHID/GetUHIDAuthUrl", true, c -> authUrl(s, c));
        s.route("POST", "/api/UHID/GetUHIDAuthStatus", true, c -> {
            JsonObject auth = SignRoutes.find(seed.getAsJsonArray("UhidAuths"), "AuthSN", Wire.str(c.body, "AuthSN"));
            if (auth == null) return Wire.fail("授权流水号不存在");
            JsonObject rst = new JsonObject();
            rst.addProperty("AuthStatus", status(auth));
            return Wire.ok(rst);
        });
        s.route("POST", "/api/UHID/SendUHIDSMSCode", true, c -> sendSmsCode(seed, c));
        s.route("POST", "/api/UHID/VerifySMSCode", true, c -> {
            JsonObject auth = SignRoutes.find(seed.getAsJsonArray("UhidAuths"), "AuthSN", Wire.str(c.body, "AuthSN"));
            if (auth == null || !"pending".equals(status(auth)) || !auth.get("Code").getAsString().equals(Wire.str(c.body, "SMSCode"))) {
                return Wire.fail("验证码错误");
            }
            auth.addProperty("Status", "success");
            return Wire.ok(null);
        });
        s.route("GET", "/api/Datas/MedicalService", true, c -> {
            JsonObject r = SignRoutes.resident(seed, c, c.query.get("UserID"));
            if (r == null) return Wire.fail("居民不存在");
            if (archive(seed, r.get("IdentityId").getAsString()).get("MedicalAuth").getAsBoolean() && !authorised(seed, r)) {
                return Wire.fail("居民尚未授权");
            }
            return Wire.ok(page(s, "MedicalService?UserID=" + c.query.get("UserID")));
        });
    }

    // ---- for tests: the resident's side ----

    /** The consent code last sent to this mobile (as the app sends it, e.g. "8613900000003"), or null. */
    public static String consentCode(StubServer s, String mobile) {
        synchronized (s) {
            JsonElement code = s.seed().getAsJsonObject("ArchiveAuthCodes").get(mobile);
            return code == null ? null : code.getAsJsonObject().get("Code").getAsString();
        }
    }

    /** Takes back the resident's consent to archive access (the state before the consent). */
    public static void revokeConsent(StubServer s, String identityNo) {
        synchronized (s) {
            JsonArray consents = s.seed().getAsJsonArray("ArchiveConsents");
            for (int i = consents.size() - 1; i >= 0; i--) {
                if (consents.get(i).getAsString().equals(identityNo)) consents.remove(i);
            }
        }
    }

    /** The resident named scans the newest pending authorisation QR and agrees (or refuses). */
    public static void scan(StubServer s, String name, boolean agree) {
        synchronized (s) {
            JsonObject auth = newest(s, name, "QR");
            if (auth != null) auth.addProperty("Status", agree ? "success" : "failed");
        }
    }

    /** The code of the newest authorisation SMS sent to the resident named, or null. */
    public static String smsCode(StubServer s, String name) {
        synchronized (s) {
            JsonObject auth = newest(s, name, "SMS");
            return auth == null ? null : auth.get("Code").getAsString();
        }
    }

    // ---- handlers ----

    private static JsonObject classif(StubServer s, StubServer.Call c) {
        JsonObject refused = consent(s.seed(), c.query.get("IdentityNo"));
        if (refused != null) return refused;
        JsonElement records = archive(s.seed(), c.query.get("IdentityNo")).getAsJsonObject("Special").get(c.query.get("Classif"));
        JsonArray out = records == null ? new JsonArray() : records.getAsJsonArray().deepCopy();
        for (JsonElement group : out) {
            for (JsonElement v : group.getAsJsonObject().getAsJsonArray("Value")) {
                JsonObject record = v.getAsJsonObject();
                record.addProperty("SurveryWay", "http://127.0.0.1:" + s.port() + record.get("SurveryWay").getAsString());
            }
        }
        return Wire.ok(out);
    }

    /** The page opens at once unless the resident's records need an authorisation (QR or SMS). */
    private static JsonObject medicalServiceV2(StubServer s, StubServer.Call c) {
        String identity = Wire.str(c.body, "CitizenIdentity");
        JsonObject refused = consent(s.seed(), identity);
        if (refused != null) return refused;
        boolean required = archive(s.seed(), identity).get("MedicalAuth").getAsBoolean();
        JsonObject rst = new JsonObject();
        rst.addProperty("IsOpenRoot", required);
        rst.addProperty("BarCodeRoot", "1");
        rst.addProperty("MsgCodeRoot", "1");
        rst.addProperty("Url", required ? "" : page(s, "MedicalService?UserID=" + Wire.str(c.body, "CitizenID")));
        return Wire.ok(rst);
    }

    private static boolean archiveModel(StubServer.Call c) {
        return c.query.getOrDefault("model", "").startsWith("ARCHIVE_");
    }

    private static JsonObject sendAuthCode(JsonObject seed, StubServer.Call c) {
        String mobile = c.query.get("mobile");
        String model = c.query.getOrDefault("model", "");
        JsonObject r = SignRoutes.find(c.account.getAsJsonArray("Contacts"), "Phone", mobile);
        if (r == null || !model.equals(model(r.get("IdentityId").getAsString()))) return Wire.fail("手机号与居民不符");
        JsonObject code = new JsonObject();
        code.addProperty("Model", model);
        code.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
        seed.getAsJsonObject("ArchiveAuthCodes").add(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code.get("Code").getAsString());
        return Wire.ok(null, "验证码已发送");
    }

    /** A right code records the resident's consent; the code is used up. */
    private static JsonObject checkAuthCode(JsonObject seed, StubServer.Call c) {
        JsonObject codes = seed.getAsJsonObject("ArchiveAuthCodes");
        JsonElement sent = codes.get(c.query.get("mobile"));
        String model = c.query.getOrDefault("model", "");
        if (sent == null || !sent.getAsJsonObject().get("Model").getAsString().equals(model)
                || !sent.getAsJsonObject().get("Code").getAsString().equals(c.query.get("code"))) {
            return Wire.fail("验证码错误");
        }
        codes.remove(c.query.get("mobile"));
        seed.getAsJsonArray("ArchiveConsents").add(model.substring("ARCHIVE_".length()));
        return Wire.ok(null);
    }

    private static JsonObject authUrl(StubServer s, StubServer.Call c) {
        JsonObject auth = newAuth(s.seed(), c, "QR", 60_000L * intOf(Wire.str(c.body, "AuthMinute")));
        if (auth == null) return Wire.fail("居民不存在");
        JsonObject rst = new JsonObject();
        rst.add("AuthSN", auth.get("AuthSN"));
        rst.addProperty("AuthUrl", page(s, "UhidAuth?es=ES" + auth.get("AuthSN").getAsString()));
        return Wire.ok(rst);
    }

    private static JsonObject sendSmsCode(JsonObject seed, StubServer.Call c) {
        JsonObject auth = newAuth(seed, c, "SMS", 1000L * intOf(Wire.str(c.body, "AuthSecond")));
        if (auth == null) return Wire.fail("居民不存在");
        auth.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject r = SignRoutes.find(c.account.getAsJsonArray("Contacts"), "Name", Wire.str(c.body, "Name"));
        System.out.println("SMS to " + r.get("Phone").getAsString() + ": " + auth.get("Code").getAsString());
        JsonObject rst = new JsonObject();
        rst.add("AuthSN", auth.get("AuthSN"));
        rst.add("Mobile", r.get("Phone"));
        return Wire.ok(rst);
    }

    // ---- state helpers ----

    /** Null when the resident has consented to archive access, else the 105 answer naming the consent model. */
    private static JsonObject consent(JsonObject seed, String identityNo) {
        if (identityNo == null || !seed.getAsJsonObject("Archives").has(identityNo)) return Wire.fail("未找到该居民的档案");
        for (JsonElement e : seed.getAsJsonArray("ArchiveConsents")) {
            if (e.getAsString().equals(identityNo)) return null;
        }
        JsonObject refused = Wire.fail(105, "查看档案需要居民授权");
        refused.addProperty("RstMsg", model(identityNo));
        return refused;
    }

    private static String model(String identityNo) {
        return "ARCHIVE_" + identityNo;
    }

    private static JsonObject archive(JsonObject seed, String identityNo) {
        return seed.getAsJsonObject("Archives").getAsJsonObject(identityNo);
    }

    /** A pending authorisation for the resident of the doctor's contact book with the request's Name. */
    private static JsonObject newAuth(JsonObject seed, StubServer.Call c, String kind, long millis) {
        JsonObject r = SignRoutes.find(c.account.getAsJsonArray("Contacts"), "Name", Wire.str(c.body, "Name"));
        if (r == null) return null;
        JsonArray auths = seed.getAsJsonArray("UhidAuths");
        JsonObject auth = new JsonObject();
        auth.addProperty("AuthSN", "SN" + (1001 + auths.size()));
        auth.addProperty("Kind", kind);
        auth.add("Name", r.get("Name"));
        auth.add("UID", r.get("UId"));
        auth.addProperty("Status", "pending");
        auth.addProperty("Expires", System.currentTimeMillis() + millis);
        auths.add(auth);
        return auth;
    }

    private static String status(JsonObject auth) {
        String status = auth.get("Status").getAsString();
        boolean over = System.currentTimeMillis() > auth.get("Expires").getAsLong();
        return over && status.equals("pending") ? "timeout" : status;
    }

    private static boolean authorised(JsonObject seed, JsonObject resident) {
        for (JsonElement e : seed.getAsJsonArray("UhidAuths")) {
            JsonObject auth = e.getAsJsonObject();
            if (auth.get("UID").getAsString().equals(resident.get("UId").getAsString()) && "success".equals(status(auth))
                    && System.currentTimeMillis() <= auth.get("Expires").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject newest(StubServer s, String name, String kind) {
        JsonArray auths = s.seed().getAsJsonArray("UhidAuths");
        for (int i = auths.size() - 1; i >= 0; i--) {
            JsonObject auth = auths.get(i).getAsJsonObject();
            if (auth.get("Name").getAsString().equals(name) && auth.get("Kind").getAsString().equals(kind)) return auth;
        }
        return null;
    }

    private static String page(StubServer s, String path) {
        return "http://127.0.0.1:" + s.port() + "/H5/" + path;
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
