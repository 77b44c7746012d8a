// Stand-in for Play services' Continuation as renamed in TokenResponder (the GmsRpc token reply reader).
package async;

import java.io.IOException;

public interface ResultMapper {
    Object readRegistrationId(AsyncResult result) throws IOException;
}
