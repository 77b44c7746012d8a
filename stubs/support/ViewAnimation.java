// Stand-in for androidx.core's ViewPropertyAnimatorCompat as named in ViewCompat's animator map (renamed).
package support;

public class ViewAnimation {
}
