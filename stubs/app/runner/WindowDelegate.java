// Stand-in for appcompat's AppCompatDelegateImpl parts (renamed): the action bar host type and its window
// callback wrapper (on appcompat's WindowCallbackWrapper).
package app.runner;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public final class WindowDelegate {
    public interface ActionBarHost {
    }

    public abstract static class CallbackWrapper extends WindowCallbackWrapper {
        public CallbackWrapper(Window.Callback wrapped) {
            super(wrapped);
        }
    }
}
