// Stand-in for the UI kit's page indicator: one dot per page, the current one in the focus colour.
package com.taobao.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusColor = Color.WHITE;
    private int unfocusColor = Color.GRAY;
    private float radius = 5;
    private int total;
    private int index;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusColor(int color) {
        focusColor = color;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float x = (getWidth() - step * (total - 1)) / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == index ? focusColor : unfocusColor);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
