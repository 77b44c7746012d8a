/*
 * One class stands in for several single-method interfaces, and the type code fixed at
 * construction picks the behaviour inside apply. The other methods ignore that code: a float
 * maximum, parsing a JSON object into BuildIdInfo, and naming the device class from system
 * features. Nothing changes after construction.
 */
package androidx.camera.core;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.google.android.material.tabs.TabLayoutLink;
import com.google.firebase.messaging.EventEncoders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import chain.Chain;
import encoders.Encoder;
import encoding.StreamEncoder;
import jsontransform.JsonTransform;
import mapping.Mapper;
import merge.Merger;
import payload.Payload;
import platform.DeviceTypeProvider;
import report.BuildIdInfo;
import store.Store;
import tasks.TaskListeners;

public final class MultiTypeAdapter implements Mapper, Chain.Link, Merger.Strategy, Store.Operation, TaskListeners.FailureListener, JsonTransform.ObjectParser, DeviceTypeProvider, TabLayoutLink.TabConfigurer {
    public final int type;

    public MultiTypeAdapter(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        // Type 0 only checks that the input is a Boolean and returns null; type 4 moves a Cursor
        // forward and reports whether a row was reached; any other type encodes a Payload to
        // bytes.
        switch (this.type) {
            case 0:
                Boolean flag = (Boolean) obj;
                return null;
            case 4:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default:
                Payload payload = (Payload) obj;
                // The getClass calls throw NullPointerException early if the payload or the shared
                // encoder is null.
                payload.getClass();
                StreamEncoder encoder = EventEncoders.encoder;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(payload, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                // If encoding throws IOException, the bytes written before the failure are
                // returned, possibly none.
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final float max(float first, float second) {
        // Math.max returns NaN if either argument is NaN and treats 0.0 as larger than -0.0.
        return Math.max(first, second);
    }

    @Override // jsontransform.JsonTransform.ObjectParser
    public final Object readFromJson(JsonReader jsonReader) throws IOException {
        Encoder encoder = JsonTransform.encoder;
        jsonReader.beginObject();
        String libraryName = null;
        String arch = null;
        String buildId = null;
        // Unknown keys are skipped, and if a key repeats, its last value is kept.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            switch (nextName) {
                case "buildId":
                    buildId = jsonReader.nextString();
                    if (buildId != null) {
                        break;
                    } else {
                        throw new NullPointerException("Null buildId");
                    }
                case "arch":
                    arch = jsonReader.nextString();
                    if (arch != null) {
                        break;
                    } else {
                        throw new NullPointerException("Null arch");
                    }
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if (libraryName != null) {
                        break;
                    } else {
                        throw new NullPointerException("Null libraryName");
                    }
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Missing names are listed in the order arch, libraryName, buildId; an object with only
        // arch gives "Missing required properties: libraryName buildId".
        String missing = arch == null ? " arch" : "";
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = missing.concat(" buildId");
        }
        if (missing.isEmpty()) {
            return new BuildIdInfo(arch, libraryName, buildId);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override // platform.DeviceTypeProvider
    public final String getDeviceType(Context context) {
        // Features are checked in the order television, watch, automotive, embedded, and the first
        // one present wins; a device with none yields an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }
}
