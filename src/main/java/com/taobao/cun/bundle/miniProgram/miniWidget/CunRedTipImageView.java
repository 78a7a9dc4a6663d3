/*
 * Draws a red badge holding short text in the top-right corner of an image view. Every constructor
 * builds the three paints through initPaints, which also fixes the badge radius. setNum stores at
 * most three characters and asks for a redraw. onDraw paints the image first, then, only when the
 * text is not blank, a filled circle, a white ring and the text, all sized from that radius.
 */
package com.taobao.cun.bundle.miniProgram.miniWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.cun.util.StringUtils;

public class CunRedTipImageView extends ImageView {

    private String num = null;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint borderPaint;
    private float textSize;
    private float radius;

    public CunRedTipImageView(Context context) {
        super(context);
        initPaints();
    }

    public CunRedTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CunRedTipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFFFF0026);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The radius is read from the right padding whenever initPaints runs, so it takes the
        // padding set at construction time. Later padding changes do not resize the badge.
        radius = getPaddingRight();

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setNum(String num) {
        // Longer text is cut to its first three characters, so "1234" becomes "123". Null or blank
        // text makes onDraw skip the badge entirely.
        if (num != null && num.length() > 3) {
            num = num.substring(0, 3);
        }
        this.num = num;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (StringUtils.isNotBlank(num)) {
            // One-character text gets a font 5 larger than the radius. For example, radius 10
            // gives size 15 for "7" and size 10 for "12".
            if(num.length() < 2){
                textSize = radius+5;
            } else {
                textSize = radius;
            }
            // The centre sits one radius in from the right edge and one radius down from the top,
            // so the circle touches both edges. The ring is inset by 2 to match its 2-wide stroke.
            canvas.drawCircle(getWidth() - radius, radius, radius, circlePaint);
            canvas.drawCircle(getWidth() - radius, radius, radius - 2, borderPaint);

            textPaint.setTextSize(textSize);
            float textX;
            // The text starts left of the circle centre by a share of the font size that grows
            // with length: 1/4 for one character, 1/2 for two, 2/3 for three. For example, width
            // 100, radius 10 and "7" give 100 - 10 - 15/4 = 86.25.
            if (num.length() < 2) {
                textX = getWidth() - radius - textSize / 4;
            } else if (num.length() >= 3) {
                textX = getWidth() - radius - textSize / 3 * 2;
            } else {
                textX = getWidth() - radius - textSize / 2;
            }
            // The baseline is a third of the font size below the centre, so the glyphs sit roughly
            // centred vertically.
            canvas.drawText("" + num, textX, radius + textSize / 3, textPaint);
        }
    }
}
