package bramevio.com.controllers.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

import app.articles.Article;
import app.articles.TypedContent;
import bramevio.com.R;
import bramevio.com.controllers.detail.YaziDetailFragment;
import bramevio.com.controllers.home.center.YaziListFragment;
import bramevio.com.controllers.home.left.GazeteListFragment;
import bramevio.com.controllers.home.right.YazarListFragment;
import bramevio.com.controllers.other.WebViewActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.IServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;

/**
 * The home screen: the article and news list in the centre, newspapers and news sources in the
 * left menu, authors in the right menu, and on tablets the detail beside the list.
 */
public class HomeActivity extends AppCompatActivity implements GazeteListFragment.HomeListener,
        YaziListFragment.YaziActionListener, YazarListFragment.AuthorActionListener, YaziDetailFragment.DetailActionListener {

    /**
     * DETAIL means the tablet detail pane is showing beside the list; the list's column layout
     * follows it.
     */
    public enum PaneMode {
        DETAIL, NO_DETAIL
    }

    private static final String YAZI_LIST_TAG = "yaziListFragmentTag";
    private static final String GAZETE_LIST_TAG = "gazeteListFragmentTag";
    private static final String YAZAR_LIST_TAG = "yazarListFragmentTag";
    private static final String DETAIL_TAG = "yaziDetailFragmentTag";

    /**
     * The latest live instance, so static callers can reach the screen; onDestroy clears it only
     * if it still points at that activity.
     */
    private static HomeActivity instance;
    /**
     * Read from a resource in every onCreate, so it follows the current configuration.
     */
    public static boolean tablet;

    public SlidingMenu slidingMenu;
    public View root;

    private View detailPane;
    private PaneMode paneMode = PaneMode.NO_DETAIL;
    /**
     * While true, onResume closes any open menu; a false holds for one resume only, after which it
     * is set back to true.
     */
    private boolean slidingContentShown = true;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        tablet = getResources().getBoolean(R.bool.is_tablet);

        LinearLayout content = new LinearLayout(this);
        // Both panes have width 0 and weight 1, so a visible detail takes half the width and the
        // list the other half.
        content.addView(pane(R.id.home_pane_list), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Kept as a field because setPaneMode toggles its visibility; it starts hidden.
        detailPane = pane(R.id.home_pane_detail);
        detailPane.setVisibility(View.GONE);
        content.addView(detailPane, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(content);
        slidingMenu.setMenu(pane(R.id.left_panel));
        slidingMenu.setSecondaryMenu(pane(R.id.right_panel));
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        root = slidingMenu;
        setContentView(slidingMenu);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragments itself, so adding them
        // again would create duplicates.
        if (savedInstanceState == null) {
            // the left pane tells the others its language as its view is made: they come first
            manager.beginTransaction()
                    .add(R.id.home_pane_list, new YaziListFragment(), YAZI_LIST_TAG)
                    .add(R.id.right_panel, new YazarListFragment(), YAZAR_LIST_TAG)
                    .add(R.id.left_panel, new GazeteListFragment(), GAZETE_LIST_TAG)
                    .commitNow();
        }
        // Listeners are plain fields, not saved state, so they are set again on every create,
        // including after recreation.
        getGazeteListFragment().setHomeListener(this);
        getYaziListFragment().setActionListener(this);
        getYazarListFragment().setAuthorActionListener(this);
        // A restored detail fragment means the pane was open before recreation, so DETAIL mode is
        // put back.
        if (getDetailFragment() != null) {
            getDetailFragment().setActionListener(this);
            setPaneMode(PaneMode.DETAIL);
        }
    }

    /** After onStart, when the panes have their views, the intent the screen was started with is handled. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    private View pane(int id) {
        FrameLayout frame = new FrameLayout(this);
        // The frame ids are what the fragment transactions and findViewById target.
        frame.setId(id);
        return frame;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so isTutorialShown reads the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Opens what the launch screen or a notification hands on: an action (actionMethod, actionID,
     * actionName), a bramevio:// link, or a shared link.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String actionMethod = intent.getStringExtra("actionMethod");
        // Order of precedence: an action extra beats a data URI, which beats shared text.
        if (actionMethod != null) {
            openAction(actionMethod, intent.getStringExtra("actionID"), intent.getStringExtra("actionName"), this);
        } else if (intent.getData() != null) {
            handleUrl(intent.getData().toString());
        } else if (intent.getStringExtra("intentText") != null) {
            String text = intent.getStringExtra("intentText").trim();
            // Shared text that is not a bramevio link but starts with "http" opens in
            // WebViewActivity; any other text is ignored.
            if (!handleUrl(text) && text.startsWith("http")) {
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", text));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        if (slidingContentShown) {
            // The false argument closes the menu without animation.
            slidingMenu.showContent(false);
        }
        slidingContentShown = true;
        // Every resume asks the list to refresh if due and to reload its news.
        getYaziListFragment().refreshIfDue();
        getYaziListFragment().reloadNewsOnResume(this);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced this one, so only this activity's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu, then lets a tablet detail handle it. Only when the
        // list's handleBack returns true does the activity itself go back.
        if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
            slidingMenu.showContent(true);
        } else if (paneMode == PaneMode.DETAIL && getDetailFragment() != null) {
            getDetailFragment().handleBackPress();
        } else if (getYaziListFragment().handleBack()) {
            super.onBackPressed();
        }
    }

    /** Request 1: the notification list hands back the notification the user chose. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Article notification = (Article) data.getSerializableExtra("result");
            if (notification != null) {
                openAction(notification.thumbnailUrl, notification.title, notification.description, this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called when the activity handles the change itself instead of being recreated; the list
        // picks columns for the new orientation.
        getYaziListFragment().updateLayoutManager(paneMode, newConfig);
    }

    public YaziListFragment getYaziListFragment() {
        // These lookups return null until the fragments have been added or restored in onCreate.
        return (YaziListFragment) getSupportFragmentManager().findFragmentByTag(YAZI_LIST_TAG);
    }

    public GazeteListFragment getGazeteListFragment() {
        return (GazeteListFragment) getSupportFragmentManager().findFragmentByTag(GAZETE_LIST_TAG);
    }

    private YazarListFragment getYazarListFragment() {
        return (YazarListFragment) getSupportFragmentManager().findFragmentByTag(YAZAR_LIST_TAG);
    }

    private YaziDetailFragment getDetailFragment() {
        return (YaziDetailFragment) getSupportFragmentManager().findFragmentByTag(DETAIL_TAG);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Whether the user came here through the tutorial. */
    public boolean isTutorialShown() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra("tutorialShown", false);
    }

    /** False keeps the menu open when the user comes back to this screen. */
    public void setSlidingContentShown(boolean shown) {
        slidingContentShown = shown;
    }

    /** A new notification came in: the list repaints. */
    public void refreshYaziList() {
        getYaziListFragment().refreshList(false);
    }

    /**
     * Opens a bramevio:// link, bramevio://method/id/name, as an action. False means the link is
     * not the app's own, so the caller opens it elsewhere.
     */
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"bramevio".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        openAction(uri.getHost(), segments.size() > 0 ? segments.get(0) : null, segments.size() > 1 ? segments.get(1) : null, this);
        return true;
    }

    /**
     * What an action names: its method is a content type (e.g. "yazi", "haber", "yazar", "gazete",
     * "haber_kategori"), its id and name the item. With a context, the item is opened too: an
     * article or news item in the detail, a newspaper, author, category or news source as the list.
     */
    public static TypedContent openAction(String actionMethod, String actionID, String actionName, Context context) {
        TypedContent.ContentType type = TypedContent.ContentType.UNKNOWN;
        // Matching drops underscores and ignores case, so "haberkategori" and "HABER_KATEGORI"
        // both select HABER_KATEGORI. A null or unmatched method leaves UNKNOWN.
        for (TypedContent.ContentType t : TypedContent.ContentType.values()) {
            if (t.name().replace("_", "").equalsIgnoreCase(actionMethod == null ? "" : actionMethod.replace("_", ""))) {
                type = t;
            }
        }
        Object content = null;
        // UNKNOWN leaves content null, so nothing is opened and the result carries null content.
        switch (type) {
            case YAZI:
                ServiceObjectYazi yazi = new ServiceObjectYazi();
                // Articles, authors and newspapers take numeric ids through parseId; news,
                // categories and sources keep the id string as given.
                yazi.setID(parseId(actionID));
                yazi.setTitle(actionName);
                content = yazi;
                break;
            case HABER:
                ServiceObjectNews news = new ServiceObjectNews();
                news.setID(actionID);
                news.setTitle(actionName);
                content = news;
                break;
            case YAZAR:
            case YAZAR_YORUM:
                ServiceObjectYazar yazar = new ServiceObjectYazar();
                // The parsed long is cast to int, so an id beyond the int range wraps.
                yazar.setID((int) parseId(actionID));
                yazar.setYazar(actionName);
                content = yazar;
                break;
            case GAZETE:
                ServiceObjectGazete gazete = new ServiceObjectGazete();
                gazete.setID((int) parseId(actionID));
                gazete.setGazete(actionName);
                content = gazete;
                break;
            case HABER_KATEGORI:
            case GAZETE_KATEGORI:
                ServiceObjectCategory category = new ServiceObjectCategory();
                category.setID(actionID);
                category.setName(actionName);
                content = category;
                break;
            case HABER_KAYNAK:
                ServiceObjectNewsSources source = new ServiceObjectNewsSources();
                source.setId(actionID);
                source.setName(actionName);
                content = source;
                break;
            default:
                break;
        }
        TypedContent typedContent = new TypedContent(type, content);
        // Only a HomeActivity opens the item; with any other context, or null, the caller just
        // gets the typed content back.
        if (context instanceof HomeActivity && content != null) {
            ((HomeActivity) context).open(typedContent);
        }
        return typedContent;
    }

    private static long parseId(String id) {
        try {
            // A null, empty or non-numeric id gives 0 instead of throwing; "12a", for example,
            // gives 0.
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }

    private void open(TypedContent typedContent) {
        Object content = typedContent.getContent();
        // The first matching type wins: ServiceObjectBase content goes to the detail, authors and
        // categories to the list. Anything else is cast to IServiceObjectCategory and shown as a
        // list.
        if (content instanceof ServiceObjectBase) {
            showDetail((ServiceObjectBase) content);
        } else if (content instanceof ServiceObjectYazar) {
            onAuthorSelected((ServiceObjectYazar) content);
        } else if (content instanceof ServiceObjectCategory) {
            onCategorySelected((ServiceObjectCategory) content);
        } else {
            onSourceSelected((IServiceObjectCategory) content);
        }
    }

    /** On a tablet the detail opens beside the list; on a phone on its own screen. */
    private void showDetail(ServiceObjectBase item) {
        // Any open menu is closed first, without animation.
        slidingMenu.showContent(false);
        if (!tablet) {
            // On phones the item goes to YaziDetailActivity as the "sob" extra, and the method
            // stops here.
            startActivity(new Intent(this, YaziDetailActivity.class).putExtra("sob", item));
            return;
        }
        // The detail builds its view for the item it has when added, so each item gets a new one.
        YaziDetailFragment detail = new YaziDetailFragment();
        detail.setActionListener(this);
        detail.setItem(item);
        // commitNow adds the fragment synchronously, so getDetailFragment finds it at once;
        // replace drops any earlier detail.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_pane_detail, detail, DETAIL_TAG).commitNow();
        setPaneMode(PaneMode.DETAIL);
    }

    private void setPaneMode(PaneMode mode) {
        paneMode = mode;
        detailPane.setVisibility(mode == PaneMode.DETAIL ? View.VISIBLE : View.GONE);
        // The list's column layout follows the new mode at once.
        getYaziListFragment().updateLayoutManager(mode, getResources().getConfiguration());
    }

    // ---- the left menu

    @Override
    public void onGazeteRemoved(ServiceObjectGazete gazete) {
        getYaziListFragment().updateHeaderFavorite(gazete, null);
    }

    @Override
    public void onCategorySelected(ServiceObjectCategory category) {
        // The newspaper is cleared before the category is set, so the author menu no longer keeps
        // a newspaper from an earlier choice.
        getYazarListFragment().setGazete(null);
        getYazarListFragment().setCategory(category);
        showList(category, null);
    }

    @Override
    public void onSourceSelected(IServiceObjectCategory category) {
        // Only a newspaper updates the author menu; a news source leaves it as it was.
        if (category instanceof ServiceObjectGazete) {
            getYazarListFragment().setGazete((ServiceObjectGazete) category);
        }
        showList(category, null);
    }

    @Override
    public void onLanguageSelected(String languageID) {
        // The authors are cleared and reloaded for the language before the centre list is reset.
        getYazarListFragment().clearAndReload(languageID);
        getYaziListFragment().resetLists(languageID);
    }

    private void showList(IServiceObjectCategory category, ServiceObjectYazar yazar) {
        // Opening a list closes the menu with animation, sets the new header and reloads.
        slidingMenu.showContent(true);
        getYaziListFragment().setHeader(category, yazar);
        getYaziListFragment().reloadList(false, false);
    }

    // ---- the centre list

    @Override
    public void openYazi(ServiceObjectYazi yazi) {
        showDetail(yazi);
    }

    @Override
    public void openNews(ServiceObjectNews news) {
        showDetail(news);
    }

    @Override
    public void onSourceToggled() {
        getGazeteListFragment().refreshList();
    }

    @Override
    public void onAuthorToggled() {
        getYazarListFragment().refresh();
    }

    @Override
    public void retry() {
        getYaziListFragment().reloadList(false, false);
    }

    @Override
    public void goHome() {
        // Home clears both the newspaper and the category in the author menu, and shows the list
        // with no header.
        getYazarListFragment().setGazete(null);
        getYazarListFragment().setCategory(null);
        showList(null, null);
    }

    // ---- the right menu

    @Override
    public void onAuthorSelected(ServiceObjectYazar yazar) {
        showList(null, yazar);
    }

    @Override
    public void onFavoriteToggled(ServiceObjectYazar yazar) {
        getYaziListFragment().updateHeaderFavorite(null, yazar);
    }

    // ---- the detail pane (tablets)

    @Override
    public void setExpanded(boolean expanded) {
        // Expanding hides the list pane so the detail fills the width.
        findViewById(R.id.home_pane_list).setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    @Override
    public void reset() {
        // The list pane is restored first, then the detail pane is hidden, and its fragment is
        // removed synchronously.
        setExpanded(false);
        setPaneMode(PaneMode.NO_DETAIL);
        YaziDetailFragment detail = getDetailFragment();
        if (detail != null) {
            getSupportFragmentManager().beginTransaction().remove(detail).commitNow();
        }
    }

    @Override
    public void followSource(int sourceId) {
        // The id is looked up in the local database as a string; an unknown source does nothing.
        ServiceObjectNewsSources source = BramevioDbHelper.getInstance(this).getNewsSource(String.valueOf(sourceId));
        if (source != null) {
            showList(source, null);
        }
    }

    @Override
    public void followAuthor(int authorId) {
        // An author missing from the database is ignored in the same way.
        ServiceObjectYazar yazar = BramevioDbHelper.getInstance(this).getYazar(String.valueOf(authorId));
        if (yazar != null) {
            showList(null, yazar);
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        // Without a detail fragment the new size is dropped.
        YaziDetailFragment detail = getDetailFragment();
        if (detail != null) {
            detail.setFontSize(fontSize);
        }
    }
}
