// Stand-in for firebase-encoders-proto's ProtobufEncoder (not served): encodes a value into a stream.
package encoding;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
    void encode(Object value, OutputStream out) throws IOException;
}
