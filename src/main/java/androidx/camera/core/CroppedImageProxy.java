/*
 * Wraps an image so it reports a fixed size, its own image info and a crop rectangle kept inside
 * those bounds. The size comes from the given Size, or from the wrapped image when none is passed,
 * and setCropRect clips against it.
 */
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;

public final class CroppedImageProxy extends ForwardingImageProxy {
    public Rect mCropRect;
    public final ImageInfo mImageInfo;
    public final int mOriginalHeight;
    public final int mOriginalWidth;

    public CroppedImageProxy(ImageProxy imageProxy, Size size, ImageInfo imageInfo) {
        super(imageProxy);
        if (size == null) {
            this.mOriginalWidth = super.getWidth();
            this.mOriginalHeight = super.getHeight();
        } else {
            this.mOriginalWidth = size.getWidth();
            this.mOriginalHeight = size.getHeight();
        }
        this.mImageInfo = imageInfo;
    }

    @Override
    public final synchronized int getWidth() {
        return this.mOriginalWidth;
    }

    @Override
    public final synchronized int getHeight() {
        return this.mOriginalHeight;
    }

    @Override
    public final synchronized Rect getCropRect() {
        Rect rect = this.mCropRect;
        if (rect == null) {
            // With no crop set, the whole reported frame is returned; either way the result is a
            // fresh copy, so callers cannot change the stored rect.
            return new Rect(0, 0, getWidth(), getHeight());
        }
        return new Rect(rect);
    }

    public final synchronized void setCropRect(Rect cropRect) {
        if (cropRect != null) {
            Rect rect = new Rect(cropRect);
            // A 100x50 frame and crop (80, 40, 150, 90) becomes (80, 40, 100, 50); a crop wholly
            // outside the frame becomes the empty rect (0, 0, 0, 0).
            if (!rect.intersect(0, 0, getWidth(), getHeight())) {
                rect.setEmpty();
            }
            cropRect = rect;
        }
        // Passing null clears the crop, so the full frame is reported again.
        this.mCropRect = cropRect;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.mImageInfo;
    }
}
