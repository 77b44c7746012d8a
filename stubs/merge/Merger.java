// Stand-in for an R8-renamed library type with no identified real counterpart: a float merge strategy.
package merge;

public final class Merger {
    public interface Strategy {
        float max(float first, float second);
    }
}
