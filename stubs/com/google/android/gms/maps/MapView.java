// Stand-in for Google Maps' MapView (play-services-maps needs Google Play services to render): a plain view
// with a placeholder colour where the map would be, handing out a GoogleMap stand-in that keeps what is drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
    }

    private final GoogleMap map = new GoogleMap();

    /** The map is ready once the view is laid out, as with the real one. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    // the lifecycle calls the real view needs; nothing to do here
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
