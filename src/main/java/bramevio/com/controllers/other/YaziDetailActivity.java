/*
 * Hosts one detail fragment under a fixed tag and acts as its listener. On first creation the item
 * is read from the intent and a new fragment is added. After recreation the retained fragment is
 * found by tag and only its listener is set again. Back presses, follow actions and font size pass
 * through this activity, and reset ends it.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;

import app.articles.TypedContent;
import bramevio.com.R;
import bramevio.com.controllers.detail.YaziDetailFragment;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.objects.response.ServiceObjectBase;

/**
 * The article or news detail on a phone: one YaziDetailFragment filling the screen. The item comes
 * as "sob" (a list item, or news opened from a web page) or as "pd", the TypedContent a push
 * notification carries, whose content is the article or news item to show. Closing the detail
 * finishes the screen.
 */
public class YaziDetailActivity extends BaseActivity implements YaziDetailFragment.DetailActionListener {
    /**
     * The tag lets a recreated activity find the retained fragment.
     */
    private static final String DETAIL_TAG = "yaziDetailFragment";

    /**
     * Stays null only when the screen finishes for lack of an item.
     */
    private YaziDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not fragment_container: the detail's own layout has a container of that name.
        setContentContainer(R.id.container);

        if (savedInstanceState != null) {
            // The detail is retained, item and all; it only needs this activity as its listener.
            detailFragment = (YaziDetailFragment) getSupportFragmentManager().findFragmentByTag(DETAIL_TAG);
            if (detailFragment != null) {
                detailFragment.setActionListener(this);
                return;
            }
        }

        // Reached on first creation, and also after recreation when no fragment is found under the
        // tag.
        ServiceObjectBase item = readItem();
        if (item == null) {
            // Without an item there is nothing to show, so the screen closes.
            finish();
            return;
        }
        detailFragment = new YaziDetailFragment();
        detailFragment.setItem(item);
        detailFragment.setActionListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.container, detailFragment, DETAIL_TAG).commit();
    }

    private ServiceObjectBase readItem() {
        // sob takes precedence when present; its value is cast straight to ServiceObjectBase.
        if (getIntent().hasExtra("sob")) {
            return (ServiceObjectBase) getIntent().getSerializableExtra("sob");
        }
        TypedContent content = (TypedContent) getIntent().getSerializableExtra("pd");
        // A push payload whose content is of another type gives null, which closes the screen.
        if (content != null && content.getContent() instanceof ServiceObjectBase) {
            return (ServiceObjectBase) content.getContent();
        }
        return null;
    }

    /**
     * Screens opened from the detail (comments, translation languages) are closed first; then the
     * detail's own layers, and finally the detail itself, through reset.
     */
    @Override
    public void onBackPressed() {
        // Back-stack entries, the screens opened over the detail, are popped by the default
        // handling first; the detail handles back itself only when none remain.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || detailFragment == null) {
            super.onBackPressed();
        } else {
            detailFragment.handleBackPress();
        }
    }

    /**
     * The expand option is shown on tablets only.
     */
    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public void reset() {
        // On a phone, resetting the detail means leaving the screen.
        finish();
    }

    /**
     * Following shows the source's or author's list, which lives in the home screen; the detail
     * closes right after, uncovering it. Without a home screen (opened from a notification) there
     * is no list to show.
     */
    @Override
    public void followSource(int sourceId) {
        // getInstance is null when no home screen exists, and the follow is then dropped.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().followSource(sourceId);
        }
    }

    @Override
    public void followAuthor(int authorId) {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().followAuthor(authorId);
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        // Passes the chosen size straight on to the hosted fragment.
        detailFragment.setFontSize(fontSize);
    }
}
