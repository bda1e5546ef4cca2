/*
 * Concrete binding for content_scroll: the constructor maps the inflated views into an eight-slot
 * array, passes them to ContentScrollBinding, links the included header as a contained binding and
 * queues a first pass. mDirtyFlags records pending work under this object's lock. invalidateAll
 * sets the full-rebind bit, a header notification sets the other bit, and executeBindings takes
 * and clears both. On a full rebind it sets the header title from the content_scroll_title string,
 * and then it always runs the header's own pending bindings.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class ContentScrollBindingImpl extends ContentScrollBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots in all: index 0 is the root, the include set here fills index 1 with a
    // CollapseHeaderBinding, and sViewsWithIds fills 2 to 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"include_collapse_header"},
            new int[] {1},
            new int[] {R.layout.include_collapse_header});
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the array index the constructor casts; for example, footer_text goes to slot
    // 3, which becomes footerText.
    sViewsWithIds.put(R.id.content_scroll, 2);
    sViewsWithIds.put(R.id.footer_text, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.right_panel, 5);
    sViewsWithIds.put(R.id.left_panel, 6);
    sViewsWithIds.put(R.id.subtitle_text, 7);
  }

  // bit 0: included header changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public ContentScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ContentScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; slot 0 is the one onFieldChange dispatches to
    // the header handler. The casts follow the superclass parameter order, so bindings[6]
    // (left_panel) comes first as leftPanel.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[5]
        , (CoordinatorLayout) bindings[0]
        , (NestedScrollView) bindings[2]
        , (CollapseHeaderBinding) bindings[1]
        , (CustomTextView) bindings[4]
        , (CustomTextView) bindings[7]
        , (CustomTextView) bindings[3]
        );
    // Clears the tag the layout left on the root now that mapBindings has used it; setRootTag then
    // associates this binding with root.
    this.coordinatorRoot.setTag(null);
    // Links the header as a contained binding of this one before the first invalidation below
    // touches it.
    setContainedBinding(this.collapseHeader);
    setRootTag(root);
    // Leaves the flags at 0x2 and requests a pass, so the first executeBindings sets the title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending 0x1 from the header is replaced; the header
        // is invalidated on the next line anyway.
        mDirtyFlags = 0x2L;
    }
    collapseHeader.invalidateAll();
    // Schedules executeBindings instead of running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The check runs under the same lock the writers use; the header is consulted only when
        // this binding itself has nothing pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (collapseHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Handles no variable ids: any id and value are ignored and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included header observes the same lifecycle owner as this binding.
    collapseHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed slot, matching the count of 1 given to the super
    // constructor; any other id returns false.
    switch (localFieldId) {
        case 0 :
            return onCollapseHeaderChanged((CollapseHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCollapseHeaderChanged(CollapseHeaderBinding CollapseHeader, int fieldId) {
    // Only field id 0 marks this binding dirty; any other id returns false and leaves the flags
    // unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change arriving during the pass sets a fresh flag
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: right after invalidateAll, dirtyFlags is 0x2 and the title is set; after only a
    // header change it is 0x1, the test fails and the title is left as it was.
    if ((dirtyFlags & 0x2L) != 0) {
      this.collapseHeader.setTitle(getRoot().getResources().getString(R.string.content_scroll_title));
    }
    // This runs even when no flag was set here, so the header's own pending changes are still
    // applied.
    executeBindingsOn(collapseHeader);
  }
}
