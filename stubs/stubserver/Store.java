/*
 * Stand-in for the app's API server (see README, "Stand-ins"): the state it keeps, seeded from
 * seed.json and changed by the requests, and the JSON of each kind of item, with the field names
 * of the app's response classes (bramevio.com.service.objects.response).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * All the server's data. Not thread-safe: the server calls it under one lock.
 */
final class Store {

    static final ObjectMapper JSON = new ObjectMapper();

    /** The server's own base URL, e.g. "http://127.0.0.1:18080/"; image URLs start with it. */
    final String root;
    final Model.Seed seed;

    final Map<String, Model.Language> languages = new LinkedHashMap<>();
    final Map<Integer, Model.Category> categories = new LinkedHashMap<>();
    final Map<Integer, Model.Gazete> gazeteler = new LinkedHashMap<>();
    final Map<Integer, Model.Yazar> yazarlar = new LinkedHashMap<>();
    final Map<Long, Model.Yazi> yazilar = new LinkedHashMap<>();
    final Map<Long, Model.Page> pages = new LinkedHashMap<>();
    final Map<String, Model.Source> sources = new LinkedHashMap<>();
    final Map<String, Model.News> news = new LinkedHashMap<>();
    /** All comments and reactions, oldest first. */
    final List<Model.Comment> comments = new ArrayList<>();

    final Map<String, Model.User> users = new HashMap<>();
    final Map<String, String> appIdByToken = new HashMap<>();
    /** Accounts by e-mail, in lower case. */
    final Map<String, Model.Account> accounts = new HashMap<>();
    /** Subscriptions by device ID. */
    final Map<String, Model.Subscription> subscriptions = new HashMap<>();
    /** How many messages the contact form has sent. */
    int contactMessages;

    private long nextCommentId = 1;
    private int nextUserId = 1001;
    private int nextAccountId = 501;

    Store(Model.Seed seed, String root) {
        this.seed = seed;
        this.root = root;
        long now = System.currentTimeMillis();
        for (Model.Language l : seed.languages) {
            languages.put(l.ID.toUpperCase(), l);
        }
        for (Model.Category c : seed.categories) {
            categories.put(c.ID, c);
        }
        for (Model.Gazete g : seed.gazeteler) {
            gazeteler.put(g.ID, g);
        }
        for (Model.Yazar y : seed.yazarlar) {
            yazarlar.put(y.ID, y);
        }
        for (Model.Yazi y : seed.yazilar) {
            y.time = now - y.hoursAgo * 3600_000L;
            if (y.cid == 0) {
                y.cid = yazarlar.get(y.yid).cid;
            }
            yazilar.put(y.ID, y);
        }
        for (Model.Page p : seed.pages) {
            pages.put(p.ID, p);
        }
        for (Model.Source s : seed.sources) {
            sources.put(s.id, s);
        }
        for (Model.News n : seed.news) {
            n.time = now - n.minutesAgo * 60_000L;
            news.put(n._id, n);
        }
        for (Model.Comment c : seed.comments) {
            c.ts = now - c.minutesAgo * 60_000L;
            c.id = nextCommentId++;
            comments.add(c);
        }
        comments.sort((a, b) -> Long.compare(a.ts, b.ts));
    }

    // ---- users -------------------------------------------------------------------------------

    /** The device's record, made on first sight. */
    Model.User user(String appId) {
        Model.User u = users.get(appId);
        if (u == null) {
            u = new Model.User(appId, String.valueOf(nextUserId++));
            users.put(appId, u);
        }
        return u;
    }

    long newCommentId() {
        return nextCommentId++;
    }

    /** A new account of that e-mail and password hash. */
    Model.Account newAccount(String email, String passwordHash) {
        Model.Account a = new Model.Account();
        a.id = nextAccountId++;
        a.email = email;
        a.passwordHash = passwordHash;
        a.inserted = a.updated = System.currentTimeMillis();
        accounts.put(email.toLowerCase(), a);
        return a;
    }

    // ---- look-ups ----------------------------------------------------------------------------

    /** The language of that ID (any case), or null. */
    Model.Language language(String id) {
        return id == null ? null : languages.get(id.toUpperCase());
    }

    String langOf(Model.Yazar y) {
        return gazeteler.get(y.gid).lang;
    }

    String langOf(Model.Yazi y) {
        return langOf(yazarlar.get(y.yid));
    }

    /** Comments and reactions of one article, oldest first. */
    List<Model.Comment> activityOf(long yaziId) {
        List<Model.Comment> list = new ArrayList<>();
        for (Model.Comment c : comments) {
            if (c.yid == yaziId) {
                list.add(c);
            }
        }
        return list;
    }

