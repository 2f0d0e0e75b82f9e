// Stand-in for the app's cloud server (not available): a small in-memory HTTP server on loopback that answers the calls of com.obtafen.serviceApi.ApiService / ServiceCoreApiManager (accounts, e-mail codes, tokens, messages, feedback, warranty, signed photo uploads) and the two Google OAuth endpoints the app calls.
package server.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The cloud server the app talks to, kept in memory. Start it with {@link #start(int)} and point the
 * app at {@link #baseUrl()} (system property "app.server.host"); the region node it hands out
 * (account/country, account/get-baseurl, open/geturl) is this same server.
 *
 * Every reply of the app's API is {"code", "msg", "data"} with the codes of
 * com.obtafen.serviceApi.HttpCode. Calls that carry "uid" + "api-token" headers are checked against
 * the tokens issued by login/login, register/register and open/create: an unknown, revoked or
 * expired token answers 1006, a token whose account has since logged in on another phone 1056.
 * The request signature headers (timestamp, appid, sign) are not checked.
 */
public class CloudServer {

    // result codes, as in com.obtafen.serviceApi.HttpCode
    public static final int SUCCESS = 1000;
    public static final int TOKEN_EXPIRED = 1006;
    public static final int VERIFY_CODE_ERROR = 1051;
    public static final int ACCOUNT_FORMAT_ERROR = 1052;
    public static final int PASSWD_ERROR = 1053;
    public static final int ACCOUNT_EXISTED = 1054;
    public static final int ACCOUNT_NOT_EXISTED = 1055;
    public static final int LOGINED_OTHER_PLACE = 1056;
    public static final int FEEDBACK_MORE_MSG = 1901;
    /** Not in HttpCode (the app only shows its msg): missing parameters, or an id that names nothing. */
    public static final int PARAM_ERROR = 1002;

    /** Feedback messages one user may send per day ("You have sent too much feedback today"). */
    public static final int FEEDBACK_PER_DAY = 3;
    /** Lifetime of an api token. */
    public static final long TOKEN_SECONDS = 30L * 24 * 3600;

    /** The feedback/product catalogue: id, model. */
    private static final String[][] PRODUCTS = {{"1", "AC700"}, {"2", "AC800"}, {"3", "AC820"}, {"4", "AC920"}, {"5", "Other"}};
    /** The feedback/type catalogue: id, name. */
    private static final String[][] FEEDBACK_TYPES = {{"1", "Problem"}, {"2", "Complaint"}, {"3", "Suggestion"}, {"4", "Other"}};

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String JSON = "application/json; charset=utf-8";

    /** An account: e-mail ones (loginType 0) and Google (1) / Facebook (2) ones found by open id. */
    public static class Account {
        public final String uid;
        /** The e-mail (for Google / Facebook: the one the provider gave, may be null). */
        public String account;
        /** As the app sends it (the MD5 hex of the typed password); null for Google / Facebook. */
        public String password;
        public String nickname;
        /** File name of the uploaded avatar (e-mail accounts) or the provider's picture URL. */
        public String photo;
        public String country;
        public int loginType;
        public String openId;
        public String registerTime;
        /** push_type -> push_token, from user/put. */
        public final Map<Integer, String> pushTokens = new LinkedHashMap<>();
        /** The last user/put body (phone model, app version, language ...). */
        public JsonObject pushInfo;
        public final List<Message> messages = new ArrayList<>();
        public final List<Feedback> feedbacks = new ArrayList<>();
        public final List<Warranty> warranties = new ArrayList<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    /** A message of msg/sys-list; status 0 unread, 1 read. */
    public static class Message {
        public final int id;
        public final int type;
        public final JsonElement msg;
        public final int time;
        public int status;
        public boolean deleted;

        Message(int id, int type, JsonElement msg, int time) {
            this.id = id;
            this.type = type;
            this.msg = msg;
            this.time = time;
        }
    }

    /** A feedback/create body as it was received. */
    public static class Feedback {
        public final String typeId, productId, email, content, image;
        public final LocalDate day;

        Feedback(String typeId, String productId, String email, String content, String image) {
            this.typeId = typeId;
            this.productId = productId;
            this.email = email;
            this.content = content;
            this.image = image;
            this.day = LocalDate.now();
        }
    }

    /** A warranty application; status "0" under review, "1" passed, "2" not passed (ApplyStatus). */
    public static class Warranty {
        public final int id;
        public final JsonObject apply;
        public String status = "0";
        public String expiredTime;

        Warranty(int id, JsonObject apply) {
            this.id = id;
            this.apply = apply;
        }
    }

    private static class Session {
        String apiToken, refreshToken, uid, device;
        long expireAt;
        /** 0 live, TOKEN_EXPIRED revoked, LOGINED_OTHER_PLACE replaced by a login on another phone. */
        int state;
    }

    private static class GoogleUser {
        String id, email, name, picture, locale;
    }

    private static class StoredFile {
        byte[] bytes;
        String contentType;
    }

    /** A request the server refuses with this reply. */
    private static class Refused extends Exception {
        final JsonObject reply;

        Refused(JsonObject reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** One API call: its path (without the leading '/'), query, headers and JSON body. */
    private static class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> query;
        final JsonObject body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath().substring(1);
            this.query = parseQuery(exchange.getRequestURI().getRawQuery(), false);
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            this.body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A body field as text (numbers too), or null. */
        String field(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private interface Endpoints {
        JsonObject answer(Call call) throws Refused;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    /** Google / Facebook accounts by "user_type:open_id". */
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, String> loginCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Signed upload URLs: sign -> "uid/filename" (one PUT each). */
    private final Map<String, String> uploadSigns = new HashMap<>();
    /** Signed download URLs: sign -> "uid/filename". */
    private final Map<String, String> downloadSigns = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, GoogleUser> googleCodes = new HashMap<>();
    private final Map<String, GoogleUser> googleTokens = new HashMap<>();
    private int nextUid = 10001;
    private int nextMessageId = 1;
    private int nextWarrantyId = 1;

    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    // ------------------------------------------------------------------ life cycle

    /** Starts a server on 127.0.0.1 at this port (0: any free port). */
    public static CloudServer start(int port) throws IOException {
        CloudServer cloud = new CloudServer();
        cloud.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        cloud.baseUrl = "http://127.0.0.1:" + cloud.server.getAddress().getPort() + "/";
        cloud.context("/account/", cloud::account);
        cloud.context("/open/", cloud::open);
        cloud.context("/register/", cloud::register);
        cloud.context("/login/", cloud::login);
        cloud.context("/user/", cloud::user);
        cloud.context("/msg/", cloud::msg);
        cloud.context("/feedback/", cloud::feedback);
        cloud.context("/warranty/", cloud::warranty);
        cloud.context("/photoput_presignurl", cloud::presign);
        cloud.context("/photoget_presignurl", cloud::presign);
        cloud.server.createContext("/upload/", cloud::upload);
        cloud.server.createContext("/files/", cloud::download);
        cloud.server.createContext("/oauth2/", cloud::google);
        cloud.executor = Executors.newCachedThreadPool();
        cloud.server.setExecutor(cloud.executor);
        cloud.server.start();
        return cloud;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:PORT/", the value for "app.server.host". */
    public String baseUrl() {
        return baseUrl;
    }

    // ------------------------------------------------------------------ for tests

    /** The last verification code sent to this e-mail (register/send or login/send), or null. */
    public synchronized String codeFor(String email) {
        return lastCodes.get(normal(email));
    }

    /** Adds an e-mail account; password as the app sends it (MD5Util.md5Encode of the typed one). */
    public synchronized Account addAccount(String email, String password, String country) {
        return newEmailAccount(normal(email), password, country);
    }

    /** The account with this e-mail (e-mail accounts first, then Google / Facebook ones), or null. */
    public synchronized Account findAccount(String email) {
        String key = normal(email);
        Account account = byEmail.get(key);
        if (account == null && !key.isEmpty()) {
            for (Account a : byUid.values()) {
                if (key.equals(normal(a.account))) {
                    return a;
                }
            }
        }
        return account;
    }

    /** Adds an unread message for the account, timed now; msg is its payload (turned into JSON). */
    public synchronized Message addMessage(String email, int type, Object msg) {
        return addMessage(email, type, msg, (int) now());
    }

    /** Adds an unread message with its time in seconds. */
    public synchronized Message addMessage(String email, int type, Object msg, int time) {
        Account account = findAccount(email);
        if (account == null) {
            throw new IllegalArgumentException("no account " + email);
        }
        return addMessage(account, type, gson.toJsonTree(msg), time);
    }

    /** The last push token the account put for this push type (2 FCM, 5 Umeng), or null. */
    public synchronized String pushToken(String email, int pushType) {
        Account account = findAccount(email);
        return account == null ? null : account.pushTokens.get(pushType);
    }

    /** Makes every token of the account answer 1006 from now on. */
    public synchronized void expireTokens(String email) {
        Account account = findAccount(email);
        for (Session s : sessions.values()) {
            if (account != null && s.uid.equals(account.uid)) {
                s.state = TOKEN_EXPIRED;
            }
        }
    }

    /**
     * Reviews a warranty application: passed ones get a one-year card (warranty/list); either way
     * the user gets a type-15 message saying how it went.
     */
    public synchronized Warranty reviewWarranty(String email, int applyId, boolean passed) {
        Account account = findAccount(email);
        Warranty warranty = null;
        for (Warranty w : account == null ? new ArrayList<Warranty>() : account.warranties) {
            if (w.id == applyId) {
                warranty = w;
            }
        }
        if (warranty == null) {
            throw new IllegalArgumentException("no warranty application " + applyId + " of " + email);
        }
        warranty.status = passed ? "1" : "2";
        if (passed) {
            Calendar until = Calendar.getInstance();
            until.add(Calendar.YEAR, 1);
            warranty.expiredTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(until.getTime());
        }
        String productName = string(warranty.apply, "product_name");
        addMessage(account, 15, gson.toJsonTree(map("apply_id", String.valueOf(warranty.id),
                "product_line", productName, "product_name", productName, "status", warranty.status)), (int) now());
        return warranty;
    }

    /** Registers a Google sign-in: the auth code the app will exchange at oauth2/v4/token. */
    public synchronized void addGoogleAuthCode(String code, String googleId, String email, String name, String picture) {
        GoogleUser user = new GoogleUser();
        user.id = googleId;
        user.email = email;
        user.name = name;
        user.picture = picture;
        user.locale = "en";
        googleCodes.put(code, user);
    }

    /** Bytes stored by a PUT to a signed upload URL, or null. */
    public synchronized byte[] uploadedFile(String uid, String filename) {
        StoredFile file = files.get(uid + "/" + filename);
        return file == null ? null : file.bytes;
    }

    // ------------------------------------------------------------------ region nodes

    /** account/country, account/get-baseurl */
    private JsonObject account(Call c) {
        switch (c.path) {
            case "account/country":
                return ok(region(c.query.get("country")));
            case "account/get-baseurl": {
                Account account = byEmail.get(normal(c.query.get("account")));
                return ok(region(account != null ? account.country : c.query.get("country")));
            }
            default:
                return null;
        }
    }

    /** open/geturl, open/create */
    private JsonObject open(Call c) {
        switch (c.path) {
            case "open/geturl": {
                Account account = byOpenId.get(c.query.get("user_type") + ":" + c.query.get("open_id"));
                return ok(region(account != null ? account.country : c.query.get("country")));
            }
            case "open/create": {
                String type = c.field("user_type");
                String openId = c.field("open_id");
                if (!("1".equals(type) || "2".equals(type)) || empty(openId)) {
                    return fail(PARAM_ERROR, "user_type and open_id needed");
                }
                Account account = byOpenId.get(type + ":" + openId);
                if (account == null) {
                    account = newAccount();
                    account.loginType = Integer.parseInt(type);
                    account.openId = openId;
                    account.account = c.field("email");
                    account.nickname = c.field("nickname");
                    account.photo = c.field("avatar");
                    account.country = c.field("country");
                    byOpenId.put(type + ":" + openId, account);
                }
                return ok(newSession(account, null));
            }
            default:
                return null;
        }
    }

    /** The node the app uses after the lookup: this same server (the app adds the trailing '/'). */
    private Map<String, Object> region(String country) {
        String node = baseUrl.substring(0, baseUrl.length() - 1);
        String region = empty(country) ? "GLOBAL" : country.toUpperCase(Locale.ROOT);
        return map("region", region, "web", node, "p2p", node, "s3", node);
    }

    // ------------------------------------------------------------------ register / login

    /** register/send, register/verify, register/register */
    private JsonObject register(Call c) {
        String email = normal(c.field("account"));
        switch (c.path) {
            case "register/send":
                if (!EMAIL.matcher(email).matches()) {
                    return fail(ACCOUNT_FORMAT_ERROR, "account format error");
                }
                if (byEmail.containsKey(email)) {
                    return fail(ACCOUNT_EXISTED, "account already exists");
                }
                registerCodes.put(email, sendCode(email));
                return ok(null);
            case "register/verify":
                return codeMatches(registerCodes, email, c.field("code")) ? ok(null) : fail(VERIFY_CODE_ERROR, "wrong code");
            case "register/register": {
                if (byEmail.containsKey(email)) {
                    return fail(ACCOUNT_EXISTED, "account already exists");
                }
                if (!codeMatches(registerCodes, email, c.field("code"))) {
                    return fail(VERIFY_CODE_ERROR, "wrong code");
                }
                if (empty(c.field("password"))) {
                    return fail(PARAM_ERROR, "password needed");
                }
                registerCodes.remove(email);
                Account account = newEmailAccount(email, c.field("password"), c.field("country"));
                return ok(newSession(account, null));
            }
            default:
                return null;
        }
    }

    /** login/login (LoginBody and LoginBodyV2), login/logout, login/send, login/verify, login/reset */
    private JsonObject login(Call c) throws Refused {
        String email = normal(c.field("account"));
        switch (c.path) {
            case "login/login": {
                if (!EMAIL.matcher(email).matches()) {
                    return fail(ACCOUNT_FORMAT_ERROR, "account format error");
                }
                Account account = byEmail.get(email);
                if (account == null) {
                    return fail(ACCOUNT_NOT_EXISTED, "account does not exist");
                }
                if (!account.password.equals(c.field("password"))) {
                    return fail(PASSWD_ERROR, "wrong password");
                }
                return ok(newSession(account, c.field("phone_code")));
            }
            case "login/logout":
                session(c).state = TOKEN_EXPIRED;
                return ok(null);
            case "login/send":
                if (!EMAIL.matcher(email).matches()) {
                    return fail(ACCOUNT_FORMAT_ERROR, "account format error");
                }
                if (!byEmail.containsKey(email)) {
                    return fail(ACCOUNT_NOT_EXISTED, "account does not exist");
                }
                loginCodes.put(email, sendCode(email));
                return ok(null);
            case "login/verify":
                return codeMatches(loginCodes, email, c.field("code")) ? ok(null) : fail(VERIFY_CODE_ERROR, "wrong code");
            case "login/reset": {
                Account account = byEmail.get(email);
                if (account == null) {
                    return fail(ACCOUNT_NOT_EXISTED, "account does not exist");
                }
                if (!codeMatches(loginCodes, email, c.field("code"))) {
                    return fail(VERIFY_CODE_ERROR, "wrong code");
                }
                if (empty(c.field("password"))) {
                    return fail(PARAM_ERROR, "password needed");
                }
                loginCodes.remove(email);
                account.password = c.field("password");
                return ok(null);
            }
            default:
                return null;
        }
    }

    private String sendCode(String email) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        lastCodes.put(email, code);
        return code;
    }

    private static boolean codeMatches(Map<String, String> codes, String email, String code) {
        return code != null && code.equals(codes.get(email));
    }

    // ------------------------------------------------------------------ user

    /** user/read, user/update, user/put */
    private JsonObject user(Call c) throws Refused {
        Account account = byUid.get(session(c).uid);
        switch (c.path) {
            case "user/read":
                return ok(map("account", account.account, "nickname", account.nickname, "photo", account.photo,
                        "country", account.country, "loginType", account.loginType, "register_time", account.registerTime));
            case "user/update": {
                String password = c.field("password");
                if (password != null) {
                    if (account.password != null && !account.password.equals(c.field("oldpwd"))) {
                        return fail(PASSWD_ERROR, "wrong password");
                    }
                    account.password = password;
                }
                if (c.field("nickname") != null) {
                    account.nickname = c.field("nickname");
                }
                if (c.field("photo") != null) {
                    account.photo = c.field("photo");
                }
                return ok(null);
            }
            case "user/put": {
                String type = c.field("push_type");
                if (empty(type) || empty(c.field("push_token"))) {
                    return fail(PARAM_ERROR, "push_type and push_token needed");
                }
                account.pushTokens.put(Integer.parseInt(type), c.field("push_token"));
                account.pushInfo = c.body;
                return ok(null);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ messages

    /** msg/sys-list, msg/status, msg/unread/{type} */
    private JsonObject msg(Call c) throws Refused {
        Account account = byUid.get(session(c).uid);
        if (c.path.equals("msg/sys-list")) {
            // newest first; time > 0 asks for the messages older than that (the last one shown)
            int rows = intOr(c.query.get("rows"), 20);
            int before = intOr(c.query.get("time"), 0);
            int type = intOr(c.query.get("type"), 1);
            List<Map<String, Object>> page = new ArrayList<>();
            List<Message> all = new ArrayList<>(account.messages);
            all.sort((a, b) -> a.time != b.time ? Integer.compare(b.time, a.time) : Integer.compare(b.id, a.id));
            for (Message m : all) {
                if (page.size() < rows && !m.deleted && (type == 1 || m.type == type) && (before <= 0 || m.time < before)) {
                    page.add(map("id", m.id, "type", m.type, "msg", m.msg, "status", m.status, "time", m.time));
                }
            }
            return ok(page);
        }
        if (c.path.equals("msg/status")) {
            Message message = null;
            for (Message m : account.messages) {
                if (String.valueOf(m.id).equals(c.field("id")) && !m.deleted) {
                    message = m;
                }
            }
            String status = c.field("type");
            if (message == null || !("0".equals(status) || "1".equals(status) || "2".equals(status))) {
                return fail(PARAM_ERROR, "no such message or status");
            }
            // 0 unread, 1 read, 2 deleted
            if (status.equals("2")) {
                message.deleted = true;
            } else {
                message.status = Integer.parseInt(status);
            }
            return ok(null);
        }
        if (c.path.startsWith("msg/unread/")) {
            int type = intOr(c.path.substring("msg/unread/".length()), 1);
            int num = 0;
            for (Message m : account.messages) {
                if (!m.deleted && m.status == 0 && (type == 1 || m.type == type)) {
                    num++;
                }
            }
            return ok(map("num", num));
        }
        return null;
    }

    private Message addMessage(Account account, int type, JsonElement msg, int time) {
        Message message = new Message(nextMessageId++, type, msg, time);
        account.messages.add(message);
        return message;
    }

    // ------------------------------------------------------------------ feedback

    /** feedback/product, feedback/type, feedback/check, feedback/create (both bodies) */
    private JsonObject feedback(Call c) throws Refused {
        Account account = byUid.get(session(c).uid);
        switch (c.path) {
            case "feedback/product":
                return ok(catalogue(PRODUCTS));
            case "feedback/type":
                return ok(catalogue(FEEDBACK_TYPES));
            case "feedback/check":
                return feedbacksToday(account) >= FEEDBACK_PER_DAY ? fail(FEEDBACK_MORE_MSG, "too much feedback today") : ok(null);
            case "feedback/create": {
                if (feedbacksToday(account) >= FEEDBACK_PER_DAY) {
                    return fail(FEEDBACK_MORE_MSG, "too much feedback today");
                }
                String typeId = c.field("type_id");
                String productId = c.field("product_id");
                if (!inCatalogue(FEEDBACK_TYPES, typeId) || !inCatalogue(PRODUCTS, productId) || empty(c.field("content"))) {
                    return fail(PARAM_ERROR, "type_id, product_id and content needed");
                }
                account.feedbacks.add(new Feedback(typeId, productId, c.field("email"), c.field("content"), c.field("image")));
                return ok(null);
            }
            default:
                return null;
        }
    }

    private static int feedbacksToday(Account account) {
        int count = 0;
        for (Feedback f : account.feedbacks) {
            if (f.day.equals(LocalDate.now())) {
                count++;
            }
        }
        return count;
    }

    private static List<Map<String, Object>> catalogue(String[][] rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : rows) {
            list.add(map("id", row[0], "name", row[1]));
        }
        return list;
    }

    private static boolean inCatalogue(String[][] rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ warranty

    /**
     * warranty/list (the passed applications as cards; a user with none gets no data, which the
     * Me tab takes as "no warranty yet" and offers the application), warranty/create
     */
    private JsonObject warranty(Call c) throws Refused {
        Account account = byUid.get(session(c).uid);
        switch (c.path) {
            case "warranty/list": {
                List<Map<String, Object>> cards = new ArrayList<>();
                for (Warranty w : account.warranties) {
                    if (w.status.equals("1")) {
                        cards.add(map("id", w.id, "product_name", string(w.apply, "product_name"), "expired_time", w.expiredTime));
                    }
                }
                return ok(cards.isEmpty() ? null : cards);
            }
            case "warranty/create":
                if (empty(c.field("product_name")) || empty(c.field("aws_order_id"))) {
                    return fail(PARAM_ERROR, "product_name and aws_order_id needed");
                }
                account.warranties.add(new Warranty(nextWarrantyId++, c.body));
                return ok(null);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ files

    /** photoput_presignurl (a URL to PUT the file to), photoget_presignurl (a URL to GET it from) */
    private JsonObject presign(Call c) throws Refused {
        Session session = session(c);
        String filename = c.query.get("filename");
        if (empty(filename)) {
            return fail(PARAM_ERROR, "filename needed");
        }
        String key = session.uid + "/" + filename;
        String sign = token();
        String path = session.uid + "/" + URLEncoder.encode(filename, StandardCharsets.UTF_8).replace("+", "%20") + "?sign=" + sign;
        if (c.path.equals("photoput_presignurl")) {
            uploadSigns.put(sign, key);
            return ok(map("url", baseUrl + "upload/" + path));
        }
        downloadSigns.put(sign, key);
        return ok(map("url", baseUrl + "files/" + path));
    }

    /** PUT upload/{uid}/{filename}?sign=...: stores the body. */
    private void upload(HttpExchange exchange) throws IOException {
        try {
            byte[] bytes = readAll(exchange.getRequestBody());
            synchronized (this) {
                String key = signedKey(exchange, "/upload/", uploadSigns);
                if (key == null || !exchange.getRequestMethod().equals("PUT")) {
                    send(exchange, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                uploadSigns.values().remove(key);
                StoredFile file = new StoredFile();
                file.bytes = bytes;
                file.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                files.put(key, file);
            }
            send(exchange, 200, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    /** GET files/{uid}/{filename}?sign=...: serves what was uploaded. */
    private void download(HttpExchange exchange) throws IOException {
        try {
            StoredFile file;
            synchronized (this) {
                String key = signedKey(exchange, "/files/", downloadSigns);
                if (key == null) {
                    send(exchange, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                file = files.get(key);
            }
            if (file == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The "uid/filename" a signed URL names, when its sign was issued for that same file. */
    private static String signedKey(HttpExchange exchange, String prefix, Map<String, String> signs) {
        String key = exchange.getRequestURI().getPath().substring(prefix.length());
        String sign = parseQuery(exchange.getRequestURI().getRawQuery(), false).get("sign");
        return sign != null && key.equals(signs.get(sign)) ? key : null;
    }

    // ------------------------------------------------------------------ Google OAuth

    /** POST oauth2/v4/token (auth code -> tokens), GET oauth2/v1/userinfo?access_token=... */
    private void google(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Object answer;
            int status = 200;
            synchronized (this) {
                if (path.equals("/oauth2/v4/token")) {
                    Map<String, String> form = parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), true);
                    // Only grant_type and code are checked here. Google's token endpoint also
                    // checks client_id, client_secret and redirect_uri against the registered
                    // client, and this stub ignores them. A refresh_token grant, which Google
                    // answers with a new access token, gets 400 invalid_grant here.
                    GoogleUser user = "authorization_code".equals(form.get("grant_type")) ? googleCodes.remove(form.get("code")) : null;
                    if (user == null) {
                        status = 400;
                        answer = map("error", "invalid_grant", "error_description", "Bad Request");
                    } else {
                        String accessToken = "ya29." + token();
                        googleTokens.put(accessToken, user);
                        // Google lists the scopes actually granted and returns a signed JWT as
                        // id_token. This stub always reports the same fixed scope string, and its
                        // id_token is random hex that cannot be decoded or verified as a JWT. The
                        // refresh_token is not stored anywhere, so it can never be redeemed.
                        answer = map("access_token", accessToken, "expires_in", 3599, "refresh_token", "1//" + token(),
                                "scope", "openid email profile https://www.googleapis.com/auth/drive.appdata",
                                "token_type", "Bearer", "id_token", "idt." + token());
                    }
                } else if (path.equals("/oauth2/v1/userinfo")) {
                    // Access tokens stay in googleTokens for the server's lifetime. Google expires
                    // them after the advertised expires_in (3599 seconds), but here userinfo keeps
                    // answering for a token of any age.
                    GoogleUser user = googleTokens.get(parseQuery(exchange.getRequestURI().getRawQuery(), false).get("access_token"));
                    if (user == null) {
                        status = 401;
                        answer = map("error", map("code", 401, "message", "Invalid Credentials"));
                    } else {
                        answer = map("id", user.id, "email", user.email, "verified_email", true, "name", user.name,
                                "picture", user.picture, "locale", user.locale);
                    }
                } else {
                    send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, status, JSON, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ------------------------------------------------------------------ accounts and sessions

    private Account newAccount() {
        Account account = new Account(String.valueOf(nextUid++));
        account.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        byUid.put(account.uid, account);
        return account;
    }

    private Account newEmailAccount(String email, String password, String country) {
        Account account = newAccount();
        account.account = email;
        account.password = password;
        account.country = country;
        account.nickname = email.substring(0, Math.max(0, email.indexOf('@')));
        byEmail.put(email, account);
        return account;
    }

    /**
     * A new token for the account (the UserToken bean). The account's earlier tokens end: those of
     * another phone answer 1056 (logged in elsewhere), the others 1006.
     */
    private Map<String, Object> newSession(Account account, String device) {
        for (Session s : sessions.values()) {
            if (s.uid.equals(account.uid) && s.state == 0) {
                boolean otherPhone = device != null && s.device != null && !device.equals(s.device);
                s.state = otherPhone ? LOGINED_OTHER_PLACE : TOKEN_EXPIRED;
            }
        }
        Session session = new Session();
        session.apiToken = token();
        session.refreshToken = token();
        session.uid = account.uid;
        session.device = device;
        session.expireAt = now() + TOKEN_SECONDS;
        sessions.put(session.apiToken, session);
        return map("uid", session.uid, "api_token", session.apiToken, "refresh_token", session.refreshToken,
                "expire_time", session.expireAt);
    }

    /** The live session named by the uid / api-token headers; refuses with 1006 or 1056. */
    private Session session(Call c) throws Refused {
        Session session = sessions.get(c.header("api-token"));
        if (session == null || !session.uid.equals(c.header("uid")) || session.state == TOKEN_EXPIRED || session.expireAt < now()) {
            throw new Refused(fail(TOKEN_EXPIRED, "token expired"));
        }
        if (session.state == LOGINED_OTHER_PLACE) {
            throw new Refused(fail(LOGINED_OTHER_PLACE, "account logged in on another phone"));
        }
        return session;
    }

    // ------------------------------------------------------------------ plumbing

    private void context(String path, Endpoints endpoints) {
        server.createContext(path, exchange -> {
            try {
                JsonObject answer;
                try {
                    Call call = new Call(exchange);
                    synchronized (this) {
                        try {
                            answer = endpoints.answer(call);
                        } catch (Refused refused) {
                            answer = refused.reply;
                        }
                    }
                } catch (JsonParseException | IllegalStateException e) {
                    send(exchange, 400, "text/plain", ("bad request body: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, JSON, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    private JsonObject ok(Object data) {
        JsonObject reply = fail(SUCCESS, "success");
        if (data != null) {
            reply.add("data", gson.toJsonTree(data));
        }
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    /** Query or form fields; in a query a '+' stays a '+' (the app sends e-mails unencoded). */
    private static Map<String, String> parseQuery(String raw, boolean plusIsSpace) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!plusIsSpace) {
                value = value.replace("+", "%2B");
            }
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOr(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String normal(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
