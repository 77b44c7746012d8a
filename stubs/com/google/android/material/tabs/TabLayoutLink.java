// Stand-in for an R8-renamed Material type with no identified real counterpart (a tab configurer).
package com.google.android.material.tabs;

public final class TabLayoutLink {
    public interface TabConfigurer {
    }
}
