/*
 * Exposes the views of the include_collapse_header layout (an app bar, a collapsing toolbar, two
 * image views and a toolbar) along with one bindable title string. An instance comes from the
 * static inflate methods, which inflate that layout, or from bindView, which wraps a root already
 * inflated from it. Every path ends in ViewDataBinding with the same layout resource. Reading the
 * title goes through getTitle, and setting it is left to a concrete subclass. Other bindings in
 * this package hold one of these as collapseHeader, and two of them set its title during their own
 * binding pass.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import bramevio.com.R;

public abstract class CollapseHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Backing value for getTitle; because it is protected, the subclass that implements setTitle can
   * assign it.
   */
  @Bindable
  protected String title;

  protected CollapseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView logoImage,
      ImageView backImage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.logoImage = logoImage;
    this.backImage = backImage;
    this.toolbar = toolbar;
  }

  /**
   * ContentScrollBindingImpl and WebPageBindingImpl call this with a string resource whenever
   * their full-rebind bit is set.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  @NonNull
  public static CollapseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<CollapseHeaderBinding>inflateInternal(inflater, R.layout.include_collapse_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CollapseHeaderBinding>inflateInternal(inflater, R.layout.include_collapse_header, null, false, component);
  }

  public static CollapseHeaderBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollapseHeaderBinding bindView(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated include_collapse_header; the binding found for that
    // layout is cast to this type.
    return (CollapseHeaderBinding)bind(component, view, R.layout.include_collapse_header);
  }
}
