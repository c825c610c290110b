// Stands in for the app's own sync server (the host that app.api.AtlasApi and AtlasHostApi call),
// which cannot be had: a small HTTP server on 127.0.0.1 with an ephemeral port that keeps the
// accounts and each account's reminders in memory. Point the app at it with the "custom_host"
// setting (url()). Every answer is a BZResponse in JSON; a failed call answers an HTTP error whose
// body carries the error (the reminder calls give the status code as the error text, as the app
// reads it). It also stands in for the link shortener that app.api.DynamicLinkApi calls (the same
// client, so the host setting sends it here): its short links redirect to their long links.
// The older API's signature check (GET /auth/sig) always answers the refusal "206"; it never
// answers a valid signature.
// The older API's gift catalogue (GET /gifts/zones and each zone's tags) serves what a test fills.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SyncServer {

    /** One account: its sign-in, the token its sessions carry and its stored reminders by id. */
    public static final class Account {
        public final long userId;
        public final String email;
        public String password;
        public final String token;
        public final boolean privileged;
        public final Map<Long, JsonObject> reminders = new LinkedHashMap<>();

        Account(long userId, String email, String password, boolean privileged) {
            this.userId = userId;
            this.email = email;
            this.password = password;
            this.privileged = privileged;
            this.token = UUID.randomUUID().toString();
        }
    }

    /** The form fields of a reminder and the names the app reads them back under (Bzzz). */
    private static final String[][] FIELDS = {
            {"date_created", "dateCreated"}, {"date_fired", "dateBzzz"},
            {"date_snoozed", "dateBzzzSnoozed"}, {"date_birth", "dateBirth"},
            {"alarm", "alarm"}, {"alarm_data", "extraAlarmData"},
            {"alarm_days_of_week", "extraDaysOfWeek"}, {"description", "description"},
            {"status", "status"}, {"status_data", "statusData"}, {"color", "colorId"},
            {"sound", "sound"}, {"sound_data", "soundData"}, {"extra_uri", "extraUri"},
            {"extra_action", "extraAction"}, {"extra_data1", "extraData1"},
            {"extra_data2", "extraData2"}, {"extra_data3", "extraData3"},
    };
    /** The numeric form fields and their names in Bzzz. */
    private static final String[][] NUMBERS = {
            {"in_advance_interval", "inAdvanceInterval"}, {"alarm_interval", "extraAlarmInterval"},
            {"alarm_times", "extraAlarmTimes"}, {"alarm_interval2", "extraAlarmInterval2"},
            {"alarm_times2", "extraAlarmTimes2"},
    };

    /** The form key a JSON request body is kept under. */
    private static final String JSON_BODY = "\u0000json";

    private static final Pattern REMINDERS = Pattern.compile("/users/(\\d+)/reminders(?:/(\\d+))?");

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Map<String, String>> supportMessages = new ArrayList<>();
    /** The passwords the server has sent, by e-mail address (the last one each). */
    private final Map<String, String> sentPasswords = new LinkedHashMap<>();
    /** The long links behind the short links it has made, by the short link's key. */
    private final Map<String, String> shortLinks = new LinkedHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private long nextUserId = 1;
    private long nextReminderId = 1;
    private HttpServer http;

    /** Starts serving on the loopback address, on a port the system picks. */
    public synchronized SyncServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        new OldApi().register(http);
        gifts.register(http);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The base URL to give the app as its "custom_host". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Opens an account, as the server's sign-up would. */
    public synchronized Account createAccount(String email, String password, boolean privileged) {
        Account account = new Account(nextUserId++, email, password, privileged);
        accounts.put(email, account);
        return account;
    }

    /** Stores a reminder for the account from the same form fields the app uploads; returns its id. */
    public synchronized long addReminder(Account account, Map<String, String> form) {
        return save(account, null, form).get("bzzzId").getAsLong();
    }

    /** Copies of the account's stored reminders, as the server sends them. */
    public synchronized List<JsonObject> reminders(Account account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bzzz : account.reminders.values()) {
            list.add(bzzz.deepCopy());
        }
        return list;
    }

    /** The last password the server sent to this address (sign-up or reset), or null. */
    public synchronized String sentPassword(String email) {
        return sentPasswords.get(email);
    }

    /** The long link a short link that this server made stands for, or null. */
    public synchronized String longLink(String shortLink) {
        return shortLinks.get(shortLink.substring(shortLink.lastIndexOf('/') + 1));
    }

    /** The support messages received, each as its form. */
    public synchronized List<Map<String, String>> supportMessages() {
        return new ArrayList<>(supportMessages);
    }

    private JsonObject save(Account account, Long id, Map<String, String> form) {
        JsonObject bzzz = new JsonObject();
        long reminderId = id != null ? id : nextReminderId++;
        bzzz.addProperty("bzzzId", reminderId);
        bzzz.addProperty("userId", account.userId);
        bzzz.addProperty("creatorId", account.userId);
        for (String[] field : FIELDS) {
            if (form.containsKey(field[0])) {
                bzzz.addProperty(field[1], form.get(field[0]));
            }
        }
        for (String[] field : NUMBERS) {
            String value = form.get(field[0]);
            if (value != null && !value.isEmpty()) {
                bzzz.addProperty(field[1], Long.parseLong(value));
            }
        }
        account.reminders.put(reminderId, bzzz);
        return bzzz;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonObject body;
        try {
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod()) && !"DELETE".equals(exchange.getRequestMethod())) {
                String text = read(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/json")) {
                    form.put(JSON_BODY, text);
                } else {
                    form.putAll(parse(text));
                }
            }
            String target = exchange.getRequestURI().getPath().startsWith("/l/")
                    ? longLink(exchange.getRequestURI().getPath()) : null;
            if (target != null) {
                // A short link opens as a redirect to its long link.
                exchange.getResponseHeaders().add("Location", target);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            synchronized (this) {
                Object[] answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), form);
                status = (Integer) answer[0];
                body = (JsonObject) answer[1];
            }
        } catch (RuntimeException e) {
            status = 400;
            body = error("400");
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] route(String method, String path, Map<String, String> form) {
        if ("POST".equals(method) && "/login".equals(path)) {
            String email = form.get("email");
            if (email == null || email.isEmpty()) {
                return answer(400, error("Enter your e-mail"));
            }
            Account account = accounts.get(email);
            if (account == null || !account.password.equals(form.get("password"))) {
                return answer(401, error("Wrong e-mail or password"));
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", account.userId);
            user.addProperty("email", account.email);
            user.addProperty("token", account.token);
            user.addProperty("isPrivileged", account.privileged);
            JsonObject ok = new JsonObject();
            ok.addProperty("token", account.token);
            ok.add("user", user);
            return answer(200, ok);
        }
        if ("POST".equals(method) && "/password/reset".equals(path)) {
            // Sign-up and reset alike: an unknown address gets an account, and either way the
            // server sends a new six-character password to the address.
            String email = form.get("email");
            if (email == null || email.isEmpty()) {
                return answer(400, error("Enter your e-mail"));
            }
            StringBuilder password = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                password.append((char) ('0' + random.nextInt(10)));
            }
            Account account = accounts.get(email);
            if (account == null) {
                createAccount(email, password.toString(), false);
            } else {
                account.password = password.toString();
            }
            sentPasswords.put(email, password.toString());
            return answer(200, new JsonObject());
        }
        if ("POST".equals(method) && "/v1/shortLinks".equals(path)) {
            // The link shortener: keeps the long link under a new key and answers its short link.
            String longLink = gson.fromJson(form.get(JSON_BODY), JsonObject.class).get("longDynamicLink").getAsString();
            String key = Long.toString(shortLinks.size() + 1, 36);
            shortLinks.put(key, longLink);
            JsonObject ok = new JsonObject();
            ok.addProperty("shortLink", url() + "l/" + key);
            return answer(200, ok);
        }
        if ("POST".equals(method) && ("/support/translation".equals(path) || "/support/contact".equals(path))) {
            supportMessages.add(form);
            return answer(200, new JsonObject());
        }
        Matcher m = REMINDERS.matcher(path);
        if (!m.matches()) {
            return answer(404, error("404"));
        }
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (candidate.userId == Long.parseLong(m.group(1))) {
                account = candidate;
            }
        }
        if (account == null || !account.token.equals(form.get("access_token"))) {
            return answer(401, error("401"));
        }
        Long reminderId = m.group(2) != null ? Long.parseLong(m.group(2)) : null;
        if (reminderId == null && "GET".equals(method)) {
            JsonArray list = new JsonArray();
            for (JsonObject bzzz : account.reminders.values()) {
                list.add(bzzz);
            }
            JsonObject ok = new JsonObject();
            ok.add("bzzzs", list);
            return answer(200, ok);
        }
        if (reminderId == null && "POST".equals(method)) {
            return answer(200, reminder(save(account, null, form)));
        }
        if (reminderId != null && !account.reminders.containsKey(reminderId)) {
            return answer(404, error("404"));
        }
        if (reminderId != null && "POST".equals(method)) {
            return answer(200, reminder(save(account, reminderId, form)));
        }
        if (reminderId != null && "DELETE".equals(method)) {
            account.reminders.remove(reminderId);
            return answer(200, new JsonObject());
        }
        return answer(405, error("405"));
    }

    private static Object[] answer(int status, JsonObject body) {
        return new Object[] {status, body};
    }

    private static JsonObject reminder(JsonObject bzzz) {
        JsonObject ok = new JsonObject();
        ok.add("bzzz", bzzz);
        return ok;
    }

    private static JsonObject error(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("error", text);
        return body;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * The older API the account screens and the sync adapter call (com.cytatro.sync.RequestHelper):
     * POST /auth (e-mail and password), POST /users (sign-up), GET /auth/google (answers an error:
     * sign-in with Google is not rebuilt) and the reminders under /users/{id}/bzzzs[/{bzzzId}],
     * each carrying the session's "token". Errors answer HTTP 200 with the server's codes as text, e.g. "205"
     * for a wrong e-mail or password, "201" for a wrong token, "204" when the e-mail is taken.
     */
    private final class OldApi {
        private final Pattern bzzzs = Pattern.compile("/users/(\\d+)/bzzzs(?:/(\\d+))?");

        void register(HttpServer server) {
            server.createContext("/auth", this::handle);
            server.createContext("/users", this::handle);
        }

        private void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/auth") && !bzzzs.matcher(path).matches() && !"/users".equals(path)) {
                SyncServer.this.handle(exchange);
                return;
            }
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(read(exchange.getRequestBody())));
            JsonObject body;
            synchronized (SyncServer.this) {
                body = route(exchange.getRequestMethod(), path, form);
            }
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        private JsonObject route(String method, String path, Map<String, String> form) {
            if ("POST".equals(method) && "/auth".equals(path)) {
                Account account = accounts.get(form.get("email"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    return error("205");
                }
                return session(account);
            }
            if ("POST".equals(method) && "/users".equals(path)) {
                String email = form.get("email");
                if (email == null || email.isEmpty() || accounts.containsKey(email)) {
                    return error("204");
                }
                Account account = createAccount(email, UUID.randomUUID().toString(), false);
                JsonObject ok = session(account);
                if (form.get("name") != null) {
                    ok.getAsJsonObject("user").addProperty("name", form.get("name"));
                }
                return ok;
            }
            if ("/auth/google".equals(path)) {
                return error("203");
            }
            if ("GET".equals(method) && "/auth/sig".equals(path)) {
                // The signature check is always refused (the error the app reads as a refusal).
                sigChecks.add(form);
                return error("206");
            }
            Matcher m = bzzzs.matcher(path);
            Account account = null;
            for (Account candidate : accounts.values()) {
                if (m.matches() && candidate.userId == Long.parseLong(m.group(1))) {
                    account = candidate;
                }
            }
            if (account == null || !account.token.equals(form.get("token"))) {
                return error("201");
            }
            Long id = m.group(2) != null ? Long.parseLong(m.group(2)) : null;
            if (id == null && "GET".equals(method)) {
                JsonArray list = new JsonArray();
                account.reminders.values().forEach(list::add);
                JsonObject ok = new JsonObject();
                ok.add("bzzzs", list);
                return ok;
            }
            if (id != null && !account.reminders.containsKey(id)) {
                return error("404");
            }
            if ("DELETE".equals(method) && id != null) {
                account.reminders.remove(id);
                return new JsonObject();
            }
            if (("POST".equals(method) && id == null) || ("PUT".equals(method) && id != null)) {
                JsonObject bzzz = new JsonObject();
                bzzz.addProperty("bzzzId", id != null ? id : nextReminderId++);
                bzzz.addProperty("userId", account.userId);
                bzzz.addProperty("creatorId", account.userId);
                bzzz.add("user", session(account).get("user"));
                bzzz.add("creator", session(account).get("user"));
                form.forEach((key, value) -> {
                    if (!"token".equals(key) && !"platform".equals(key)) {
                        bzzz.addProperty(key, value);
                    }
                });
                account.reminders.put(bzzz.get("bzzzId").getAsLong(), bzzz);
                return reminder(bzzz);
            }
            return error("400");
        }

        private JsonObject session(Account account) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", account.userId);
            user.addProperty("email", account.email);
            user.addProperty("name", account.email);
            user.addProperty("isPrivileged", account.privileged);
            JsonObject ok = new JsonObject();
            ok.addProperty("token", account.token);
            ok.add("user", user);
            return ok;
        }
    }

    /** The gift catalogue (GiftApi) that a test fills. */
    public final GiftApi gifts = new GiftApi();

    /**
     * The gift catalogue the gift sync fetches (com.cytatro.sync.RequestHelper.newGetZones and
     * newGetZoneTags): GET /gifts/zones answers {"zones": [...]}, GET /gifts/zones/{zoneId}/tags
     * answers the zone's tags (each with its zone and its gift and the gift's photos) changed after
     * the "since" parameter, or, without it, all of them (deleted ones left out with
     * "skip_deleted=true"), and the "since" to send next. A test fills it with addZone/addTag.
     */
    public final class GiftApi {
        private final Pattern zoneTags = Pattern.compile("/gifts/zones/(\\d+)/tags");
        private final Map<Long, JsonObject> zones = new LinkedHashMap<>();
        private final Map<Long, JsonObject> tags = new LinkedHashMap<>();
        /** The catalogue's revision at each tag's last change, by tag id; "since" is a revision. */
        private final Map<Long, Long> changed = new LinkedHashMap<>();
        private long revision;

        void register(HttpServer server) {
            server.createContext("/gifts", exchange -> {
                Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
                JsonObject body;
                synchronized (SyncServer.this) {
                    body = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), form);
                }
                byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }

        /** Adds a delivery zone; the returned object is the zone as served (more fields may be added). */
        public JsonObject addZone(long zoneId, String name) {
            synchronized (SyncServer.this) {
                JsonObject zone = new JsonObject();
                zone.addProperty("zoneId", zoneId);
                zone.addProperty("name", name);
                zones.put(zoneId, zone);
                return zone;
            }
        }

        /**
         * Offers a gift in a zone under a tag, with one photo; the returned object is the tag as
         * served (its "gift" object may take more fields).
         */
        public JsonObject addTag(long zoneId, long tagId, long giftId, String title, double price, String photoUrl) {
            synchronized (SyncServer.this) {
                JsonObject photo = new JsonObject();
                photo.addProperty("photoId", giftId);
                photo.addProperty("url", photoUrl);
                photo.addProperty("priority", 1);
                JsonArray photos = new JsonArray();
                photos.add(photo);
                JsonObject gift = new JsonObject();
                gift.addProperty("giftId", giftId);
                gift.addProperty("title", title);
                gift.addProperty("price", price);
                gift.add("photos", photos);
                JsonObject zone = new JsonObject();
                zone.addProperty("zoneId", zoneId);
                JsonObject tag = new JsonObject();
                tag.addProperty("tagId", tagId);
                tag.addProperty("priority", tags.size() + 1);
                tag.addProperty("deleted", false);
                tag.add("zone", zone);
                tag.add("gift", gift);
                tags.put(tagId, tag);
                touch(tagId);
                return tag;
            }
        }

        /** Withdraws a tag: later syncs since an earlier revision get it as deleted. */
        public void removeTag(long tagId) {
            synchronized (SyncServer.this) {
                tags.get(tagId).addProperty("deleted", true);
                touch(tagId);
            }
        }

        private void touch(long tagId) {
            changed.put(tagId, ++revision);
            tags.get(tagId).addProperty("dateUpdated", java.time.LocalDateTime.now().withNano(0).toString());
        }

        private JsonObject route(String method, String path, Map<String, String> form) {
            if (!"GET".equals(method)) {
                return error("405");
            }
            if ("/gifts/zones".equals(path)) {
                JsonArray list = new JsonArray();
                zones.values().forEach(list::add);
                JsonObject ok = new JsonObject();
                ok.add("zones", list);
                return ok;
            }
            Matcher m = zoneTags.matcher(path);
            if (!m.matches() || !zones.containsKey(Long.parseLong(m.group(1)))) {
                return error("404");
            }
            long zoneId = Long.parseLong(m.group(1));
            long since = form.get("since") != null ? Long.parseLong(form.get("since")) : 0;
            boolean skipDeleted = "true".equals(form.get("skip_deleted"));
            JsonArray list = new JsonArray();
            for (JsonObject tag : tags.values()) {
                if (tag.getAsJsonObject("zone").get("zoneId").getAsLong() == zoneId
                        && changed.get(tag.get("tagId").getAsLong()) > since
                        && !(skipDeleted && tag.get("deleted").getAsBoolean())) {
                    list.add(tag);
                }
            }
            JsonObject ok = new JsonObject();
            ok.add("tags", list);
            ok.addProperty("since", String.valueOf(revision));
            return ok;
        }
    }

    /** The signature checks received (GET /auth/sig), each as its query; every one was refused. */
    private final List<Map<String, String>> sigChecks = new ArrayList<>();

    public synchronized List<Map<String, String>> sigChecks() {
        return new ArrayList<>(sigChecks);
    }
}
