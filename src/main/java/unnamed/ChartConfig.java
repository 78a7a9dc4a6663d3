package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的配置定义.
 */
public class ChartConfig {

    public List<XAxisStyle> xAxisStyles = new ArrayList<>();

    public List<YAxisStyle> yAxisStyles = new ArrayList<>();

    public int backgroundColor;

    public List<LegendEntry2> legendEntries = new ArrayList<>();

    ///////////// ↓ 以下是显示增强控制 ↓  //////////////

    public boolean drawLegend = false, drawGrid = false;

    public GridStyle gridStyle = new GridStyle();

    public TitleStyle titleStyle = new TitleStyle();

    public LegendStyle legendStyle = new LegendStyle();


    /**
     * 是否启动整体touch事件.
     * 默认不启动
     */
    public boolean touchEnabled = false;

    /**
     * 是否放大 data坐标系
     */
    public boolean scaleEnabled = true;

    /**
     * 是否平移坐标系
     */
    public boolean dragEnabled = false;

    /**
     * 旋转角度 rotation of the chart.
     */
    public float rotationAngle = 0f;

    /**
     * X轴单独放大
     * scaling / zooming factor on the x-axis
     */
    public float scaleX = 1f;

    public boolean highlightEnabled = true;

    /**
     * 支持X,Y双轴缩放
     */
    public boolean pinchZoomEnabled = false;

    /**
     * set this to true to enable zooming in by double-tap on the chart.
     */
    public boolean doubleTapEnabled = false;

    /**
     * set this to true to draw y-values on the chart.
     */
    public boolean drawValueLabels = false;

    public boolean showDescription = false;

    /**
     * the minimum scale factor value to which can be zoomed out.
     */
    public float minScale = 1f;

    /**
     * 设定最大放大倍数.
     */
    public float maxScale = 1f;

    public float viewportWidth = 100;

    /**
     * the height of the data the viewport is showing
     */
    public float viewportHeight = 100;

    public boolean logarithmic = false;

    ////////////

    public ChartConfig() {

        //兼容3个轴.
        for (int i = 0; i < 3; i++) {
            xAxisStyles.add(new XAxisStyle());
        }

        for (int i = 0; i < 3; i++) {
            yAxisStyles.add(new YAxisStyle());
        }
    }

    /**
     * 复制轴样式和图例列表.
     *
     * @param copy
     */
    public ChartConfig(ChartConfig copy) {
        this.xAxisStyles.clear();
        this.xAxisStyles.addAll(copy.xAxisStyles);
        this.yAxisStyles.clear();
        this.yAxisStyles.addAll(copy.yAxisStyles);
        this.legendEntries.clear();
        this.legendEntries.addAll(copy.legendEntries);
    }

    /**
     * title is not copied by the copy constructor.
     */
    public String title;
    public boolean animated = true;
    public boolean hidden;
    public boolean legendEnabled = true;
    public boolean disallowParentIntercept;
    public List<AxisConfig> axisConfigs = new ArrayList<>();
    public BackgroundConfig backgroundConfig = new BackgroundConfig();
    public DrawConfig drawConfig = new DrawConfig();
    public HighlightConfig highlight = new HighlightConfig();
    public MarkerConfig markerConfig = new MarkerConfig();

    {
        for (int i = 0; i < 3; i++) {
            axisConfigs.add(new AxisConfig());
        }
    }

    /** The range of a y axis: whether it reaches down (or up) to zero. */
    public static class AxisConfig {
        public boolean includeZero = true;
    }

    /** The chart's background colour. */
    public static class BackgroundConfig {
        public String backgroundColor = "#00000000";
        public int borderColor;
        public float borderWidth;
        public float cornerRadius;
    }

    /** Whether the grid web is drawn. */
    public static class DrawConfig {
        public boolean hidden;
    }

    /** Whether a selected item is highlighted. */
    public static class HighlightConfig {
        public boolean disabled;
    }

    /** Whether the marker bubble of a selected item is shown. */
    public static class MarkerConfig {
        public boolean disabled;
    }

}
