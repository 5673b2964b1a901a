/*
 * Lets the user drag out a rectangle, drawn as a stroke outline, over the view. With type 0 the
 * touch-down point is the top-left corner and the drag moves the bottom-right corner; with any
 * other type the top-right corner is anchored and the bottom-left corner follows the drag. On
 * lift, a large enough rectangle is posted as CodeEvent 10005 and touches are locked by setting
 * open, until setOpen(false) is called. A rectangle that is too small triggers a toast and is
 * cleared. setRect and setRectError replace the rectangle from outside and paint it white or red.
 */
package com.dalvira.yuntai.wedigt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.LogUtil;
import com.dalvira.yuntai.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ViewDrag extends View {
    private int strokeWidth = 1;
    private Paint paint;
    private Context context;
    private double minWidth, minHeight;

    public ViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The minimum size is 5% of the screen: on a 1080x1920 screen, minWidth is 54 and
        // minHeight is 96 px.
        minWidth = displayMetrics.widthPixels * 0.05;
        minHeight = displayMetrics.heightPixels * 0.05;
        // Converts 1 dp to whole pixels, for example 3 px at density 3; the cast truncates, so
        // density 0.75 gives 0.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, displayMetrics);
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getRect returns this live object and setRect stores the caller's object, so touch handling
     * mutates whatever Rect was handed in.
     */
    private Rect rect = new Rect(0, 0, 0, 0);

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        paint.setColor(Color.parseColor("#ffffff"));
        this.rect = rect;
        invalidate(rect);
    }
    public void setRectError(Rect rect) {
        paint.setColor(Color.parseColor("#ff0000"));
        this.rect = rect;
        invalidate(rect);
    }


    private int type = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, paint);
    }

    private boolean open = false;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open is true, touches are consumed but ignored, so the rectangle stays put.
        if (open) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (type == 0) {
                    // Grows the old rectangle by the stroke width before invalidating, so the
                    // outline's outer edge pixels are repainted when it is cleared; the rectangle
                    // then collapses to zero size at the touch point.
                    rect.right += strokeWidth;
                    rect.bottom += strokeWidth;
                    invalidate(rect);
                    rect.left = x;
                    rect.top = y;
                    rect.right = rect.left;
                    rect.bottom = rect.top;

                } else {
                    // Mirrors the type-0 case with the top-right corner as anchor.
                    rect.left += strokeWidth;
                    rect.bottom += strokeWidth;

                    invalidate(rect);
                    rect.right = x;
                    rect.top = y;
                    rect.left = rect.right;
                    rect.bottom = rect.top;

                }
                // falls through: the new rect is also extended to the touch point
            case MotionEvent.ACTION_MOVE:
                if (type == 0) {
                    // The dirty area spans the old outline plus the stroke, united with the new
                    // point, so both the old and the new outline get repainted.
                    Rect rect2 = new Rect(rect.left, rect.top, rect.right + strokeWidth, rect.bottom + strokeWidth);
                    // The rectangle is not normalized: dragging up or left of the anchor makes
                    // right < left, giving a negative width that fails the size check on lift.
                    rect.right = x;
                    rect.bottom = y;
                    rect2.union(x, y);
                    invalidate(rect2);
                } else {
                    Rect rect2 = new Rect(rect.left + strokeWidth, rect.top, rect.right, rect.bottom + strokeWidth);
                    // Here left follows x, so dragging to the right of the anchor gives a negative
                    // width, which is rejected on lift.
                    rect.left = x;
                    rect.bottom = y;
                    rect2.union(x, y);
                    invalidate(rect2);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.log("w:" + minWidth + ";h:" + minHeight + ";rect.right - rect.left:" + (rect.right - rect.left) + ";rect.bottom - rect.top:" + (rect.bottom - rect.top));
                // Width and height must each reach the larger of the two minimums: on a 1080x1920
                // screen, a 100x90 drag fails because 90 < 96.
                if (rect.right - rect.left < minHeight ||
                        rect.right - rect.left < minWidth ||
                        rect.bottom - rect.top < minWidth ||
                        rect.bottom - rect.top < minHeight) {
                    ToastUtil.showToast(context, "选择框太小,请重新选择");
                    // Resets to an empty rectangle and restores white paint.
                    setRect(new Rect(0, 0, 0, 0));
                } else {
                    // Posts the live rect; setting open afterwards stops touch edits to it.
                    EventBus.getDefault().post(new CodeEvent(10005, rect));
                    open = true;
                }

                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
