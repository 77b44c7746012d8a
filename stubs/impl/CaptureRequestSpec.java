// Stand-in for CameraX's CaptureConfig and its Builder (camera-core) as renamed in TaskRunnable.
package impl;

import java.util.ArrayList;
import java.util.List;

import config.RequestOptions;

/**
 * Keeps each added options object as its own list entry; CameraX's CaptureConfig.Builder instead
 * merges added options into one options bundle.
 */
public class CaptureRequestSpec {
    public final int templateType;
    public final boolean useRepeatingSurface;
    public final List<RequestOptions> implementationOptions;
    public final List<CaptureEventCallback> captureCallbacks;

    CaptureRequestSpec(Builder builder) {
        templateType = builder.templateType;
        useRepeatingSurface = builder.useRepeatingSurface;
        implementationOptions = new ArrayList<>(builder.implementationOptions);
        captureCallbacks = new ArrayList<>(builder.captureCallbacks);
    }

    public static class Builder {
        public int templateType = -1;
        public boolean useRepeatingSurface;
        final List<RequestOptions> implementationOptions = new ArrayList<>();
        final List<CaptureEventCallback> captureCallbacks = new ArrayList<>();

        public void addImplementationOptions(RequestOptions options) {
            implementationOptions.add(options);
        }

        public void addCaptureCallback(CaptureEventCallback callback) {
            captureCallbacks.add(callback);
        }

        public CaptureRequestSpec build() {
            return new CaptureRequestSpec(this);
        }
    }
}
