// Stand-in for Play services' Api (play-services-base, not served), R8-renamed; e is its client type.
package com.google.android.gms.common.api;

public class a_2 {
    public interface e {
    }
}
