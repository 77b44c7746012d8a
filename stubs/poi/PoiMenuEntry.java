// Stand-in for an R8-renamed type with no known real counterpart: an entry of the map menu's style
// grid, the map style it picks by its config name ("map", "satellite", "terrain").
package poi;

public final class PoiMenuEntry {
    public final String key;

    public PoiMenuEntry(String key) {
        this.key = key;
    }
}
