/*
 * Adds highlight options to PercentDataSet: whether to draw a highlight, its colour (blue by
 * default), whether to show a line, and a maximum visible count. The constructors only forward to
 * PercentDataSet, which builds the slice entries.
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

/**
 * Data set for highlighted PieChart
 */
public class HighlightPieDataSet extends PercentDataSet {
    protected boolean drawHighlight = false;
    protected int highlightColor = Color.BLUE;
    protected boolean showLine = true;

    public HighlightPieDataSet(List<Double> values) {
        super(values);
    }

    public HighlightPieDataSet(List<Double> values, int[] sliceColors) {
        super(values, sliceColors);
    }

    public HighlightPieDataSet(List<Double> values, int[] sliceColors, float totalValue) {
        super(values, sliceColors, totalValue);
    }


    public boolean isDrawHighlight() {
        return drawHighlight;
    }

    public void setDrawHighlight(boolean drawHighlight) {
        this.drawHighlight = drawHighlight;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }


    /** The width of the outline drawn around the highlighted area. */
    public float getStrokeWidth() {
        // A fixed width that no setter can change.
        return 2f;
    }

    /**
     * Starts at 0, and the setter stores any value without range checks.
     */
    private int maxVisibleCount;

    /** How many items the highlight may show at most; 0 for all. */
    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
