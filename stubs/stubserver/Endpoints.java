/*
 * Stand-in for the app's API server (see README, "Stand-ins"): the endpoints of the app's
 * WServiceInterface, each answering from the state in Store and changing it as the request says.
 */
package stubserver;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import static stubserver.Store.JSON;
import static stubserver.Store.hasText;

/**
 * One method per endpoint. Envelopes: ServiceRootObject is {"data": {"results": [...],
 * "total_result": n, "status": true, ...}}, ServiceRootObjectSimple is {"results": ..., "status":
 * true}; a refused call answers {"status": false, "error": "..."} with an HTTP error status.
 */
final class Endpoints {

    /**
     * The "c2" keys: c2 must be the hex HMAC-SHA256 of "t" under the key the app's signing class
     * passes to Sd.renderN for that call. getNews has three: NewsRequest's NewsSecondaryToken,
     * NewsFetchTask's inner ThirdSecondaryToken, and the top-level ThirdSecondaryToken.
     */
    static final Map<String, List<String>> SIGNING_KEYS = new HashMap<>();

    static {
        // signatureValid tries each endpoint's keys in order, and one match is enough. An endpoint
        // missing from this map is never signature-checked, whatever c2 it sends.
        SIGNING_KEYS.put("getThemAll", Arrays.asList("goJlJWCGlt"));
        SIGNING_KEYS.put("getGazeteList", Arrays.asList("rrajDjBnR7"));
        SIGNING_KEYS.put("getYazi", Arrays.asList("ew6yGt9coX"));
        SIGNING_KEYS.put("getUserHistory", Arrays.asList("qUvlcPtr2C"));
        SIGNING_KEYS.put("getDailyYazi", Arrays.asList("xCvVmiiAd1"));
        SIGNING_KEYS.put("getLast5Yazi", Arrays.asList("q8hZBCjU0i"));
        SIGNING_KEYS.put("getNews", Arrays.asList("xDKZoIkbSx", "Lq58JuPXaa", "21OPzQtc3Z"));
        SIGNING_KEYS.put("getNewsSources", Arrays.asList("FwsTfM4qom"));
        SIGNING_KEYS.put("getUserSaved", Arrays.asList("172IQG4jFT"));
    }

    /** News per answer of getNews, comments per answer of getComments and getYaziActivity. */
    static final int NEWS_PAGE = 20;
    static final int COMMENTS_PAGE = 20;
    /**
     * These are fixed caps that no request field changes. getYaziActivity pages on with its ts
     * cursor and getComments with afterId; getNews sends only its first page and narrows with min
     * and max.
     */
    static final int ACTIVITY_PAGE = 10;

    /** Reads the app's hand-built JSON, whose strings may hold raw line breaks (Base64 lines). */
    private static final ObjectMapper LENIENT = JsonMapper.builder()
            .enable(JsonReadFeature.ALLOW_UNESCAPED_CONTROL_CHARS).build();

