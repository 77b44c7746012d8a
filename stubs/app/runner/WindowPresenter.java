// Stand-in for appcompat's ActionBar (renamed) as ToolbarDecorPresenter overrides it: the members it
// implements and the menu visibility listener.
package app.runner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

public abstract class WindowPresenter {
    public interface Listener {
        void onVisibilityChanged();
    }

    public abstract void cancelMenuRefresh();

    public abstract boolean collapseIfExpanded();

    public abstract boolean hideOverflowMenu();

    public abstract void hideTitle();

    public abstract boolean onBackKeyEvent(KeyEvent keyEvent);

    public abstract boolean performKeyShortcut(int keyCode, KeyEvent keyEvent);

    public abstract boolean requestMenuRefresh();

    public abstract void setBackgroundDrawable(ColorDrawable drawable);

    public abstract void setDisplayHomeAsUp(boolean enabled);

    public abstract void setHomeEnabledState(boolean enabled);

    public abstract void setIconVisible(boolean visible);

    public abstract void setMenuVisibilityState(boolean state);

    public abstract void setShowHomeEnabled(boolean enabled);

    public abstract void setWindowTitle(CharSequence title);

    public abstract boolean showOverflowMenu();

    public abstract void onActionModeStarted();

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();
}
