// Stand-in for com.weigan.loopview.LoopView (loopView, not served): a wheel of text items that loops
// around. Dragging or tapping a row selects an item, and the listener is told its index.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** Rows shown: the selected one in the middle, two above and two below. */
    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private final int mTouchSlop;
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private OnItemSelectedListener mListener;
    private float mDownY;
    private int mDownSelected;
    private boolean mDragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mRowHeight = mPaint.getTextSize() * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items) {
        mItems = new ArrayList<>(items);
        invalidate();
    }

    /** Selects without telling the listener. */
    public void setInitPosition(int position) {
        mSelected = position;
        invalidate();
    }

    /** Selects and tells the listener, as a selection by the user does. */
    public void setCurrentPosition(int position) {
        mSelected = wrap(position);
        invalidate();
        if (mListener != null) mListener.onItemSelected(mSelected);
    }

    private int wrap(int index) {
        int size = mItems.size();
        return size == 0 ? 0 : ((index % size) + size) % size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            mPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(mItems.get(wrap(mSelected + offset)), centerX, centerY + offset * mRowHeight + textOffset, mPaint);
        }
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mRowHeight / 2, getWidth(), centerY - mRowHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mRowHeight / 2, getWidth(), centerY + mRowHeight / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownSelected = mSelected;
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    // Rows follow the finger in whole steps and stop when it lifts, with no fling
                    // or smooth settling in this stub, unlike the library's LoopView, which
                    // scrolls on with inertia after a fling and eases onto the nearest row.
                    mSelected = wrap(mDownSelected + Math.round((mDownY - event.getY()) / mRowHeight));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    setCurrentPosition(mSelected);
                } else {
                    // A tap on a row above or below the middle one selects that row.
                    int offset = Math.round((event.getY() - getHeight() / 2f) / mRowHeight);
                    if (offset != 0) setCurrentPosition(mSelected + offset);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mSelected = mDownSelected;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
