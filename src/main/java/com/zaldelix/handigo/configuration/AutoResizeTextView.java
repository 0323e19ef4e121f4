/*
 * A text view that shrinks its text size one pixel at a time until the text fits the width left
 * after horizontal padding, stopping at a floor of 9 pixels. The starting maximum is the larger of
 * the current text size and max_size. max_size is 30 unless the XML textSize attribute supplies a
 * pixel size. Refitting runs on every measure pass, on each text change, and whenever the width
 * changes.
 */
package com.zaldelix.handigo.configuration;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;
    int max_size = 30;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int[] attrsArray = new int[]{
                android.R.attr.textSize
        };
        TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
        // Reads textSize as whole pixels; 30 remains the value when the attribute is absent.
        max_size = ta.getDimensionPixelSize(0, max_size);


        init();
    }
    private void init() {
        // In the XML constructor the inherited text size already reflects textSize, so both values
        // agree; in the plain constructor the start size is raised to at least 30 pixels.
        maxTextSize = getTextSize();
        if (maxTextSize < max_size)
            maxTextSize = max_size;
        minTextSize = 9;
    }

    /**
     * Shrinks the text size one pixel at a time until the text fits the given width.
     */
    private void refitText (String text, int width) {
        // The width is 0 before the first layout; nothing is fitted then, and a later measure pass
        // does the work.
        if (width > 0) {

            int availableWidth = width - getPaddingLeft() - getPaddingRight();

            // Start from the max text size
            float bestSize = maxTextSize;

            float trySize = maxTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            // Example: with a maximum of 30 and text that first fits at 24, sizes 29 down to 24
            // are tried and 24 is kept. If the text never fits, the loop stops at 9, which is used
            // even though the text is still too wide.
            while ((trySize > minTextSize) && (getPaint().measureText(text) > availableWidth)) {
                trySize -= 1;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            }

            bestSize = trySize;

            setTextSize(TypedValue.COMPLEX_UNIT_PX, bestSize);
            // Re-measures with the current measured width and height fixed as EXACTLY, so the view
            // keeps its dimensions after the text size changed.
            super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Uses the current width, which is 0 before layout, so text set early is fitted by the
        // next onMeasure instead.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit, since fitting depends only on the available width.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec size still includes padding; refitText subtracts the padding itself.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        refitText(this.getText().toString(), width);
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * The setters do not refit; new limits take effect at the next measure, text change or width
     * change.
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }
}
