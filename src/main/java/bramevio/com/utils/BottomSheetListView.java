/*
 * A ListView for bottom sheets. It takes every touch event for itself, and once its content is
 * scrolled away from the top it asks its ancestors not to intercept, so a drag scrolls the list
 * instead of moving the container. At the very top the parent may still take the gesture.
 * SheetItem holds one row, and ItemAdapter builds rows from parallel icon and label resource
 * arrays, or starts empty. Rows that are disabled or checked are drawn greyed and disabled, and
 * dark-theme colours are applied per row.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import bramevio.com.R;

public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true when the list is scrolled away from its very top. The result equals notAtTop,
     * since atBottom can be true only when notAtTop already is. A null or empty view returns
     * false. Example: position 0 with its top at 0 gives false; after scrolling 1 pixel that top
     * is negative and the method returns true.
     */
    public boolean isAtEdge(AbsListView view) {
        if (view != null && view.getChildCount() > 0) {
            boolean notAtTop = !(view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0);
            boolean atBottom = notAtTop && view.getLastVisiblePosition() == view.getChildCount();
            if (notAtTop || atBottom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keep the parent from taking over the gesture while the list is scrolled
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returning true sends every event to this view's onTouchEvent, where the edge check runs,
     * instead of straight to the row views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * iconResId and label are set only by the array-based adapter constructor; disabled and
     * checked are public for callers to set.
     */
    public static class SheetItem {
        int iconResId;
        String label;
        public boolean disabled = false;
        /**
         * Set through the adapter's setItemChecked; a checked item is shown greyed out, like a
         * disabled one.
         */
        public boolean checked = false;
    }

    public static class ItemAdapter extends BaseAdapter {

        private final Context context;
        /**
         * Rows in display order; getItem, getItemId and getView index into it directly.
         */
        private ArrayList<SheetItem> items = new ArrayList<>();

        public ItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reads two parallel typed arrays: row i gets icon i and the string named by label entry
         * i. The icon array's length sets the row count, so the label array needs at least as many
         * entries, each a string resource reference. Both arrays are recycled after reading.
         */
        public ItemAdapter(Context context, int iconsArrayResId, int labelsArrayResId) {
            this.context = context;

            TypedArray iconsRes = context.getResources().obtainTypedArray(iconsArrayResId);
            TypedArray labelsRes = context.getResources().obtainTypedArray(labelsArrayResId);
            for (int i = 0; i < iconsRes.length(); i++) {
                SheetItem item = new SheetItem();
                item.iconResId = iconsRes.getResourceId(i, 0);
                item.label = context.getResources().getString(labelsRes.getResourceId(i, 0));
                items.add(item);
            }
            iconsRes.recycle();
            labelsRes.recycle();
        }

        @Override
        public SheetItem getItem(int position) {
            return items.get(position);
        }

        /**
         * Removes by position without notifying observers, so the caller must call
         * notifyDataSetChanged before the list shows the change.
         */
        public void removeItem(int index) {
            items.remove(index);
        }

        /**
         * An index at or past the end is ignored; a negative index still throws from
         * ArrayList.get.
         */
        public void setItemChecked(int index, boolean checked) {
            if (index < items.size())
                items.get(index).checked = checked;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Uses the row object's identity hash, since SheetItem does not override hashCode, so an
         * id follows the object and not its position.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old state, which is why both branches below set every
            // enabled and alpha value.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_item, parent, false);
            }

            SheetItem item = items.get(position);

            ImageView icon = (ImageView) convertView.findViewById(R.id.bottom_sheet_item_icon);
            icon.setImageResource(item.iconResId);

            TextView label = (TextView) convertView.findViewById(R.id.bottom_sheet_item_text);
            label.setText(item.label);

            if (item.disabled || item.checked) {
                icon.setEnabled(false);
                icon.setAlpha(0.5f);
                label.setEnabled(false);
                convertView.setEnabled(false);
            } else {
                icon.setEnabled(true);
                icon.setAlpha(1f);
                label.setEnabled(true);
                convertView.setEnabled(true);
            }

            // The dark theme recolours the background, label and icon tint from the theme colours;
            // otherwise only the background is set to white.
            if (AppUtils.isDarkTheme()) {
                convertView.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
                label.setTextColor(AppConstants.ThemeColors.backgroundColor);
                icon.setColorFilter(AppConstants.ThemeColors.backgroundColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }
    }
}
