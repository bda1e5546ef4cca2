/*
 * The constructor reads the stored map, snapshots the current language's set and resets the
 * changed flag. After that every tap goes through toggle, which flips one id, rewrites the whole
 * map and recomputes the flag against that snapshot. Binding reads the same live set, so each row
 * shows what was last written.
 */
package bramevio.com.controllers.news;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import bramevio.com.R;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

/**
 * Checkable list of news sources. A tap checks or unchecks a source and stores the checked ids at
 * once in the "checkedNewsSources" preference (JSON: gazete language to set of source ids), which
 * NewsRequest and NewsFetchTask read. "checkedNewsSourcesChanged" tells the news list whether the
 * selection differs from the one the screen opened with.
 */
public class NewsSourceSelectionAdapter extends RecyclerView.Adapter<NewsSourceSelectionAdapter.ViewHolder> {
    private final NewsSourceSelectionActivity activity;
    /** Own copy: the activity clears and refills the list it passes in while filtering. */
    private final ArrayList<ServiceObjectNewsSources> sources = new ArrayList<>();
    /** Checked ids of every language; only the current language's set is changed here. */
    private HashMap<String, HashSet<String>> allCheckedSourceIds;
    /**
     * Compared against on every tap, so checking and then unchecking the same source leaves the
     * flag false.
     */
    private final HashSet<String> initialCheckedSourceIds;
    /**
     * Fixed for the adapter's life; a language change after construction is not seen here.
     */
    private final String language;

    public NewsSourceSelectionAdapter(NewsSourceSelectionActivity activity) {
        this.activity = activity;
        this.language = AppUtils.getCurrentGazeteLanguage();

        String checks = AppUtils.getStringPref(AppConstants.PrefKeys.CHECKED_NEWS_SOURCES, "");
        // Malformed JSON is treated like no stored selection, as the readers do.
        try {
            allCheckedSourceIds = new Gson().fromJson(checks, new TypeToken<HashMap<String, HashSet<String>>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        // Missing or unparsable data leaves null, which becomes an empty map, so later code never
        // checks for null.
        if (allCheckedSourceIds == null) {
            allCheckedSourceIds = new HashMap<>();
        }
        // A copy, so later toggles on the live set leave the snapshot unchanged.
        initialCheckedSourceIds = new HashSet<>(getCheckedSourceIds());
        // The screen starts as "unchanged", whatever an earlier visit left.
        AppUtils.putBooleanPref(AppConstants.PrefKeys.CHECKED_NEWS_SOURCES_CHANGED, false);
    }

    private HashSet<String> getCheckedSourceIds() {
        // A language with no set yet gets an empty one stored in the map, so toggle always changes
        // the set that gets saved.
        HashSet<String> checked = allCheckedSourceIds.get(language);
        if (checked == null) {
            checked = new HashSet<>();
            allCheckedSourceIds.put(language, checked);
        }
        return checked;
    }

    private void toggle(ServiceObjectNewsSources source) {
        HashSet<String> checked = getCheckedSourceIds();
        // remove returns false when the id was absent, and then it is added; one call flips the
        // state.
        if (!checked.remove(source.getId())) {
            checked.add(source.getId());
        }
        // The whole map is written, so other languages' selections are kept.
        AppUtils.putStringPref(AppConstants.PrefKeys.CHECKED_NEWS_SOURCES, new Gson().toJson(allCheckedSourceIds));
        // Set equality ignores order. For example, starting from {1,2}, tapping 3 gives {1,2,3}
        // and true; tapping 3 again gives {1,2} and false.
        AppUtils.putBooleanPref(AppConstants.PrefKeys.CHECKED_NEWS_SOURCES_CHANGED, !checked.equals(initialCheckedSourceIds));
    }

    public void addSources(ArrayList<ServiceObjectNewsSources> newSources) {
        // Appends without notifying; the list redraws only when the adapter is notified.
        sources.addAll(newSources);
    }

    public void clearSources() {
        sources.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.checked_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // Several sources can be checked, so the row shows a check box rather than a radio mark.
        TypedValue checkMark = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, checkMark, true)) {
            holder.textViewName.setCheckMarkDrawable(checkMark.resourceId);
        }
        if (AppUtils.isDarkTheme()) {
            holder.textViewName.setTextColor(AppConstants.ThemeColors.backgroundColor);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the holder is reused for other rows;
                // NO_POSITION means the row is not currently bound.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                toggle(sources.get(position));
                // Only the tapped row is rebound to show its new check mark.
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceObjectNewsSources source = sources.get(position);
        holder.textViewName.setText(source.getName());
        // Both states are set because a recycled row keeps its old one.
        holder.textViewName.setChecked(getCheckedSourceIds().contains(source.getId()));
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            // In checked_list_item, text1 is the CheckedTextView that shows both the name and the
            // check mark.
            textViewName = itemView.findViewById(android.R.id.text1);
        }
    }
}
