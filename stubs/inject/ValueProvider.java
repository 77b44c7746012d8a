// Stand-in for firebase-components' Provider (not served).
package inject;

public interface ValueProvider {
    Object get();
}
