/*
 * Backs an expandable side list that has three fixed groups. Group 0 holds categories, group 1
 * holds gazetes flagged as pinned, and group 2 holds every gazete. The caller passes data in
 * through setCategories and setGazetes, then calls notifyDataSetChanged, which rebuilds the pinned
 * list from the gazetes before the list redraws. getGroupView returns headers for the first two
 * groups and a thin divider for the third. getChildView fills a recycled row whose image, text and
 * pin icon depend on the group and on the current page type.
 */
package bramevio.com.controllers.home.left;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;
import java.util.HashMap;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.service.objects.response.IServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CropCircleTransform;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.ImageLoader2;

public class GazeteListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<ServiceObjectCategory> categories = new ArrayList<>();
    /**
     * Source list for group 2 and for findCategoryById. The pinned list is derived from it, so
     * changes here need a notifyDataSetChanged before group 1 reflects them.
     */
    private ArrayList<IServiceObjectCategory> gazetes = new ArrayList<>();
    private ArrayList<IServiceObjectCategory> pinnedGazetes = new ArrayList<>();
    /**
     * Fixed at 3. Any group position of 2 or more reads from gazetes in getChild and
     * getChildrenCount.
     */
    private int groupCount = 3;
    /**
     * Page type cached at construction and refreshed on every notifyDataSetChanged.
     * findCategoryById and the pinned filter read this cached value, while getChildView asks
     * AppUtils directly each time.
     */
    private YaziListAdapter.ListMode language;
    /**
     * Holds the most recently inflated header for groups 0 and 1, keyed by group position. Each
     * getGroupView call for those groups replaces the entry.
     */
    private HashMap<Integer, View> groupViews;

    public GazeteListAdapter(Context c) {
        this.context = c;
        pinnedGazetes = new ArrayList<>();
        language = AppUtils.getPageType();
        groupViews = new HashMap<>();
    }

    @Override
    public IServiceObjectCategory getChild(int groupPosition, int childPosition) {
        // The group decides which list is indexed. A childPosition outside that list's size throws
        // IndexOutOfBoundsException.
        if (groupPosition == 0) {
            return categories.get(childPosition);
        } else if (groupPosition == 1) {
            return pinnedGazetes.get(childPosition);
        } else {
            return gazetes.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so for example child 0 of every group has id 0. This
        // fits with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return categories.size();
        } else if (groupPosition == 1) {
            return pinnedGazetes.size();
        } else {
            return gazetes.size();
        }
    }

    @Override
    public String getGroup(int groupPosition) {
        // Group objects are only their position as text, for example "2" for the gazete group.
        return String.valueOf(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Searches only gazetes, never categories, and returns the first match, or null when the list
     * is null or nothing matches. Each element must be of the type the cached page type expects,
     * otherwise the cast throws ClassCastException.
     */
    public IServiceObjectCategory findCategoryById(String id) {
        if (gazetes != null) {
            for (IServiceObjectCategory i : gazetes) {
                if (AppUtils.isNewsPage(language)) {
                    if (((ServiceObjectCategory) i).getID().equals(id)) {
                        return i;
                    }
                } else {
                    // Gazete ids are converted to text before comparing, so an id of 42 matches
                    // the string "42".
                    if (String.valueOf(((ServiceObjectGazete) i).getID()).equals(id)) {
                        return i;
                    }
                }
            }
        }
        return null;
    }

    public void setGazetes(ArrayList<IServiceObjectCategory> gazetes) {
        // Stores the caller's list reference as is. A null list passes the null checks in
        // findCategoryById and notifyDataSetChanged, but getChildrenCount and getChild for group 2
        // call size and get on it directly.
        this.gazetes = gazetes;
    }

    public void setCategories(ArrayList<ServiceObjectCategory> categories) {
        this.categories = categories;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new header and registers it in
        // groupViews.
        if (groupPosition == 0 || groupPosition == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gazete_group, parent, false);

            ImageView arrow = view.findViewById(R.id.imageViewGroupIndicator);
            if (isExpanded) {
                arrow.setImageResource(R.drawable.ic_group_expanded);
            } else {
                arrow.setImageResource(R.drawable.ic_group_collapsed);
            }
            CustomTextView city = view.findViewById(R.id.textViewGroupTitle);
            if (groupPosition == 0) {

                // An empty category group keeps a 1-pixel AbsListView.LayoutParams and is set to
                // GONE so its header does not take space. The list expects
                // AbsListView.LayoutParams on its rows.
                if (categories.size() == 0) {
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                    view.setVisibility(View.GONE);
                }
                city.setText(R.string.categories);
            } else {

                city.setText(R.string.pinned_gazetes);
                // The pinned header hides the indicator that was just set above, so this group
                // never shows an expand arrow.
                view.findViewById(R.id.imageViewGroupIndicator).setVisibility(View.GONE);
            }
            groupViews.put(groupPosition, view);
            return view;
        } else {
            // Divider line below the pinned group, collapsed when nothing is pinned
            LinearLayout ll = new LinearLayout(context);

            // The divider is 0 pixels tall when nothing is pinned and 1 pixel tall otherwise. With
            // nothing pinned, the gazete group starts directly under the empty pinned header.
            if (pinnedGazetes.size() == 0) {
                ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            } else {
                ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            }
            ll.setBackgroundColor(ContextCompat.getColor(context, R.color.gazete_divider));
            return ll;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity because of this cast. A recycled row reuses the
            // holder stored in its tag instead of binding again.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_gazete, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {
            ServiceObjectCategory gazete = (ServiceObjectCategory) getChild(groupPosition, childPosition);
            holder.textViewGazete.setText(gazete.getName());
            // Loads the category icon from CATEGORY_IMAGE_URL plus id plus ".png" and crops it to
            // a circle. Until it arrives, a 100x100 rounded square shows the first letter of the
            // name in a random material colour. An empty name makes substring(0, 1) throw.
            ImageLoader2
                    .getRequestManager(Bramevio.getAppContext())
                    .load(AppConstants.ApiUrls.CATEGORY_IMAGE_URL + gazete.getID() + ".png")
                    .placeholder(
                            TextDrawable.builder().beginConfig()
                                    .width(100)
                                    .height(100)
                                    .endConfig()
                                    .buildRoundRect(gazete.getName().substring(0, 1),
                                            ColorGenerator.MATERIAL.getRandomColor(), 100))
                    .dontAnimate()
                    .bitmapTransform(new CropCircleTransform(Bramevio.getAppContext()))
                    .into(holder.imageViewGazete);
            // The colour is reset on every bind because recycled rows keep the previous row's
            // colour. The dark theme then overrides it.
            holder.textViewGazete.setTextColor(context.getResources().getColor(R.color.gazete_text));
            // Categories never show the pin icon, and recycled rows may still have it visible from
            // a gazete row.
            holder.imageViewGazeteFav.setVisibility(View.GONE);
            if (AppUtils.isDarkTheme()) {
                holder.textViewGazete.setTextColor(AppConstants.ThemeColors.backgroundColor);
            }

        } else if (AppUtils.isNewsPage(AppUtils.getPageType())) {
            // On news pages, a row is filled only when the child is a ServiceObjectNewsSources.
            // For any other child type, the recycled view is returned with its earlier contents.
            if (getChild(groupPosition, childPosition) instanceof ServiceObjectNewsSources) {
                ServiceObjectNewsSources newsSources = (ServiceObjectNewsSources) getChild(groupPosition, childPosition);
                holder.textViewGazete.setText(newsSources.getName());
                // The icon comes from NEWS_ICON_SMALL_URL plus source id plus ".png", using the
                // same letter placeholder and circle crop as the category rows.
                ImageLoader2
                        .getRequestManager(Bramevio.getAppContext())
                        .load(AppConstants.ApiUrls.NEWS_ICON_SMALL_URL + newsSources.getId() + ".png")
                        .placeholder(
                                TextDrawable.builder().beginConfig()
                                        .width(100)
                                        .height(100)
                                        .endConfig()
                                        .buildRoundRect(newsSources.getName().substring(0, 1),
                                                ColorGenerator.MATERIAL.getRandomColor(), 100))
                        .dontAnimate()
                        .bitmapTransform(new CropCircleTransform(Bramevio.getAppContext()))
                        .into(holder.imageViewGazete);
                holder.textViewGazete.setTextColor(context.getResources().getColor(R.color.gazete_text));
                holder.imageViewGazeteFav.setVisibility(View.GONE);
                if (AppUtils.isDarkTheme()) {
                    holder.textViewGazete.setTextColor(AppConstants.ThemeColors.backgroundColor);
                }
            }
        } else {
            if (getChild(groupPosition, childPosition) instanceof ServiceObjectGazete) {
                ServiceObjectGazete gazete = (ServiceObjectGazete) getChild(groupPosition, childPosition);
                holder.textViewGazete.setText(gazete.getGazete());
                // A non-blank favicon value is appended to GAZETE_IMAGE_URL.
                if (AppUtils.isNotBlank(gazete.getFavicon())) {
                    ImageLoader2
                            .getRequestManager(Bramevio.getAppContext())
                            .load(AppConstants.ApiUrls.GAZETE_IMAGE_URL + gazete.getFavicon())
                            .placeholder(TextDrawable.builder().beginConfig()
                                    .width(100)
                                    .height(100)
                                    .endConfig()
                                    .buildRoundRect(gazete.getGazete().substring(0, 1),
                                            ColorGenerator.MATERIAL.getRandomColor(), 100))
                            .dontAnimate()
                            .bitmapTransform(new CropCircleTransform(Bramevio.getAppContext()))
                            .into(holder.imageViewGazete);
                } else {
                    // A blank favicon still goes through the loader with a fixed non-URL string.
                    // This replaces any request left on the recycled ImageView and applies the
                    // same letter placeholder and circle crop.
                    ImageLoader2
                            .getRequestManager(Bramevio.getAppContext())
                            .load("localhost")
                            .placeholder(TextDrawable.builder().beginConfig()
                                    .width(100)
                                    .height(100)
                                    .endConfig()
                                    .buildRoundRect(gazete.getGazete().substring(0, 1),
                                            ColorGenerator.MATERIAL.getRandomColor(), 100))
                            .dontAnimate()
                            .bitmapTransform(new CropCircleTransform(Bramevio.getAppContext()))
                            .into(holder.imageViewGazete);

                }
                holder.textViewGazete.setTextColor(context.getResources().getColor(R.color.gazete_text));
                if (AppUtils.isDarkTheme()) {
                    holder.textViewGazete.setTextColor(AppConstants.ThemeColors.backgroundColor);
                }
                // The pin icon shows only for pinned gazetes in group 1. A pinned gazete also
                // appears in group 2, where it has no icon.
                holder.imageViewGazeteFav.setVisibility(gazete.isPinned() && 1 == groupPosition ? View.VISIBLE : View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // The page type is read again here, so a switch between news and gazete pages changes the
        // filter below and findCategoryById.
        language = AppUtils.getPageType();
        // A new list is built on each call, keeping the order of gazetes. On news pages nothing is
        // added, so group 1 stays empty and the divider collapses.
        pinnedGazetes = new ArrayList<>();
        if (gazetes != null) {
            for (IServiceObjectCategory i : gazetes) {
                if (!AppUtils.isNewsPage(language)) {
                    if (i instanceof ServiceObjectGazete) {
                        ServiceObjectGazete gazete = (ServiceObjectGazete) i;
                        if (gazete.isPinned()) {
                            pinnedGazetes.add(gazete);
                        }
                    }
                }
            }
        }
        // Called last so the list redraws after the pinned list and page type are up to date.
        super.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder {

        @BindView(R.id.textViewGazete)
        CustomTextView textViewGazete;

        @BindView(R.id.imageViewGazete)
        ImageView imageViewGazete;

        @BindView(R.id.imageViewGazeteFav)
        ImageView imageViewGazeteFav;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
