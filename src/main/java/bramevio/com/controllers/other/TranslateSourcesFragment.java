/*
 * Builds the language list from every language the translator supports, then asks
 * TranslationManager which models are on the device and checks those rows. Only the tags in
 * downloadedTags decide the checks, so showChecks redraws the list from that set after a load, a
 * tap and a download. Results arrive through listeners and are moved onto the main thread.
 * viewDestroyed keeps them from touching views once the view is gone, while the set itself is
 * still updated.
 */
package bramevio.com.controllers.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.mlkit.nl.translate.TranslateLanguage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import bramevio.com.R;
import bramevio.com.platform.services.TranslationManager;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ResultListener;

/**
 * The translate dialog's "manage languages" screen: every language the translator knows, with the
 * ones whose model is downloaded checked. Tapping an unchecked language downloads its model. The
 * screen is built in code and covers the detail it is added over.
 */
public class TranslateSourcesFragment extends Fragment {
    /**
     * One item per supported language, in the same order as the adapter's rows, so a row position
     * indexes it directly.
     */
    private final ArrayList<TranslationManager.LanguageItem> languages = new ArrayList<>();
    /**
     * Tags of the models known to be downloaded; the only source for the row checks.
     */
    private final Set<String> downloadedTags = new HashSet<>();
    /**
     * One manager per fragment instance, made with it.
     */
    private final TranslationManager translationManager = TranslationManager.create();
    private ListView listView;
    private ProgressBar progressBar;
    /**
     * Set when the view goes away and cleared when a new one is made; callbacks that outlive the
     * view read it before touching views.
     */
    private boolean viewDestroyed = false;

    public static TranslateSourcesFragment newInstance() {
        return new TranslateSourcesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because the fragment can get a new view after onDestroyView.
        viewDestroyed = false;
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        // Clickable so touches do not reach the detail underneath.
        rootView.setClickable(true);
        int padding = AppUtils.dpToPx(16);
        rootView.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(R.string.translate_manage);
        title.setTextSize(20);
        rootView.addView(title);

        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        rootView.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Zero height with weight 1 lets the list take all the space left below the title and the
        // progress bar.
        rootView.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        if (AppUtils.isDarkTheme()) {
            rootView.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            title.setTextColor(AppConstants.ThemeColors.backgroundColor);
        } else {
            rootView.setBackgroundColor(Color.WHITE);
        }

        // Same display names as TranslationManager gives downloaded models, e.g. "German (de)".
        languages.clear();
        // languages is cleared first because the view can be built again for the same fragment;
        // names holds the matching row texts for the adapter.
        ArrayList<String> names = new ArrayList<>();
        for (String tag : TranslateLanguage.getAllLanguages()) {
            TranslationManager.LanguageItem item = new TranslationManager.LanguageItem();
            item.tag = tag;
            item.displayName = AppUtils.capitalize(Locale.forLanguageTag(tag).getDisplayLanguage()) + " (" + tag + ")";
            languages.add(item);
            names.add(item.displayName);
        }
        // simple_list_item_checked rows show the check state that the list keeps in multiple
        // choice mode.
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_checked, names) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // In the dark theme each row's text takes the theme's background colour, which
                // stands out on the primary-colour background.
                if (AppUtils.isDarkTheme()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(AppConstants.ThemeColors.backgroundColor);
                }
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downloadLanguage(position);
            }
        });

        // The first checks appear only after the manager answers; until then the progress bar is
        // shown.
        loadDownloaded();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    private void loadDownloaded() {
        progressBar.setVisibility(View.VISIBLE);
        translationManager.loadDownloadedLanguages(new ResultListener<ArrayList<TranslationManager.LanguageItem>>() {
            @Override
            public void onResult(final ArrayList<TranslationManager.LanguageItem> result) {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The set is refreshed even when the view is gone, so it stays current.
                        downloadedTags.clear();
                        for (TranslationManager.LanguageItem item : result) {
                            downloadedTags.add(item.tag);
                        }
                        if (viewDestroyed) return;
                        progressBar.setVisibility(View.GONE);
                        showChecks();
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The list flips a row's check on every tap, so the checks are put back first: a check shows
     * only a downloaded model. A downloaded language stays as it is; any other one is downloaded
     * and checked when done.
     */
    private void downloadLanguage(int position) {
        // Rows and languages share one order, so the tapped position picks the item.
        final TranslationManager.LanguageItem item = languages.get(position);
        showChecks();
        if (downloadedTags.contains(item.tag)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the list blocks further taps, so only one download runs at a time.
        listView.setEnabled(false);
        translationManager.downloadModel(item, new ResultListener<Boolean>() {
            // downloadModel reports success with onResult(true) and failure with onFinish alone.
            @Override
            public void onResult(final Boolean result) {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is recorded before downloadEnded so that the redrawn checks
                        // include it.
                        downloadedTags.add(item.tag);
                        downloadEnded();
                    }
                });
            }

            @Override
            public void onFinish() {
                AppUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a result the tag stays out of the set, so the row ends
                        // unchecked; the snackbar needs the view, hence the check.
                        downloadEnded();
                        if (!viewDestroyed) {
                            AppUtils.showSnackbarAction(getView(), R.string.errorLoading, 0, null);
                        }
                    }
                });
            }
        });
    }

    private void downloadEnded() {
        // Once the view is gone only the set changes and views are left alone.
        if (viewDestroyed) return;
        progressBar.setVisibility(View.GONE);
        listView.setEnabled(true);
        showChecks();
    }

    private void showChecks() {
        for (int i = 0; i < languages.size(); i++) {
            // Every row is set explicitly, so a row the user toggled by tapping is put back as
            // well.
            listView.setItemChecked(i, downloadedTags.contains(languages.get(i).tag));
        }
    }
}
