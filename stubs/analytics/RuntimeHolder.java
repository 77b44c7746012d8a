// Stand-in for play-services-measurement's runtime holder (not served).
package analytics;

public class RuntimeHolder {
    public Object runtime;
}
