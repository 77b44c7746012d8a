// Stand-in for Play services' Api (play-services-base, not served): only its client type.
package com.google.android.gms.common.api;

public class Api {
    public interface Client {
    }
}
