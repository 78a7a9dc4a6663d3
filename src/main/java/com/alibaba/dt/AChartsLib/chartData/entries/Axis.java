/*
 * Describes one chart axis. Enums give where the axis sits, where its labels sit and which way it
 * runs, and its values are copied from a Builder. Builder setters return the builder for chaining,
 * and build() passes the builder to the constructor. The builder's constructor, setters and
 * build() are package-private, so only this package can create one.
 */
package com.alibaba.dt.AChartsLib.chartData.entries;

public class Axis {
    public enum AXIS_POSITION {
        TOP,BOTTOM,LEFT,RIGHT
    }

    public enum AXIS_LABEL_POSITION {
        INSIDE,OUTSIDE
    }

    public enum AXIS_ORIENTATION {
        HORIZONTAL,VERTICAL
    }

    /**
     * Every builder field is copied, so the builder's defaults replace the initial values written
     * on Axis's own fields. offsetX and offsetY are not copied and keep 0.
     */
    public Axis(Builder builder){
        index = builder.index;
        lineWidth = builder.lineWidth;
        labelSize = builder.labelSize;
        labelPadding = builder.labelPadding;
        labelCount = builder.labelCount;
        labelPosition = builder.labelPosition;
        orientation = builder.orientation;
        position = builder.position;

    }

    private int index = 0;//坐标轴index
    private float lineWidth = 2f;//线宽
    private float labelSize = 10f;//标签字号
    private float labelPadding = 4f;//标签间距
    private int labelCount;
    private AXIS_LABEL_POSITION labelPosition = AXIS_LABEL_POSITION.OUTSIDE;
    private AXIS_ORIENTATION orientation = AXIS_ORIENTATION.HORIZONTAL;
    private AXIS_POSITION position = AXIS_POSITION.LEFT;
    private float offsetX = 0f;
    private float offsetY = 0f;

    public static class Builder{
        private int index = 0;
        private float lineWidth = 2f;
        private float labelSize = 10f;
        private float labelPadding = 4f;
        private int labelCount;
        private AXIS_LABEL_POSITION labelPosition = AXIS_LABEL_POSITION.OUTSIDE;
        private AXIS_ORIENTATION orientation = AXIS_ORIENTATION.HORIZONTAL;
        private AXIS_POSITION position;

        Axis build(){
            return new Axis(this);
        }

        Builder(){};

        Builder setIndex(int index){
            this.index = index;
            return this;
        }

        Builder setLineWidth(float lineWidth){
            this.lineWidth = lineWidth;
            return this;
        }

        Builder setLabelSize(float labelSize){
            this.labelSize = labelSize;
            return this;
        }

        /**
         * labelCount is 0 when never set, both here and on Axis.
         */
        Builder setLabelCount(int labelCount){
            this.labelCount = labelCount;
            return this;
        }

        Builder setLabelPadding(float labelPadding){
            this.labelPadding = labelPadding;
            return this;
        }

        /**
         * Writes the same labelPadding field as setLabelPadding, so whichever of the two is called
         * last wins.
         */
        Builder setLabelPaddingPx(float labelPaddingPx){
            this.labelPadding = labelPaddingPx;
            return this;
        }

        Builder setPosition(AXIS_POSITION position){
            this.position = position;
            return this;
        }


    }

}
