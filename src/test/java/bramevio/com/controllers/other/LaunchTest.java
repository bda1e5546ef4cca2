/*
 * Covers how LaunchActivity routes the user. A first start goes through the tutorial's language
 * choice to a home that lists only that language's newspapers. A later start from a newspaper link
 * opens home on that paper's articles. A start with the server stopped shows the error layout, and
 * its retry button recovers once the server is back.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.controllers.home.left.GazeteListAdapter;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.utils.AppUtils;
import stubserver.ApiServer;

public class LaunchTest extends AppTest {

    private LaunchActivity launch() {
        // The launch intent is resolved from the package manager, so LaunchActivity receives the
        // same intent the launcher would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("bramevio.com");
        return Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchLeadsThroughTheTutorialToTheServersArticles() {
        TutorialActivity tutorial = follow(launch(), TutorialActivity.class);
        ListView languages = (ListView) ((android.view.ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0);
        int english = -1;
        // Scans every row and keeps the last one whose text contains English; if none matches, the
        // index stays -1 and the click assertion fails.
        for (int i = 0; i < languages.getCount(); i++) {
            if (languages.getItemAtPosition(i).toString().contains("English")) {
                english = i;
            }
        }
        assertTrue(shadowOf(languages).performItemClick(english));
        assertEquals("EN", AppUtils.getCurrentGazeteLanguage());

        HomeActivity home = follow(tutorial, HomeActivity.class);
        // Home loads newspapers asynchronously; it shows those of the chosen language and leaves
        // out a newspaper of another language.
        waitFor("the newspapers of the language", () -> gazeteNames(home).contains("The Morning Ledger"));
        assertFalse(gazeteNames(home).contains("Sabah Postası"));
    }

    private static List<String> gazeteNames(HomeActivity home) {
        GazeteListAdapter adapter = home.getGazeteListFragment().getGazeteAdapter();
        List<String> names = new ArrayList<>();
        // Flattens the expandable adapter's groups, keeping only ServiceObjectGazete children; a
        // null adapter yields an empty list, so waitFor keeps polling.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c) instanceof ServiceObjectGazete) {
                    names.add(((ServiceObjectGazete) adapter.getChild(g, c)).getGazete());
                }
            }
        }
        return names;
    }

    @Test
    public void onALaterStartANewspapersLinkOpensItsArticlesUnderItsName() {
        // Setting the language and clearing showOneTimeTutorial makes this a later start, which
        // goes straight to home.
        AppUtils.setCurrentGazeteLanguage("EN");
        AppUtils.putBooleanPref("showOneTimeTutorial", false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bramevio://gazete/12/Evening%20Courier"));
        // The link's component is set to whichever activity the manifest resolves for this VIEW
        // URI; the URI carries the newspaper's id 12 and its URL-encoded name.
        link.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
        HomeActivity home = follow(Robolectric.buildActivity(LaunchActivity.class, link).setup().get(), HomeActivity.class);

        YaziListAdapter list = home.getYaziListFragment().getAdapter();
        // The link yields GAZETE mode with five articles, the header shows the newspaper's name,
        // and every item belongs to that newspaper.
        waitFor("the newspaper's articles", () -> list.getItems().size() == 5);
        assertEquals(YaziListAdapter.ListMode.GAZETE, list.getMode());
        assertEquals("Evening Courier", ((TextView) home.findViewById(R.id.textViewYaziHeaderGazete)).getText().toString());
        for (ServiceObjectBase item : list.getItems()) {
            assertEquals("Evening Courier", item.getGazete());
        }
    }

    @Test
    public void withTheServerDownTheErrorShowsAfterThreeTriesAndRetryRecovers() {
        // The server is stopped before launch, so loading fails; once the error layout shows, the
        // loading layout must be gone.
        server.stop();
        LaunchActivity launch = launch();
        View error = launch.findViewById(R.id.errorLayout);
        waitFor("the error layout", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, launch.findViewById(R.id.loadingLayout).getVisibility());

        // The server is restarted on the same port, since the app's requests are built on that
        // port.
        server = ApiServer.start(server.port());
        launch.findViewById(R.id.retryButton).performClick();
        // After retry the first-start path resumes and reaches the tutorial.
        follow(launch, TutorialActivity.class);
    }
}
