// Stand-in for Firebase Cloud Messaging's service base class (FCM needs Google Play services and
// Google's servers): the app's subclass, registered in the manifest for MESSAGING_EVENT, gets the
// tokens and messages that FirebaseMessaging.deliverNewToken / deliverMessage hand it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** As the system attaches a service it starts: on the application's context. */
    final void attachForDelivery(Context context) {
        attachBaseContext(context.getApplicationContext());
    }
}
