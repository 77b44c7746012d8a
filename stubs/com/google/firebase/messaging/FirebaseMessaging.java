// Stand-in for Firebase Cloud Messaging (its tokens and messages come from Google's servers through
// Google Play services, which this machine lacks). A run or a test hands it a token or a message;
// it delivers them as FCM does, to the app's service that the manifest registers for
// "com.google.firebase.MESSAGING_EVENT", on the calling thread.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class FirebaseMessaging {

    private static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    private FirebaseMessaging() {
    }

    /** A new registration token of this device, as FCM hands it to onNewToken. */
    public static void deliverNewToken(Context context, String token) {
        FirebaseMessagingService service = start(context);
        try {
            service.onNewToken(token);
        } finally {
            // Destroyed after each delivery, while the system may keep a running service for the
            // next one.
            service.onDestroy();
        }
    }

    /** A message sent to this device, as FCM hands it to onMessageReceived. */
    public static void deliverMessage(Context context, RemoteMessage message) {
        FirebaseMessagingService service = start(context);
        try {
            service.onMessageReceived(message);
        } finally {
            service.onDestroy();
        }
    }

    /** The manifest's messaging service, created as the system creates a service it starts. */
    private static FirebaseMessagingService start(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("no service for " + ACTION + " in the manifest");
        }
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name)
                    .getDeclaredConstructor().newInstance();
            service.attachForDelivery(context);
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
