/*
 * Adds line-drawing state to ChartDataSet: a line path and a fill path that callers can replace, a
 * line width of 6 by default, a RenderData for the fill, and public flags for circles, cubic or
 * stepped lines and smoothing.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathDataSet extends ChartDataSet {

    /**
     * 为0时使用 index
     */
    private int fillColorOverride = 0;

    /**
     * 填充区域绘制
     */
    private RenderData fillData = null;

    /**
     * line绘制路径
     */
    private Path linePath = new Path();

    /**
     * 填充路径
     */
    private Path fillPath = new Path();

    /**
     * 核心线条宽度
     */
    private float lineWidth = 6.0f;

    /**
     * 在所有的点上绘制圆点
     */
    public boolean drawCircles = false;

    public boolean cubic = false;

    public boolean steppedLines = false;

    public float smoothness = 0.1f;

    /**
     * line path offset
     */
    public float pathOffset = 0;

    public boolean antiAlias = true;
    public Float drawValueOffset = 0f;
    public int valueAlign;
    public String barJointColor;
    public Float radius = 0f;
    public int jointColorOrigin;
    public boolean showJoint;

    public PathDataSet(List<Double> values) {
        super(values);
    }

    /**
     * Returns the held Path itself, so drawing code can build into it in place.
     */
    public Path getFillPath() {
        return fillPath;
    }

    public void setFillPath(Path fillPath) {
        this.fillPath = fillPath;
    }

    public Path getLinePath() {
        return linePath;
    }

    public void setLinePath(Path linePath) {
        this.linePath = linePath;
    }

    /**
     * Example: an override of 0 with index 5 returns 5, while an override of 7 returns 7.
     */
    public int getEffectiveColor() {
        return fillColorOverride == 0 ? index : fillColorOverride;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillColorOverride(int fillColorOverride) {
        this.fillColorOverride = fillColorOverride;
    }

    public RenderData getFillData(){
        return fillData;
    }

    public void setFillData(RenderData fillData) {
        this.fillData = fillData;
    }
}
