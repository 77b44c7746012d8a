// Stand-in for firebase-messaging's WithinAppServiceConnection (not served): a BindRequest, whose task
// source is set once when the bound service has handled it.
package com.google.firebase.messaging;

import async.CompletionSource;

public class WithinAppServiceConnection {
    public static class BindRequest {
        public final CompletionSource<Void> taskCompletionSource = new CompletionSource<>();
    }
}
