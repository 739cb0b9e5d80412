package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's wire format in one place: AES/ECB/PKCS5Padding with a 16-char ASCII key, text as
 * standard Base64; queries as ?data=AES("a=1&b=2"), bodies as {"data":AES(json)}, answers as
 * AES(json envelope). Public so tests can build requests and read answers the way the app does.
 */
public final class Wire {
    public static final String DEFAULT_KEY = "Dft7kQ2mVx9pLs4N";
    public static final String APP_KEY = "App3hR8cWz5tYe1K";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** Request data that cannot be decrypted or parsed. */
    public static class BadRequest extends RuntimeException {
        BadRequest(String msg, Throwable cause) { super(msg, cause); }
    }

    private Wire() { }

    /** Key rule mirrored from the app: login-related paths and the version check use the default key. */
    public static String keyFor(String path) {
        return path.contains("LoadOrgsByDocName") || path.contains("LoginV11")
                || path.contains("GetLastestVersionInfo") ? DEFAULT_KEY : APP_KEY;
    }

    public static String encrypt(String plain, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BadRequest("cannot decrypt", e);
        }
    }

    /** Raw query "data=<urlencoded AES>" to its plain parameters; a query without data is read as is. */
    public static Map<String, String> parseQuery(String rawQuery, String key) {
        Map<String, String> raw = split(rawQuery);
        if (!raw.containsKey("data")) return raw;
        return split(decrypt(raw.get("data"), key));
    }

    private static Map<String, String> split(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            out.put(urlDecode(name), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // the app may send raw text such as a bare '%'
        }
    }

    /**
     * Body {"data":"<AES(json)>"} to the inner JSON object; empty body gives {}; no "data" means plain JSON.
     * An inner JSON array (a list sent as the request) comes as {"List": [...]}.
     */
    public static JsonObject parseBody(String body, String key) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        try {
            JsonObject outer = JsonParser.parseString(body).getAsJsonObject();
            if (!outer.has("data")) return outer;
            JsonElement inner = JsonParser.parseString(decrypt(outer.get("data").getAsString(), key));
            if (inner.isJsonArray()) {
                JsonObject list = new JsonObject();
                list.add("List", inner);
                return list;
            }
            return inner.isJsonObject() ? inner.getAsJsonObject() : new JsonObject();
        } catch (BadRequest e) {
            throw e;
        } catch (Exception e) {
            throw new BadRequest("bad body", e);
        }
    }

    /** Field of a request object, matched case-insensitively (the app's vo field spelling is not fixed); null if absent. */
    public static String str(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            }
        }
        return null;
    }

    public static JsonObject ok(Object rstData) {
        return envelope(true, 0, null, rstData, null);
    }

    public static JsonObject ok(Object rstData, String rstMsg) {
        return envelope(true, 0, null, rstData, rstMsg);
    }

    public static JsonObject fail(String errorMsg) {
        return fail(1, errorMsg);
    }

    public static JsonObject fail(int errorCode, String errorMsg) {
        return envelope(false, errorCode, errorMsg, null, null);
    }

    private static JsonObject envelope(boolean ok, int code, String msg, Object rst, String rstMsg) {
        JsonObject e = new JsonObject();
        e.addProperty("isOK", ok);
        e.addProperty("ErrorCode", code);
        e.addProperty("ErrorMsg", msg);
        e.add("RstData", rst == null ? JsonNull.INSTANCE
                : rst instanceof JsonElement ? ((JsonElement) rst).deepCopy() : GSON.toJsonTree(rst));
        e.addProperty("RstMsg", rstMsg);
        return e;
    }

    /** Lowercase-hex SHA-1, as the app sends passwords. */
    public static String sha1Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
