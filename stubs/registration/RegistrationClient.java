// Stand-in for firebase-iid's GmsRpc (not served), renamed.
package registration;

public class RegistrationClient {
}
