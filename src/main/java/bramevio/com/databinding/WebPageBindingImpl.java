/*
 * Concrete binding for web_page: the constructor maps four views, passes them to WebPageBinding,
 * links the header as a contained binding and queues a first pass. Pending work lives in
 * mDirtyFlags under this object's lock; invalidateAll sets 0x2, and a header notification on field
 * 0 adds 0x1. executeBindings snapshots and clears the flags and sets the header title from
 * web_page_title only when bit 1 was set. It then always runs the header's pending bindings.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bramevio.com.R;

public class WebPageBindingImpl extends WebPageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 is the root, 1 the included header, 2 refresh_layout and 3 web_view.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"include_collapse_header"},
            new int[] {1},
            new int[] {R.layout.include_collapse_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refresh_layout, 2);
    sViewsWithIds.put(R.id.web_view, 3);
  }

  // bit 0: included header changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public WebPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private WebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order matches WebPageBinding's parameters: bindings[2] becomes refreshLayout and
    // bindings[3] becomes webView. The 1 reserves one observed slot for the header.
    super(bindingComponent, root, 1
        , (CoordinatorLayout) bindings[0]
        , (SwipeRefreshLayout) bindings[2]
        , (CollapseHeaderBinding) bindings[1]
        , (WebView) bindings[3]
        );
    // Clears the layout's tag on the root after mapBindings has used it; setRootTag then
    // associates this binding with root.
    this.coordinatorRoot.setTag(null);
    setContainedBinding(this.collapseHeader);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so any pending header bit is replaced; the header itself
        // is invalidated next.
        mDirtyFlags = 0x2L;
    }
    collapseHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the writers' lock; the header is consulted only when this binding has nothing
        // pending.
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
    // Handles no variable ids: any input is ignored and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the header observes the same lifecycle owner.
    collapseHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the header slot; any other id returns false.
            return onCollapseHeaderChanged((CollapseHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCollapseHeaderChanged(CollapseHeaderBinding CollapseHeader, int fieldId) {
    // Only field id 0 sets bit 0; other ids leave the flags alone.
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
      // Snapshot and clear under the lock, so changes during the pass are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: the first pass after construction sees 0x2 and sets the title; a pass triggered
    // only by a header change sees 0x1 and skips it.
    if ((dirtyFlags & 0x2L) != 0) {
      this.collapseHeader.setTitle(getRoot().getResources().getString(R.string.web_page_title));
    }
    // Runs on every pass, so the header's own pending changes are applied even when no flag was
    // set here.
    executeBindingsOn(collapseHeader);
  }
}
