/*
 * Backs an expandable list of writers ("yazar") with up to two groups: a favorites group read from
 * the local database and a group holding the current filtered or sorted view of the full list.
 * displayMode is both the group count and the selector: the shown group sits at index displayMode
 * - 1, so with 2 favorites are group 0 and with 1 only the shown group exists. setItems must run
 * before any filter, because filters return early while allItems is null. No method here notifies
 * the list view of changes.
 */
package bramevio.com.controllers.home.right;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import bramevio.com.R;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CropCircleTransform;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader2;

public class YazarListAdapter extends BaseExpandableListAdapter {
    /**
     * Stays null until setItems, which is what makes the filter methods no-ops before data
     * arrives.
     */
    private ArrayList<ServiceObjectYazar> allItems;
    private ArrayList<ServiceObjectYazar> shownItems;
    /**
     * Null until refreshFavorites; getChildrenCount treats null as an empty group.
     */
    private ArrayList<ServiceObjectYazar> favoriteItems;
    private Context context;
    /**
     * Starts at 2, so favorites are shown as group 0 until a filter switches to single-group mode.
     */
    private int displayMode = 2;
    /**
     * -1 disables the cap in showTopByHit only.
     */
    private int maxItems;
    private boolean altHeader = false;
    private boolean nightMode = false;

    public YazarListAdapter(Context activityContext, int maxItems) {
        this(activityContext, maxItems, false, false);
    }

    public void filterByCid(String cid) {
        displayMode = 1;
        if (shownItems == null || allItems == null)
            return;
        shownItems.clear();
        for (ServiceObjectYazar nextRow : allItems) {
            if (nextRow.getCid().equalsIgnoreCase(cid)) {
                shownItems.add(nextRow);
            }
        }
        // Sorting uses a Turkish collator so letters such as "Ç" and "Ş" fall next to "C" and "S"
        // instead of after "Z".
        Collections.sort(shownItems, new Comparator<ServiceObjectYazar>() {
            public int compare(ServiceObjectYazar o1, ServiceObjectYazar
                    o2) {
                Locale locale = new Locale("tr", "TR");
                Collator collator = Collator.getInstance(locale);
                return collator.compare(o1.getYazar(), o2.getYazar());
            }
        });
    }

    public void filterByNewspaper(String gazeteId) {
        displayMode = 1;
        if (shownItems == null || allItems == null)
            return;
        shownItems.clear();
        for (ServiceObjectYazar nextRow : allItems) {
            if (nextRow.getGazete().equalsIgnoreCase(gazeteId)) {
                shownItems.add(nextRow);
            }
        }

        Collections.sort(shownItems, new Comparator<ServiceObjectYazar>() {
            public int compare(ServiceObjectYazar o1, ServiceObjectYazar
                    o2) {
                Locale locale = new Locale("tr", "TR");
                Collator collator = Collator.getInstance(locale);
                return collator.compare(o1.getYazar(), o2.getYazar());
            }
        });
    }

