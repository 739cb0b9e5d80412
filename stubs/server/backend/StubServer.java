package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST backend (Altar.API.Doctor), which cannot be had. It serves the wire
 * format the app speaks (see {@link Wire}) from in-memory state loaded from the seed file
 * (system property {@code server.seed}, default {@code stubs/server/seed.json}).
 *
 * <p>Endpoints are a table path -> {@link Route}; add more with {@link #route}. A handler gets the
 * decrypted query and body (and, on token routes, the token's account) and returns an envelope
 * built with {@link Wire#ok} / {@link Wire#fail}; encryption and HTTP status are done here.
 */
public class StubServer implements AutoCloseable {
    public static final String CONTEXT = "/Altar.API.Doctor";
    public static final String START_IMAGE_PATH = "/images/start.png";

    /** One request as a handler sees it. */
    public static final class Call {
        public final String method;
        public final String path;              // below CONTEXT, e.g. /api/Accounts/LoginV11
        public final Map<String, String> query; // decrypted plain parameters
        public final JsonObject body;           // decrypted body, {} when empty
        public final JsonObject account;        // token's account on token routes, else null

        Call(String method, String path, Map<String, String> query, JsonObject body, JsonObject account) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.account = account;
        }
    }

    public interface Handler {
        JsonObject handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final boolean needsToken;
        final Handler handler;

        Route(String method, boolean needsToken, Handler handler) {
            this.method = method;
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, AtomicInteger> calls = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] startPng = makePng(new Color(0x2E, 0x8B, 0x57));

    // ---- state (guarded by this) ----
    private final JsonObject seed;                                        // sample data; routes may change it
    private final JsonArray accounts;                                     // each with PasswordHash, Info, Contacts
    private final Map<String, JsonObject> tokens = new HashMap<>();       // token -> account
    private final Map<String, String> captchas = new HashMap<>();         // mobile -> pending code
    private final Map<String, JsonObject> devices = new LinkedHashMap<>(); // DeviceToken -> InitData

    public StubServer() throws IOException {
        this(0);
    }

    public StubServer(int port) throws IOException {
        String seedPath = System.getProperty("server.seed", "stubs/server/seed.json");
        try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        accounts = seed.getAsJsonArray("Accounts").deepCopy();
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("PasswordHash", Wire.sha1Hex(a.remove("Password").getAsString()));
        }
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Adds or replaces the handler for METHOD + path below CONTEXT. A path ending in "/" also
     * serves that path with one more segment (an id the app appends), which the handler reads
     * from {@link Call#path}.
     */
    public synchronized void route(String method, String path, boolean needsToken, Handler handler) {
        routes.put(path, new Route(method, needsToken, handler));
    }

    private void registerRoutes() {
        route("POST", "/api/AppData/GetAppStartImg", false, this::startImage);
        route("GET", "/api/AppData/GetArticleTabInfo", false, c -> Wire.ok(seed.get("ArticleTab")));
        route("GET", "/api/Accounts/LoadOrgsByDocName", false, this::orgsByDocName);
        route("POST", "/api/Accounts/LoginV11", false, this::login);
        route("POST", "/api/Accounts/Signin", false, this::signin);
        route("GET", "/api/Datas/LoadDictionaryMetaForApp", false, c -> Wire.ok(seed.get("Dictionary")));
        route("GET", "/api/Datas/ListAllServiceAreas", false, c -> Wire.ok(seed.get("ServiceAreas")));
        route("GET", "/api/Accounts/LoadAccount", true, c -> Wire.ok(c.account.get("Info")));
        route("GET", "/api/Accounts/ListContacts", true, c -> Wire.ok(c.account.get("Contacts")));
        route("POST", "/api/Signed/RequestCaptcha", false, this::requestCaptcha);
        route("POST", "/api/Accounts/ChangePassword", false, this::changePassword);
        MeRoutes.register(this);
        ChatRoutes.register(this);
        ArticlesRoutes.register(this);
        NotificationRoutes.register(this);
        HealthRoutes.register(this);
        FollowUpRoutes.register(this);
        ContactsRoutes.register(this);
        AppointmentRoutes.register(this);
        SignRoutes.register(this);
        ArchiveRoutes.register(this);
    }

    // ---- handlers ----

    private JsonObject startImage(Call c) {
        String url = seed.get("StartImageUrl").getAsString();
        return Wire.ok(url.startsWith("/") ? "http://127.0.0.1:" + port() + url : url);
    }

    private JsonObject orgsByDocName(Call c) {
        JsonArray orgs = new JsonArray();
        String name = c.query.get("docName");
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("LoginName").getAsString().equals(name)) orgs.add(a.get("OrgName"));
        }
        return Wire.ok(orgs);
    }

    private JsonObject login(Call c) {
        String loginName = Wire.str(c.body, "LoginName");
        String password = Wire.str(c.body, "Password");
        String orgName = Wire.str(c.body, "OrgName");
        boolean orgKnown = false;
        for (JsonElement o : seed.getAsJsonArray("Orgs")) orgKnown |= o.getAsString().equals(orgName);
        if (!orgKnown) return Wire.fail("机构不存在");
        JsonObject a = find("LoginName", loginName, orgName);
        if (a == null || !a.get("PasswordHash").getAsString().equals(password)) return Wire.fail("用户名或密码错误");
        if ("1".equals(Wire.str(c.body, "AgreePrimacyPolicy"))) {
            a.getAsJsonObject("Info").addProperty("HasNewPrimacyPolicy", false);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        JsonObject info = a.getAsJsonObject("Info");
        JsonObject rst = new JsonObject();
        rst.add("Accid", info.get("IM_ID"));
        rst.add("Acctoken", info.get("IM_Token"));
        rst.addProperty("Token", token);
        rst.addProperty("SARSCoV2Doctor", a.has("SARSCoV2Doctor") && a.get("SARSCoV2Doctor").getAsBoolean());
        rst.addProperty("AppKey", Wire.APP_KEY);
        return Wire.ok(rst);
    }

    private JsonObject signin(Call c) {
        String device = Wire.str(c.body, "DeviceToken");
        devices.put(device == null ? "" : device, c.body.deepCopy());
        return Wire.ok(seed.get("Versions"));
    }

    private JsonObject requestCaptcha(Call c) {
        String mobile = c.query.get("Mobile");
        if (find("Mobile", mobile, null) == null) return Wire.fail("手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return Wire.ok(null, "验证码已发送");
    }

    private JsonObject changePassword(Call c) {
        String mobile = Wire.str(c.body, "Mobile");
        String captcha = Wire.str(c.body, "Captcha");
        String password = Wire.str(c.body, "Password");
        String expected = mobile == null ? null : captchas.get(mobile);
        if (expected == null || !expected.equals(captcha)) return Wire.fail("验证码错误");
        JsonObject a = find("Mobile", mobile, null);
        if (a == null) return Wire.fail("手机号未注册");
        if (password == null || password.isEmpty()) return Wire.fail("密码不能为空");
        a.addProperty("PasswordHash", password.toLowerCase());
        captchas.remove(mobile);
        return Wire.ok(null, "密码修改成功");
    }

    /** First account whose field equals value (and, if orgName is given, in that org). */
    private JsonObject find(String field, String value, String orgName) {
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get(field).getAsString().equals(value)
                    && (orgName == null || a.get("OrgName").getAsString().equals(orgName))) {
                return a;
            }
        }
        return null;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            calls.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            if (path.equals(START_IMAGE_PATH)) {
                send(ex, 200, "image/png", startPng);
                return;
            }
            Route route;
            synchronized (this) {
                route = path.startsWith(CONTEXT) ? routes.get(path.substring(CONTEXT.length())) : null;
                if (route == null && path.startsWith(CONTEXT)) {
                    route = routes.get(path.substring(CONTEXT.length(), path.lastIndexOf('/') + 1));
                }
            }
            if (route == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!route.method.equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            String key = Wire.keyFor(path);
            String body = readAll(ex.getRequestBody());
            JsonObject envelope;
            synchronized (this) {
                JsonObject account = null;
                if (route.needsToken) {
                    String token = ex.getRequestHeaders().getFirst("Bear");
                    account = token == null ? null : tokens.get(token);
                    if (account == null) {
                        send(ex, 403, null, new byte[0]);
                        return;
                    }
                }
                try {
                    Call call = new Call(ex.getRequestMethod(), path.substring(CONTEXT.length()),
                            Wire.parseQuery(ex.getRequestURI().getRawQuery(), key), Wire.parseBody(body, key), account);
                    envelope = route.handler.handle(call);
                } catch (Wire.BadRequest e) {
                    envelope = Wire.fail(400, "请求数据格式错误");
                } catch (Exception e) {
                    e.printStackTrace();
                    envelope = Wire.fail(500, "服务器内部错误");
                }
            }
            send(ex, 200, "text/plain; charset=utf-8",
                    Wire.encrypt(Wire.GSON.toJson(envelope), key).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] makePng(Color color) {
        BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- for the area route classes ----

    /** The sample data loaded at start; route classes read and change it (under this server's lock). */
    public JsonObject seed() {
        return seed;
    }

    /** The doctor accounts, each with LoginName, OrgName, PasswordHash, Info and Contacts. */
    public JsonArray accounts() {
        return accounts;
    }

    /** Every token issued to this account stops working (sign-out). */
    public synchronized void endSessions(JsonObject account) {
        tokens.values().removeIf(a -> a == account);
    }

    // ---- for tests ----

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    /** Requests received (any status) on paths ending with pathSuffix. */
    public int calls(String pathSuffix) {
        int n = 0;
        for (Map.Entry<String, AtomicInteger> e : calls.entrySet()) {
            if (e.getKey().endsWith(pathSuffix)) n += e.getValue().get();
        }
        return n;
    }

    /** All tokens issued so far stop working (403). */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Pending captcha for the mobile as sent by the app (e.g. "8613800000001"), or null. */
    public synchronized String lastCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Current lowercase-hex SHA-1 password of the first account with this login name, or null. */
    public synchronized String passwordHash(String loginName) {
        JsonObject a = find("LoginName", loginName, null);
        return a == null ? null : a.get("PasswordHash").getAsString();
    }

    /** InitData last sent to Signin for this DeviceToken, or null. */
    public synchronized JsonObject device(String deviceToken) {
        JsonObject d = devices.get(deviceToken);
        return d == null ? null : d.deepCopy();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
