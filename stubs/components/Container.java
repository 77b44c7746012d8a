// Stand-in for firebase-components' ComponentContainer (not served).
package components;

public interface Container {
}
