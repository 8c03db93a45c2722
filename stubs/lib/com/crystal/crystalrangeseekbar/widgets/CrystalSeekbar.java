/*
 * Stand-in for the seek bar library's single-thumb widget (not served by the registries): a bar
 * from 0 to 100 that a person drags; each change of the value goes to the listener.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends View {

    static final int MIN = 0;
    static final int MAX = 100;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value = MIN;
    private OnSeekbarChangeListener listener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /** The value under x, from MIN at the left end of the bar to MAX at its right end. */
    int valueAt(float x) {
        float radius = getHeight() / 2f;
        float track = Math.max(1f, getWidth() - 2 * radius);
        float fraction = Math.min(1f, Math.max(0f, (x - radius) / track));
        return Math.round(MIN + fraction * (MAX - MIN));
    }

    float xOf(int v) {
        float radius = getHeight() / 2f;
        return radius + (getWidth() - 2 * radius) * (v - MIN) / (float) (MAX - MIN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int v = valueAt(event.getX());
        if (v != value) {
            value = v;
            invalidate();
            if (listener != null) {
                listener.valueChanged(value);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        canvas.drawCircle(xOf(value), getHeight() / 2f, getHeight() * 0.4f, paint);
    }

    /** The grey bar, leaving the paint in the thumbs' colour. */
    void drawTrack(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(cy / 3);
        canvas.drawLine(cy, cy, getWidth() - cy, cy, paint);
        paint.setColor(Color.rgb(21, 101, 192));
    }
}
