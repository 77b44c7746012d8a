package de.cyverix.app.common.task;

import android.app.Activity;
import android.os.AsyncTask;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.Observer;

import org.apache.commons.lang3.StringUtils;

/**
 * Asynchronous task that builds a sharing link for the current meeting and
 * passes it to the observer's update method when it is not empty.
 */
public class SharingLinkAsyncTask extends AsyncTask<String, Void, String> {

    /**
     * Receives the link in onPostExecute, which AsyncTask runs on the main thread.
     */
    private Observer<String> observer;
    private MikaApplication application;

    public SharingLinkAsyncTask(Activity activity, Observer<String> observer) {
        this.observer = observer;
        // Only the application is kept, so the task holds no reference to the activity itself.
        this.application = (MikaApplication) activity.getApplication();
    }

    /**
     * Expects exactly two values: index 0 is bibNo and index 1 is modality. Any other count yields
     * null, so the observer is not called.
     */
    @Override
    public String doInBackground(String... values) {
        // correct number of params
        if (values == null || values.length != 2) {
            return null;
        }

        // assign parameter values
        String bibNo = values[0];
        final String modality = values[1];


        return AppUtils.getSharingLink(
                application.getBaseURL(),
                application.getMeetingId(),
                bibNo,
                modality);
    }

    @Override
    public void onPostExecute(String result) {
        // A null or empty link is dropped silently, so the observer never receives an empty
        // string.
        if (StringUtils.isNotEmpty(result)) {
            this.observer.update(result);
        }
    }
}
