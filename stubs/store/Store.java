// Stand-in for an R8-renamed library type with no identified real counterpart.
package store;

public final class Store {
    public interface Operation {
    }
}
