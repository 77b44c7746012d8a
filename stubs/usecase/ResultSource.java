// Stand-in for an R8-renamed listener type with no identified real counterpart.
package usecase;

import androidx.camera.core.c_2;

public final class ResultSource {
    public interface Listener {
        void onResult(c_2 result);
    }
}
