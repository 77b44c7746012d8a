// Stand-in for an R8-renamed firebase-messaging callable (not served): the request run for its result.
package com.google.firebase.messaging;

public interface p_2 {
    Object a() throws Exception;
}
