/*
 * Ties the collapsing header's views to one bound value, the title. The constructor maps the root
 * and four views with ids into the base class's fields, then marks everything dirty. setTitle sets
 * the single dirty bit and asks for a rebind. executeBindings reads and clears the bits under the
 * lock before writing the title to the collapsing toolbar.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import bramevio.com.R;

/**
 * Generated-style binding of include_collapse_header: the title the including screen sets shows
 * on the collapsing toolbar.
 */
public class CollapseHeaderBindingImpl extends CollapseHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id's number is its slot in the bindings array that the base fields are cast from; slot
    // 0 holds the app bar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.collapsing_toolbar, 1);
    sViewsWithIds.put(R.id.logo_image, 2);
    sViewsWithIds.put(R.id.back_image, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
  }

  /**
   * Bit 0x1 marks the title as needing to be written; the constructor's invalidateAll sets it to
   * exactly that bit.
   */
  private long mDirtyFlags = -1L;

  public CollapseHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the number of views to map: the app bar plus the four with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CollapseHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[0]
        , (CollapsingToolbarLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (Toolbar) bindings[4]
        );
    this.appBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There is only one bit, so invalidating everything means marking the title dirty.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is bound by id; the title can be set only through setTitle.
    return false;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing under the lock means a title set during the write sets the bit again
      // and is written on a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      this.collapsingToolbar.setTitle(title);
    }
  }
}
