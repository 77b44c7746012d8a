/*
 * Adapts one class to several callback and provider interfaces and adds static helpers for strings
 * and maps. The instance methods return a shared scheduled executor, accept failure reports, pass
 * JSON parsing to JsonTransform and give the app's target SDK as text. The static helpers turn
 * small integer codes into names, join strings with StringBuilder, derive a hash from a list and
 * describe a RecyclerView. No state is kept, so calls may come in any order.
 */
package androidx.camera.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import components.Container;
import components.Factory;
import jsontransform.JsonTransform;
import platform.TargetSdkProvider;
import tasks.TaskListeners;

public final class CameraUtils implements TargetSdkProvider, TaskListeners.FailureListener, JsonTransform.ObjectParser, Factory {

    public CameraUtils() {
    }

    public CameraUtils(int value) {
    }

    @Override // components.Factory
    public Object getExecutorService(Container container) {
        // The cast throws ClassCastException if the registrar's stored value is not a
        // ScheduledExecutorService.
        return (ScheduledExecutorService) ExecutorsRegistrar.SCHEDULED_EXECUTOR.get();
    }

    @Override // tasks.TaskListeners.FailureListener
    public void onFailure(Exception exc) {
    }

    @Override // jsontransform.JsonTransform.ObjectParser
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        return JsonTransform.parse(jsonReader);
    }

    @Override // platform.TargetSdkProvider
    public String getTargetSdk(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo yields an empty string rather than null; otherwise a level such
        // as 33 becomes "33".
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    public static String statusName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "BAD_CONFIG";
        }
        // Any code other than 1 or 2 yields the four-letter text "null", not a null reference.
        return "null";
    }

    public static String modeName(int value) {
        if (value == 1) {
            return "ANALYSIS";
        }
        if (value == 2) {
            return "PREVIEW";
        }
        if (value == 3) {
            return "RECORD";
        }
        if (value == 4) {
            return "MAXIMUM";
        }
        if (value == 5) {
            return "NOT_SUPPORT";
        }
        return "null";
    }

    public static String errorCodeName(int value) {
        if (value == 1) {
            return "ERROR";
        }
        return "null";
    }

    public static StringBuilder concatStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static int computeHash(List list, int offset, int multiplier) {
        // Integer overflow wraps silently. An empty list hashes to 1 under the List contract, so
        // offset 2 and multiplier 31 give (1 + 2) * 31 = 93.
        return (list.hashCode() + offset) * multiplier;
    }

    /**
     * The caller's builder is changed, and the returned string includes anything it held before: a
     * builder holding "a" with "b" and "c" gives "abc".
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithChar(String prefix, String text, char suffix) {
        return new StringBuilder(prefix).append(text).append(suffix).toString();
    }

    /**
     * Values are boxed with Integer.valueOf; if two keys are equal, the later put overwrites the
     * earlier value.
     */
    public static void putFourEntries(int value1, HashMap hashMap, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        hashMap.put(key1, Integer.valueOf(value1));
        hashMap.put(key2, Integer.valueOf(value2));
        hashMap.put(key3, Integer.valueOf(value3));
        hashMap.put(key4, Integer.valueOf(value4));
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        // Concatenation calls toString on each part, so an absent adapter or layout manager shows
        // as "null"; the builder is changed in place.
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }
}
