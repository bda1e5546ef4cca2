/*
 * Concrete binding for home_menu: the constructor maps 33 views into an array, passes them in
 * order to HomeMenuBinding, links the included header as a contained binding and queues a first
 * pass. mDirtyFlags tracks pending work under this object's lock; invalidateAll sets it to 0x2,
 * and a header notification on field 0 ORs in 0x1. executeBindings here never reads the flags or
 * sets a header title; it clears them and runs the header's pending bindings. invalidateAll and
 * setLifecycleOwner forward to collapseHeader, and hasPendingBindings consults it once its own
 * flags are clear.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class HomeMenuBindingImpl extends HomeMenuBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 33 slots: 0 is the root, 1 is the include set below, and 2 to 32 are the 31 ids in
    // sViewsWithIds.
    sIncludes = new ViewDataBinding.IncludedLayouts(33);
    // Declares that the root at index 0 contains one include_collapse_header, whose binding lands
    // in slot 1.
    sIncludes.setIncludes(0, 
            new String[] {"include_collapse_header"},
            new int[] {1},
            new int[] {R.layout.include_collapse_header});
    sViewsWithIds = new SparseIntArray();
    // The slot numbers do not follow menu numbering; the constructor's casts follow these slots,
    // so for example menu_icon_5 is slot 3 and becomes menuIcon5.
    sViewsWithIds.put(R.id.home_content_scroll, 2);
    sViewsWithIds.put(R.id.menu_icon_5, 3);
    sViewsWithIds.put(R.id.menu_item_6, 4);
    sViewsWithIds.put(R.id.menu_icon_8, 5);
    sViewsWithIds.put(R.id.menu_label_7, 6);
    sViewsWithIds.put(R.id.menu_icon_11, 7);
    sViewsWithIds.put(R.id.menu_item_4, 8);
    sViewsWithIds.put(R.id.menu_icon_6, 9);
    sViewsWithIds.put(R.id.menu_label_5, 10);
    sViewsWithIds.put(R.id.menu_item_7, 11);
    sViewsWithIds.put(R.id.menu_icon_9, 12);
    sViewsWithIds.put(R.id.menu_label_8, 13);
    sViewsWithIds.put(R.id.menu_item_2, 14);
    sViewsWithIds.put(R.id.menu_icon_3, 15);
    sViewsWithIds.put(R.id.menu_label_3, 16);
    sViewsWithIds.put(R.id.menu_item_9, 17);
    sViewsWithIds.put(R.id.menu_icon_1, 18);
    sViewsWithIds.put(R.id.menu_label_1, 19);
    sViewsWithIds.put(R.id.menu_item_5, 20);
    sViewsWithIds.put(R.id.menu_icon_7, 21);
    sViewsWithIds.put(R.id.menu_label_6, 22);
    sViewsWithIds.put(R.id.menu_item_3, 23);
    sViewsWithIds.put(R.id.menu_icon_4, 24);
    sViewsWithIds.put(R.id.menu_label_4, 25);
    sViewsWithIds.put(R.id.menu_item_8, 26);
    sViewsWithIds.put(R.id.menu_icon_10, 27);
    sViewsWithIds.put(R.id.menu_label_9, 28);
    sViewsWithIds.put(R.id.menu_item_1, 29);
    sViewsWithIds.put(R.id.menu_icon_2, 30);
    sViewsWithIds.put(R.id.menu_label_2, 31);
    sViewsWithIds.put(R.id.menu_item_10, 32);
  }

  // bit 0: included header changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public HomeMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a 33-element array using sIncludes and sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private HomeMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match HomeMenuBinding's parameter list: menuIcon1 receives
    // bindings[18], the slot of menu_icon_1, and the last argument, menuLabel9, receives
    // bindings[28].
    super(bindingComponent, root, 1
        , (ImageView) bindings[18]
        , (ImageView) bindings[30]
        , (ImageView) bindings[15]
        , (ImageView) bindings[24]
        , (ImageView) bindings[3]
        , (ImageView) bindings[9]
        , (ImageView) bindings[21]
        , (ImageView) bindings[5]
        , (ImageView) bindings[12]
        , (ImageView) bindings[27]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[23]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[20]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[26]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[32]
        , (CoordinatorLayout) bindings[0]
        , (NestedScrollView) bindings[2]
        , (CollapseHeaderBinding) bindings[1]
        , (CustomTextView) bindings[19]
        , (CustomTextView) bindings[31]
        , (CustomTextView) bindings[16]
        , (CustomTextView) bindings[25]
        , (CustomTextView) bindings[10]
        , (CustomTextView) bindings[22]
        , (CustomTextView) bindings[6]
        , (CustomTextView) bindings[13]
        , (CustomTextView) bindings[28]
        );
    // Clears the tag the layout left on the root after mapBindings has used it; setRootTag then
    // associates this binding with root.
    this.coordinatorRoot.setTag(null);
    // Links the header as a contained binding before invalidateAll below touches it.
    setContainedBinding(this.collapseHeader);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x2 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites the flags, so a pending 0x1 from the header gives way to the full-rebind
        // bit.
        mDirtyFlags = 0x2L;
    }
    // The header is invalidated too, and then one rebind is requested for this binding.
    collapseHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The check uses the same lock as the writers; the header is asked only when this binding
        // has nothing pending.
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
    // Accepts no variables: any id and value are ignored and true is returned.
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
    // Only local field 0, the header slot, is handled; any other id returns false.
    switch (localFieldId) {
        case 0 :
            return onCollapseHeaderChanged((CollapseHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCollapseHeaderChanged(CollapseHeaderBinding CollapseHeader, int fieldId) {
    // Field id 0 from the header sets bit 0; other field ids leave the flags unchanged and return
    // false.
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
    synchronized(this) {
      // Both bits are discarded without being inspected, so no title is set from this binding.
      mDirtyFlags = 0;
    }
    // Runs the header's own pending bindings on every pass.
    executeBindingsOn(collapseHeader);
  }
}
