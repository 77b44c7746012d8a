// Stand-in for an R8-renamed library type with no identified real counterpart.
package chain;

public final class Chain {
    public interface Link {
    }
}
