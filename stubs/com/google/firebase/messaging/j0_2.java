// Stand-in for firebase-messaging's WithinAppServiceConnection (not served), R8-renamed: a_2 is a bind
// request, b its task source, whose d() sets the result once (trySetResult).
package com.google.firebase.messaging;

public class j0_2 {
    public static class a_2 {
        public final Source b = new Source();
    }

    public static class Source {
        public boolean done;
        public Object result;

        public boolean d(Object result) {
            if (done) {
                return false;
            }
            done = true;
            this.result = result;
            return true;
        }
    }
}