    static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** [comments, e1, ..., e6] of one article. */
    int[] totals(long yaziId) {
        int[] t = new int[7];
        for (Model.Comment c : activityOf(yaziId)) {
            if (hasText(c.comment)) {
                t[0]++;
            }
            if (c.emoji >= 1 && c.emoji <= 6) {
                t[c.emoji]++;
            }
        }
        return t;
    }

    /** The author's category: the most voted one, the seeded one counting as one vote and winning ties. */
    int categoryOf(Model.Yazar y) {
        Map<Integer, Integer> votes = new HashMap<>();
        votes.put(y.cid, 1);
        for (Model.User u : users.values()) {
            Integer cid = u.categoryVotes.get(y.ID);
            if (cid != null) {
                votes.merge(cid, 1, Integer::sum);
            }
        }
        int best = y.cid;
        for (Map.Entry<Integer, Integer> e : votes.entrySet()) {
            if (e.getValue() > votes.get(best)) {
                best = e.getKey();
            }
        }
        return best;
    }

    /** The articles that pass the filter. */
    List<Model.Yazi> articlesOf(Predicate<Model.Yazi> filter) {
        List<Model.Yazi> list = new ArrayList<>();
        for (Model.Yazi z : yazilar.values()) {
            if (filter.test(z)) {
                list.add(z);
            }
        }
        return list;
    }

    /** How often the articles were read, together. */
    static int hits(List<Model.Yazi> articles) {
        int hit = 0;
        for (Model.Yazi z : articles) {
            hit += z.hit;
        }
        return hit;
    }

    // ---- formats -----------------------------------------------------------------------------

    static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String base64(String s) {
        return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
    }

    /** 1234 gives 1000, 345 gives 300, 7 gives 7: what the lists show as "N+". */
    static int floor(int hit) {
        int unit = 1;
        while (hit / unit >= 10) {
            unit *= 10;
        }
        return hit / unit * unit;
    }

    String articleUrl(Model.Yazi y) {
        return "https://" + gazeteler.get(yazarlar.get(y.yid).gid).domain + "/yazi/" + y.ID;
    }

    String newsUrl(Model.News n) {
        return "https://" + sources.get(n.sid).domain + "/haber/" + n._id;
    }

    // ---- JSON of items -----------------------------------------------------------------------

    /** ServiceObjectLanguage: no other keys, as that class refuses unknown ones. */
    ObjectNode languageJson(Model.Language l) {
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", l.ID);
        o.put("lang_code", l.lang_code);
        o.put("lang_name", l.lang_name);
        o.put("country_code", l.country_code);
        o.put("country_name", l.country_name);
        return o;
    }

    ArrayNode languagesJson() {
        ArrayNode a = JSON.createArrayNode();
        for (Model.Language l : languages.values()) {
            a.add(languageJson(l));
        }
        return a;
    }

    /** ServiceObjectCategory. */
    ObjectNode categoryJson(Model.Category c) {
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", String.valueOf(c.ID));
        o.put("name", c.name);
        o.put("safeurl", c.safeurl);
        return o;
    }

    ArrayNode categoriesJson(String lang) {
        ArrayNode a = JSON.createArrayNode();
        for (Model.Category c : categories.values()) {
            if (lang == null || c.lang.equalsIgnoreCase(lang)) {
                a.add(categoryJson(c));
            }
        }
        return a;
    }

    /** The newspapers of the language (all when it is null). */
    ArrayNode gazetelerJson(String lang, Model.User u) {
        ArrayNode a = JSON.createArrayNode();
        for (Model.Gazete g : gazeteler.values()) {
            if (lang == null || g.lang.equals(lang)) {
                a.add(gazeteJson(g, u));
            }
        }
        return a;
    }

    /** ServiceObjectGazete. */
    ObjectNode gazeteJson(Model.Gazete g, Model.User u) {
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", g.ID);
        o.put("gazete", g.gazete);
        o.put("favicon", g.ID + ".png");
        o.put("lang", g.lang);
        o.put("langLong", language(g.lang).langLong);
        o.put("blog", g.blog);
        List<Model.Yazi> own = articlesOf(z -> yazarlar.get(z.yid).gid == g.ID);
        o.put("hit", hits(own));
        o.put("sum", own.size());
        o.put("pinned", u != null && u.pinnedGazete.contains(g.ID));
        return o;
    }

    /** ServiceObjectYazar. */
    ObjectNode yazarJson(Model.Yazar y, Model.User u) {
        Model.Category c = categories.get(categoryOf(y));
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", y.ID);
        o.put("yazar", y.yazar);
        o.put("gid", y.gid);
        o.put("gazete", gazeteler.get(y.gid).gazete);
        o.put("cid", String.valueOf(c.ID));
        o.put("category", c.name);
        o.put("hit", hits(articlesOf(z -> z.yid == y.ID)));
        o.put("lang", langOf(y));
        o.put("isFav", u != null && u.favYazar.contains(y.ID));
        return o;
    }

