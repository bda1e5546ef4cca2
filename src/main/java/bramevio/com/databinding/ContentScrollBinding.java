/*
 * Holds the view handles of the content_scroll layout: a coordinator root, a nested scroll view,
 * left and right panels, three CustomTextView texts and the binding of the included header. Every
 * field is final and is filled once by the constructor, which ContentScrollBindingImpl calls after
 * locating each view. The static inflate methods inflate content_scroll through ViewDataBinding,
 * and bindView wraps an existing root of that layout. Overloads that take no component argument
 * pass DataBindingUtil's default component.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public abstract class ContentScrollBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * This is a binding object, not a View, so the header's own views are reached through its
   * fields, for example collapseHeader.toolbar.
   */
  @NonNull
  public final CollapseHeaderBinding collapseHeader;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView footerText;

  /**
   * Each argument is assigned positionally, so the subclass must pass the casts in exactly this
   * order; _localFieldCount is 1 in ContentScrollBindingImpl, the slot used for collapseHeader.
   */
  protected ContentScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftPanel, LinearLayout rightPanel, CoordinatorLayout coordinatorRoot,
      NestedScrollView contentScroll, CollapseHeaderBinding collapseHeader,
      CustomTextView titleText, CustomTextView subtitleText, CustomTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.coordinatorRoot = coordinatorRoot;
    this.contentScroll = contentScroll;
    this.collapseHeader = collapseHeader;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the component overload with a null root and attachToRoot false, so the result
    // comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads name R.layout.content_scroll, so every inflate path produces the
    // same layout.
    return ViewDataBinding.<ContentScrollBinding>inflateInternal(inflater, R.layout.content_scroll, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentScrollBinding>inflateInternal(inflater, R.layout.content_scroll, null, false, component);
  }

  public static ContentScrollBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentScrollBinding bindView(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated content_scroll; bind looks the binding up by that layout id,
    // and the result is cast to this type.
    return (ContentScrollBinding)bind(component, view, R.layout.content_scroll);
  }
}
