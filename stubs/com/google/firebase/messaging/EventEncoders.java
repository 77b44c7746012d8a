// Stand-in for firebase-messaging's ProtoEncoderDoNotUse (not served): its encoder, writing the event's
// text instead of protobuf.
package com.google.firebase.messaging;

import java.nio.charset.StandardCharsets;

import encoding.StreamEncoder;

public final class EventEncoders {
    public static final StreamEncoder encoder =
            (value, out) -> out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
}
