/*
 * Stand-in for the seek bar library's two-thumb widget (not served by the registries): a bar from
 * 0 to 100 whose nearer thumb follows a person's finger; each change goes to the listener with
 * both values.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends CrystalSeekbar {

    private int minValue = MIN;
    private int maxValue = MAX;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int v = valueAt(event.getX());
        if (Math.abs(v - minValue) <= Math.abs(v - maxValue) && v <= maxValue) {
            minValue = v;
        } else {
            maxValue = Math.max(v, minValue);
        }
        invalidate();
        if (listener != null) {
            listener.valueChanged(minValue, maxValue);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        drawTrack(canvas);
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, paint);
        canvas.drawCircle(xOf(minValue), cy, cy * 0.8f, paint);
        canvas.drawCircle(xOf(maxValue), cy, cy * 0.8f, paint);
    }
}
