/*
 * Holds the view handles of the home_menu layout: eleven menu icons, ten menu item containers,
 * nine menu labels, a coordinator root, a nested scroll view and the included
 * CollapseHeaderBinding. Each field is final and is set once by the constructor, which
 * HomeMenuBindingImpl calls with views taken from its mapped array. The static inflate methods
 * inflate home_menu through ViewDataBinding, and bindView wraps an already inflated root of that
 * layout. Overloads without a component argument pass DataBindingUtil's default component.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public abstract class HomeMenuBinding extends ViewDataBinding {
  /**
   * menuIcon1 to menuIcon11 are ImageViews that HomeMenuBindingImpl fills from ids menu_icon_1 to
   * menu_icon_11; for example, menuIcon1 comes from slot 18.
   */
  @NonNull
  public final ImageView menuIcon1;

  @NonNull
  public final ImageView menuIcon2;

  @NonNull
  public final ImageView menuIcon3;

  @NonNull
  public final ImageView menuIcon4;

  @NonNull
  public final ImageView menuIcon5;

  @NonNull
  public final ImageView menuIcon6;

  @NonNull
  public final ImageView menuIcon7;

  @NonNull
  public final ImageView menuIcon8;

  @NonNull
  public final ImageView menuIcon9;

  @NonNull
  public final ImageView menuIcon10;

  @NonNull
  public final ImageView menuIcon11;

  /**
   * menuItem1 to menuItem10 are LinearLayouts filled from ids menu_item_1 to menu_item_10, ten in
   * all against eleven icons.
   */
  @NonNull
  public final LinearLayout menuItem1;

  @NonNull
  public final LinearLayout menuItem2;

  @NonNull
  public final LinearLayout menuItem3;

  @NonNull
  public final LinearLayout menuItem4;

  @NonNull
  public final LinearLayout menuItem5;

  @NonNull
  public final LinearLayout menuItem6;

  @NonNull
  public final LinearLayout menuItem7;

  @NonNull
  public final LinearLayout menuItem8;

  @NonNull
  public final LinearLayout menuItem9;

  @NonNull
  public final LinearLayout menuItem10;

  /**
   * Root of home_menu, taken from slot 0 of the mapped array.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  /**
   * Filled from the view with id home_content_scroll, which is slot 2 in HomeMenuBindingImpl.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * Binding of the included header from slot 1; its toolbar and images are reached through its own
   * fields.
   */
  @NonNull
  public final CollapseHeaderBinding collapseHeader;

  /**
   * menuLabel1 to menuLabel9 are CustomTextViews filled from ids menu_label_1 to menu_label_9.
   */
  @NonNull
  public final CustomTextView menuLabel1;

  @NonNull
  public final CustomTextView menuLabel2;

  @NonNull
  public final CustomTextView menuLabel3;

  @NonNull
  public final CustomTextView menuLabel4;

  @NonNull
  public final CustomTextView menuLabel5;

  @NonNull
  public final CustomTextView menuLabel6;

  @NonNull
  public final CustomTextView menuLabel7;

  @NonNull
  public final CustomTextView menuLabel8;

  @NonNull
  public final CustomTextView menuLabel9;

  /**
   * Parameters arrive in field order (icons, items, root, scroll view, header, labels); each is
   * assigned by position, so the subclass must pass its casts in exactly this sequence.
   */
  protected HomeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuIcon1, ImageView menuIcon2, ImageView menuIcon3, ImageView menuIcon4,
      ImageView menuIcon5, ImageView menuIcon6, ImageView menuIcon7, ImageView menuIcon8,
      ImageView menuIcon9, ImageView menuIcon10, ImageView menuIcon11, LinearLayout menuItem1,
      LinearLayout menuItem2, LinearLayout menuItem3, LinearLayout menuItem4, LinearLayout menuItem5,
      LinearLayout menuItem6, LinearLayout menuItem7, LinearLayout menuItem8, LinearLayout menuItem9,
      LinearLayout menuItem10, CoordinatorLayout coordinatorRoot, NestedScrollView contentScroll,
      CollapseHeaderBinding collapseHeader, CustomTextView menuLabel1, CustomTextView menuLabel2,
      CustomTextView menuLabel3, CustomTextView menuLabel4, CustomTextView menuLabel5,
      CustomTextView menuLabel6, CustomTextView menuLabel7, CustomTextView menuLabel8,
      CustomTextView menuLabel9) {
    // _localFieldCount is 1 in HomeMenuBindingImpl, reserving the single observed slot for the
    // header.
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIcon1 = menuIcon1;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.menuIcon7 = menuIcon7;
    this.menuIcon8 = menuIcon8;
    this.menuIcon9 = menuIcon9;
    this.menuIcon10 = menuIcon10;
    this.menuIcon11 = menuIcon11;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.menuItem9 = menuItem9;
    this.menuItem10 = menuItem10;
    this.coordinatorRoot = coordinatorRoot;
    this.contentScroll = contentScroll;
    this.collapseHeader = collapseHeader;
    this.menuLabel1 = menuLabel1;
    this.menuLabel2 = menuLabel2;
    this.menuLabel3 = menuLabel3;
    this.menuLabel4 = menuLabel4;
    this.menuLabel5 = menuLabel5;
    this.menuLabel6 = menuLabel6;
    this.menuLabel7 = menuLabel7;
    this.menuLabel8 = menuLabel8;
    this.menuLabel9 = menuLabel9;
  }

  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the component overload with no parent, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; passing attachToRoot true adds the inflated view to root
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This overload and the one below are where every inflate path ends, each naming
    // R.layout.home_menu for inflateInternal.
    return ViewDataBinding.<HomeMenuBinding>inflateInternal(inflater, R.layout.home_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout_ attributes on the layout's root element are not turned into
    // layout parameters.
    return ViewDataBinding.<HomeMenuBinding>inflateInternal(inflater, R.layout.home_menu, null, false, component);
  }

  public static HomeMenuBinding bindView(@NonNull View view) {
    // The view must be the root of an inflated home_menu; it is bound with the default component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeMenuBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by the home_menu layout id, and the result is cast to this
    // abstract type.
    return (HomeMenuBinding)bind(component, view, R.layout.home_menu);
  }
}
