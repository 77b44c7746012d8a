// Stand-in for Play services' parcel helper (not served): the static it keeps.
package binder;

public final class ParcelCodec {
    public static int initFlag;
}
