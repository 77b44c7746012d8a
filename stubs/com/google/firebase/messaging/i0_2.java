// Stand-in for an R8-renamed firebase-messaging class (not served): the static it keeps.
package com.google.firebase.messaging;

public class i0_2 {
    public static int d;
}
