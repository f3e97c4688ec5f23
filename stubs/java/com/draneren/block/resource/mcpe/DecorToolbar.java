package com.draneren.block.resource.mcpe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.ScrollingTabContainerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for appcompat's decor toolbar type, whose own version holds more methods than
 * ToolbarWidgetWrapper implements: exactly the methods that the wrapper overrides.
 */
public interface DecorToolbar {
    ViewGroup getViewGroup();

    Context getContext();

    boolean hasExpandedActionView();

    void collapseActionView();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    boolean hasIcon();

    boolean hasLogo();

    void setIcon(int resId);

    void setIcon(Drawable drawable);

    void setLogo(int resId);

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean showOverflowMenu();

    void dismissPopupMenus();

    void setMenuPrepared();

    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void setDisplayOptions(int options);

    void setEmbeddedTabView(ScrollingTabContainerView tabView);

    void setCollapsible(boolean collapsible);

    void setHomeButtonEnabled(boolean enable);

    int getNavigationMode();

    ViewPropertyAnimatorCompat setupAnimatorToVisibility(int visibility, long duration);

    void setNavigationIcon(Drawable icon);

    void setNavigationContentDescription(int resId);

    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    Menu getMenu();

    void setVisibility(int visible);

    int getVisibility();

    int getDisplayOptions();

    void showProgress();

    void hideProgress();
}
