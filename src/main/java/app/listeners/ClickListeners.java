/*
 * Base listeners that log one trace line per UI interaction through Bramevio.log. Each line is
 * built from the listener kind plus the view's resource name or its R.string.tagKey tag. Any
 * exception is swallowed, so a failed trace only drops the line. Subclasses must call super, as
 * @CallSuper requires, to keep the trace.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.utils.RecyclerUtils;

public class ClickListeners {

    public static class ViewClickListener implements View.OnClickListener {

        @Override
        @CallSuper
        public void onClick(View v) {
            try {
                // getResourceName throws for a view without a resource id, and the catch then
                // drops the log line.
                String tracText = "ViewOnClickListener - " + v.getResources().getResourceName(v.getId()) + " ";
                // Buttons also append their label, giving a line such as "ViewOnClickListener -
                // app:id/ok OK".
                if (v instanceof Button) {
                    tracText = tracText + ((Button) v).getText().toString();
                }
                Bramevio.log(tracText);
            } catch (Exception e) {
            }
        }
    }

    public static class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @CallSuper
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A row with no tag under R.string.tagKey makes toString throw a
                // NullPointerException, which the catch swallows, so nothing is logged.
                String tracText = "AdapterViewOnItemClickListener - " + view.getTag(R.string.tagKey).toString();
                Bramevio.log(tracText);
            } catch (Exception e) {
            }
        }
    }


    public static class TouchClickListener implements RecyclerUtils.RecyclerItemTouchListener {

        @Override
        @CallSuper
        public void onItemClick(View v, int position) {
            try {
                String tracText = "RecyclerItemTouchClickListener - " + v.getTag(R.string.tagKey).toString();
                Bramevio.log(tracText);
            } catch (Exception e) {
            }
        }
    }

    public static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        @CallSuper
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                // Logs the group name, the checked id and the button text. When the selection is
                // cleared, checkedId is -1 and findViewById returns null, so the catch skips the
                // log.
                String tracText = "RadioGroupOnCheckedChangeListener - "
                        + group.getResources().getResourceName(group.getId()) + " " + checkedId + " " + ((RadioButton) group.findViewById(checkedId)).getText().toString();
                Bramevio.log(tracText);
            } catch (Exception e) {
            }
        }
    }

    public static class ChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        @CallSuper
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            try {
                String tracText = "ExpandableListViewOnChildClickListener - "
                        + v.getTag(R.string.tagKey).toString();
                Bramevio.log(tracText);
            } catch (Exception e) {
            }
            // Returning false reports the click as unhandled, which leaves the list's default
            // handling in place.
            return false;
        }
    }

}
