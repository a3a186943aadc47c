/*
 * Stand-in for the backend's data store (part of the backend stand-in, see Backend.java): reads
 * the JSON files under stubs/backend/data/backend/ from the class path and answers the queries the
 * handlers make. Times in the item files written as ISO durations ("-PT1H", "P2D") count from the
 * hour the stand-in started, so live, upcoming and past events stay so on any day.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {
    final Instant startTime = Instant.now().truncatedTo(ChronoUnit.HOURS);
    /** uid -> packages paid for through a test's own call */
    final Map<String, List<String>> paid = new HashMap<>();
    final JsonObject ubiquity;
    private final JsonObject accounts, pages, packages;
    private final List<JsonObject> items = new ArrayList<>(), assets = new ArrayList<>(), stations = new ArrayList<>();
    private static final List<String> TIMES = List.of("startTime", "endTime", "liveEventDate", "publishStart", "publishEnd");

    Catalog(String baseUrl) {
        accounts = load("accounts.json").getAsJsonObject();
        ubiquity = accounts.getAsJsonObject("ubiquity");
        pages = load("pages.json").getAsJsonObject();
        packages = load("packages.json").getAsJsonObject();
        for (JsonElement e : load("items.json").getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject();
            for (String t : TIMES) if (i.has(t)) i.addProperty(t, resolve(i.get(t).getAsString()));
            items.add(i);
        }
        for (JsonElement e : load("stations.json").getAsJsonArray()) stations.add(e.getAsJsonObject());
        for (JsonElement e : load("assets.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject(), dash = new JsonObject(), urls = new JsonObject();
            dash.addProperty("primary", baseUrl + a.remove("dash").getAsString());
            dash.addProperty("backup", dash.get("primary").getAsString() + "?backup");
            urls.add("dash", dash);
            a.add(a.get("live").getAsBoolean() ? "liveURLs" : "vodURLs", urls);
            a.addProperty("resourceType", "assets");
            assets.add(a);
        }
    }

    private static JsonElement load(String name) {
        InputStream in = Catalog.class.getResourceAsStream("/backend/" + name);
        if (in == null) return null;
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private String resolve(String time) {
        return time.startsWith("P") || time.startsWith("-P") ? startTime.plus(Duration.parse(time)).toString() : time;
    }

    /** The remote config of an environment: its file, over the file it names in "extends". */
    JsonObject config(String env) {
        if (!env.matches("[a-z0-9-]+")) return null;
        JsonElement e = load("config/" + env + ".json");
        if (e == null) return null;
        JsonObject o = e.getAsJsonObject();
        JsonElement base = o.remove("extends");
        return base == null ? o : merge(config(base.getAsString()), o);
    }

    private static JsonObject merge(JsonObject base, JsonObject over) {
        for (Map.Entry<String, JsonElement> en : over.entrySet()) {
            JsonElement b = base.get(en.getKey());
            base.add(en.getKey(), b != null && b.isJsonObject() && en.getValue().isJsonObject()
                    ? merge(b.getAsJsonObject(), en.getValue().getAsJsonObject()) : en.getValue());
        }
        return base;
    }

    // ---- accounts ----

    boolean isClientToken(String token) {
        return token != null && accounts.getAsJsonArray("clientTokens").contains(new com.google.gson.JsonPrimitive(token));
    }

    JsonObject account(String email) {
        for (JsonElement a : accounts.getAsJsonArray("accounts"))
            if (a.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) return a.getAsJsonObject();
        return null;
    }

    JsonObject accountByUid(String uid) {
        for (JsonElement a : accounts.getAsJsonArray("accounts"))
            if (a.getAsJsonObject().get("uid").getAsString().equals(uid)) return a.getAsJsonObject();
        return null;
    }

    // ---- pages, sections, items ----

    JsonObject page(String id) { return obj(pages.getAsJsonObject("pages"), id); }

    JsonObject sectionDef(String id) { return obj(pages.getAsJsonObject("sections"), id); }

    /** A section lists item ids, or gives a filter: each named field equals the value. */
    List<JsonObject> sectionItems(JsonObject def) {
        List<JsonObject> out = new ArrayList<>();
        if (def.has("items")) {
            for (JsonElement id : def.getAsJsonArray("items")) if (item(id.getAsString()) != null) out.add(item(id.getAsString()));
        } else for (JsonObject i : items) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> f : def.getAsJsonObject("filter").entrySet())
                match &= f.getValue().equals(i.get(f.getKey()));
            if (match) out.add(i);
        }
        return out;
    }

    /** An item, or a station: a channel's entity, asset and packages go as an item's do. */
    JsonObject item(String id) {
        for (JsonObject i : items) if (i.get("id").getAsString().equals(id)) return i;
        for (JsonObject s : stations) if (s.get("id").getAsString().equals(id)) return s;
        return null;
    }

    JsonObject asset(String id) {
        for (JsonObject a : assets) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    boolean known(String id) { return item(id) != null || asset(id) != null; }

    JsonObject stations(String id) {
        JsonArray list = new JsonArray();
        for (JsonObject s : stations) if (id == null || s.get("id").getAsString().equals(id)) list.add(s);
        JsonObject o = new JsonObject();
        o.add("epg/stations", list);
        return o;
    }

    /** Items of the given stations that overlap the window, by start time. */
    List<JsonObject> schedule(String stationIds, String endGte, String startLte) {
        Set<String> ids = csv(stationIds);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items)
            if (i.has("stationID") && ids.contains(i.get("stationID").getAsString())
                    && atLeast(i, "endTime", endGte) && atMost(i, "startTime", startLte)) out.add(i);
        out.sort(Comparator.comparing(i -> i.get("startTime").getAsString()));
        return out;
    }

    /** Search: every given filter must hold; then sorted as asked. */
    List<JsonObject> search(Map<String, String> q) {
        Set<String> types = csv(q.get("types")), ids = csv(q.get("Key"));
        String text = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        Set<String> methods = csv(q.get("searchMethods"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items) {
            if (!types.isEmpty() && !types.contains(Backend.str(i, "resourceType"))) continue;
            if (!ids.isEmpty() && !ids.contains(Backend.str(i, "id"))) continue;
            if (!text.isEmpty() && !matches(i, text, methods)) continue;
            if (!atLeast(i, "endTime", q.get("endTime.gte")) || !atMost(i, "startTime", q.get("startTime.lte"))) continue;
            if (!atLeast(i, "liveEventDate", q.get("liveEventDate.gte")) || !atMost(i, "liveEventDate", q.get("liveEventDate.lte"))) continue;
            if (!anyOf(i, q.get("sportIDs"), "sportID") || !anyOf(i, q.get("leagueIDs"), "leagueID")
                    || !anyOf(i, q.get("genreIDs"), "genreIDs") || !anyOf(i, q.get("aliases"), "aliases")
                    || !anyOf(i, q.get("teamIDs"), "primaryTeamID", "secondaryTeamID")) continue;
            out.add(i);
        }
        String sort = q.get("sort");
        if (sort != null && !sort.isEmpty()) {
            Comparator<JsonObject> by = Comparator.comparing(i -> String.valueOf(Backend.str(i, sort)));
            out.sort("desc".equals(q.get("sortOrder")) ? by.reversed() : by);
        }
        return out;
    }

    private static boolean matches(JsonObject i, String text, Set<String> methods) {
        for (String f : List.of("name", "title", "description", "primaryTeamName", "secondaryTeamName", "leagueName", "sportName")) {
            String v = Backend.str(i, f);
            if (v == null) continue;
            v = v.toLowerCase(Locale.ROOT);
            if (methods.contains("exact") && v.equals(text)) return true;
            if (methods.contains("prefix") && Arrays.stream(v.split("\\W+")).anyMatch(w -> w.startsWith(text))) return true;
            if ((methods.isEmpty() || methods.contains("fuzzy") || methods.contains("all")) && v.contains(text)) return true;
        }
        return false;
    }

    /** The item has one of the csv values in one of the fields (a value or a list); no values: true. */
    private static boolean anyOf(JsonObject i, String values, String... fields) {
        Set<String> want = csv(values);
        if (want.isEmpty()) return true;
        for (String f : fields) {
            JsonElement v = i.get(f);
            if (v == null) continue;
            for (JsonElement e : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) if (want.contains(e.getAsString())) return true;
        }
        return false;
    }

    private static boolean atLeast(JsonObject i, String field, String bound) {
        return bound == null || bound.isEmpty() || (i.has(field) && !Instant.parse(i.get(field).getAsString()).isBefore(Instant.parse(bound)));
    }

    private static boolean atMost(JsonObject i, String field, String bound) {
        return bound == null || bound.isEmpty() || (i.has(field) && !Instant.parse(i.get(field).getAsString()).isAfter(Instant.parse(bound)));
    }

    private static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        if (s != null) for (String v : s.split(",")) if (!v.isBlank()) out.add(v.trim());
        return out;
    }

    private static JsonObject obj(JsonObject map, String id) {
        JsonElement e = map.get(id);
        return e == null ? null : e.getAsJsonObject();
    }

    // ---- packages and entitlement ----

    private List<JsonObject> packagesOf(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : packages.getAsJsonArray("packages")) {
            for (JsonElement r : p.getAsJsonObject().getAsJsonArray("resources")) {
                String res = r.getAsString();
                JsonObject item = item(res);
                boolean holds = res.equals(id) || (item != null && item.has("assetIDs")
                        && item.getAsJsonArray("assetIDs").contains(new com.google.gson.JsonPrimitive(id)));
                if (holds) { out.add(p.getAsJsonObject()); break; }
            }
        }
        return out;
    }

    boolean isFree(String packageId) {
        for (JsonElement p : packages.getAsJsonArray("packages"))
            if (Backend.str(p.getAsJsonObject(), "id").equals(packageId)) return p.getAsJsonObject().get("free").getAsBoolean();
        return false;
    }

    /** In a free package, or in a package this account paid for (only a test's call marks that). */
    boolean entitled(String uid, String id) {
        for (JsonObject p : packagesOf(id)) {
            String pid = p.get("id").getAsString();
            if (p.get("free").getAsBoolean() || paid.getOrDefault(uid, List.of()).contains(pid)) return true;
        }
        return false;
    }

    /** The account's free packages and those it paid for. */
    List<String> entitledPackages(String uid) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : accountByUid(uid).getAsJsonArray("packages")) if (isFree(p.getAsString())) out.add(p.getAsString());
        out.addAll(paid.getOrDefault(uid, List.of()));
        return out;
    }

    /** products, billingPlans and productsByResourceID for the paid packages holding the items. */
    void addProducts(JsonObject o, List<JsonObject> list) {
        JsonArray products = new JsonArray(), plans = new JsonArray();
        JsonObject byResource = new JsonObject();
        for (JsonObject i : list) {
            JsonArray ids = new JsonArray();
            for (JsonObject p : packagesOf(i.get("id").getAsString())) {
                JsonObject product = product(p);
                if (product == null) continue;
                ids.add(product.get("id"));
                if (!products.contains(product)) products.add(product);
                JsonObject plan = plan(product);
                if (plan != null && !plans.contains(plan)) plans.add(plan);
            }
            if (ids.size() > 0) byResource.add(i.get("id").getAsString(), ids);
        }
        o.add("products", products);
        o.add("billingPlans", plans);
        o.add("productsByResourceID", byResource);
    }

    /** The price of the first paid package holding the item or asset, e.g. "29.99"; null if free. */
    String price(String id) {
        for (JsonObject p : packagesOf(id)) {
            JsonObject product = product(p), plan = product == null ? null : plan(product);
            if (plan != null) return String.format(Locale.ROOT, "%.2f",
                    plan.getAsJsonObject("prices").getAsJsonObject("Vindicia").get("NZD").getAsDouble());
        }
        return null;
    }

    private JsonObject product(JsonObject pkg) {
        for (JsonElement p : packages.getAsJsonArray("products"))
            if (Backend.str(p.getAsJsonObject(), "packageID").equals(pkg.get("id").getAsString())) return p.getAsJsonObject();
        return null;
    }

    private JsonObject plan(JsonObject product) {
        for (JsonElement b : packages.getAsJsonArray("billingPlans"))
            if (Backend.str(b.getAsJsonObject(), "id").equals(Backend.str(product, "billingPlanID"))) return b.getAsJsonObject();
        return null;
    }
}
