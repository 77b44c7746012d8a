// Stand-in for an R8-renamed library type with no identified real counterpart; only the members the
// first commit's code uses (ImmutablePair's key type).
package registry;

public interface Registry {
    interface Entry {}
}