    /** An answer: status, type and body. */
    static final class Reply {
        /**
         * status is the HTTP status ApiServer.handle sends. For a HEAD request only the headers go
         * out and body is not written.
         */
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /**
         * Serialises with the shared Store.JSON mapper. A failure there becomes an
         * IllegalStateException, which passes out of dispatch so that ApiServer.handle answers
         * 500.
         */
        static Reply json(int status, JsonNode node) {
            try {
                return new Reply(status, "application/json; charset=utf-8", JSON.writeValueAsBytes(node));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A refused request: becomes an error answer with this HTTP status. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int status;

        /**
         * A handler or a nested helper such as yazi, requireCaller or register throws this to stop
         * the call. dispatch catches it and answers error(status, message).
         */
        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Declared to throw Exception so handlers may call Jackson directly. Anything other than a
     * Refusal leaves dispatch, and ApiServer.handle answers 500 with the exception's text.
     */
    private interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /**
     * ApiServer.handle holds this object's lock around dispatch, so each handler runs alone and
     * changes the store without further locking.
     */
    private final Store store;
    /**
     * Keyed by Request.endpoint. It is filled once in the constructor and only read after that.
     */
    private final Map<String, Handler> routes = new HashMap<>();

    Endpoints(Store store) {
        this.store = store;
        routes.put("getLanguages", this::getLanguages);
        routes.put("getConstantsAndroid", this::getConstantsAndroid);
        routes.put("getTutorial", this::getTutorial);
        routes.put("getCategories", this::getCategories);
        routes.put("getGazeteList", this::getGazeteList);
        routes.put("getYazarlar", this::getYazarlar);
        routes.put("getDailyYazi", this::getDailyYazi);
        routes.put("getLast5Yazi", this::getLast5Yazi);
        routes.put("getThemAll", this::getThemAll);
        routes.put("getYazi", this::getYazi);
        routes.put("getToken", this::getToken);
        routes.put("getUserInfo", this::getUserInfo);
        routes.put("getUserSaved", this::getUserSaved);
        routes.put("getUserHistory", this::getUserHistory);
        routes.put("getUserActivity", this::getUserActivity);
        // login and getDevices give the same answer: the account that the request's credentials
        // open, or a 401. register answers the account it has just created.
        routes.put("account/login", r -> loginJson(requireAccount(r)));
        routes.put("account/getDevices", r -> loginJson(requireAccount(r)));
        routes.put("account/register", r -> loginJson(register(r)));
        routes.put("account/forgotPassword", this::accountForgotPassword);
        routes.put("account/addDevice", this::accountAddDevice);
        routes.put("account/removeDevice", this::accountRemoveDevice);
        routes.put("account/changePassword", this::accountChangePassword);
        routes.put("subscription/check", this::subscriptionCheck);
        routes.put("subscription/cancel", this::subscriptionCancel);
        routes.put("subscription/create", this::subscriptionCreate);
        // Always answers 501, so the Huawei purchase check never succeeds against this server.
        routes.put("subscription/verifyHuaweiIAP", r -> error(501, "not supported"));
        routes.put("getNews", this::getNews);
        routes.put("getNewsSources", this::getNewsSources);
        routes.put("putUserSaved", this::putUserSaved);
        routes.put("getContentWithMercury", this::getContentWithMercury);
        // The two deletes share one method, and the flag chooses the list: false is the history,
        // true is the saved list.
        routes.put("deleteUserHistory", r -> deleteFromUser(r, false));
        routes.put("deleteUserSaved", r -> deleteFromUser(r, true));
        routes.put("deleteUserActivity", this::deleteUserActivity);
        routes.put("putComment", this::putComment);
        routes.put("getComments", this::getComments);
        routes.put("getYaziActivity", this::getYaziActivity);
        routes.put("deleteComment", this::deleteComment);
        routes.put("putUser", this::putUser);
        routes.put("putContactForm", this::putContactForm);
        routes.put("putUserPref", this::putUserPref);
        routes.put("putYazarCategory", this::putYazarCategory);
        routes.put("getReadWithReader", this::getReadWithReader);
    }

    /** Answers one request: an endpoint, an image, or 404. */
    Reply dispatch(Request r) throws Exception {
        // Routing comes before the signature check, so an unknown path is answered as an image or
        // 404, never as 403.
        Handler h = routes.get(r.endpoint);
        if (h == null) {
            // Any GET that is not routed and lies outside /v.2.0/ is taken as an image fetch.
            // Png.square makes the bytes from the path, so the teaser, icon and news image URLs
            // the answers build from store.root all get a PNG.
            if (r.method.equals("GET") && !r.path.startsWith("/v.2.0/")) {
                return new Reply(200, "image/png", Png.square(r.path));
            }
            return error(404, "unknown endpoint");
        }
        // Checked before the handler runs, so a request with a bad c2 leaves the store unchanged.
        if (!signatureValid(r)) {
            return error(403, "bad signature");
        }
        try {
            return h.handle(r);
        } catch (Refusal e) {
            return error(e.status, e.getMessage());
        }
    }

    /** A call without c2, or to an endpoint that is not signed, is not checked. */
    private static boolean signatureValid(Request r) {
        // Example: a getYazi call with t=12345 passes only if c2 equals hmacHex(its key, "12345").
        // The same call with c2 but no t fails and gets 403.
        List<String> keys = SIGNING_KEYS.get(r.endpoint);
        String c2 = r.get("c2");
        if (keys == null || c2 == null) {
            return true;
        }
        String t = r.get("t");
        if (t == null) {
            return false;
        }
        for (String key : keys) {
            if (hmacHex(key, t).equals(c2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same steps as Sd.sign: UTF-8 bytes of key and text, then two lowercase hex digits
     * per byte. Equal inputs therefore give strings that String.equals matches exactly.
     */
    static String hmacHex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // For a byte, %02x prints its unsigned value, so -1 gives "ff", not "ffffffff". Every
            // digest then yields two characters per byte.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- envelopes and helpers ---------------------------------------------------------------

    /** The "data" object of ServiceRootObject. */
    private static ObjectNode data(ArrayNode results, int total) {
        // fetch_time is the server clock when the reply is built, and duration is always 0.0.
        // Callers that page pass the count before paging as total, so total_result can be larger
        // than the number of results.
        ObjectNode d = JSON.createObjectNode();
        d.set("results", results);
        d.put("total_result", total);
        d.put("status", true);
        d.put("fetch_time", Store.dateTime(System.currentTimeMillis()));
        d.put("duration", 0.0);
        return d;
    }

    private static ObjectNode data(List<? extends JsonNode> results, int total) {
        return data(Store.array(results), total);
    }

    /**
     * With no total given, the total is the number of results: the answer claims there is nothing
     * more to fetch.
     */
    private static ObjectNode data(List<? extends JsonNode> results) {
        return data(results, results.size());
    }

    private static ObjectNode data(ArrayNode results) {
        return data(results, results.size());
    }

    /**
     * The ServiceRootObject envelope, always with HTTP 200. Refusals go through error() instead.
     */
    private static Reply root(ObjectNode data) {
        ObjectNode o = JSON.createObjectNode();
        o.set("data", data);
        return Reply.json(200, o);
    }

    /**
     * The ServiceRootObjectSimple envelope, always with HTTP 200 and status true.
     */
    private static Reply simple(JsonNode results) {
        ObjectNode o = JSON.createObjectNode();
        o.set("results", results);
        o.put("status", true);
        return Reply.json(200, o);
    }

    /**
     * Used for refusals, unknown paths and bad signatures. Here status false goes with an HTTP
     * error code, unlike notSubscribed, which says false with 200.
     */
    static Reply error(int status, String message) {
        ObjectNode o = JSON.createObjectNode();
        o.put("status", false);
        o.put("error", message);
        return Reply.json(status, o);
    }

    /** The calling device: AppID, else the device its token was issued to; null if neither. */
    private Model.User caller(Request r) {
        // An AppID wins over a token. The token comes from the form field token whenever that
        // field exists, even empty; only when it is absent is the q-app-token header read.
        String appId = r.get("AppID");
        if (!hasText(appId)) {
            String token = r.has("token") ? r.get("token") : r.header("q-app-token");
            // Only the token from a device's latest getToken is mapped, so an older or invented
            // token gives null.
            appId = token == null ? null : store.appIdByToken.get(token);
        }
        return hasText(appId) ? store.user(appId) : null;
    }

    /**
     * Endpoints that need a device refuse here with 400. Endpoints where the device is optional
     * call caller() and go on with null.
     */
    private Model.User requireCaller(Request r) {
        Model.User u = caller(r);
        if (u == null) {
            throw new Refusal(400, "AppID missing");
        }
        return u;
    }

    /** The request's language if the server has it, else null (no filter). */
    private String lang(Request r) {
        // A missing or unknown lang turns filtering off instead of giving an empty list. The
        // language's stored ID is what the filters then compare with equals.
        Model.Language l = store.language(r.get("lang"));
        return l == null ? null : l.ID;
    }

    /**
     * Several lists are joined: delete calls pass YaziID and YaziIDs together. Example: ("5, 7,",
     * null, "null") gives [5, 7]. split drops the trailing empty piece, the null list is skipped,
     * "null" fails to parse, and duplicates are kept.
     */
    private static List<Long> longIds(String... lists) {
        List<Long> ids = new ArrayList<>();
        for (String list : lists) {
            if (list == null) {
                continue;
            }
            for (String s : list.split(",")) {
                try {
                    ids.add(Long.parseLong(s.trim()));
                } catch (NumberFormatException ignored) {
                    // "null", "" and the like name nothing.
                }
            }
        }
        return ids;
    }

    /**
     * The LinkedHashSet drops repeated IDs and keeps first-seen order. intValue keeps only the low
     * 32 bits of each parsed long.
     */
    private static Set<Integer> intIds(String list) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Long id : longIds(list)) {
            ids.add(id.intValue());
        }
        return ids;
    }

    /**
     * Refuses with 404, so callers always get an article back. A missing field's default of -1
     * ends here as well.
     */
    private Model.Yazi yazi(long id) {
        Model.Yazi y = store.yazilar.get(id);
        if (y == null) {
            throw new Refusal(404, "no article " + id);
        }
        return y;
    }

    /** Base64 (plain or URL-safe, line breaks allowed) to text, or null if it is not Base64. */
    static String unbase64(String s) {
        // Whitespace is stripped first because the app's Base64 holds line breaks. The standard
        // alphabet is tried first, and the URL-safe one only if that throws, for example on '-' or
        // '_'. The decoded bytes are read as UTF-8, and bytes that are not valid UTF-8 become
        // replacement characters, not an error.
        String clean = s.replaceAll("\\s", "");
        try {
            return new String(Base64.getDecoder().decode(clean), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            try {
                return new String(Base64.getUrlDecoder().decode(clean), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
    }

    /**
     * Takes in the device properties the app sends as property_pairs_json: getThemAll's
     * URL-encoded {"properties": [{"FavYazar": "4,9,"}, ...]} or putUser's {"push_token": "..."}.
     */
    private void applyProperties(Model.User u, String raw) {
        // A null or blank value leaves the device unchanged.
        if (!hasText(raw)) {
            return;
        }
        String text = raw.trim();
        // Text that does not start with "{" is taken as URL-encoded, as getThemAll sends it.
        // putUser's raw JSON goes straight to the parser.
        if (!text.startsWith("{")) {
            text = Request.decode(text);
        }
        JsonNode node;
        try {
            node = LENIENT.readTree(text);
        } catch (Exception e) {
            throw new Refusal(400, "property_pairs_json is not JSON");
        }
        if (node == null || !node.isObject()) {
            throw new Refusal(400, "property_pairs_json is not a JSON object");
        }
        // Both shapes become a list of flat objects, so {"properties": [{...}, {...}]} and a
        // single {...} go through one loop. If "properties" is not an array, the whole object is
        // the one group and "properties" itself is stored as a key.
        List<JsonNode> groups = new ArrayList<>();
        if (node.has("properties") && node.get("properties").isArray()) {
            node.get("properties").forEach(groups::add);
        } else {
            groups.add(node);
        }
        for (JsonNode group : groups) {
            Iterator<Map.Entry<String, JsonNode>> it = group.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                // asText turns every value into a string. Every key, known or not, is stored as
                // sent in properties before the special handling below.
                String value = e.getValue().asText();
                u.properties.put(e.getKey(), value);
                switch (e.getKey()) {
                    // FavYazar and PinnedGazete replace the whole set and keep only IDs the store
                    // knows. Example: "4,9,99" with no author 99 leaves favourites {4, 9}.
                    case "FavYazar":
                        setFavourites(u, value);
                        break;
                    case "PinnedGazete":
                        u.pinnedGazete.clear();
                        for (Integer id : intIds(value)) {
                            if (store.gazeteler.containsKey(id)) {
                                u.pinnedGazete.add(id);
                            }
                        }
                        break;
                    case "NewsSources":
                        // NewsSources is Base64. An empty value clears the list to "", and a value
                        // that does not decode leaves the earlier list in place.
                        String sources = hasText(value) ? unbase64(value) : "";
                        if (sources != null) {
                            u.newsSources = sources.trim();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /** The device's favourite authors become those of the list ("4,9," or "null" for none). */
    private void setFavourites(Model.User u, String list) {
        // Clears the set first, so "null" or "" leaves the device with no favourites.
        u.favYazar.clear();
        for (Integer id : intIds(list)) {
            if (store.yazarlar.containsKey(id)) {
                u.favYazar.add(id);
            }
        }
    }

    /**
     * Orders by time, descending. List.sort is stable, so articles with equal times keep the
     * store's order.
     */
    private static final Comparator<Model.Yazi> NEWEST_FIRST = (a, b) -> Long.compare(b.time, a.time);

    // ---- start: languages, constants, tutorial, token ----------------------------------------

    private Reply getLanguages(Request r) {
        // Every language is listed, whatever the request's lang, with the image paths beside them.
        ObjectNode d = data(store.languagesJson());
        d.set("paths", store.pathsJson());
        return root(d);
    }

    private Reply getConstantsAndroid(Request r) {
        // The constants object is the only result, so total_result is 1.
        return root(data(Collections.singletonList(store.constantsJson())));
    }

    private Reply getTutorial(Request r) {
        // Without a known lang, the first language in store order is used, so the tutorial is
        // always that of one language. t.lang is compared ignoring case.
        String lang = lang(r);
        if (lang == null) {
            lang = store.languages.values().iterator().next().ID;
        }
        List<ObjectNode> results = new ArrayList<>();
        for (Model.Tutorial t : store.seed.tutorial) {
            if (t.lang.equalsIgnoreCase(lang)) {
                results.add(store.tutorialJson(t));
            }
        }
        return root(data(results));
    }

    private Reply getToken(Request r) throws Exception {
        String payload = r.get("payload");
        if (!hasText(payload)) {
            throw new Refusal(400, "payload missing");
        }
        // payload may be raw JSON or Base64 of it. Anything that is neither, or that parses to
        // something other than an object (an array, for example), is refused with 400.
        String text = payload.trim().startsWith("{") ? payload : unbase64(payload);
        JsonNode device = null;
        try {
            device = text == null ? null : LENIENT.readTree(text);
        } catch (Exception ignored) {
            // Refused below.
        }
        if (device == null || !device.isObject()) {
            throw new Refusal(400, "payload is not Base64 of a JSON object");
        }
        // On every call the token and the secret are fresh random UUIDs without dashes: 32 hex
        // characters each.
        String token = UUID.randomUUID().toString().replace("-", "");
        // Without an Android ID the app sends no AppID; the token then names the device.
        String appId = hasText(device.path("AppID").asText(null)) ? device.get("AppID").asText() : "token:" + token;
        Model.User u = store.user(appId);
        // The old token is unmapped before the new one is stored. After a second getToken, only
        // the newest token resolves in caller().
        if (u.token != null) {
            store.appIdByToken.remove(u.token);
        }
        u.token = token;
        u.secret = UUID.randomUUID().toString().replace("-", "");
        store.appIdByToken.put(u.token, u.appId);
        ObjectNode o = JSON.createObjectNode();
        o.put("token", u.token);
        o.put("secret", u.secret);
        return Reply.json(200, o);
    }

    // ---- newspapers, categories, authors -----------------------------------------------------

    private Reply getCategories(Request r) {
        return root(data(store.categoriesJson(lang(r))));
    }

    /**
     * Categories and paths use the same lang filter as the newspapers; languages are always
     * complete. The app can fill its lists from this one answer.
     */
    private Reply getGazeteList(Request r) {
        String lang = lang(r);
        Model.User u = caller(r);
        ObjectNode d = data(store.gazetelerJson(lang, u));
        d.set("categories", store.categoriesJson(lang));
        d.set("languages", store.languagesJson());
        d.set("paths", store.pathsJson());
        return root(d);
    }

    /**
     * Authors are filtered before paging, so total_result counts every match, not only the page.
     */
    private Reply getYazarlar(Request r) {
        String lang = lang(r);
        Model.User u = caller(r);
        List<ObjectNode> all = new ArrayList<>();
        for (Model.Yazar y : store.yazarlar.values()) {
            if (lang == null || store.langOf(y).equals(lang)) {
                all.add(store.yazarJson(y, u));
            }
        }
        List<ObjectNode> page = Store.page(all, r.getInt("page", 1), r.getInt("yazar_per_page", 0));
        return root(data(page, all.size()));
    }

    // ---- articles ----------------------------------------------------------------------------

    private Reply getThemAll(Request r) {
        // Properties sent along (favourites, pins, news sources) are stored before anything is
        // read, so this same answer is built from the updated device.
        Model.User u = caller(r);
        if (u != null) {
            applyProperties(u, r.get("property_pairs_json"));
        }
        String lang = lang(r);
        int gazeteId = r.getInt("gazeteID", 0);
        int yazarId = r.getInt("yazarID", 0);
        int catId = r.getInt("catID", 0);
        List<Model.Yazi> all = new ArrayList<>();
        for (Model.Yazi y : store.yazilar.values()) {
            Model.Yazar yazar = store.yazarlar.get(y.yid);
            // lang filters only when neither gazeteID nor yazarID is given. Example: lang=en with
            // gazeteID=3 lists every article of newspaper 3, whatever that newspaper's language.
            if ((gazeteId == 0 || yazar.gid == gazeteId)
                    && (yazarId == 0 || yazar.ID == yazarId)
                    && (catId == 0 || y.cid == catId)
                    && (lang == null || gazeteId != 0 || yazarId != 0 || store.langOf(yazar).equals(lang))) {
                all.add(y);
            }
        }
        // Sorted before paging, so page 2 continues where page 1 ended.
        all.sort(NEWEST_FIRST);
        List<ObjectNode> results = new ArrayList<>();
        for (Model.Yazi y : Store.page(all, r.getInt("page", 1), r.getInt("yazi_per_page", 0))) {
            results.add(store.yaziJson(y, u, null));
        }
        ObjectNode d = data(results, all.size());
        d.set("paths", store.pathsJson());
        // popup is always present, with an empty url and text by default, so the app can read both
        // fields every time.
        ObjectNode popup = d.putObject("popup");
        popup.put("url", "");
        popup.put("text", "");
        for (Model.Popup p : store.seed.popups) {
            // each device is handed its language's popup once
            if (u != null && !u.popupShown && p.lang.equals(lang)) {
                popup.put("url", store.root + p.url);
                popup.put("text", p.text);
                // popupShown is set here and never cleared, so only the first matching popup in
                // the seed is ever handed out. With lang null, p.lang.equals(lang) is false and no
                // popup is given.
                u.popupShown = true;
            }
        }
        d.set("gazete_yazi_sayilari", store.gazetelerJson(lang, u));
        return root(d);
    }

    /**
     * getDailyYazi: each author's latest article; getLast5Yazi: each author's latest five. The
     * authors are YazarIDs, else the favourites; FavYazar (the app sends its favourites' IDs,
     * "4,9," or "null") marks authors as favourites in the answer, besides those the server knows.
     */
    private Reply latestOfAuthors(Request r, int perAuthor) {
        // favourites joins the request's FavYazar with the device's stored favourites. When
        // YazarIDs is empty, authors is this same set object.
        Model.User u = caller(r);
        Set<Integer> favourites = intIds(r.get("FavYazar"));
        if (u != null) {
            favourites.addAll(u.favYazar);
        }
        Set<Integer> authors = intIds(r.get("YazarIDs"));
        // Example: YazarIDs empty, FavYazar "4,9," and stored favourite 12 give authors {4, 9,
        // 12}. With perAuthor 5, an author with 7 articles gives its 5 newest, and an author with
        // none gives nothing.
        if (authors.isEmpty()) {
            authors = favourites;
        }
        List<Model.Yazi> result = new ArrayList<>();
        for (Integer id : authors) {
            List<Model.Yazi> own = new ArrayList<>();
            for (Model.Yazi y : store.yazilar.values()) {
                if (y.yid == id) {
                    own.add(y);
                }
            }
            own.sort(NEWEST_FIRST);
            result.addAll(own.subList(0, Math.min(perAuthor, own.size())));
        }
        // Sorted again after merging, so the answer is one newest-first list across all authors,
        // not grouped by author.
        result.sort(NEWEST_FIRST);
        List<ObjectNode> results = new ArrayList<>();
        for (Model.Yazi y : result) {
            ObjectNode o = store.yaziJson(y, u, null);
            // yazarFav comes from the merged set, so an author that only this request's FavYazar
            // names is still marked.
            o.put("yazarFav", favourites.contains(y.yid));
            results.add(o);
        }
        return root(data(results));
    }

    private Reply getDailyYazi(Request r) {
        return latestOfAuthors(r, 1);
    }

    private Reply getLast5Yazi(Request r) {
        return latestOfAuthors(r, 5);
    }

    /** The full article; reading it counts a hit and goes into the device's history. */
    private Reply getYazi(Request r) {
        // The ID is looked up among the static pages first. A page is answered without a hit or a
        // history entry.
        long id = r.getLong("ID", -1);
        Model.Page page = store.pages.get(id);
        if (page != null) {
            return root(data(Collections.singletonList(store.pageJson(page))));
        }
        Model.Yazi y = yazi(id);
        // Every full read counts, including repeated reads by the same device.
        y.hit++;
        Model.User u = caller(r);
        if (u != null) {
            // Removing first makes the put a new insertion, so in an insertion-ordered map the
            // article moves to the end. userList reverses that order, which puts it first in the
            // history.
            u.history.remove(y.ID);
            u.history.put(y.ID, System.currentTimeMillis());
        }
        ObjectNode d = data(Collections.singletonList(store.yaziDetailJson(y)));
        d.set("totals", store.totalsJson(y.ID));
        return root(d);
    }

    private Reply getYaziActivity(Request r) {
        // The activity list is reversed before the loop. The loop keeps scanning past the cap of
        // ten but adds nothing more.
        Model.Yazi y = yazi(r.getLong("YaziID", -1));
        long before = r.getLong("ts", 0);
        List<Model.Comment> all = store.activityOf(y.ID);
        Collections.reverse(all);
        List<ObjectNode> results = new ArrayList<>();
        for (Model.Comment c : all) {
            // ts is the app's "load more" cursor: the time of the last (oldest) entry it has.
            if ((before <= 0 || c.ts < before) && results.size() < ACTIVITY_PAGE) {
                results.add(store.activityJson(c));
            }
        }
        // total_result counts all of the article's entries, not only those before ts, so it stays
        // the same as the app pages on.
        ObjectNode d = data(results, all.size());
        d.set("totals", store.totalsJson(y.ID));
        return root(d);
    }

    // ---- the device's lists ------------------------------------------------------------------

    private Reply getUserInfo(Request r) {
        Model.User u = requireCaller(r);
        ObjectNode d = data(Collections.singletonList(store.userInfoJson(u)));
        d.put("UserID", u.userId);
        return root(d);
    }

    /** Articles of a device list (ID to time), latest first, with that time as readtime. */
    private Reply userList(Model.User u, Map<Long, Long> list) {
        // Reversed so the entry added most recently comes first. IDs with no article in the store
        // are skipped, so there can be fewer results than entries.
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(list.entrySet());
        Collections.reverse(entries);
        List<ObjectNode> results = new ArrayList<>();
        for (Map.Entry<Long, Long> e : entries) {
            Model.Yazi y = store.yazilar.get(e.getKey());
            if (y != null) {
                // The entry's value, the time the article was saved or read, is passed as
                // readtime.
                results.add(store.yaziJson(y, u, e.getValue()));
            }
        }
        ObjectNode d = data(results);
        d.put("UserID", u.userId);
        return root(d);
    }

    private Reply getUserSaved(Request r) {
        Model.User u = requireCaller(r);
        return userList(u, u.saved);
    }

    private Reply getUserHistory(Request r) {
        Model.User u = requireCaller(r);
        return userList(u, u.history);
    }

    /** The articles this device commented on or reacted to: its comment count and last emoji on each. */
    private Reply getUserActivity(Request r) {
        // One pass over all comments. counts[yid][0] is the number of this device's entries that
        // have text, and counts[yid][1] the emoji of its last entry with an emoji. latest holds
        // each article's last ts; remove then put moves the article to the end, so the reversal
        // lists the most recently active article first.
        Model.User u = requireCaller(r);
        Map<Long, int[]> counts = new LinkedHashMap<>();
        Map<Long, Long> latest = new LinkedHashMap<>();
        for (Model.Comment c : store.comments) {
            if (c.AppID.equals(u.appId)) {
                int[] ce = counts.computeIfAbsent(c.yid, k -> new int[2]);
                if (hasText(c.comment)) {
                    ce[0]++;
                }
                if (c.emoji > 0) {
                    ce[1] = c.emoji;
                }
                latest.remove(c.yid);
                latest.put(c.yid, c.ts);
            }
        }
        List<Long> ids = new ArrayList<>(latest.keySet());
        Collections.reverse(ids);
        List<ObjectNode> results = new ArrayList<>();
        for (Long id : ids) {
            ObjectNode o = store.yaziJson(store.yazilar.get(id), u, latest.get(id));
            o.put("comment", counts.get(id)[0]);
            o.put("emoji", counts.get(id)[1]);
            results.add(o);
        }
        ObjectNode d = data(results);
        d.put("UserID", u.userId);
        return root(d);
    }

    private Reply putUserSaved(Request r) {
        Model.User u = requireCaller(r);
        Model.Yazi y = yazi(r.getLong("YaziID", -1));
        // Saving an article that is already saved gives it a new time and moves it to the front of
        // getUserSaved. "saved" in the answer is the size of the list afterwards.
        u.saved.remove(y.ID);
        u.saved.put(y.ID, System.currentTimeMillis());
        ObjectNode o = JSON.createObjectNode();
        o.put("YaziID", String.valueOf(y.ID));
        o.put("saved", u.saved.size());
        return simple(o);
    }

    /** The IDs a delete call names, or null for clear=1 (all). */
    private static List<Long> idsToDelete(Request r) {
        // With clear=1, any IDs sent are ignored. Otherwise YaziID and YaziIDs both count, so one
        // request may name IDs in either or in both.
        return r.getInt("clear", 0) == 1 ? null : longIds(r.get("YaziID"), r.get("YaziIDs"));
    }

    /** ServiceObjectDeleteUserHistory entries, one per article removed. */
    private static Reply deleted(Request r, Model.User u, List<Long> removed) {
        // Every entry carries the full comma-joined list. Example: removed [5, 7] gives two
        // entries, with yaziID "5" and "7", and yaziIDs "5,7" in both. If nothing was removed,
        // results is empty.
        StringBuilder joined = new StringBuilder();
        for (Long id : removed) {
            joined.append(joined.length() > 0 ? "," : "").append(id);
        }
        List<ObjectNode> results = new ArrayList<>();
        for (Long id : removed) {
            ObjectNode o = JSON.createObjectNode();
            o.put("accountID", 0);
            o.put("appID", u.appId);
            o.put("userID", u.userId);
            o.put("yaziID", String.valueOf(id));
            o.put("yaziIDs", joined.toString());
            o.put("clear", String.valueOf(r.getInt("clear", 0)));
            results.add(o);
        }
        return root(data(results));
    }

    private Reply deleteFromUser(Request r, boolean saved) {
        Model.User u = requireCaller(r);
        Map<Long, Long> list = saved ? u.saved : u.history;
        List<Long> ids = idsToDelete(r);
        List<Long> removed = new ArrayList<>();
        // For clear, the keys are copied first, because removing from the map while iterating its
        // own key set would throw ConcurrentModificationException. An ID named twice or not in the
        // list gets null back from remove and is not reported.
        for (Long id : ids == null ? new ArrayList<>(list.keySet()) : ids) {
            if (list.remove(id) != null) {
                removed.add(id);
            }
        }
        return deleted(r, u, removed);
    }

    private Reply deleteUserActivity(Request r) {
        Model.User u = requireCaller(r);
        List<Long> ids = idsToDelete(r);
        Set<Long> removed = new LinkedHashSet<>();
        // Iterator.remove deletes while the scan goes on. Every comment and reaction of this
        // device on a named article is removed. removed keeps each article once, in first-seen
        // order.
        for (Iterator<Model.Comment> it = store.comments.iterator(); it.hasNext(); ) {
            Model.Comment c = it.next();
            if (c.AppID.equals(u.appId) && (ids == null || ids.contains(c.yid))) {
                it.remove();
                removed.add(c.yid);
            }
        }
        return deleted(r, u, new ArrayList<>(removed));
    }

    // ---- comments and reactions --------------------------------------------------------------

    /**
     * Stores a comment and/or an emoji reaction (1-6; 0, -1 or none for no reaction). A reaction
     * alone replaces the device's earlier reaction alone on that article. The stored comment comes
     * back with its text Base64-encoded, which is how the app reads it.
     */
    private Reply putComment(Request r) {
        Model.User u = requireCaller(r);
        Model.Yazi y = yazi(r.getLong("yid", -1));
        // Negative values, such as the app's -1 for no reaction, become 0. Anything above 6 is
        // refused.
        int emoji = Math.max(0, r.getInt("emoji", 0));
        if (emoji > 6) {
            throw new Refusal(400, "emoji must be 1 to 6");
        }
        String text = r.get("comment");
        text = text == null ? "" : text.trim();
        if (text.isEmpty() && emoji == 0) {
            throw new Refusal(400, "neither a comment nor an emoji");
        }
        String name = r.get("user");
        // With no user name sent, the last non-empty name among this device's stored comments is
        // used again. If there is none, the name is empty.
        if (!hasText(name)) {
            name = "";
            for (Model.Comment c : store.comments) {
                if (c.AppID.equals(u.appId) && hasText(c.user)) {
                    name = c.user;
                }
            }
        }
        // Only a reaction with no text replaces this device's earlier text-less entries on the
        // article. A comment with text is added beside the others and never replaces any.
        if (text.isEmpty()) {
            store.comments.removeIf(c -> c.AppID.equals(u.appId) && c.yid == y.ID && !hasText(c.comment));
        }
        Model.Comment c = new Model.Comment();
        c.id = store.newCommentId();
        c.yid = y.ID;
        c.AppID = u.appId;
        c.user = name;
        c.comment = text;
        c.emoji = emoji;
        c.os = r.get("os", "android");
        // The server's clock, in milliseconds. This ts is what getComments' afterId and
        // getYaziActivity's ts compare against.
        c.ts = System.currentTimeMillis();
        store.comments.add(c);
        ObjectNode comment = store.activityJson(c);
        // The store keeps the text plain; only this answer carries it Base64-encoded.
        comment.put("comment", Store.base64(text));
        ObjectNode results = JSON.createObjectNode();
        results.set("comment", comment);
        return simple(results);
    }

    /** The latest comments (with text) of a language; afterId, the time of the last one the app has, pages on. */
    private Reply getComments(Request r) {
        String lang = lang(r);
        long before = r.getLong("afterId", 0);
        List<ObjectNode> results = new ArrayList<>();
        // Walks from the end of the store's list, so the most recently stored come first, and
        // stops once 20 are collected. Entries that are only a reaction are skipped.
        for (int i = store.comments.size() - 1; i >= 0 && results.size() < COMMENTS_PAGE; i--) {
            Model.Comment c = store.comments.get(i);
            // Example: afterId=500 keeps only comments with ts below 500. The language is that of
            // the commented article.
            if (hasText(c.comment) && (before <= 0 || c.ts < before)
                    && (lang == null || store.langOf(store.yazilar.get(c.yid)).equals(lang))) {
                results.add(store.commentMainJson(c));
            }
        }
        return root(data(results));
    }

    private Reply deleteComment(Request r) {
        Model.User u = requireCaller(r);
        long id = r.getLong("id", -1);
        for (Iterator<Model.Comment> it = store.comments.iterator(); it.hasNext(); ) {
            Model.Comment c = it.next();
            // Only the device that wrote a comment can delete it. An ID of another device's
            // comment gets the same 404 as an unknown ID, and a successful call answers with the
            // removed entry.
            if (c.id == id && c.AppID.equals(u.appId)) {
                it.remove();
                return root(data(Collections.singletonList(store.activityJson(c))));
            }
        }
        throw new Refusal(404, "no comment " + id + " of this device");
    }

    // ---- news --------------------------------------------------------------------------------

    /**
     * News by language, sources (sid: IDs, "-1" none), category, or one item (ID). Newest first;
     * with top_news, the most read of the last top_news_hour hours first. min and max bound what
     * orders the list (timestamp in seconds, or the read count with top_news), exclusively.
     */
    private Reply getNews(Request r) {
        ObjectNode d;
        // With ID, none of the filters below apply. The item counts a hit and is sent with
        // newsJson's full-content flag set.
        if (r.has("ID")) {
            Model.News n = store.news.get(r.get("ID"));
            if (n == null) {
                throw new Refusal(404, "no news " + r.get("ID"));
            }
            n.hit++;
            d = data(Collections.singletonList(store.newsJson(n, true)));
        } else {
            String lang = lang(r);
            // sid is split on commas and each part is matched as a whole string against n.sid,
            // without trimming. No sid at all means every source.
            Set<String> sids = r.has("sid") ? new LinkedHashSet<>(Arrays.asList(r.get("sid").split(","))) : null;
            int catId = r.getInt("catID", 0);
            // top_news is on only for "true" or "1"; any other value gives the newest-first order.
            boolean top = "true".equals(r.get("top_news")) || "1".equals(r.get("top_news"));
            int hours = r.getInt("top_news_hour", 0);
            long min = r.getLong("min", Long.MIN_VALUE);
            long max = r.getLong("max", Long.MAX_VALUE);
            long now = System.currentTimeMillis();
            List<Model.News> all = new ArrayList<>();
            for (Model.News n : store.news.values()) {
                // key is what min and max bound: the read count under top_news, else the time in
                // seconds. Both bounds are exclusive, so min=100 leaves out an item whose key is
                // exactly 100.
                long key = top ? n.hit : n.time / 1000;
                if ((lang == null || store.sources.get(n.sid).lang.equals(lang))
                        && (sids == null || sids.contains(n.sid))
                        && (catId == 0 || n.cid == catId)
                        && (!top || hours <= 0 || n.time >= now - hours * 3600_000L)
                        && key > min && key < max) {
                    all.add(n);
                }
            }
            Comparator<Model.News> newest = (a, b) -> Long.compare(b.time, a.time);
            // Under top_news, more hits come first and equal hits go newest first.
            all.sort(top ? Comparator.<Model.News>comparingInt(n -> -n.hit).thenComparing(newest) : newest);
            boolean full = r.getInt("full_content", 0) == 1;
            List<ObjectNode> results = new ArrayList<>();
            // Only the first twenty are sent, since there is no page field. total_result still
            // counts every match.
            for (Model.News n : all.subList(0, Math.min(NEWS_PAGE, all.size()))) {
                results.add(store.newsJson(n, full));
            }
            d = data(results, all.size());
        }
        // Set in both branches, so the item images and icons of either answer resolve against this
        // server.
        d.put("imgpath", store.root + "news/320/");
        d.put("iconpath", store.root + "news/icon/");
        return root(d);
    }

    private Reply getNewsSources(Request r) {
        String lang = lang(r);
        List<ObjectNode> results = new ArrayList<>();
        for (Model.Source s : store.sources.values()) {
            if (lang == null || s.lang.equals(lang)) {
                results.add(store.sourceJson(s));
            }
        }
        ObjectNode d = data(results);
        d.put("iconpath", store.root + "news/icon/");
        d.set("categories", store.categoriesJson(lang));
        d.set("languages", store.languagesJson());
        return root(d);
    }

    /** A readable version of a page: the seeded article or news item at that URL, else a page made from the URL. */
    private Reply getContentWithMercury(Request r) {
        String url = r.get("url", "").trim();
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            throw new Refusal(400, "not a URL");
        }
        // A relative string such as "abc" parses as a URI but has no host, so the host is checked
        // separately.
        if (uri.getHost() == null) {
            throw new Refusal(400, "not a URL");
        }
        ObjectNode m = JSON.createObjectNode();
        String html;
        long published;
        String lang;
        Model.Yazi yazi = null;
        Model.News item = null;
        // The scans do not break, so if several match, the last one wins. An article match takes
        // precedence over a news match.
        for (Model.Yazi y : store.yazilar.values()) {
            if (store.articleUrl(y).equals(url)) {
                yazi = y;
            }
        }
        for (Model.News n : store.news.values()) {
            if (store.newsUrl(n).equals(url)) {
                item = n;
            }
        }
        if (yazi != null) {
            Model.Yazar yazar = store.yazarlar.get(yazi.yid);
            lang = store.langOf(yazar);
            html = yazi.content;
            published = yazi.time;
            m.put("title", yazi.title);
            m.put("author", yazar.yazar);
            m.put("site_name", store.gazeteler.get(yazar.gid).gazete);
            m.put("excerpt", yazi.dscr);
            m.put("favicon", store.root + "gz/" + yazar.gid + ".png");
            m.put("lead_image_url", yazi.teaser ? store.root + "teaser/" + yazi.ID + ".jpg" : null);
        } else if (item != null) {
            Model.Source s = store.sources.get(item.sid);
            lang = s.lang;
            html = item.content;
            published = item.time;
            m.put("title", item.title);
            m.put("author", s.name);
            m.put("site_name", s.name);
            m.put("excerpt", item.dscr);
            m.put("favicon", store.root + "news/icon/" + s.id + ".png");
            m.put("lead_image_url", store.root + "news/320/" + item._id + ".jpg");
        } else {
            // Builds the page from the URL. Example: the path /a/my-first_post.html gives the
            // title "my first post". A path of "/" or "" gives no last segment, and the host
            // becomes the title.
            String[] segments = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
            String last = segments.length == 0 ? "" : segments[segments.length - 1];
            String title = last.isEmpty() ? uri.getHost() : last.replaceAll("\\.[a-zA-Z]+$", "").replaceAll("[-_+]", " ");
            lang = r.get("lang", "");
            published = System.currentTimeMillis();
            // Every piece is HTML-escaped, because this page is built from the request's own URL.
            html = "<h1>" + escape(title) + "</h1><p>" + escape(uri.getHost()) + "</p><p><a href=\""
                    + escape(url) + "\">" + escape(url) + "</a></p>";
            m.put("title", title);
            m.put("author", uri.getHost());
            m.put("site_name", uri.getHost());
            m.put("excerpt", title);
            m.put("favicon", store.root + "favicon/" + uri.getHost() + ".png");
            m.putNull("lead_image_url");
        }
        Model.Language language = store.language(lang);
        // A new SimpleDateFormat on each call, since one instance must not be shared between
        // threads. It formats in UTC, and Z is a literal.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        m.put("content", html);
        m.put("date_published", iso.format(new Date(published)));
        m.put("dek", m.get("excerpt").asText());
        m.put("direction", "ltr");
        m.put("domain", uri.getHost());
        m.put("lang_audio", language == null ? null : language.lang_audio);
        m.putNull("next_page_url");
        m.put("rendered_pages", 1);
        m.put("total_pages", 1);
        m.put("url", url);
        // Tags are replaced with spaces before counting. Example: "<h1>My post</h1><p>x</p>" gives
        // 3 words.
        String words = html.replaceAll("<[^>]*>", " ").trim();
        m.put("word_count", words.isEmpty() ? 0 : words.split("\\s+").length);
        long now = System.currentTimeMillis();
        ObjectNode o = JSON.createObjectNode();
        // The MD5 hex of the URL, so the same URL always gets the same _id.
        o.put("_id", md5Hex(url));
        o.put("AppID", r.get("AppID"));
        o.put("datetime", Store.dateTime(now));
        o.put("lang", r.get("lang"));
        o.put("os", r.get("os"));
        // timestamp is in seconds, unlike the millisecond times the store keeps.
        o.put("timestamp", now / 1000);
        o.set("mercury", m);
        return Reply.json(200, o);
    }

    private static String md5Hex(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what the device tells the server ----------------------------------------------------

    private Reply putUser(Request r) {
        Model.User u = requireCaller(r);
        // Unlike getThemAll, a missing property_pairs_json is refused. An empty one passes and
        // changes nothing.
        if (!r.has("property_pairs_json")) {
            throw new Refusal(400, "property_pairs_json missing");
        }
        applyProperties(u, r.get("property_pairs_json"));
        // The answer holds every property the device has stored so far, not only those sent now.
        return root(data(Collections.singletonList((ObjectNode) JSON.valueToTree(u.properties))));
    }

    private Reply putUserPref(Request r) {
        Model.User u = requireCaller(r);
        try {
            if (r.has("NotificationSuggestions")) {
                JsonNode s = LENIENT.readTree(r.get("NotificationSuggestions"));
                // asInt with the current value as default keeps that value when a field is absent
                // or not numeric.
                u.articleSuggestions = s.path("ArticleSuggestions").asInt(u.articleSuggestions);
                u.newsSuggestions = s.path("NewsSuggestions").asInt(u.newsSuggestions);
            }
            if (r.has("NotificationTopics")) {
                JsonNode topics = LENIENT.readTree(r.get("NotificationTopics"));
                if (!topics.isArray()) {
                    throw new Refusal(400, "NotificationTopics is not a JSON array");
                }
                // The topic list is replaced whole. Each entry keeps only y as an int and t as
                // text.
                u.topics.clear();
                for (JsonNode t : topics) {
                    Map<String, Object> topic = new LinkedHashMap<>();
                    topic.put("y", t.path("y").asInt());
                    topic.put("t", t.path("t").asText());
                    u.topics.add(topic);
                }
            }
        } catch (Refusal e) {
            throw e;
        } catch (Exception e) {
            throw new Refusal(400, "NotificationSuggestions or NotificationTopics is not JSON");
        }
        ObjectNode o = JSON.createObjectNode();
        o.set("show_pages", store.seed.constants.get("show_pages"));
        return simple(o);
    }

    private Reply putYazarCategory(Request r) {
        Model.User u = requireCaller(r);
        Model.Yazar yazar = store.yazarlar.get(r.getInt("yid", -1));
        Model.Category category = store.categories.get(r.getInt("cid", -1));
        if (yazar == null || category == null) {
            throw new Refusal(404, "no such author or category");
        }
        if (!category.lang.equals(store.langOf(yazar))) {
            throw new Refusal(400, "category of another language");
        }
        // Each device holds one vote per author, and a new vote replaces its earlier one.
        u.categoryVotes.put(yazar.ID, category.ID);
        int votes = 0;
        for (Model.User other : store.users.values()) {
            // A device with no vote for this author gets null from get, which Integer.equals
            // treats as no match.
            if (Integer.valueOf(category.ID).equals(other.categoryVotes.get(yazar.ID))) {
                votes++;
            }
        }
        ObjectNode o = JSON.createObjectNode();
        o.put("yid", yazar.ID);
        o.put("cid", category.ID);
        o.put("votes", votes);
        // "category" names store.categoryOf(yazar), which may differ from the category just voted
        // for.
        o.put("category", store.categories.get(store.categoryOf(yazar)).name);
        return simple(o);
    }

    private Reply putContactForm(Request r) {
        String email = r.get("email", "").trim();
        String message = r.get("message", "").trim();
        // No device is needed. The only e-mail check is an "@" anywhere in the text.
        if (message.isEmpty()) {
            throw new Refusal(400, "empty message");
        }
        if (!email.contains("@")) {
            throw new Refusal(400, "not an e-mail address");
        }
        ObjectNode o = JSON.createObjectNode();
        // A running count kept in the store, incremented before use.
        o.put("id", ++store.contactMessages);
        o.put("email", email);
        o.put("message", message);
        return root(data(Collections.singletonList(o)));
    }

    // ---- subscriptions -----------------------------------------------------------------------

    private static String bearer(Request r) {
        String auth = r.header("Authorization");
        if (auth == null) {
            return "";
        }
        // A header without the "Bearer " prefix is used whole. No header gives "", which
        // credentialParts rejects.
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
    }

    private static String deviceId(Request r) {
        // DeviceID if present, else AppID, else "".
        return r.get("DeviceID", r.get("AppID", ""));
    }

    /** The subscription of the request's device or of the account its credentials open, or null. */
    private Model.Subscription subscriptionOf(Request r) {
        // The device's own subscription wins. Only if it has none are the credentials tried, and
        // then the last of that account's subscriptions in map order is taken.
        Model.Subscription s = store.subscriptions.get(deviceId(r));
        Model.Account a = accountOf(r);
        if (s == null && a != null) {
            for (Model.Subscription other : store.subscriptions.values()) {
                if (other.accountId == a.id) {
                    s = other;
                }
            }
        }
        return s;
    }

    private static ObjectNode subscriptionJson(Model.Subscription s) {
        ObjectNode o = JSON.createObjectNode();
        o.put("accountID", s.accountId);
        o.put("credentials", s.credentials);
        o.put("duration", s.duration);
        o.put("inserted", Store.dateTime(s.inserted));
        o.put("inserted_ts", s.inserted / 1000);
        o.put("expires", Store.dateTime(s.expires));
        o.put("expires_ts", s.expires / 1000);
        return o;
    }

    private static Reply notSubscribed() {
        ObjectNode o = JSON.createObjectNode();
        o.putNull("results");
        o.put("status", false);
        return Reply.json(200, o);
    }

    private Reply subscriptionCheck(Request r) {
        Model.Subscription s = subscriptionOf(r);
        // An expired subscription is answered the same as none: HTTP 200 with status false, not an
        // error.
        if (s == null || s.expires <= System.currentTimeMillis()) {
            return notSubscribed();
        }
        return simple(subscriptionJson(s));
    }

    private Reply subscriptionCancel(Request r) {
        Model.Subscription s = subscriptionOf(r);
        if (s == null) {
            return notSubscribed();
        }
        // Removed under its own deviceId, which can differ from the request's when it was found
        // through the account.
        store.subscriptions.remove(s.deviceId);
        return simple(subscriptionJson(s));
    }

    /** Makes (or renews) the device's subscription for duration days, with credentials to use as Authorization. */
    private Reply subscriptionCreate(Request r) {
        int days = r.getInt("duration", 0);
        String device = deviceId(r);
        if (days <= 0 || device.isEmpty()) {
            throw new Refusal(400, "duration (days) and DeviceID needed");
        }
        Model.Subscription s = subscriptionOf(r);
        if (s == null) {
            s = new Model.Subscription();
            Model.Account a;
            // Without credentials, an account named "device-" plus the DeviceID is made with a
            // random hash. The credentials handed back are Base64 of "email::hash", the form
            // accountOf reads.
            if (bearer(r).isEmpty()) {
                a = store.newAccount("device-" + device, md5Hex(UUID.randomUUID().toString()));
                s.credentials = Base64.getEncoder().encodeToString((a.email + "::" + a.passwordHash).getBytes(StandardCharsets.UTF_8));
            } else {
                // With credentials, an unknown e-mail is registered on the spot. register refuses
                // with 400 or 409 if the credentials hold no e-mail, or hold an e-mail that is
                // taken but with another password.
                a = accountOf(r);
                if (a == null) {
                    a = register(r);
                }
                s.credentials = bearer(r);
            }
            // The device joins the account directly here, without going through accountAddDevice.
            a.devices.add(device);
            s.accountId = a.id;
        } else {
            // On renewal the old key is removed first, because the subscription is stored again
            // under the request's DeviceID.
            store.subscriptions.remove(s.deviceId);
        }
        s.deviceId = device;
        s.duration = days;
        s.inserted = System.currentTimeMillis();
        // Long arithmetic. Example: 30 days add 2,592,000,000 ms, more than an int can hold, hence
        // the L suffix.
        s.expires = s.inserted + days * 86_400_000L;
        store.subscriptions.put(device, s);
        return simple(subscriptionJson(s));
    }

    // ---- accounts ----------------------------------------------------------------------------

    /** Devices an account may link. */
    static final int ACCOUNT_DEVICES = 3;

    /** E-mail and password hash of credentials, the Base64 (either alphabet) of "e-mail::md5(password)"; null if not such. */
    private static String[] credentialParts(String credentials) {
        try {
            String text = new String(Base64.getDecoder().decode(credentials.replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8);
            String[] parts = text.split("::", 2);
            return parts.length == 2 && hasText(parts[0]) && hasText(parts[1]) ? parts : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The account the request's credentials open, or null. */
    private Model.Account accountOf(Request r) {
        String[] parts = credentialParts(bearer(r));
        // The lookup uses the lower-cased e-mail, and the hash must match exactly, case included.
        Model.Account a = parts == null ? null : store.accounts.get(parts[0].toLowerCase());
        return a != null && a.passwordHash.equals(parts[1]) ? a : null;
    }

    private Model.Account requireAccount(Request r) {
        Model.Account a = accountOf(r);
        if (a == null) {
            throw new Refusal(401, "wrong e-mail or password");
        }
        return a;
    }

    private static Reply loginJson(Model.Account a) {
        ObjectNode o = JSON.createObjectNode();
        o.put("id", a.id);
        o.put("device_count", a.devices.size());
        // Math.max keeps device_remaining at 0 when more than ACCOUNT_DEVICES devices are linked.
        o.put("device_remaining", Math.max(0, ACCOUNT_DEVICES - a.devices.size()));
        o.put("inserted", Store.dateTime(a.inserted));
        o.put("updated", Store.dateTime(a.updated));
        return simple(o);
    }

    /** A new account of the request's credentials, whose e-mail no account has yet. */
    private Model.Account register(Request r) {
        String[] parts = credentialParts(bearer(r));
        // The only e-mail check is an "@". The duplicate test uses the lower-cased e-mail, the
        // same as accountOf.
        if (parts == null || !parts[0].contains("@")) {
            throw new Refusal(400, "e-mail and password needed");
        }
        if (store.accounts.containsKey(parts[0].toLowerCase())) {
            throw new Refusal(409, "e-mail already registered");
        }
        return store.newAccount(parts[0], parts[1]);
    }

    /** A new password would be mailed; here the account is only looked up. */
    private Reply accountForgotPassword(Request r) {
        // Needs no credentials. It looks the e-mail up lower-cased and answers with the account's
        // summary.
        Model.Account a = store.accounts.get(r.get("email", "").trim().toLowerCase());
        if (a == null) {
            throw new Refusal(404, "no account of that e-mail");
        }
        return loginJson(a);
    }

    private Reply accountAddDevice(Request r) {
        Model.Account a = requireAccount(r);
        String device = r.get("DeviceID", "");
        if (device.isEmpty()) {
            throw new Refusal(400, "DeviceID needed");
        }
        // A device that is already linked is accepted even at the limit, so repeating addDevice
        // never fails. Example: with 3 devices linked, a fourth new one gets 403.
        if (!a.devices.contains(device) && a.devices.size() >= ACCOUNT_DEVICES) {
            throw new Refusal(403, "no devices remaining");
        }
        a.devices.add(device);
        a.updated = System.currentTimeMillis();
        return loginJson(a);
    }

    private Reply accountRemoveDevice(Request r) {
        Model.Account a = requireAccount(r);
        // Removing a device that is not linked still succeeds and updates the updated time.
        a.devices.remove(r.get("DeviceID", ""));
        a.updated = System.currentTimeMillis();
        return loginJson(a);
    }

    /** new_userpass is the MD5 hex of the new password, as the credentials carry it. */
    private Reply accountChangePassword(Request r) {
        Model.Account a = requireAccount(r);
        String hash = r.get("new_userpass", "").trim();
        if (hash.isEmpty()) {
            throw new Refusal(400, "new password needed");
        }
        // After this, the old credentials no longer open the account. The device must send Base64
        // of "email::" plus the new hash.
        a.passwordHash = hash;
        a.updated = System.currentTimeMillis();
        return loginJson(a);
    }

    // ---- the reader page ---------------------------------------------------------------------

    static String escape(String s) {
        // "&" is replaced first, so the entities added after it are not escaped twice. Single
        // quotes are left as they are.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** GET with the app's common fields as the query, plus isdark=0|1: the device's saved articles as one page. */
    private Reply getReadWithReader(Request r) {
        Model.User u = requireCaller(r);
        boolean dark = "1".equals(r.get("isdark"));
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>Saved articles</title><style>body{font-family:sans-serif;margin:16px;")
                .append(dark ? "background:#2d2d30;color:#f6f6f6}" : "background:#ffffff;color:#222222}")
                .append(".meta{opacity:.7;font-size:90%}article{margin-bottom:32px}</style></head><body>")
                .append("<h1>Saved articles</h1>");
        // Most recently saved first. Titles, authors and newspaper names are escaped, while
        // y.content goes into the page as HTML as it is stored.
        List<Long> ids = new ArrayList<>(u.saved.keySet());
        Collections.reverse(ids);
        if (ids.isEmpty()) {
            html.append("<p>No saved articles.</p>");
        }
        for (Long id : ids) {
            Model.Yazi y = store.yazilar.get(id);
            Model.Yazar yazar = store.yazarlar.get(y.yid);
            html.append("<article id=\"yazi-").append(y.ID).append("\"><h2>").append(escape(y.title)).append("</h2>")
                    .append("<p class=\"meta\">").append(escape(yazar.yazar)).append(" &middot; ")
                    .append(escape(store.gazeteler.get(yazar.gid).gazete)).append(" &middot; ")
                    .append(Store.dateTime(y.time)).append("</p>").append(y.content).append("</article>");
        }
        html.append("</body></html>");
        // Sent as HTML, not JSON, so this route's answer is the only one built outside the
        // envelopes.
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
