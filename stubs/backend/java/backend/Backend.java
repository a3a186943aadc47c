/*
 * Stand-in for the app's backend, which cannot be reached here: the Orbis platform (accounts,
 * content, entitlements, stream progress), the remote-config CDN, the PPV billing service and the
 * Ubiquity push registry. A small HTTP server on localhost (JDK com.sun.net.httpserver) that
 * computes each answer from the request and the data files under stubs/backend/data/backend/.
 * Billing always answers unpaid; only a test's own call (markPaid) makes a paid package entitled.
 * It also stands in for the video player's licence server (POST /licensing), which always refuses,
 * and serves the images the data names (GET /images/<transform>/<name>, the transform not applied).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Backend {
    private static HttpServer server;
    private static Catalog catalog;
    private static String baseUrl;
    /** session token -> account uid, and the tokens that may still be used for content calls */
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, Boolean> live = new HashMap<>();
    /** uid -> asset id -> saved progress */
    private static final Map<String, Map<String, JsonObject>> progress = new HashMap<>();
    /** push registrations by device id */
    private static final Map<String, JsonObject> devices = new HashMap<>();

    private Backend() {}

    /** Starts on localhost at the given port (0: a free one) and answers its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        catalog = new Catalog(baseUrl);
        server.createContext("/", Backend::handle);
        server.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        sessions.clear(); live.clear(); progress.clear(); devices.clear();
    }

    /** A test's own call: the account has paid for the package. */
    public static synchronized void markPaid(String email, String packageId) {
        catalog.paid.computeIfAbsent(catalog.account(email).get("uid").getAsString(), k -> new ArrayList<>()).add(packageId);
    }

    /** A test's own call: every session token expires (content calls answer 401 until renewed). */
    public static synchronized void expireSessions() {
        live.replaceAll((token, ok) -> false);
    }

    /** The push registration stored for a device, or null. */
    public static synchronized String registration(String deviceId) {
        JsonObject d = devices.get(deviceId);
        return d == null ? null : d.toString();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---- router ----

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            synchronized (Backend.class) {
                r = route(new Request(ex));
            }
        } catch (RuntimeException e) {
            r = error(400, 1400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = r.image != null ? r.image : r.body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.image != null ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes)) : "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Reply route(Request q) {
        String[] p = q.path.substring(1).split("/");
        String m = q.method, path = q.path;
        // no Orbis session: remote config, billing, Ubiquity, and the client-token account calls
        if (m.equals("GET") && p.length == 1 && catalog.config(p[0]) != null) return ok(catalog.config(p[0]));
        if (path.equals("/bil/v2/purchaseInformation")) return purchaseInfo(q);
        if (path.startsWith("/push/apps/") || path.equals("/database/contacts/query")) return ubiquity(q, p);
        if (path.equals("/oam/v2/user/tokens") && m.equals("POST")) return login(q);
        if (path.equals("/oam/v1/user/accounts/password/reset")) return passwordReset(q);
        if (path.equals("/oam/v2/user/tokens") && m.equals("PUT")) return renew(q);
        if (path.equals("/licensing") && m.equals("POST")) return licence(q);
        if (m.equals("GET") && path.startsWith("/images/") && p.length == 3) return image(p[2]);

        String token = q.bearer(), uid = token == null ? null : sessions.get(token);
        if (uid == null || !live.getOrDefault(token, false)) return error(401, 1401, "Session token invalid or expired");
        if (m.equals("GET") && path.equals("/oam/v1/user/accounts")) return accountReply(catalog.accountByUid(uid), null);
        if (m.equals("GET") && path.startsWith("/ocm/v4/pages/") && p.length == 4) return page(p[3]);
        if (m.equals("GET") && path.startsWith("/ocm/v4/sections/") && p.length == 4) return section(uid, p[3], q.param("include"));
        if (m.equals("GET") && path.equals("/ocm/v2/search")) return search(uid, q);
        if (m.equals("GET") && path.equals("/ocm/v2/epg/stations")) return ok(catalog.stations(null));
        if (m.equals("GET") && path.startsWith("/ocm/v2/epg/stations/") && p.length == 5) return found(catalog.stations(p[4]), "epg/stations");
        if (m.equals("GET") && path.equals("/ocm/v2/schedule")) return schedule(q);
        if (m.equals("GET") && path.startsWith("/ocm/v2/entities/") && p.length == 4) return entity(p[3]);
        if (m.equals("GET") && path.startsWith("/ocm/v2/assets/") && p.length == 4) return asset(p[3]);
        if (m.equals("POST") && path.equals("/oem/v2/entitlement")) return entitlementToken(uid, q);
        if (m.equals("GET") && path.equals("/v2/accounts/me/entitlements")) return entitlements(uid);
        if (path.startsWith("/oxm/v1/streams/")) return streams(uid, q, p);
        return error(404, 1402, "No such resource: " + m + " " + path);
    }

    // ---- accounts ----

    private static Reply login(Request q) {
        if (!catalog.isClientToken(q.bearer())) return error(401, 1401, "Client not authorised");
        JsonObject body = q.json();
        JsonObject acc = catalog.account(str(body, "username"));
        if (acc == null || !acc.get("password").getAsString().equals(str(body, "password")))
            return error(401, 1044, "Invalid email or password");
        if (acc.has("locked") && acc.get("locked").getAsBoolean()) return error(403, 1411, "Account locked");
        return accountReply(acc, newSession(acc.get("uid").getAsString()));
    }

    private static Reply renew(Request q) {
        String old = q.bearer(), uid = old == null ? null : sessions.remove(old);
        live.remove(old);
        if (uid == null) return error(401, 1401, "Session token invalid");
        return accountReply(catalog.accountByUid(uid), newSession(uid));
    }

    private static Reply passwordReset(Request q) {
        if (!catalog.isClientToken(q.bearer())) return error(401, 1401, "Client not authorised");
        String email = str(q.json(), "email");
        if (catalog.account(email) == null) return error(404, 1045, "No account with that email");
        JsonObject o = stamp(new JsonObject());
        o.addProperty("message", "Password reset email sent to " + email);
        return ok(o);
    }

    /** The player's licence check: always refused, with the reason read from the request. */
    private static Reply licence(Request q) {
        JsonObject body = q.json(), o = new JsonObject();
        String key = str(body, "licenseKey");
        o.addProperty("status", "denied");
        o.addProperty("message", key == null || key.isEmpty() ? "No licence key given"
                : "Licence key " + key + " is not valid for " + str(body, "packageName"));
        return ok(o);
    }

    /** An image file of the data (images/), the same file for every transform. */
    private static Reply image(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/images/" + name)) {
            if (in == null) return error(404, 1402, "No image " + name);
            Reply r = new Reply(200, null);
            r.image = in.readAllBytes();
            return r;
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private static String newSession(String uid) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, uid);
        live.put(token, true);
        return token;
    }

    private static Reply accountReply(JsonObject acc, String token) {
        JsonObject profile = new JsonObject(), account = new JsonObject(), o = stamp(new JsonObject());
        profile.addProperty("firstName", acc.get("firstName").getAsString());
        profile.addProperty("lastName", acc.get("lastName").getAsString());
        profile.addProperty("email", acc.get("email").getAsString());
        account.addProperty("uid", acc.get("uid").getAsString());
        account.addProperty("username", acc.get("email").getAsString());
        account.addProperty("status", "active");
        account.add("profile", profile);
        if (token != null) o.addProperty("sessionToken", token);
        o.add("account", account);
        return ok(o);
    }

    // ---- content ----

    private static Reply page(String id) {
        JsonObject page = catalog.page(id);
        if (page == null) return error(404, 1402, "No page " + id);
        JsonObject o = stamp(new JsonObject());
        o.addProperty("id", id);
        o.add("title", page.get("title"));
        JsonArray sections = new JsonArray();
        for (JsonElement s : page.getAsJsonArray("sections")) {
            JsonObject sec = new JsonObject(), def = catalog.sectionDef(s.getAsString());
            sec.add("id", s);
            if (def != null) sec.add("title", def.get("title"));
            sections.add(sec);
        }
        o.add("sections", sections);
        return ok(o);
    }

    private static Reply section(String uid, String id, String include) {
        JsonObject def = catalog.sectionDef(id);
        if (def == null) return error(404, 1402, "No section " + id);
        JsonObject o = stamp(new JsonObject());
        o.addProperty("id", id);
        o.add("title", def.get("title"));
        if (def.has("palettes")) o.add("palettes", def.get("palettes"));
        if (def.has("banners")) {
            o.add("items", def.get("banners"));
            return ok(o);
        }
        List<JsonObject> items = catalog.sectionItems(def);
        o.add("items", array(items));
        addEntitlement(o, uid, items, include != null && include.contains("products"));
        return ok(o);
    }

    private static Reply search(String uid, Request q) {
        List<JsonObject> all = catalog.search(q.params);
        int offset = q.param("offset") == null ? 0 : Integer.parseInt(q.param("offset"));
        int count = q.param("count") == null || q.param("count").isEmpty() ? 100 : Integer.parseInt(q.param("count"));
        List<JsonObject> page = all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()));
        JsonObject o = stamp(new JsonObject());
        o.add("metadata", metadata(offset, page.size(), all.size()));
        o.add("results", array(page));
        addEntitlement(o, uid, page, true);
        return ok(o);
    }

    private static Reply schedule(Request q) {
        List<JsonObject> items = catalog.schedule(q.param("stationIDs"), q.param("endTime.gte"), q.param("startTime.lte"));
        int count = q.param("count") == null ? items.size() : Integer.parseInt(q.param("count"));
        List<JsonObject> page = items.subList(0, Math.min(count, items.size()));
        JsonObject o = stamp(new JsonObject());
        o.add("metadata", metadata(0, page.size(), items.size()));
        o.add("schedule", array(page));
        return ok(o);
    }

    private static Reply entity(String id) {
        JsonObject item = catalog.item(id);
        if (item == null) return found(catalog.stations(id), "epg/stations");
        JsonObject o = stamp(new JsonObject());
        o.add(item.get("resourceType").getAsString(), array(List.of(item)));
        return ok(o);
    }

    private static Reply asset(String id) {
        JsonObject a = catalog.asset(id);
        if (a == null) return error(404, 1402, "No asset " + id);
        JsonObject o = stamp(new JsonObject());
        o.add("assets", array(List.of(a)));
        return ok(o);
    }

    /** The list under key, or 404 when it is empty. */
    private static Reply found(JsonObject listReply, String key) {
        if (listReply.getAsJsonArray(key).size() == 0) return error(404, 1402, "Resource not found");
        return ok(stamp(listReply));
    }

    // ---- entitlement ----

    private static void addEntitlement(JsonObject o, String uid, List<JsonObject> items, boolean products) {
        JsonArray entitled = new JsonArray();
        for (JsonObject i : items) if (catalog.entitled(uid, i.get("id").getAsString())) entitled.add(i.get("id"));
        o.add("entitled", entitled);
        if (products) catalog.addProducts(o, items);
    }

    private static Reply entitlementToken(String uid, Request q) {
        String assetId = str(q.json(), "assetID");
        JsonObject o = stamp(new JsonObject());
        o.addProperty("assetID", assetId);
        if (!catalog.known(assetId)) return error(404, 1402, "No asset " + assetId);
        boolean ok = catalog.entitled(uid, assetId);
        o.addProperty("entitled", ok);
        if (!ok) {
            o.addProperty("errorCode", 1404);
            o.addProperty("errorMessage", "Not entitled to " + assetId);
            return new Reply(403, o);
        }
        o.addProperty("tokenType", q.param("tokentype"));
        o.addProperty("entitlementToken", UUID.randomUUID().toString());
        return ok(o);
    }

    private static Reply entitlements(String uid) {
        JsonArray list = new JsonArray();
        for (String pkg : catalog.entitledPackages(uid)) {
            JsonObject e = new JsonObject();
            e.addProperty("id", uid + ":" + pkg);
            e.addProperty("user_id", uid);
            e.addProperty("package_id", pkg);
            e.addProperty("source", catalog.isFree(pkg) ? "free" : "purchase");
            e.addProperty("start_date", catalog.startTime.toString());
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("entitlements", list);
        return ok(o);
    }

    private static Reply purchaseInfo(Request q) {
        JsonArray list = new JsonArray();
        String assetId = q.param("assetID"), price = assetId == null ? null : catalog.price(assetId);
        if (price != null) {
            JsonObject i = new JsonObject();
            i.addProperty("assetID", assetId);
            i.addProperty("type", q.param("type"));
            i.addProperty("value", price);
            i.addProperty("paid", false);
            list.add(i);
        }
        return new Reply(200, list);
    }

    // ---- stream progress ----

    private static Reply streams(String uid, Request q, String[] p) {
        Map<String, JsonObject> mine = progress.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if (p.length == 4 && p[3].equals("history") && q.method.equals("GET")) {
            List<JsonObject> list = new ArrayList<>(mine.values());
            list.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
            return new Reply(200, array(list));
        }
        String assetId = p[3];
        if (p.length == 5 && q.method.equals("PUT") && (p[4].equals("streaming") || p[4].equals("stopped"))) {
            JsonObject e = new JsonObject();
            e.addProperty("assetId", assetId);
            e.addProperty("progress", Integer.parseInt(q.param("progress")));
            e.addProperty("userId", uid);
            e.addProperty("tenantId", "brisatra");
            e.addProperty("device", q.param("device"));
            e.addProperty("state", p[4]);
            e.addProperty("timestamp", System.currentTimeMillis());
            mine.put(assetId, e);
            return ok(e);
        }
        JsonObject e = mine.get(assetId);
        if (p.length != 4 || e == null) return error(404, 1402, "No progress for " + assetId);
        if (q.method.equals("DELETE")) mine.remove(assetId);
        return ok(e);
    }

    // ---- Ubiquity push ----

    private static Reply ubiquity(Request q, String[] p) {
        if (!catalog.ubiquity.get("apiToken").getAsString().equals(q.param("apiToken")))
            return error(401, 1401, "Bad apiToken");
        if (p[0].equals("database")) {
            String filter = str(q.json(), "filterstring");
            String uid = filter == null || filter.indexOf('\'') < 0 ? null : filter.substring(filter.indexOf('\'') + 1, filter.lastIndexOf('\''));
            JsonArray contacts = new JsonArray();
            if (uid != null && catalog.accountByUid(uid) != null) {
                JsonObject c = new JsonObject();
                c.addProperty("referenceID", "contact-" + uid);
                contacts.add(c);
            }
            JsonObject o = new JsonObject();
            o.add("selectedContacts", contacts);
            o.addProperty("totalContacts", contacts.size());
            o.addProperty("totalReturned", contacts.size());
            o.addProperty("start", 0);
            return ok(o);
        }
        if (p.length != 5 || !p[2].equals(catalog.ubiquity.get("appID").getAsString())) return error(404, 1402, "No such app");
        String device = p[4];
        if (q.method.equals("DELETE")) {
            return devices.remove(device) == null ? error(404, 1402, "No registration for " + device)
                    : new Reply(200, new Gson().toJsonTree("deleted " + device));
        }
        JsonObject body = q.json(), d = devices.get(device);
        String now = Instant.now().toString();
        body.addProperty("deviceToken", device);
        body.addProperty("registrationDate", d == null ? now : d.get("registrationDate").getAsString());
        body.addProperty("lastRegistrationDate", now);
        devices.put(device, body);
        return ok(body);
    }

    // ---- helpers ----

    static final class Request {
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        final HttpExchange ex;
        private String body;

        Request(HttpExchange ex) {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }

        String param(String name) { return params.get(name); }

        String bearer() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
        }

        JsonObject json() {
            if (body == null) try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) { throw new IllegalStateException(e); }
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    static final class Reply {
        final int status;
        final JsonElement body;
        byte[] image;
        Reply(int status, JsonElement body) { this.status = status; this.body = body; }
    }

    private static Reply ok(JsonObject o) { return new Reply(200, o); }

    /** The error body the client reads: {errorCode, errorMessage}. */
    private static Reply error(int status, int code, String message) {
        JsonObject o = stamp(new JsonObject());
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        return new Reply(status, o);
    }

    private static JsonObject stamp(JsonObject o) {
        o.addProperty("requestID", UUID.randomUUID().toString());
        o.addProperty("timestamp", Instant.now().toString());
        return o;
    }

    private static JsonObject metadata(int offset, int count, int total) {
        JsonObject m = new JsonObject();
        m.addProperty("offset", offset);
        m.addProperty("count", count);
        m.addProperty("totalCount", total);
        return m;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
