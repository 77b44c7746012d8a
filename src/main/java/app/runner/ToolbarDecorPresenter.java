/*
 * Builds one ToolbarWidgetWrapper in the constructor and passes title, display option, overflow
 * and action-view calls to it. The toolbar menu is set up lazily: the first ensureMenu() installs
 * the menu and panel callbacks, and later calls only return the menu. requestMenuRefresh removes
 * any pending MenuInvalidator and posts it for the next animation frame, so several requests
 * before a frame lead to one rebuild, which cancelMenuRefresh can still drop. Menu visibility is
 * announced to mListeners only when the value changes.
 */
package app.runner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

/**
 * Action bar operations carried out on a Toolbar through its ToolbarWidgetWrapper. Menu events are
 * reported to the window callback.
 */
public final class ToolbarDecorPresenter extends WindowPresenter {
    public final ActionBarCallback mDefaultCallback;
    public boolean mEnabled;
    /**
     * Set once the toolbar's menu callbacks are installed, so ensureMenu installs them only the
     * first time.
     */
    public boolean mMenuCreated;
    public boolean mMenuVisible;
    public final ToolbarWidgetWrapper mToolbarWrapper;
    public final Window.Callback mWindowCallback;
    /**
     * Notified by setMenuVisibilityState, by index up to the size read before the loop.
     */
    public final ArrayList<Listener> mListeners = new ArrayList<>();
    /**
     * A single shared instance, so removeCallbacks can find and cancel the copy already posted.
     */
    public final MenuInvalidator mMenuInvalidator = new MenuInvalidator();

    private final class MenuInvalidator implements Runnable {
        @Override
        public final void run() {
            Window.Callback callback = mWindowCallback;
            Menu ensureMenu = ensureMenu();
            androidx.appcompat.view.menu.MenuBuilder menuBuilder = ensureMenu instanceof androidx.appcompat.view.menu.MenuBuilder ? (androidx.appcompat.view.menu.MenuBuilder) ensureMenu : null;
            // Item-change dispatch is paused while the menu is cleared and refilled.
            if (menuBuilder != null) {
                menuBuilder.stopDispatchingItemsChanged();
            }
            // The closing startDispatchingItemsChanged() call sits in finally, so it pairs with
            // stopDispatchingItemsChanged() even when a callback throws.
            try {
                ensureMenu.clear();
                // onPreparePanel runs only if onCreatePanelMenu returned true; if either returns
                // false the menu is cleared again so no partly built items remain.
                if (!callback.onCreatePanelMenu(0, ensureMenu) || !callback.onPreparePanel(0, null, ensureMenu)) {
                    ensureMenu.clear();
                }
            } finally {
                if (menuBuilder != null) {
                    menuBuilder.startDispatchingItemsChanged();
                }
            }
        }
    }

    public final class ActionBarCallback implements WindowDelegate.ActionBarHost {
    }

    public final class MenuCallback implements androidx.appcompat.view.menu.MenuPresenter.Callback {
        public boolean mCallbackActive;

        public MenuCallback() {
        }

        @Override
        public final void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean allMenusAreClosing) {
            // mCallbackActive blocks re-entry: if dismissing popups leads back here, the nested
            // call does nothing and onPanelClosed is reported once.
            if (!this.mCallbackActive) {
                this.mCallbackActive = true;
                ToolbarDecorPresenter.this.mToolbarWrapper.dismissPopupMenus();
                ToolbarDecorPresenter.this.mWindowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                this.mCallbackActive = false;
            }
        }