    /**
     * ServiceObjectYazi (a list item). readTime, when not null, is the time the list is about
     * (read, saved, last activity).
     */
    ObjectNode yaziJson(Model.Yazi y, Model.User u, Long readTime) {
        Model.Yazar yazar = yazarlar.get(y.yid);
        Model.Gazete gazete = gazeteler.get(yazar.gid);
        int[] t = totals(y.ID);
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", y.ID);
        o.put("yid", y.yid);
        o.put("gid", gazete.ID);
        o.put("cid", String.valueOf(y.cid));
        o.put("category", categories.get(y.cid).name);
        o.put("title", y.title);
        o.put("dscr", y.dscr);
        o.put("tarih", dateTime(y.time));
        o.put("yazar", yazar.yazar);
        o.put("gazete", gazete.gazete);
        o.put("lng", gazete.lang);
        o.put("total", t[0] + t[1] + t[2] + t[3] + t[4] + t[5] + t[6]);
        o.put("floor", floor(y.hit));
        if (y.teaser) {
            ObjectNode teaser = o.putObject("teaser");
            teaser.put("file", y.ID + ".jpg");
            teaser.put("w", 640);
            teaser.put("h", 360);
        }
        o.put("favicon", gazete.ID + ".png");
        o.put("yazarFav", u != null && u.favYazar.contains(y.yid));
        if (readTime != null) {
            o.put("readtime", dateTime(readTime));
        }
        return o;
    }

    /** ServiceObjectYaziDetail; content is Base64 of the HTML, as the app decodes it. */
    ObjectNode yaziDetailJson(Model.Yazi y) {
        Model.Yazar yazar = yazarlar.get(y.yid);
        Model.Gazete gazete = gazeteler.get(yazar.gid);
        Model.Language lang = language(gazete.lang);
        int[] t = totals(y.ID);
        List<Model.Yazi> authorArticles = articlesOf(z -> z.yid == y.yid);
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", y.ID);
        o.put("title", y.title);
        o.put("content", base64(y.content));
        o.put("tarih", dateTime(y.time));
        o.put("yazar", yazar.yazar);
        o.put("yazarID", yazar.ID);
        o.put("gazete", gazete.gazete);
        o.put("gazeteID", gazete.ID);
        o.put("favicon", gazete.ID + ".png");
        o.put("hit", y.hit);
        o.put("hit_social_facebook", y.fb);
        o.put("hit_social_twitter", y.tw);
        o.put("ort", hits(authorArticles) / authorArticles.size());
        o.put("comment", t[0]);
        o.put("emoji", t[1] + t[2] + t[3] + t[4] + t[5] + t[6]);
        o.put("lang", gazete.lang);
        o.put("lang_audio", lang.lang_audio);
        o.put("lang_country", lang.country_code);
        o.put("url", articleUrl(y));
        o.put("bramevio_url", "https://bramevio.example/yazi/" + y.ID);
        // The whole text is here, so the app opens it in read mode.
        o.put("vip", 1);
        return o;
    }

    /** A page (e.g. the about page) as a ServiceObjectYaziDetail. */
    ObjectNode pageJson(Model.Page p) {
        ObjectNode o = JSON.createObjectNode();
        o.put("ID", p.ID);
        o.put("title", p.title);
        o.put("content", base64(p.content));
        o.put("yazar", "");
        o.put("gazete", "");
        o.put("vip", 1);
        return o;
    }

    ObjectNode totalsJson(long yaziId) {
        int[] t = totals(yaziId);
        ObjectNode o = JSON.createObjectNode();
        o.put("c", t[0]);
        for (int i = 1; i <= 6; i++) {
            o.put("e" + i, t[i]);
        }
        return o;
    }

    /** ServiceObjectNewsSources. */
    ObjectNode sourceJson(Model.Source s) {
        ObjectNode o = JSON.createObjectNode();
        o.put("id", s.id);
        o.put("name", s.name);
        o.put("lng", s.lang);
        return o;
    }

    /**
     * ServiceObjectNews; timestamp in seconds, img a full URL, content (Base64 of the HTML) only
     * when asked for.
     */
    ObjectNode newsJson(Model.News n, boolean withContent) {
        Model.Source s = sources.get(n.sid);
        ObjectNode o = JSON.createObjectNode();
        o.put("_id", n._id);
        o.put("sid", Integer.parseInt(n.sid));
        o.put("cid", n.cid);
        o.put("source", s.name);
        o.put("title", n.title);
        o.put("dscr", n.dscr);
        if (withContent && !n.mercury) {
            o.put("content", base64(n.content));
        }
        o.put("date", dateTime(n.time));
        o.put("timestamp", n.time / 1000);
        o.put("img", root + "news/320/" + n._id + ".jpg");
        o.put("url", newsUrl(n));
        o.put("lang", s.lang);
        o.put("lang_audio", language(s.lang).lang_audio);
        o.put("no_content", n.mercury ? -1 : 0);
        if (n.mercury) {
            o.put("no_content_url", newsUrl(n));
        }
        o.put("bramevio_url", "https://bramevio.example/haber/" + n._id);
        o.put("total", n.hit);
        o.put("vip", n.mercury ? 0 : 1);
        return o;
    }

