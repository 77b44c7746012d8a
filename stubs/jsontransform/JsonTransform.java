// Stand-in for firebase-crashlytics' CrashlyticsReportJsonTransform (not served; its parsers are private):
// parse reads one JSON object of plain values into a map.
package jsontransform;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import encoders.Encoder;

public final class JsonTransform {
    public static final Encoder encoder = new Encoder() {
    };

    public interface ObjectParser {
        Object readFromJson(JsonReader reader) throws IOException;
    }

    public static Object parse(JsonReader reader) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.BEGIN_OBJECT || reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.skipValue();
            } else {
                values.put(name, reader.nextString());
            }
        }
        reader.endObject();
        return values;
    }
}
