/*
 * Exposes the views of the web_page layout (a coordinator root, a swipe-to-refresh container, a
 * WebView and the included CollapseHeaderBinding) as final fields set once by the constructor.
 * WebPageBindingImpl supplies those views after mapping them from the inflated layout. The static
 * inflate methods inflate web_page through ViewDataBinding, and bindView wraps an existing root;
 * the overloads without a component argument use DataBindingUtil's default component.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bramevio.com.R;

public abstract class WebPageBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Binding of the included header; its toolbar and images are reached through its own fields.
   */
  @NonNull
  public final CollapseHeaderBinding collapseHeader;

  @NonNull
  public final WebView webView;

  /**
   * The arguments are assigned by position, so WebPageBindingImpl must pass its casts in this
   * order.
   */
  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorRoot, SwipeRefreshLayout refreshLayout,
      CollapseHeaderBinding collapseHeader, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorRoot = coordinatorRoot;
    this.refreshLayout = refreshLayout;
    this.collapseHeader = collapseHeader;
    this.webView = webView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return ViewDataBinding.<WebPageBinding>inflateInternal(inflater, R.layout.web_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebPageBinding>inflateInternal(inflater, R.layout.web_page, null, false, component);
  }

  public static WebPageBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebPageBinding bindView(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated web_page; the binding found for that layout is cast
    // to this type.
    return (WebPageBinding)bind(component, view, R.layout.web_page);
  }
}
