/*
 * Keeps one checked CheckableImageView among the group's direct children, like a RadioGroup, and
 * reports each change of the checked id to an OnGroupCheckedChangeListener. A
 * ChildHierarchyListener gives every added child an id if it lacks one and attaches the shared
 * ChildCheckedListener. A child's check change then flows to that listener, which unchecks the
 * previously recorded child and records the new id through setCheckedId. The group checks and
 * unchecks children itself through setChildChecked, setting the shared suppressCallbacks flag
 * around those calls so that child callbacks they cause are ignored. An id from the checkedButton
 * XML attribute is applied only in onFinishInflate, once the children exist.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import java.util.concurrent.atomic.AtomicInteger;

import bramevio.com.R;

/**
 * This class is a radioGroup variant compatible for CheckableImageView.
 *
 */

public class CheckableImageViewGroup extends LinearLayout {

    /**
     * Id of the checked child, or View.NO_ID when none is checked; after the XML constructor it
     * can hold an id whose child has not been added yet.
     */
    private int checkedId = View.NO_ID;
    /**
     * While true, ChildCheckedListener ignores every callback, so the group unchecking a child
     * itself does not feed back into checkedId.
     */
    private boolean suppressCallbacks = false;

    /**
     * Group-level listener; while it is null, changes are recorded without any notification.
     */
    private OnGroupCheckedChangeListener checkedChangeListener;
    /**
     * Both are created once in initListeners, and the same ChildCheckedListener instance is
     * attached to every child.
     */
    private CheckableImageView.OnCheckedChangeListener childCheckedListener;
    private ChildHierarchyListener hierarchyListener;

    public CheckableImageViewGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initListeners();
    }

    public CheckableImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads checkedButton and android:orientation; a missing checkedButton yields -1, which
        // leaves checkedId at NO_ID.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageViewGroup, R.anim.slide_in_bottom, 0);
        int checkedButtonId = array.getResourceId(R.styleable.CheckableImageViewGroup_checkedButton, -1);
        if (checkedButtonId != -1) {
            checkedId = checkedButtonId;
        }
        // Orientation defaults to vertical, matching the one-argument constructor.
        setOrientation(array.getInt(R.styleable.CheckableImageViewGroup_android_orientation, LinearLayout.VERTICAL));
        array.recycle();
        initListeners();
    }

    private void initListeners() {
        childCheckedListener = new ChildCheckedListener();
        hierarchyListener = new ChildHierarchyListener();
        // The super call puts hierarchyListener in the group's own listener slot; it forwards
        // events to previousListener whenever that is set.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    private void setChildChecked(int id, boolean checked) {
        // findViewById searches this view and its descendants; a missing id or a view that is not
        // a CheckableImageView is ignored.
        View child = findViewById(id);
        if (child != null && child instanceof CheckableImageView) {
            ((CheckableImageView) child).setChecked(checked);
        }
    }

    private void setCheckedId(@IdRes int id) {
        // Every path that changes the selection ends here, so the group listener sees each new id,
        // including NO_ID when the selection is cleared.
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that arrives already checked takes over the selection: the previously recorded
        // child is unchecked with callbacks suppressed, then the new id is recorded. This runs
        // before super.addView, so ChildCheckedListener is not yet attached to the new child.
        if (child instanceof CheckableImageView) {
            CheckableImageView button = (CheckableImageView) child;
            if (button.isChecked()) {
                suppressCallbacks = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }
                suppressCallbacks = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted as they are.
        return p instanceof CheckableImageViewGroup.LayoutParams;
    }

    public void check(@IdRes int id) {
        // Checking the current id again does nothing, while NO_ID always passes; with checkedId 5,
        // clearCheck unchecks child 5 and reports NO_ID.
        if (id != View.NO_ID && (id == checkedId)) {
            return;
        }

        // Unlike in addView and onFinishInflate, these calls run without suppressCallbacks, so any
        // callbacks the children fire are also handled by ChildCheckedListener before setCheckedId
        // runs below.
        if (checkedId != View.NO_ID) {
            setChildChecked(checkedId, false);
        }

        if (id != View.NO_ID) {
            setChildChecked(id, true);
        }
        setCheckedId(id);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return CheckableImageViewGroup.class.getName();
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    @Override
    public CheckableImageViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content for both width and height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The id from the XML attribute can only be applied now that the inflated children exist;
        // the child is checked with callbacks suppressed, and the listener is then told once.
        if (checkedId != View.NO_ID) {
            suppressCallbacks = true;
            setChildChecked(checkedId, true);
            suppressCallbacks = false;
            setCheckedId(checkedId);
        }
    }


    public void setOnCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }


    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
        super(source);
    }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height falls back to wrap_content, so children may
            // leave either out in XML.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = LayoutParams.WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = LayoutParams.WRAP_CONTENT;
            }
        }

    }

    private class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

        private ViewGroup.OnHierarchyChangeListener previousListener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct CheckableImageView children of this group are wired up; a child without
            // an id gets a generated one so that setChildChecked can later find it by id.
            if (parent == CheckableImageViewGroup.this && child instanceof CheckableImageView) {
                final int id = child.getId();
                if (id == View.NO_ID) {
                    child.setId(ViewIdGenerator.generateId());
                }

                ((CheckableImageView) child).setOnCheckedChangeListener(childCheckedListener);
            }

            if (previousListener != null) {
                previousListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener keeps a removed child's later check changes from altering
            // this group's state.
            if (parent == CheckableImageViewGroup.this && child instanceof CheckableImageView) {
                ((CheckableImageView) child).setOnCheckedChangeListener(null);
            }

            if (previousListener != null) {
                previousListener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * generateId delegates to View.generateViewId, while nextId keeps its own counter starting at
     * 15000000.
     */
    private static class ViewIdGenerator {
        private static final AtomicInteger nextIdCounter = new AtomicInteger(15000000);

        private static int nextId() {
            // Compare-and-set retry loop: if another thread moves the counter between get and
            // compareAndSet, the loop reads again, so each caller returns a distinct value.
            for (; ; ) {
                final int result = nextIdCounter.get();

                // Keep generated ids at or below 0x00FFFFFF.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (nextIdCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }

        public static int generateId() {
            return View.generateViewId();
        }
    }

    private class ChildCheckedListener implements CheckableImageView.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(View buttonNumberView, boolean isChecked) {
            // Set while the group itself is unchecking children, so those changes are not treated
            // as new selections.
            if (suppressCallbacks) {
                return;
            }

            // An uncheck clears the selection only when it comes from the recorded child;
            // unchecking any other child changes nothing.
            if (!isChecked) {
                if (buttonNumberView.getId() == checkedId) {
                    setCheckedId(View.NO_ID);
                }
                return;
            }

            // Example: with A recorded and B then checked, A is unchecked under suppression,
            // checkedId becomes B's id and the group listener receives it.
            suppressCallbacks = true;

            // The old child is unchecked with callbacks suppressed; the newly checked child's id
            // is then recorded.
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }

            suppressCallbacks = false;

            final int id = buttonNumberView.getId();
            setCheckedId(id);
        }
    }


    /**
     * Invoked synchronously from setCheckedId, which runs during inflation and addView as well as
     * on later check changes.
     */
    public interface OnGroupCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(CheckableImageViewGroup group, @IdRes int checkedId);
    }
}
