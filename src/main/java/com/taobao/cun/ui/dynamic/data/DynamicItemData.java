/*
 * Models one item of a section: a type string, JSON content and ext, plus a Style holding
 * fractional placement. x, y, width and height are fractions of a content rect; update(rect) turns
 * them into absolute pixel bounds, adding pixel offsets parsed by the x-offset and y-offset
 * setters. For example, with rect (10,20)-(210,120), x=0.25, width=0.5 and xOffsetValue=5, the x
 * offset is 15, left is (int)(50.5)+15=65 and right is (int)(150.5)+15=165.
 */
package com.taobao.cun.ui.dynamic.data;

import android.graphics.Rect;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import unnamed.ChartOptionKey;

@Keep
public class DynamicItemData implements Serializable{
    public Style style;
    public String type;
    public JSONObject content;
    public JSONObject ext;

    @Keep
    public static class Style implements Serializable {
        @ChartOptionKey
        public float width;
        @ChartOptionKey
        public float height;
        @ChartOptionKey
        public float x;
        @ChartOptionKey
        public float y;

        @ChartOptionKey(key = "x-offset")
        public String xOffset;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int xOffsetValue;

        @ChartOptionKey(key = "y-offset")
        public String yOffset;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int yOffsetValue;

        /**
         * When this is 0, bottom comes from the height fraction; otherwise bottom is top plus this
         * many pixels. For example, with top 30, a value of 40 gives bottom 70.
         */
        @ChartOptionKey(serialize = false, deserialize = false)
        public int fixedHeight;

        public void setxOffset(String xOffset) {
            this.xOffset = xOffset;
            xOffsetValue = DynamicStyleUtils.parseDimension(xOffset);
        }

        public void setyOffset(String yOffset) {
            this.yOffset = yOffset;
            yOffsetValue = DynamicStyleUtils.parseDimension(yOffset);
        }

        @ChartOptionKey(serialize = false, deserialize = false)
        public int left;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int top;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int right;

        @ChartOptionKey(serialize = false, deserialize = false)
        public int bottom;

        @ChartOptionKey(serialize = false, deserialize = false)
        private Rect contentRect;

        public void update(Rect rect) {
            //如果区域没变,不需要重新计算坐标
            if (null != contentRect && contentRect.equals(rect)) {
                return;
            }
            // Copied so that later changes to the caller's Rect cannot alter the cached bounds.
            contentRect = new Rect(rect);
            calculate();
        }

        private void calculate() {
            int xOffset = contentRect.left + xOffsetValue;
            int yOffset = contentRect.top + yOffsetValue;
            // Adding 0.5 before the int cast rounds non-negative products to the nearest pixel.
            // For example, 100 × 0.1 = 10 becomes (int)10.5 = 10.
            left = (int) (contentRect.width() * x + 0.5f) + xOffset;
            top = (int) (contentRect.height() * y + 0.5f) + yOffset;
            right = (int) (contentRect.width() * (x + width) + 0.5f) + xOffset;
            if (0 == fixedHeight) {
                bottom = (int) (contentRect.height() * (y + this.height) + 0.5f) + yOffset;
            } else {
                bottom = top + fixedHeight;
            }
        }

        public int width() {
            // The absolute value keeps the result non-negative even if the fractions put right
            // before left.
            return Math.abs(right - left);
        }

        public int height() {
            return Math.abs(bottom - top);
        }
    }
}
