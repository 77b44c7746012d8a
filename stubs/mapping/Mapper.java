// Stand-in for datatransport's Transformer (not served), renamed.
package mapping;

public interface Mapper {
    Object apply(Object value);
}
