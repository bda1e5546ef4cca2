/*
 * An ImageView that implements Checkable and is clickable from construction. While checked, it
 * adds state_checked to its drawable state so a state-list drawable can show it. A click checks
 * the view unless manualCheck is set, and the listener is called only when the value actually
 * changes. toggle only moves from unchecked to checked, so a click never unchecks the view.
 */
package bramevio.com.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements Checkable {

    /**
     * Extra drawable state merged in while checked.
     */
    private final static int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View v, boolean isChecked);
    }

    boolean checked = false;
    /**
     * When true, clicks leave the checked state alone and only setChecked changes it.
     */
    boolean manualCheck = false;
    private OnCheckedChangeListener checkListener = null;

    public CheckableImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @TargetApi(21)
    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
    }

    public boolean isManualCheck() {
        return this.manualCheck;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so the checked state fits when merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        if (!isManualCheck()) {
            this.toggle();
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has does nothing: no drawable refresh and no listener call.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();

            if (checkListener != null) {
                checkListener.onCheckedChanged(this, this.checked);
            }
        }
    }

    public void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checklistener) {
        this.checkListener = checklistener;
    }

    @Override
    public void toggle() {
        // On a checked view this does nothing, so unchecking needs setChecked(false).
        if (!isChecked())
            setChecked(!checked);
    }
}
