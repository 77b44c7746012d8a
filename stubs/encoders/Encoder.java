// Stand-in for firebase-encoders' DataEncoder (not served).
package encoders;

public interface Encoder {
}
