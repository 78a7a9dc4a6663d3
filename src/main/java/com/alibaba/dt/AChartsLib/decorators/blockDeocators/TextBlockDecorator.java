/*
 * Draws one centred line of text at the top of the content and reserves its height as a top
 * offset, recomputed on every draw.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.charts.Chart;

import unnamed.ChartDecorator;

/**
 * A line of text across the top of the chart (a label); it reserves its height when it has text.
 */
public class TextBlockDecorator extends BlockDecorator {

    private String text;

    public TextBlockDecorator(Chart chart) {
        super(chart);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public ChartDecorator draw2(Canvas canvas) {
        // Null or empty text resets every offset to zero, so a height from an earlier draw is not
        // kept.
        if (text == null || text.isEmpty()) {
            setOffsets(0, 0, 0, 0);
            return this;
        }
        paint.setTextSize(12 * chart.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative. With ascent -11 and descent 3, the block is 14 high and the baseline
        // sits 11 below the viewport's top offset, so the glyphs stay inside the reserved band.
        float height = fm.descent - fm.ascent;
        canvas.drawText(text, chart.getContentWidth() / 2, chart.getViewportHandler().getOffsetTop() - fm.ascent, paint);
        setOffsets(0, height, 0, 0);
        return this;
    }
}