        @Override
        public final boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder subMenu) {
            // Always reports the submenu as opened and returns true.
            ToolbarDecorPresenter.this.mWindowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu);
            return true;
        }
    }

    public final class PanelCallback implements androidx.appcompat.view.menu.MenuBuilder.Callback {
        @Override
        public final boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem menuItem) {
            return false;
        }

        public PanelCallback() {
        }

        @Override
        public final void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {
            // When the overflow menu shows, the panel is reported closed. Otherwise it is reported opened only
            // if prepare agrees.
            boolean overflowShowing = ToolbarDecorPresenter.this.mToolbarWrapper.isOverflowMenuShowing();
            Window.Callback callback = ToolbarDecorPresenter.this.mWindowCallback;
            if (overflowShowing) {
                callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            } else if (callback.onPreparePanel(0, null, menu)) {
                callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            }
        }
    }

    public ToolbarDecorPresenter(Toolbar toolbar, CharSequence title, WindowDelegate.CallbackWrapper b) {
        // Toolbar item clicks go to the window callback as selections for feature 0.
        Toolbar.OnMenuItemClickListener toolBarListener = new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) { return b.onMenuItemSelected(0, item); }
        };
        // The getClass() calls throw NullPointerException on a null toolbar or callback before
        // anything is stored.
        toolbar.getClass();
        this.mToolbarWrapper = new ToolbarWidgetWrapper(toolbar, false);
        b.getClass();
        this.mWindowCallback = b;
        this.mToolbarWrapper.setWindowCallback(b);
        toolbar.setOnMenuItemClickListener(toolBarListener);
        this.mToolbarWrapper.setWindowTitle(title);
        this.mDefaultCallback = new ActionBarCallback();
    }

    @Override
    public final void cancelMenuRefresh() {
        this.mToolbarWrapper.getViewGroup().removeCallbacks(this.mMenuInvalidator);
    }

    @Override
    public final boolean collapseIfExpanded() {
        ToolbarWidgetWrapper wrapper = this.mToolbarWrapper;
        // Returns true only after collapsing an expanded action view; with none expanded, nothing
        // changes.
        if (!wrapper.hasExpandedActionView()) {
            return false;
        }
        wrapper.collapseActionView();
        return true;
    }

    public final Menu ensureMenu() {
        if (!this.mMenuCreated) {
            MenuCallback menuCallback = new MenuCallback();
            PanelCallback panelCallback = new PanelCallback();
            Toolbar toolbar = (Toolbar) this.mToolbarWrapper.getViewGroup();
            toolbar.setMenuCallbacks(menuCallback, panelCallback);
            this.mMenuCreated = true;
        }
        return ((Toolbar) this.mToolbarWrapper.getViewGroup()).getMenu();
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.mToolbarWrapper.hideOverflowMenu();
    }

    @Override
    public final void hideTitle() {
        // Mask 8 clears only bit 8 and keeps the rest: with current options 14 (0b1110) the result
        // is 6.
        updateDisplayOptions(0, 8);
    }

    @Override
    public final boolean onBackKeyEvent(KeyEvent keyEvent) {
        // Action 1 is ACTION_UP, so the overflow is hidden on release; the event is reported
        // handled for both down and up.
        if (keyEvent.getAction() == 1) {
            hideOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean performKeyShortcut(int keyCode, KeyEvent keyEvent) {
        Menu ensureMenu = ensureMenu();
        if (ensureMenu == null) {
            return false;
        }
        boolean qwerty = true;
        // With no event, device id -1, the virtual keyboard, is loaded; a numeric keyboard turns
        // qwerty mode off so shortcuts match number keys.
        int deviceId = -1;
        if (keyEvent != null) {
            deviceId = keyEvent.getDeviceId();
        }
        if (KeyCharacterMap.load(deviceId).getKeyboardType() == KeyCharacterMap.NUMERIC) {
            qwerty = false;
        }
        ensureMenu.setQwertyMode(qwerty);
        return ensureMenu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final boolean requestMenuRefresh() {
        // Removing first keeps at most one rebuild pending; the method returns true whether or not
        // one was pending.
        this.mToolbarWrapper.getViewGroup().removeCallbacks(this.mMenuInvalidator);
        Toolbar toolbar = (Toolbar) this.mToolbarWrapper.getViewGroup();
        ViewCompat.postOnAnimation(toolbar, this.mMenuInvalidator);
        return true;
    }

    @Override
    public final void setBackgroundDrawable(ColorDrawable colorDrawable) {
        ToolbarWidgetWrapper wrapper = this.mToolbarWrapper;
        wrapper.getClass();
        ViewCompat.setBackground(wrapper.getViewGroup(), colorDrawable);
    }

    // Replaces only the option bits selected by the mask, keeping the others.
    public final void updateDisplayOptions(int options, int mask) {
        ToolbarWidgetWrapper wrapper = this.mToolbarWrapper;
        // Example: setDisplayHomeAsUp(true) with current options 8 gives (4 & 4) | (~4 & 8) = 12.
        wrapper.setDisplayOptions(options & mask | ~mask & wrapper.getDisplayOptions());
    }

    @Override
    public final void setDisplayHomeAsUp(boolean enabled) {
        updateDisplayOptions(enabled ? 4 : 0, 4);
    }

    @Override
    public final void setHomeEnabledState(boolean enabled) {
    }

    @Override
    public final void setIconVisible(boolean visible) {
    }

    @Override
    public final void setMenuVisibilityState(boolean state) {
        // An unchanged value is ignored, so listeners are told only of real changes.
        if (state != this.mMenuVisible) {
            this.mMenuVisible = state;
            int size = this.mListeners.size();
            for (int i = 0; i < size; i++) {
                this.mListeners.get(i).onVisibilityChanged();
            }
        }
    }

    @Override
    public final void setShowHomeEnabled(boolean enable) {
        updateDisplayOptions(enable ? 2 : 0, 2);
    }

    @Override
    public final void setWindowTitle(CharSequence title) {
        this.mToolbarWrapper.setWindowTitle(title);
    }

    @Override
    public final boolean showOverflowMenu() {
        return this.mToolbarWrapper.showOverflowMenu();
    }

    @Override
    public final void onActionModeStarted() {
    }

    @Override
    public final int getDisplayOptions() {
        return this.mToolbarWrapper.getDisplayOptions();
    }

    @Override
    public final Context getThemedContext() {
        return this.mToolbarWrapper.getContext();
    }
}
