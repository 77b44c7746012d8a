// Stand-in for profileinstaller's delayed writeInBackground lambda (R8-merged into a lambda class of
// androidx.activity's package): writes the app's profile on a background thread.
package app.runner;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public class BackgroundProfileWriter implements Runnable {
    public final Context context;

    public BackgroundProfileWriter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
