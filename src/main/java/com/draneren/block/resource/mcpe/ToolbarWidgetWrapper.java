/*
 * Adapts a support Toolbar to the DecorToolbar interface by keeping action-bar state in fields and
 * pushing it onto the toolbar. That state covers title, subtitle, logo, icon, navigation icon and
 * description, custom view and the display option bits. Setters store a value and apply it only
 * while its display bit is on. setDisplayOptions compares old and new bits and refreshes only the
 * parts that changed, so stored values appear once their bit turns on. The constructor applies the
 * theme's ActionBar style or derives options from the toolbar, then installs a navigation click
 * listener that sends a home item to the window callback.
 */
package com.draneren.block.resource.mcpe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.app.ActionBar;
import android.support.v7.appcompat.R;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.ScrollingTabContainerView;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ToolbarMenuPresenter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ToolbarWidgetWrapper implements DecorToolbar {
    Toolbar toolbar;
    CharSequence title;
    Window.Callback windowCallback;
    private View customView;
    /**
     * Set only by setMenuPrepared and never cleared here; until then navigation clicks are
     * dropped.
     */
    boolean menuPrepared;

    /**
     * Created on the first setMenu call and reused for later menus.
     */
    private ToolbarMenuPresenter menuPresenter;
    private CharSequence subtitle;
    /**
     * True once a title was given explicitly or the toolbar already had one; after that
     * setWindowTitle has no effect.
     */
    private boolean titleSet;
    private Drawable logo;
    private Drawable navIcon;
    private Drawable icon;
    /**
     * The theme's home-as-up indicator, or the toolbar's icon when options are derived; shown when
     * navIcon is null.
     */
    private Drawable defaultNavIcon;
    private CharSequence navDescription;
    /**
     * Tab view from setEmbeddedTabView, added to the toolbar only in tab navigation mode.
     */
    private View customNavView;

    private int displayOptions = 0;
    private int navigationMode = 0;
    /**
     * Description resource used when navDescription is empty.
     */
    private int homeDescriptionRes = 0;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean applyStyle) {
        this(toolbar, applyStyle, R.string.abc_action_bar_up_description, R.drawable.abc_ic_ab_back_material);
    }

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean applyStyle, int defaultDescriptionRes, int defaultNavIconRes) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        // A title already on the toolbar counts as explicit, so window titles will not replace it.
        this.titleSet = this.title != null;
        this.navIcon = toolbar.getNavigationIcon();
        // Read from the actionBarStyle theme attribute; the array must be recycled once reading is
        // done, which happens after both branches.
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(toolbar.getContext(), null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        defaultNavIcon = attributes.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        if (applyStyle) {
            // While displayOptions is still 0, these setters store their values but show none of
            // them, and updateLogo and updateNavIcon even clear the toolbar's logo and navigation
            // icon. The setDisplayOptions call below applies whichever values the styled bits
            // enable.
            CharSequence text = attributes.getText(R.styleable.ActionBar_title);
            if (!TextUtils.isEmpty(text)) {
                setTitle(text);
            }
            text = attributes.getText(R.styleable.ActionBar_subtitle);
            if (!TextUtils.isEmpty(text)) {
                setSubtitleInternal(text);
            }
            Drawable drawable = attributes.getDrawable(R.styleable.ActionBar_logo);
            if (drawable != null) {
                setLogoInternal(drawable);
            }
            drawable = attributes.getDrawable(R.styleable.ActionBar_icon);
            if (drawable != null) {
                setIcon(drawable);
            }
            if (this.navIcon == null && defaultNavIcon != null) {
                setNavigationIcon(defaultNavIcon);
            }
            setDisplayOptions(attributes.getInt(R.styleable.ActionBar_displayOptions, 0));
            int value = attributes.getResourceId(R.styleable.ActionBar_customNavigationLayout, 0);
            if (value != 0) {
                setCustomView(LayoutInflater.from(this.toolbar.getContext()).inflate(value, this.toolbar, false));
                // If the styled options lacked the custom bit, setCustomView above only stored the
                // view and this call adds it to the toolbar; if they had it, the view is already
                // added and nothing changes.
                setDisplayOptions(this.displayOptions | ActionBar.DISPLAY_SHOW_CUSTOM);
            }
            value = attributes.getDimensionPixelSize(R.styleable.ActionBar_height, 0);
            // A height of 0 or less keeps the toolbar's own layout height.
            if (value > 0) {
                ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
                layoutParams.height = value;
                this.toolbar.setLayoutParams(layoutParams);
            }
            value = attributes.getDimensionPixelOffset(R.styleable.ActionBar_contentInsetStart, -1);
            int insetEnd = attributes.getDimensionPixelOffset(R.styleable.ActionBar_contentInsetEnd, -1);
            // -1 marks an unset inset; when only one is set the other becomes 0, so start 16 with
            // no end gives (16, 0).
            if (value >= 0 || insetEnd >= 0) {
                this.toolbar.setContentInsetsRelative(Math.max(value, 0), Math.max(insetEnd, 0));
            }
            value = attributes.getResourceId(R.styleable.ActionBar_titleTextStyle, 0);
            if (value != 0) this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), value);
            value = attributes.getResourceId(R.styleable.ActionBar_subtitleTextStyle, 0);
            if (value != 0) this.toolbar.setSubtitleTextAppearance(this.toolbar.getContext(), value);
            value = attributes.getResourceId(R.styleable.ActionBar_popupTheme, 0);
            if (value != 0) this.toolbar.setPopupTheme(value);
        } else {
            // Assigned directly instead of through setDisplayOptions, so no view is updated and
            // the toolbar keeps what it shows now.
            this.displayOptions = computeDisplayOptions();
        }
        attributes.recycle();
        // homeDescriptionRes starts at 0, so a non-zero default is stored and applied when the
        // toolbar has no description yet.
        setNavigationDescriptionRes(defaultDescriptionRes);
        // Read back so navDescription matches what the toolbar actually has, even when home-as-up
        // is off and nothing was pushed.
        this.navDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Built once with the title current at construction, so later title changes do not
            // reach this item.
            final ActionMenuItem homeItem = new ActionMenuItem(ToolbarWidgetWrapper.this.toolbar.getContext(), 0, android.R.id.home, 0, 0, ToolbarWidgetWrapper.this.title);
            @Override
            public void onClick(View view) {
                // Clicks do nothing until a window callback is set and setMenuPrepared has been
                // called.
                if (ToolbarWidgetWrapper.this.windowCallback != null && ToolbarWidgetWrapper.this.menuPrepared) {
                    ToolbarWidgetWrapper.this.windowCallback.onMenuItemSelected(0, homeItem);
                }
            }
        });
    }

    private void setTitleInternal(CharSequence title) {
        this.title = title;
        // The title is always stored, so setDisplayOptions can show it later when the bit turns
        // on.
        if ((this.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            toolbar.setTitle(title);
        }
    }

    // Default options when none are styled; home-as-up is added if the toolbar already has a navigation icon.
    private int computeDisplayOptions() {
        // Home as up is added so that an icon already on the toolbar stays visible as the
        // navigation icon.
        int options = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO;
        if (toolbar.getNavigationIcon() != null) {
            options |= ActionBar.DISPLAY_HOME_AS_UP;
            defaultNavIcon = toolbar.getNavigationIcon();
        }
        return options;
    }

    /**
     * Called whenever the logo, the icon or the home and logo bits change; with SHOW_HOME off the
     * toolbar logo is cleared.
     */
    private void updateLogo() {
        Drawable drawable = null;
        if ((displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            // With bit 1 the logo wins and the icon from setIcon is the fallback. Without bit 1
            // only that icon is used.
            drawable = (this.displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0 ? logo != null ? logo : icon : icon;
        }
        this.toolbar.setLogo(drawable);
    }

    private void updateNavIcon() {
        if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // An explicit icon beats the default indicator; with home-as-up off the toolbar shows
            // none.
            toolbar.setNavigationIcon(navIcon != null ? navIcon : defaultNavIcon);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    private void updateNavDescription() {
        if ((displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // With home-as-up off nothing is pushed; an empty description falls back to
            // homeDescriptionRes.
            if (TextUtils.isEmpty(navDescription)) {
                toolbar.setNavigationContentDescription(homeDescriptionRes);
            } else {
                toolbar.setNavigationContentDescription(navDescription);
            }
        }
    }

    @Override
    public ViewGroup getViewGroup() {
        return toolbar;
    }

    @Override
    public ViewPropertyAnimatorCompat setupAnimatorToVisibility(final int visibility, long duration) {
        // VISIBLE fades to opaque; any other value fades to transparent.
        return ViewCompat.animate(toolbar).alpha(visibility == View.VISIBLE ? 1.0f : 0.0f).setDuration(duration).setListener(new ViewPropertyAnimatorListener() {
            private boolean cancelled = false;
            @Override
            public void onAnimationStart(View view) {
                // The toolbar is made visible as the fade starts, so a fade-in can be seen.
                toolbar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(View view) {
                // A cancelled fade skips the final visibility, so the toolbar stays visible;
                // otherwise, for example, GONE is applied once alpha reaches 0.
                if (!cancelled) {
                    ToolbarWidgetWrapper.this.toolbar.setVisibility(visibility);
                }
            }
            @Override
            public void onAnimationCancel(View view) {
                cancelled = true;
            }
        });
    }

    @Override
    public void setIcon(int resId) {
        // A resource id of 0 clears the icon.
        setIcon(resId != 0 ? AppCompatResources.getDrawable(getContext(), resId) : null);
    }

    @Override
    public void setIcon(Drawable drawable) {
        icon = drawable;
        updateLogo();
    }

    @Override
    public void setMenu(Menu menu, MenuPresenter.Callback callback) {
        // The presenter is created once and reused; later calls only replace its callback. The
        // menu must be a MenuBuilder.
        if (menuPresenter == null) {
            menuPresenter = new ToolbarMenuPresenter(toolbar.getContext());
            menuPresenter.setId(R.id.action_menu_presenter);
        }
        menuPresenter.setCallback(callback);
        toolbar.setMenu((MenuBuilder) menu, menuPresenter);
    }

    public void setCustomView(View view) {
        // The old view is removed only when the custom bit is on, the only case in which it was
        // added; with the bit off the new view is just stored until setDisplayOptions adds it.
        if (customView != null && (displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            toolbar.removeView(customView);
        }
        customView = view;
        if (view != null && (displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            toolbar.addView(customView);
        }
    }

    @Override
    public void setWindowCallback(Window.Callback callback) {
        windowCallback = callback;
    }

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback) {
        toolbar.setMenuCallbacks(presenterCallback, menuCallback);
    }

    @Override
    public void setEmbeddedTabView(ScrollingTabContainerView tabView) {
        // The old tab view is removed only if this toolbar is still its parent.
        if (customNavView != null && this.customNavView.getParent() == this.toolbar) {
            toolbar.removeView(customNavView);
        }
        customNavView = tabView;
        // The view is added at index 0, and only in tab navigation mode.
        if (tabView != null && navigationMode == ActionBar.NAVIGATION_MODE_TABS) {
            toolbar.addView(customNavView, 0);
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) this.customNavView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            tabView.setAllowCollapse(true);
        }
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        // Ignored once titleSet is true, so a window title never replaces an explicit one.
        if (!titleSet) {
            setTitleInternal(title);
        }
    }

    @Override
    public void setCollapsible(boolean collapsible) {
        toolbar.setCollapsible(collapsible);
    }

    @Override
    public Context getContext() {
        return this.toolbar.getContext();
    }

    @Override
    public void setLogo(int resId) {
        setLogoInternal(resId != 0 ? AppCompatResources.getDrawable(getContext(), resId) : null);
    }

    @Override
    public void setNavigationIcon(Drawable drawable) {
        navIcon = drawable;
        updateNavIcon();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleSet = true;
        setTitleInternal(title);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {

    }

    @Override
    public void setDisplayOptions(int options) {
        // XOR gives the bits that flipped: going from SHOW_TITLE|SHOW_HOME (8|2 = 10) to
        // HOME_AS_UP|SHOW_HOME (4|2 = 6) gives 12, so the navigation icon and title are updated
        // and the logo is left alone.
        int changed = this.displayOptions ^ options;
        this.displayOptions = options;
        if (changed != 0) {
            if ((changed & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                // The description is pushed only when turning on; the icon is updated either way,
                // which clears it when turning off.
                if ((options & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    updateNavDescription();
                }
                updateNavIcon();
            }
            if ((changed & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO)) != 0) updateLogo();
            if ((changed & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if ((options & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    toolbar.setTitle(title);
                    toolbar.setSubtitle(subtitle);
                } else {
                    // Clearing the toolbar keeps the stored title and subtitle for when the bit
                    // returns, but getTitle then reads null from the toolbar.
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }
            // With no custom view set there is nothing to add or remove.
            if ((changed & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && customView != null) {
                if ((options & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    toolbar.addView(customView);
                } else {
                    toolbar.removeView(customView);
                }
            }
        }
    }

    public void setLogoInternal(Drawable drawable) {
        logo = drawable;
        updateLogo();
    }

    public void setSubtitleInternal(CharSequence subtitle) {
        this.subtitle = subtitle;
        if ((displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            toolbar.setSubtitle(subtitle);
        }
    }

    @Override
    public boolean showOverflowMenu() {
        return toolbar.showOverflowMenu();
    }

    @Override
    public void collapseActionView() {
        toolbar.collapseActionView();
    }

    @Override
    public void setNavigationContentDescription(int resId) {
        // A 0 id becomes a null description, which updateNavDescription replaces with
        // homeDescriptionRes.
        setNavDescription(resId == 0 ? null : getContext().getString(resId));
    }

    public void setNavDescription(CharSequence description) {
        navDescription = description;
        updateNavDescription();
    }

    @Override
    public CharSequence getTitle() {
        // Reads the toolbar rather than the stored field, so it differs from the last title set
        // while SHOW_TITLE is off.
        return this.toolbar.getTitle();
    }

    @Override
    public void setVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    @Override
    public void showProgress() {
        // Only logs; no progress view is shown.
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    public void setNavigationDescriptionRes(int resId) {
        // A repeated id does nothing; a new one is applied only while the toolbar has no
        // description, so an explicit one is kept.
        if (resId != this.homeDescriptionRes) {
            this.homeDescriptionRes = resId;
            if (TextUtils.isEmpty(this.toolbar.getNavigationContentDescription())) {
                setNavigationContentDescription(this.homeDescriptionRes);
            }
        }
    }

    @Override
    public void hideProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    @Override
    public boolean hasExpandedActionView() {
        return this.toolbar.hasExpandedActionView();
    }

    @Override
    public boolean hasIcon() {
        // Reports the stored icon even when the display options keep it hidden.
        return this.icon != null;
    }

    @Override
    public boolean hasLogo() {
        return this.logo != null;
    }

    @Override
    public boolean canShowOverflowMenu() {
        return this.toolbar.canShowOverflowMenu();
    }

    @Override
    public boolean isOverflowMenuShowing() {
        return this.toolbar.isOverflowMenuShowing();
    }

    @Override
    public void setMenuPrepared() {
        // One-way: nothing in this class sets it back to false.
        this.menuPrepared = true;
    }

    @Override
    public void dismissPopupMenus() {
        this.toolbar.dismissPopupMenus();
    }

    @Override
    public int getDisplayOptions() {
        return this.displayOptions;
    }

    @Override
    public int getNavigationMode() {
        return this.navigationMode;
    }

    @Override
    public int getVisibility() {
        return this.toolbar.getVisibility();
    }

    @Override
    public Menu getMenu() {
        return this.toolbar.getMenu();
    }
}
