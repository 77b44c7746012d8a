// Stand-in for androidx.core's ViewCompat as renamed in ToolbarDecorPresenter: hands on to ViewCompat.
package support;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap<View, ViewAnimation> animators = new WeakHashMap<>();

    public static final class Impl {
        public static void postOnAnimation(View view, Runnable action) {
            ViewCompat.postOnAnimation(view, action);
        }

        public static void setBackground(View view, Drawable background) {
            view.setBackground(background);
        }
    }
}
