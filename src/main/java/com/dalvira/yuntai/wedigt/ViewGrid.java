/*
 * Draws a white guide overlay over the whole view with a 1 dp stroke. Type 1 is a rule-of-thirds
 * grid, type 2 is two corner-to-corner diagonals, and type 3 is a centred circle with a dot in the
 * middle. Any other type draws nothing, and setType triggers a redraw.
 */
package com.dalvira.yuntai.wedigt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ViewGrid extends View {
    private int strokeWidth = 1;
    private Paint paint;

    public ViewGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * Defaults to 0, so nothing is drawn until setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (type == 1) {

            //横线
            canvas.drawLine(0, h / 3, w, h / 3, paint);
            // Integer division truncates first: for h = 101, h / 3 * 2 is 66, where 2 * h / 3
            // would be 67.
            canvas.drawLine(0, h / 3 * 2, w, h / 3 * 2, paint);
            //竖线
            canvas.drawLine(w / 3, 0, w / 3, h, paint);
            canvas.drawLine(w / 3 * 2, 0, w / 3 * 2, h, paint);

        } else if (type == 2) {
            //X
            canvas.drawLine(0, 0, w, h, paint);
            canvas.drawLine(0, h, w, 0, paint);
        } else if (type == 3) {
            // The radius is a fixed 100 pixels, not scaled by screen density.
            canvas.drawCircle(w / 2, h / 2, 100, paint);
            canvas.drawPoint(w / 2, h / 2, paint);
        }
    }
}
