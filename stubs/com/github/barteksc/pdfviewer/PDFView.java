// Stand-in for the PDF view of android-pdf-viewer (its package is not served here): a plain view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Renders nothing, unlike the library's view.
 */
public class PDFView extends FrameLayout {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
