/*
 * Holds one chart series: the raw Double values, one ValueEntry per position, and their minimum
 * and maximum, all built once by computeExtremes from each constructor. Subclasses override
 * computeExtremes to build their own entries. Because it runs inside this constructor, an override
 * sees its own class's fields before their initializers run. Alongside the data it carries
 * per-series drawing options as public fields (axis placement, point radii, value text size,
 * colours) and a RenderData reference set from outside.
 */
package unnamed;

import android.graphics.Color;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.ArrayList;
import java.util.List;

public class ChartDataSet<T extends ValueEntry> {

    RenderData renderData;

    //默认从左侧Y轴开始
    protected AxisDecorator.YAxisLocation yAxisLocation = AxisDecorator.YAxisLocation.LEFT;
    //各坐标系下的X轴
    protected AxisDecorator.XAxisLocation xAxisLocation = AxisDecorator.XAxisLocation.BOTTOM;

    /**
     * the original values.
     */
    protected List<Double> values = new ArrayList<>();

    /**
     * the original entries.
     */
    protected List<ValueEntry<Double>> entries = new ArrayList<>();

    /**
     * Also serves as the series colour: getColor, setColor and PathDataSet.getEffectiveColor read
     * and write this same field, so setIndex changes the colour too.
     */
    protected int index = -1;
    protected boolean visible = true;

    /**
     * Both stay null until computeExtremes meets a non-null value, and it sets both to 0.0 when
     * none exists.
     */
    protected Double minValue = null, maxValue = null;

    /**
     * axis label
     */
    protected String label = "";

    private String description = "";

    public boolean drawValues = false;

    public boolean highlighted = false;

    public boolean stacked = false;

    public float valuePointOffset = 0.f;

    public boolean _valuePointEnabled = false;

    public int valueTextPadding = 8;

    public int valueTextSize = 16;

    public int highlightColor = Color.WHITE;

    public boolean drawIcons = false;

    public int iconSize = DensityUtils.dp(15.0F);

    public int valueColor = Color.BLACK;

    public float formSize = 20.0F;

    public int formLineWidth = -2;

    public int formPadding = 24;

    public int accentColor = Color.RED;
    /** How far (px) value labels sit from their point. */
    public float offset = 0f;
    public float pointRadius = 6f;
    public float innerPointRadius = 3f;
    /** Whether the points are drawn marked. */
    public boolean selected = false;

    /** The series colour is the index field that the decorators stroke with. */
    public int getColor() {
        return index;
    }

    public void setColor(int color) {
        this.index = color;
    }

    public ChartDataSet(List<Double> values) {
        this.values = values;
        computeExtremes();
    }

    public ChartDataSet(List<Double> values, AxisDecorator.YAxisLocation yAxisLocation) {
        this.values = values;
        // The extremes are computed before the location is stored, so an overriding
        // computeExtremes still sees the default LEFT location.
        computeExtremes();
        this.yAxisLocation = yAxisLocation;
    }

    public ChartDataSet(List<Double> values, AxisDecorator.YAxisLocation yAxisLocation, int index) {
        this.values = values;
        computeExtremes();
        this.yAxisLocation = yAxisLocation;
        // The index is still -1 while computeExtremes runs; it is stored only after the entries
        // exist.
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descrition) {
        this.description = descrition;
    }

    public AxisDecorator.XAxisLocation getXAxisLocation() {
        return xAxisLocation;
    }

    public void setXAxisLocation(AxisDecorator.XAxisLocation xAxisLocation) {
        this.xAxisLocation = xAxisLocation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Walks the values once, appending to entries. Every position, null or not, gets a ValueEntry
     * whose x is its index. Only non-null values feed the minimum and maximum. Example: [3.0,
     * null, 1.0, 5.0] gives four entries, min 1.0 and max 5.0. An empty or all-null list leaves
     * both at 0.0.
     */
    protected void computeExtremes() {

        for (int i = 0; i < values.size(); i++) {
            ValueEntry<Double> entry = new ValueEntry<>(i, values.get(i));
            //when y is null, create a new entry for it.
            if (values.get(i) == null) {
                entries.add(entry);
            } else {
                // Both are null only before the first non-null value, so this branch seeds the
                // range with it.
                if (minValue == null || maxValue == null) {
                    minValue = values.get(i);
                    maxValue = values.get(i);
                    entries.add(entry);
                } else {
                    if (minValue != null && minValue > values.get(i)) {
                        minValue = values.get(i);
                    }
                    if (maxValue != null && maxValue < values.get(i)) {
                        maxValue = values.get(i);
                    }
                    entries.add(entry);
                }
            }
        }
        if (minValue == null || maxValue == null) {
            minValue = maxValue = 0.0;
        }
    }

    /**
     * Returns the field itself, so callers share the set's entry list and any change they make to
     * it.
     */
    public List<ValueEntry<Double>> getEntries() {
        return entries;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public AxisDecorator.YAxisLocation getYAxisLocation() {
        return yAxisLocation;
    }

    public void setYAxisLocation(AxisDecorator.YAxisLocation yAxisLocation) {
        this.yAxisLocation = yAxisLocation;
    }

    /**
     * Returns the list given to the constructor; later changes to it do not rebuild the entries or
     * the extremes, which were computed once.
     */
    public List<Double> getValues() {
        return values;
    }

    public void setRenderData(RenderData renderData) {
        this.renderData = renderData;
    }

    public RenderData getRenderData() {
        return renderData;
    }

}
