/*
 * Maps inflated data-binding layouts to their binding classes, and tags back to layout ids.
 * getDataBinder needs both the layout id and the root view's tag to match. getLayoutId goes from a
 * tag to a layout id. Only home_menu and include_collapse_header are known; anything else yields
 * null or 0.
 */
package androidx.databinding;

import android.view.View;

import bramevio.com.R;
import bramevio.com.databinding.CollapseHeaderBindingImpl;
import bramevio.com.databinding.HomeMenuBindingImpl;

/**
 * The app's binding mapper, which the data-binding compiler writes for each app: the binding class
 * of each data-binding layout the app inflates through DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both checks must pass, so a view whose tag is not the expected one gets null even when
        // the id matches.
        if (layoutId == R.layout.home_menu && "layout/home_menu_0".equals(view.getTag())) {
            return new HomeMenuBindingImpl(component, view);
        }
        if (layoutId == R.layout.include_collapse_header && "layout/include_collapse_header_0".equals(view.getTag())) {
            return new CollapseHeaderBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds several root views, so the array form always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/home_menu_0".equals(tag)) {
            return R.layout.home_menu;
        }
        return "layout/include_collapse_header_0".equals(tag) ? R.layout.include_collapse_header : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 has a name, "_all"; every other id gives null.
        return id == 0 ? "_all" : null;
    }
}
