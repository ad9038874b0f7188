/*
 * Draws a horizontal bar: a track across the full view, and a fill from the left whose width is
 * the share current / total. updateProgress stores both numbers and asks for a redraw, and onDraw
 * reads them.
 */
package com.prinolix.vodcy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prinolix.vodcy.R;

/**
 * A line whose left part is filled by the share current / total.
 */
public class ProgressLineView extends View {
    /**
     * One paint is reused for both rectangles; its colour is set before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total;
    private int current;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateProgress(int total, int current) {
        this.total = total;
        this.current = current;
        // invalidate only schedules onDraw, so several updates before the next frame draw once,
        // with the last values.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getContext().getColor(R.color.progress_line_track));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // With total zero or below only the track is drawn, which also avoids dividing by zero.
        if (total > 0) {
            paint.setColor(getContext().getColor(R.color.progress_line_fill));
            // The cast makes the division floating point: width 300, current 1, total 3 gives a
            // fill 100 pixels wide.
            canvas.drawRect(0, 0, getWidth() * (float) current / total, getHeight(), paint);
        }
    }
}