    /**
     * Selects two-group mode and shows every writer ordered by hit count, highest first, cut to
     * maxItems.
     */
    public void showTopByHit() {
        displayMode = 2;
        if (shownItems == null || allItems == null)
            return;
        shownItems.clear();
        shownItems.addAll(allItems);
        Collections.sort(shownItems, new Comparator<ServiceObjectYazar>() {
            public int compare(ServiceObjectYazar o1, ServiceObjectYazar
                    o2) {
                // Reversing the operands gives descending order: o1 with 50 hits and o2 with 120
                // returns 70, placing o1 after o2.
                return (int) (o2.getHit() - o1.getHit());
            }
        });
        if (maxItems != -1) {
            try {
                // subList throws when maxItems exceeds the size, for example 5 with only 3
                // writers; the catch then leaves the full sorted list in place.
                shownItems = new ArrayList<ServiceObjectYazar>(shownItems.subList(0, maxItems));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    public void searchByName(String searchText) {
        filterByText(searchText, 1);
    }

    /**
     * The mode argument becomes the group count, so passing 2 keeps the favorites group visible
     * above the matches.
     */
    public void filterByText(String searchText, int mode) {
        displayMode = mode;
        if (shownItems == null || allItems == null) return;
        shownItems.clear();
        for (ServiceObjectYazar nextRow : allItems) {
            // Matching ignores the difference between Turkish letters and their plain forms, and
            // results are ranked by hits, not alphabetically.
            if (AppUtils.containsIgnoringTurkishChars(nextRow.getYazar(), searchText)) {
                shownItems.add(nextRow);
            }
        }
        Collections.sort(shownItems, new Comparator<ServiceObjectYazar>() {
            public int compare(ServiceObjectYazar o1, ServiceObjectYazar
                    o2) {
                return (int) (o2.getHit() - o1.getHit());
            }
        });
    }

    public void showTopByName() {
        displayMode = 2;
        if (shownItems == null || allItems == null)
            return;
        shownItems.clear();
        shownItems.addAll(allItems);
        Collections.sort(shownItems, new Comparator<ServiceObjectYazar>() {
            @Override
            public int compare(ServiceObjectYazar o1, ServiceObjectYazar o2) {
                // Plain String order is used here, unlike the Turkish collator in the other name
                // sorts.
                return o1.getYazar().compareTo(o2.getYazar());
            }
        });
        // There is no -1 check, so with maxItems -1 subList throws and the catch keeps the whole
        // list.
        try {
            shownItems = new ArrayList<ServiceObjectYazar>(shownItems.subList(0, maxItems));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public ServiceObjectYazar getChild(int groupPosition, int childPosition) {
        // Any group other than the shown one is treated as favorites.
        if (groupPosition == displayMode - 1) {
            return shownItems.get(childPosition);
        } else {
            try {
                // An empty or null favorites list throws here and yields null, which getChildView
                // renders as the "no favorites" row.
                return favoriteItems.get(childPosition);
            } catch (Exception ex) {
            }
            return null;
        }
    }

    /**
     * Ids are positions, matching hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        ServiceObjectYazar rData = getChild(groupPosition, childPosition);
        ViewHolderChild holder;
        if (convertView == null) {
            // The context must be an Activity, since its inflater is taken by casting.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.yazar_list_child, parent, false);
            holder = new ViewHolderChild(convertView);
            // The holder travels on the row view so recycled rows skip the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();

        }
        if (rData != null) {
            holder.textViewYazar.setText(rData.getYazar());
            // The favorite marker appears only in the shown group; rows inside the favorites group
            // never show it.
            holder.imageViewYazarFav.setVisibility(rData.getIsFav() && displayMode - 1 == groupPosition ?
                    View.VISIBLE : View.GONE);
            // A recycled row may carry the tint set for the placeholder image, so it is cleared
            // before loading a photo.
            holder.imageViewYazar.clearColorFilter();
            // The photo URL is the base constant followed by the writer id, cropped to a circle,
            // with a placeholder until it loads.
            ImageLoader2.getRequestManager(context).load(AppConstants.ApiUrls.YAZI_IMAGE_100_URL + rData.getID())
                    .placeholder(R.drawable.yazar_placeholder).dontAnimate().bitmapTransform(new CropCircleTransform(context))
                    .into(holder.imageViewYazar);
        } else {
            // placeholder row shown when there are no favorites
            holder.imageViewYazarFav.setVisibility(View.GONE);
            holder.textViewYazar.setText(context.getString(R.string.no_favorite_yazars));

            holder.imageViewYazar.setImageResource(R.drawable.no_favorite_yazars);

            // The placeholder icon is tinted only in dark theme or when nightMode was requested at
            // construction.
            if (AppUtils.isDarkTheme() || nightMode) {
                holder.imageViewYazar.setColorFilter(AppConstants.ThemeColors.backgroundColor,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
        if (AppUtils.isDarkTheme() || nightMode)
            holder.textViewYazar.setTextColor(AppConstants.ThemeColors.backgroundColor);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The shown group's size may already be capped by maxItems.
        if (groupPosition == displayMode - 1) {
            if (shownItems == null) {
                return 0;
            }
            return shownItems.size();
        } else {
            if (favoriteItems == null) {
                return 0;
            }
            // an empty favorites group still shows one placeholder row
            return favoriteItems.size() != 0 ? favoriteItems.size() : 1;
        }
    }

    @Override
    public int getGroupCount() {
        return displayMode;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderParent holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.yazar_list_header, parent, false);
            holder = new ViewHolderParent(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();

        }

        holder.textViewYazarHeader.setText(getGroup(groupPosition));

        // with a single group the header is hidden
        if (displayMode == 1) {
            // One-pixel height plus GONE hides the header in single-group mode; both branches set
            // params because header views are recycled between modes.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView
                            .LayoutParams.WRAP_CONTENT));
            convertView.setVisibility(View.VISIBLE);
        }

        if (AppUtils.isDarkTheme() || nightMode)
            holder.textViewYazarHeader.setTextColor(AppConstants.ThemeColors.backgroundColor);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public String getGroup(int groupPosition) {
        if (groupPosition == displayMode - 1) {
            // altHeader from the constructor picks which title the shown group gets.
            return altHeader ? context.getString(R.string.yazar_list_header_alt) : context.getString(R.string.yazar_list_header);
        } else {
            return context.getString(R.string.favorite_yazars_header);
        }
    }

    /**
     * Returns the live list, so callers see later refreshes only if they fetch it again, since
     * refreshFavorites replaces it.
     */
    public ArrayList<ServiceObjectYazar> getFavorites() {
        return favoriteItems;
    }

    /**
     * Linear scan of the full list; returns null before setItems or when no id matches.
     */
    public ServiceObjectYazar findById(int id) {
        if (this.allItems != null) {
            for (ServiceObjectYazar nextData : this.allItems) {
                if (nextData.getID() == id) {
                    return nextData;
                }
            }
        }
        return null;
    }


    public void refreshFavorites() {
        favoriteItems = new ArrayList<>();
        if (allItems != null) {
            for (ServiceObjectYazar nextData : allItems) {
                // One database query per writer; a count above zero marks it a favorite.
                if (BramevioDbHelper.getInstance(context).isYazarFav(nextData.getID()) > 0) {
                    // The flag is set on the shared objects, so rows in shownItems show the
                    // updated marker too.
                    nextData.setIsFav(true);
                    favoriteItems.add(nextData);
                } else {
                    nextData.setIsFav(false);
                }
            }
        }
        // Runs even without data, leaving an empty list so the favorites group shows its
        // placeholder row.
        Collections.sort(favoriteItems, new Comparator<ServiceObjectYazar>() {
            public int compare(ServiceObjectYazar o1, ServiceObjectYazar o2) {
                Locale locale = new Locale("tr", "TR");
                Collator collator = Collator.getInstance(locale);
                return collator.compare(o1.getYazar(), o2.getYazar());
            }
        });
    }

    /**
     * Copies the input, so later changes to the caller's list do not reach the adapter;
     * displayMode is left unchanged.
     */
    public void setItems(List<ServiceObjectYazar> items) {
        if (items == null) {
            allItems = new ArrayList<ServiceObjectYazar>();
            // The shown list starts as an unsorted copy of everything until a filter or sort is
            // applied.
            shownItems = new ArrayList<ServiceObjectYazar>(allItems);
        } else {
            allItems = new ArrayList<ServiceObjectYazar>(items);
            shownItems = new ArrayList<ServiceObjectYazar>(allItems);
        }
        refreshFavorites();
    }


    public YazarListAdapter(Context activityContext, int maxItems, boolean altHeader) {
        this(activityContext, maxItems, altHeader, false);
    }

    /**
     * shownItems starts empty while allItems stays null, so nothing is listed until setItems is
     * called.
     */
    public YazarListAdapter(Context activityContext, int maxItems, boolean altHeader, boolean nightMode) {
        context = activityContext;
        shownItems = new ArrayList<ServiceObjectYazar>();
        this.maxItems = maxItems;
        this.altHeader = altHeader;
        this.nightMode = nightMode;
    }

    public class ViewHolderParent {

        @BindView(R.id.textViewYazarHeader)
        CustomTextView textViewYazarHeader;

        public ViewHolderParent(View view) {
            // Fills the header field through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolderChild {

        @BindView(R.id.textViewYazar)
        CustomTextView textViewYazar;

        @BindView(R.id.imageViewYazar)
        ImageView imageViewYazar;

        @BindView(R.id.imageViewYazarFav)
        ImageView imageViewYazarFav;

        public ViewHolderChild(View view) {
            // Fills the three row fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
