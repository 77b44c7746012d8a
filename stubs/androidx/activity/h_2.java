// Stand-in for an R8 merged lambda class (androidx.activity's package; mode 6: profileinstaller's
// writeInBackground): writes the app's profile on a background thread.
package androidx.activity;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public class h_2 implements Runnable {
    public final int mode;
    public final Object target;

    public h_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        Context context = (Context) target;
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
