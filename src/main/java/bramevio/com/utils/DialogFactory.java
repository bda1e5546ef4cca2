/*
 * Recolors dialog content for a dark theme, through an AlertDialog subclass, a list adapter and a
 * builder that share one rule: when AppUtils.isDarkTheme() is true, text and icons are painted
 * with AppConstants.ThemeColors.backgroundColor. tintViews does the recoloring, and both
 * setContentView overrides and the builder's setView call it after handing the view to the
 * superclass. ThemedDialogBuilder chooses a dark or light dialog style when it is created.
 * addListView only attaches its list into a custom view that is already set, and
 * setOnItemClickListener only reaches a list that addListView has already created, so the order of
 * calls matters.
 */
package bramevio.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import bramevio.com.R;

public class DialogFactory extends AlertDialog {

    protected DialogFactory(@NonNull Context context) {
        super(context);
    }

    protected DialogFactory(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogFactory(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Walks the tree below the given group and recolors only its descendants, never the group
     * itself. A TextView gets the theme text color. An ImageView gets an SRC_ATOP color filter.
     * Any other ViewGroup is searched recursively, and all other views are left alone.
     */
    public static void tintViews(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); ++i) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) {
                // AppCompatCheckBox is a TextView subclass, so it takes this branch and also gets
                // the text color below. The API 23 check guards Resources.getColor(int, Theme),
                // which was added at that level.
                if (child instanceof AppCompatCheckBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // States are matched in order: the first entry matches views that are not
                    // checked, because a negative attribute means the state is absent, and the
                    // second matches checked views.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_checked}
                            },
                            new int[]{
                                    AppConstants.ThemeColors.backgroundColor,
                                    view.getContext().getResources().getColor(R.color.checkbox_checked, null)
                            }
                    );
                    ((AppCompatCheckBox) child).setSupportButtonTintList(colorStateList);
                }
                ((TextView) child).setTextColor(AppConstants.ThemeColors.backgroundColor);
            } else if (child instanceof ImageView) {
                ((ImageView)child).setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            } else if (child instanceof ViewGroup) {
                // Recursion depth follows the nesting depth of the layout.
                tintViews((ViewGroup) child);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Tinting runs after super, so it works on the view the dialog now holds; in the light
        // theme, or for a root that is not a ViewGroup, nothing is recolored.
        if (AppUtils.isDarkTheme() && view instanceof ViewGroup) {
            tintViews((ViewGroup) view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (AppUtils.isDarkTheme() && view instanceof ViewGroup) {
            tintViews((ViewGroup) view);
        }
    }

    /**
     * Feeds a single-choice list in which only the row at selectedIndex shows as checked; an index
     * outside the item range leaves every row unchecked.
     */
    public static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        private final int layoutResId;
        private final CharSequence[] items;
        private final int selectedIndex;

        public CheckedItemAdapter(Context context, int layoutResId, CharSequence[] items, int selectedIndex) {
            super(context, layoutResId, items);
            this.layoutResId = layoutResId;
            this.items = items;
            this.selectedIndex = selectedIndex;
        }

        @SuppressWarnings("ConstantConditions")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Rows are recycled, so a new row is inflated only when there is no old row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            }
            // The layout passed in must contain a CheckedTextView with the id android.R.id.text1.
            CheckedTextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);
            // Both branches are needed because a recycled row keeps its earlier checked state;
            // without the else branch, a reused row could show a stale check.
            if (position == selectedIndex) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }
            // Rows are added to the list after setView has tinted the dialog, so each row applies
            // the dark text color here.
            if (AppUtils.isDarkTheme()) {
                textView.setTextColor(AppConstants.ThemeColors.backgroundColor);
            }
            return convertView;
        }
    }

    public static class ThemedDialogBuilder extends AlertDialog.Builder {
        private View customView;
        private ListView listView;

        public ThemedDialogBuilder(@NonNull Context context) {
            // The style is chosen once, at construction, so a theme change later does not affect a
            // builder that already exists.
            super(context, (AppUtils.isDarkTheme()) ? R.style.DarkDialogTheme : R.style.LightDialogTheme);
        }

        public ThemedDialogBuilder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @SuppressWarnings("UnusedReturnValue")
        @SuppressLint("InflateParams")
        public AlertDialog.Builder setCustomLayout(Context context, int layout) {
            // Inflating with a null root means the layout params of the XML root are not applied
            // against any parent.
            customView = LayoutInflater.from(context).inflate(layout, null);
            setView(customView);
            return this;
        }

        public AlertDialog.Builder setCustomView(Context context, View view) {
            customView = view;
            setView(customView);
            return this;
        }

        public AlertDialog.Builder addListView(Context context, CharSequence[] items, int selectedIndex, @Nullable Integer parent) {
            // A new list replaces any list from an earlier call. Its rows come from
            // CheckedItemAdapter with the checked_list_item layout.
            listView = new ListView(context);
            CheckedItemAdapter adapter = new CheckedItemAdapter(context, R.layout.checked_list_item, items, selectedIndex);
            listView.setAdapter(adapter);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            listView.setLayoutParams(layoutParams);

            // The parent id must name a ViewGroup inside the custom view. If the id is null, or no
            // custom view has been set yet, the list is built but never shown.
            if (parent != null && customView != null) {
                ((ViewGroup) customView.findViewById(parent)).addView(listView);
            }
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public AlertDialog.Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            // Has no effect unless addListView has already run.
            if (listView != null)
                listView.setOnItemClickListener(listener);

            return this;
        }

        @Override
        public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            // With no custom list, the listener goes to the builder's own list handling instead.
            if (listView != null)
                listView.setOnItemSelectedListener(listener);
            else
                super.setOnItemSelectedListener(listener);

            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        @Override
        public AlertDialog.Builder setView(View view) {
            // Every view set here is tinted, including those from setCustomLayout and
            // setCustomView.
            super.setView(view);
            if (AppUtils.isDarkTheme() && view instanceof ViewGroup) {
                tintViews((ViewGroup) view);
            }
            return this;
        }
    }
}
