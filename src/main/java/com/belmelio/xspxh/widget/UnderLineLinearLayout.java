/*
 * Draws a vertical timeline beside the children of a vertical LinearLayout. The constructor widens
 * the left padding by 30 dp and fixes the line's x in the middle of that strip. onDraw then draws
 * a light grey line from the first child's dot to the last child's dot. It also draws one dot per
 * child, and the last dot is larger and in the app colour.
 */
package com.belmelio.xspxh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belmelio.xspxh.R;

/**
 * Vertical timeline: a line down the left side and a dot beside each child, the last (current)
 * one in the app colour.
 */
public class UnderLineLinearLayout extends LinearLayout {
    private final float density;
    /**
     * Fixed once from the padding the view had at construction, so later padding changes do not
     * move the line or dots.
     */
    private final float lineX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int currentColor;

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A ViewGroup skips onDraw by default; without this flag no line or dots would appear.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        int margin = (int) (30 * density);
        // Example: at density 2 the margin is 60 px, the line sits 30 px right of the original
        // left padding and children start 60 px in.
        lineX = getPaddingLeft() + margin / 2f;
        setPadding(getPaddingLeft() + margin, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        paint.setStrokeWidth(density);
        currentColor = ContextCompat.getColor(context, R.color.app_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Each dot sits level with its child's first line.
        float offset = 12 * density;
        paint.setColor(Color.LTGRAY);
        // The line runs dot to dot, so with a single child it has zero length.
        canvas.drawLine(lineX, getChildAt(0).getTop() + offset, lineX, getChildAt(count - 1).getTop() + offset, paint);
        for (int i = 0; i < count; i++) {
            boolean current = i == count - 1;
            // The shared paint's colour is set for every shape because the previous shape may have
            // left it in the current colour.
            paint.setColor(current ? currentColor : Color.LTGRAY);
            // Radius 6 dp for the last child and 4 dp for the rest, e.g. 12 px and 8 px at density
            // 2.
            canvas.drawCircle(lineX, getChildAt(i).getTop() + offset, (current ? 6 : 4) * density, paint);
        }
    }
}
