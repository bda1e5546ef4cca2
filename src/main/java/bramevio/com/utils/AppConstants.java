/*
 * Groups the app's shared constants and process-wide mutable state into static nested classes:
 * fixed API address parts and image URL prefixes, request name strings, key strings, screen type
 * codes, theme colors and the runtime state in AppState. Nothing here is per instance: ThemeColors
 * writes its results into static fields, and AppState's fields are plain statics that any code in
 * the process can read and replace. Callers must construct ThemeColors with a Context before
 * reading its int colors, because they stay 0 until then. AppState's SKU list is filled by its
 * static initializer the first time the class is loaded.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.service.objects.response.ServiceObjectAllHot;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectInfo;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.service.objects.response.ServiceObjectTotals;

public class AppConstants{

    public static class ApiUrls {
        /**
         * BASE_URL and API_VERSION_PATH are final, while the image prefixes below are non-final
         * statics and can be reassigned at runtime.
         */
        public static final String BASE_URL = "https://api.newsreader.example/";
        public static final String API_VERSION_PATH = "v.2.0/";

        /**
         * Each image prefix ends with a slash because callers append the id and file extension
         * directly; ItemViewBinder builds CATEGORY_IMAGE_URL + categoryId + ".png" this way.
         */
        public static String GAZETE_IMAGE_URL = "https://img.newsreader.example/gz/";

        public static String TEASER_IMAGE_URL = "https://img.newsreader.example/teaser/";

        public static String AD_IMAGE_URL = "https://img.newsreader.example/yazi/ads/";

        public static String YAZI_IMAGE_100_URL = "https://img.newsreader.example/yz/100/";

        public static String YAZI_IMAGE_300_URL = "https://img.newsreader.example/yz/300/";

        public static String YAZI_COVER_URL = "https://img.newsreader.example/yz/cover/";

        public static String NEWS_IMAGE_URL = "https://img.newsreader.example/news/320/";

        public static String NEWS_ICON_URL = "https://img.newsreader.example/news/icon/";

        /**
         * Holds the same string as NEWS_ICON_URL, so both names currently resolve to the same
         * images.
         */
        public static String NEWS_ICON_SMALL_URL = "https://img.newsreader.example/news/icon/";

        public static String LANGUAGE_IMAGE_URL = "https://img.newsreader.example/lang/";

        public static String CATEGORY_IMAGE_URL = "https://img.newsreader.example/cat/";

    }

    /**
     * Request names are plain strings, so a typo in a caller is not caught when the code is
     * compiled; refer to these fields instead of repeating the literals.
     */
    public static class ServiceRequestNames {
        public static final String SERVICE = "Service";
        public static final String DEFAULT_REQUEST = "ServiceDefaultRequest";
        public static final String YAZAR_ALL_REQUEST = "ServiceYazarAllRequest";
        public static final String GAZETE_REQUEST = "ServiceGazeteRequest";
        public static final String YAZI_REQUEST = "ServiceYaziRequest";
        public static final String YAZI_DETAIL_REQUEST = "ServiceYaziDetailRequest";
        public static final String YAZI_ACTIVITY_REQUEST = "ServiceYaziActivityRequest";
    }

    /**
     * The string values, not the field names, are what get looked up; changing a value means
     * lookups no longer match entries written under the old string.
     */
    public static class PrefKeys{
        public static final String UNSAVED_NOTIFICATIONS = "unsavedNotifications";
        public static final String NOTIFICATION_COUNT = "notificationCount";
        public static final String NOTIFICATION_MAIN_PAGE = "notificationMainPage";
        public static final String SHOW_ONE_TIME_TUTORIAL = "showOneTimeTutorial";
        public static final String CHECKED_NEWS_SOURCES = "checkedNewsSources";
        public static final String CHECKED_NEWS_SOURCES_CHANGED = "checkedNewsSourcesChanged";
        public static final String NEWS_VIEW_TYPE = "newsViewType";
        public static final String NEWS_VIEW_TYPE_CHANGED = "newsViewTypeChanged";
        public static final String USER_NAME = "userName";
        /**
         * USER_NAME and USER_NAME_V2 are distinct keys, so values stored under one are not visible
         * under the other.
         */
        public static final String USER_NAME_V2 = "userNameV2";
        public static final String TOKEN_KEY = "tokenKey";
        public static final String TOKEN_SECRET = "tokenSecret";
        public static final String IS_DARK_THEME = "isDarkTheme";
        public static final String TTS_BACKGROUND = "ttsBackground";
        public static final String TTS_SPEED = "ttsSpeed";
        public static final String DELAYED_INTERSTITIAL = "delayedInterstitial";
        public static final String VOTED_CATEGORIES = "votedCategories";
        public static final String CONSENT_STATUS = "consentStatus";
        public static final String NEWS_SUGGESTION = "newsSuggestion";
        public static final String ARTICLE_SUGGESTION = "articleSuggestion";
        public static final String LAST_SELECTED_TO_TRANSLATE = "lastSelectedToTranslate";

        public static final String CURRENT_HOT = "currentHot";
        public static final String LAST_HOT = "lastHot";
        public static final String ALL_HOT = "allHot";

        public static final String CURRENT_GAZETE_LANGUAGE = "CurrentGazeteLanguage";
        public static final String CURRENT_GAZETE_LANGUAGE_CODE = "CurrentGazeteLanguageCode";

        public static final String DB_CLEAR_TIME = "DBClearTime";
        public static final String LAST_YAZI_UPDATED_TIME = "LastYaziUpdatedTime";
        public static final String LAST_NEWS_UPDATED_TIME = "LastNewsUpdatedTime";


        public static final String NEWS_MAX_TIMESTAMP = "newsMaxTimestamp";
        public static final String NEWS_MIN_TIMESTAMP = "newsMinTimestamp";

        public static final String NEWS_FAV_MAX_TIMESTAMP = "newsFavMaxTimestamp";
        public static final String NEWS_FAV_MIN_TIMESTAMP = "newsFavMinTimestamp";

        public static final String BRAMEVIO_USER_ID = "BramevioUserId";

        public static final String INTERSTITIAL_WAIT = "InterstitialWait";
        public static final String INTERSTITIAL_COUNTER = "InterstitialCounter";
        public static final String INTERSTITIAL_TIMEOUT = "InterstitialTimeout";

        public static final String YAZI_OPTION_COLOR = "YaziOptionColor";
        public static final String YAZI_OPTION_FONT_SIZE = "YaziOptionFontSize";
        public static final String YAZI_OPTION_LINE_HEIGHT = "YaziOptionLineHeight";
        public static final String YAZI_OPTION_FONT = "YaziOptionFont";
        public static final String YAZI_OPTION_EXPANDED = "YaziOptionExpanded";

        public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
        public static final String REGISTRATION_COMPLETE = "registrationComplete";

        public static final String USER_AUTHORIZATION = "userAuthorization";
        public static final String USER_AUTHORIZATION_EMAIL = "userAuthorizationEmail";
        public static final String USER_ACCOUNT_ID = "userAccountId";

        public static final String PAGE_TYPE = "pageType";
        public static final String PAGE_TYPE_HISTORY = "pageTypeHistory";
        public static final String PAGE_TYPE_CATEGORY = "pageTypeCategory";
    }

    /**
     * The constructor assigns static fields, so every new instance overwrites the same four values
     * for the whole process; creating one is how the colors get resolved.
     */
    public static class ThemeColors {
        public static int primaryColorRes = R.color.primary;
        public static int secondaryColorRes = R.color.secondary;
        public static int accentColorRes = R.color.accent;
        public static int backgroundColorRes = R.color.background;

        /**
         * These stay 0 until a ThemeColors instance has been constructed with a Context.
         */
        public static int primaryColor, secondaryColor, accentColor, backgroundColor;

        public ThemeColors(Context context) {
            primaryColor = context.getResources().getColor(primaryColorRes);
            secondaryColor = context.getResources().getColor(secondaryColorRes);
            accentColor = context.getResources().getColor(accentColorRes);
            backgroundColor = context.getResources().getColor(backgroundColorRes);
        }
    }

    public static final boolean ENABLED = true;

    public static final String LOADED_BC_KEY = "const_loaded_bc";
    public static final int TIMEOUT_SECONDS = 30;

    /**
     * View type codes run from 0 to 4, with TYPE_NONE at 0 as the neutral value.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_COMPACT = 3;
    public static final int TYPE_FULL = 4;

    /**
     * A blank final that the static block assigns once, to 10, when the class initializes.
     */
    public static final int PAGE_SIZE;

    static {
        PAGE_SIZE = 10;
    }

    /**
     * Process-wide mutable state with no synchronization; readers on other threads may not see a
     * write made on one thread, and several fields start as null.
     */
    public static class AppState {

        public static boolean enabled;

        public static String currentLanguage;
        public static String currentLanguageName;

        public static String searchQuery = "";
        public static String lastQuery = "";

        /**
         * Three sizes in ascending order: 5, 9 and 18.
         */
        public static int[] fontSizes = new int[]{5, 9, 18};

        public static ServiceObjectTotals totals = null;

        public static List<ServiceObjectCategory> categories = null;
        public static List<ServiceObjectInfo> infos;
        public static int loadCount = 0;
        public static int errorCount = 0;

        public static HashMap<String, String> nameById = null;

        public static List<ServiceObjectSku> skus = new ArrayList<>();

        static {
            ServiceObjectSku weeklySku = new ServiceObjectSku();
            weeklySku.setActive(1);
            weeklySku.setId("subscription_weekly");
            skus.add(weeklySku);

            ServiceObjectSku monthlySku = new ServiceObjectSku();
            monthlySku.setActive(1);
            monthlySku.setId("subscription_monthly");
            skus.add(monthlySku);

            ServiceObjectSku threeMonthlySku = new ServiceObjectSku();
            threeMonthlySku.setActive(1);
            threeMonthlySku.setId("subscription_3_monthly");
            skus.add(threeMonthlySku);
        }

        public static HashMap<String, Integer> counts = null;

        /**
         * Both limits start at 3 and are non-final, so other code may overwrite them.
         */
        public static int maxPages = 3;
        public static int maxItems = 3;

        public static ServiceObjectAds ads;

        public static HashMap<String, String> languageCodes = null;

        /**
         * The double-brace form creates an anonymous HashMap subclass seeded with one entry, "en"
         * mapped to an empty string.
         */
        public static HashMap<String, String> titles = new HashMap<String, String>() {{
            put("en", "");
        }};

        /**
         * Created eagerly, so unlike categories, counts or nameById it is not null at startup.
         */
        public static ServiceObjectAllHot allHot = new ServiceObjectAllHot();

        public static Drawable placeholderIcon;

        public static int unreadCount = 0;

        /**
         * Starts as an empty mutable list shared by the whole process.
         */
        public static List<String> selectedIds = new ArrayList<String>();
    }

}