    /** ServiceObjectYaziActivity (also its subclass ServiceObjectComment); comment as stored. */
    ObjectNode activityJson(Model.Comment c) {
        ObjectNode o = JSON.createObjectNode();
        o.put("id", c.id);
        o.put("AppID", c.AppID);
        o.put("user", c.user);
        o.put("comment", c.comment == null ? "" : c.comment);
        o.put("emoji", c.emoji);
        o.put("os", c.os);
        o.put("ts", c.ts);
        return o;
    }

    /** ServiceObjectCommentMain: the activity plus its article (yid), author (yz) and paper (gz). */
    ObjectNode commentMainJson(Model.Comment c) {
        Model.Yazi y = yazilar.get(c.yid);
        Model.Yazar yazar = yazarlar.get(y.yid);
        ObjectNode o = activityJson(c);
        o.put("title", y.title);
        o.put("gazete", gazeteler.get(yazar.gid).gazete);
        o.put("yazar", yazar.yazar);
        o.put("yid", String.valueOf(y.ID));
        o.put("yz", String.valueOf(yazar.ID));
        o.put("gz", String.valueOf(yazar.gid));
        return o;
    }

    /** ServiceObjectUserInfo of a device, built from what it has told the server. */
    ObjectNode userInfoJson(Model.User u) {
        ObjectNode o = JSON.createObjectNode();
        ArrayNode fav = o.putArray("FavYazarResults");
        for (Integer id : u.favYazar) {
            if (yazarlar.containsKey(id)) {
                fav.add(yazarJson(yazarlar.get(id), u));
            }
        }
        ArrayNode pinned = o.putArray("PinnedGazeteResults");
        for (Integer id : u.pinnedGazete) {
            if (gazeteler.containsKey(id)) {
                pinned.add(gazeteJson(gazeteler.get(id), u));
            }
        }
        o.put("NewsSourcesResults", hasText(u.newsSources) ? base64(u.newsSources) : "");
        ObjectNode suggestions = o.putObject("NotificationSuggestions");
        suggestions.put("ArticleSuggestions", u.articleSuggestions);
        suggestions.put("NewsSuggestions", u.newsSuggestions);
        ArrayNode topics = o.putArray("NotificationTopics");
        for (Map<String, Object> t : u.topics) {
            topics.add(JSON.valueToTree(t));
        }
        return o;
    }

    /** The "paths" object: where the app finds images. */
    ObjectNode pathsJson() {
        ObjectNode o = JSON.createObjectNode();
        o.put("root", root);
        o.put("gazete", "gz/");
        o.put("teaser", "teaser/");
        o.put("ads", "yazi/ads/");
        o.put("lang", "lang/");
        o.put("cat", "cat/");
        // The app uses this one without the root.
        o.put("yazar", root + "yz/");
        return o;
    }

    /** The constants of the seed, relative image paths made full. */
    ObjectNode constantsJson() {
        ObjectNode o = seed.constants.deepCopy();
        if (o.hasNonNull("top_bg_img") && !o.get("top_bg_img").asText().startsWith("http")) {
            o.put("top_bg_img", root + o.get("top_bg_img").asText());
        }
        if (o.has("info")) {
            for (JsonNode info : o.get("info")) {
                if (info.hasNonNull("img") && !info.get("img").asText().startsWith("http")) {
                    ((ObjectNode) info).put("img", root + info.get("img").asText());
                }
            }
        }
        return o;
    }

    ObjectNode tutorialJson(Model.Tutorial t) {
        ObjectNode o = JSON.createObjectNode();
        o.put("imgUrl", t.imgUrl.startsWith("http") ? t.imgUrl : root + t.imgUrl);
        o.put("text", t.text);
        // The app's class binds these by its setters, setLangSelection and setFavSelection.
        o.put("langSelection", t.langSelection);
        o.put("favSelection", t.favSelection);
        return o;
    }

    static <T> List<T> page(List<T> all, int page, int perPage) {
        if (perPage <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * perPage);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + perPage));
    }

    static ArrayNode array(Collection<? extends JsonNode> items) {
        ArrayNode a = JSON.createArrayNode();
        a.addAll(items);
        return a;
    }
}
