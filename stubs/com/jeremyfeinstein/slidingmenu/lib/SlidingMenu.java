package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry serves: the content with a menu on the
 * left and, in LEFT_RIGHT mode, a second menu on the right, each shown over the content in place
 * of sliding it aside.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    private View menu;
    private View secondaryMenu;
    private int mode = LEFT;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View content) {
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        this.menu = menu;
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu.setVisibility(GONE);
    }

    public void setSecondaryMenu(View secondaryMenu) {
        this.secondaryMenu = secondaryMenu;
        addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        secondaryMenu.setVisibility(GONE);
    }

    /** LEFT, RIGHT or LEFT_RIGHT: which menus can be shown. */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == LEFT && isSecondaryMenuShowing()) {
            showContent();
        }
    }


    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        // Both menus must be set first, as the stub reads each; the library shows the content with
        // no secondary menu.
        menu.setVisibility(GONE);
        secondaryMenu.setVisibility(GONE);
    }

    /**
     * animate is ignored here; the library animates the slide when it is true.
     */
    public void showMenu(boolean animate) {
        if (mode != RIGHT) {
            secondaryMenu.setVisibility(GONE);
            menu.setVisibility(VISIBLE);
        }
    }

    public void showSecondaryMenu(boolean animate) {
        if (mode != LEFT) {
            menu.setVisibility(GONE);
            secondaryMenu.setVisibility(VISIBLE);
        }
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu.getVisibility() == VISIBLE;
    }
}
