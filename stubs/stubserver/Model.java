/*
 * Stand-in for the app's API server (see README, "Stand-ins"): the records the stand-in keeps.
 * The seeded ones are read from seed.json by field name; the others are made by the requests.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The records of the stand-in server, as plain classes with public fields.
 */
final class Model {

    private Model() {
    }

    /** The whole of seed.json. */
    static final class Seed {
        public List<Language> languages = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<Gazete> gazeteler = new ArrayList<>();
        public List<Yazar> yazarlar = new ArrayList<>();
        public List<Yazi> yazilar = new ArrayList<>();
        public List<Page> pages = new ArrayList<>();
        public List<Source> sources = new ArrayList<>();
        public List<News> news = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Tutorial> tutorial = new ArrayList<>();
        public List<Popup> popups = new ArrayList<>();
        public ObjectNode constants;
    }

    static final class Language {
        public String ID;
        public String lang_code;
        public String lang_name;
        public String country_code;
        public String country_name;
        /** The language's name as newspapers show it ("langLong"). */
        public String langLong;
        /** Locale for read-aloud, e.g. "tr-TR". */
        public String lang_audio;
    }

    /** An article and news category of one language. */
    static final class Category {
        public int ID;
        public String lang;
        public String name;
        public String safeurl;
    }

    /** A newspaper. */
    static final class Gazete {
        public int ID;
        public String lang;
        public String gazete;
        public int blog;
        /** Host of its (made-up) web site, for article URLs. */
        public String domain;
    }

    /** An author, writing for one newspaper in one category. */
    static final class Yazar {
        public int ID;
        public int gid;
        public int cid;
        public String yazar;
    }

    /** An article. */
    static final class Yazi {
        public long ID;
        public int yid;
        /** Its category; 0 takes the author's. */
        public int cid;
        /** Age at server start. */
        public int hoursAgo;
        public String title;
        public String dscr;
        /** HTML. */
        public String content;
        public int hit;
        public int fb;
        public int tw;
        /** Whether it has a teaser image. */
        public boolean teaser;

        /** Publication time, epoch ms (set at load). */
        transient long time;
    }

    /** A page the app reads like an article (e.g. ID 4, the about page) but no list shows. */
    static final class Page {
        public long ID;
        public String title;
        /** HTML. */
        public String content;
    }

    /** A news source. */
    static final class Source {
        public String id;
        public String lang;
        public String name;
        public String domain;
    }

    /** A news item. */
    static final class News {
        public String _id;
        public String sid;
        public int cid;
        /** Age at server start. */
        public int minutesAgo;
        public String title;
        public String dscr;
        /** HTML. */
        public String content;
        public int hit;
        /** True: the app is to read it through getContentWithMercury (no_content -1). */
        public boolean mercury;

        /** Publication time, epoch ms (set at load). */
        transient long time;
    }

    /** A comment and/or emoji reaction on an article. */
    static final class Comment {
        public long id;
        public long yid;
        public String AppID;
        public String user;
        public String comment;
        /** 1..6, 0 for none. */
        public int emoji;
        public String os;
        /** Age at server start (seed only). */
        public int minutesAgo;

        /** Time, epoch ms. */
        transient long ts;
    }

    static final class Tutorial {
        public String lang;
        public String imgUrl;
        public String text;
        public boolean langSelection;
        public boolean favSelection;
    }

    /** What the server knows of one device (AppID). */
    static final class User {
        final String appId;
        final String userId;
        String token;
        String secret;
        final Set<Integer> favYazar = new LinkedHashSet<>();
        final Set<Integer> pinnedGazete = new LinkedHashSet<>();
        /** The checked news sources as the app keeps them: JSON of language to source ids. */
        String newsSources = "";
        int articleSuggestions = 1;
        int newsSuggestions = 1;
        /** Subscribed notification topics, each {"y": type, "t": topic}. */
        final List<Map<String, Object>> topics = new ArrayList<>();
        /** Whether this device has been handed the popup of its language. */
        boolean popupShown;
        /** The device properties the app last sent (property_pairs_json). */
        final Map<String, String> properties = new LinkedHashMap<>();
        /** Article ID to read time (ms), oldest first. */
        final LinkedHashMap<Long, Long> history = new LinkedHashMap<>();
        /** Article ID to save time (ms), oldest first. */
        final LinkedHashMap<Long, Long> saved = new LinkedHashMap<>();
        /** Author ID to the category this device voted for. */
        final Map<Integer, Integer> categoryVotes = new HashMap<>();

        User(String appId, String userId) {
            this.appId = appId;
            this.userId = userId;
        }
    }

    /** A popup of a language: its image and the link it opens. */
    static final class Popup {
        public String lang;
        public String url;
        public String text;
    }

    /** An account, made by a purchase or a registration; the devices linked to it share it. */
    static final class Account {
        int id;
        String email;
        /** The MD5 hex of the password, as the app's credentials carry it. */
        String passwordHash;
        long inserted;
        long updated;
        final Set<String> devices = new LinkedHashSet<>();
    }

    /** A subscription bought on a device. */
    static final class Subscription {
        int accountId;
        String deviceId;
        String credentials;
        int duration;
        long inserted;
        long expires;
    }
}
