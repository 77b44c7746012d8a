// Stand-in for Play services' BaseGmsClient (not served): its bound service.
package client;

public class BaseClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
