package de.cyverix.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import de.cyverix.app.R;

/**
 * A {@link android.widget.ScrollView} whose height is limited to a maximal height.
 * {@link #WITHOUT_MAX_HEIGHT_VALUE} is used when the view should not have a maximal height.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * Log tag used for the warning written when onMeasure cannot force the height.
     */
    private final String TAG = "MIKA-FFM-2077-ScrollViewWithMaxHeight";

    // max height value meaning that no maximal height is applied
    public static final int WITHOUT_MAX_HEIGHT_VALUE = -1;
    /**
     * Stays at WITHOUT_MAX_HEIGHT_VALUE until initAttributes runs, which every constructor does.
     */
    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.ScrollViewWithMaxHeight, defStyle, 0);
        // If the attribute is absent, Integer.MAX_VALUE is used, so the cap never lowers the
        // measured height.
        setMaxHeight(attributes.getDimensionPixelSize(R.styleable.ScrollViewWithMaxHeight_android_maxHeight, Integer.MAX_VALUE));
        // The TypedArray is recycled right after the single read, so it must not be used
        // afterwards.
        attributes.recycle();
    }

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Starts from the parent's offered size; a parent that offers no limit (UNSPECIFIED)
            // leaves the maximal height as the only limit.
            int desiredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? maxHeight : MeasureSpec.getSize(heightMeasureSpec);

            // apply the maximal height only when one is set
            if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE) {
                if (desiredHeight > maxHeight) {
                    desiredHeight = maxHeight;
                }
            }
            // A MeasureSpec stores its size in the low 30 bits, so the largest size is (1 << 30) -
            // 1 = 1073741823. Larger or negative sizes would corrupt the mode bits.
            if (desiredHeight < 0 || desiredHeight > ((1 << 30) - 1)) {
                throw new IllegalStateException("Illegal 'heightSize': " + desiredHeight);
            }

            // AT_MOST lets the content be shorter than desiredHeight while never exceeding it.
            final int newHeight = MeasureSpec.makeMeasureSpec(
                /*size*/ desiredHeight,
                /*mode*/ MeasureSpec.AT_MOST
            );
            // Assigned last, so any exception before this line leaves the parent's original spec
            // in place.
            heightMeasureSpec = newHeight;
        } catch (Exception e) {
            String errMsg = "Error forcing height; ExceptionMsg: " + e;
            Log.w(TAG, errMsg, e);
        } finally {
            // Always runs, so the view is measured even when capping fails. setMeasuredDimension
            // is therefore never skipped.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(int _maxHeight) {
        maxHeight = _maxHeight;
    }
}
