/*
 * A decorator whose own static tag comes from DESCRIPTION_DECORATOR. This field hides the base
 * tag, so getTag is overridden to return it instead.
 */
package unnamed;

import android.graphics.Canvas;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.enums.DefaultDecoratorPriority;

public class DescriptionDecorator extends ChartDecorator {

    private final static String tag = DefaultDecoratorPriority.DESCRIPTION_DECORATOR.getTag();

    public DescriptionDecorator(Chart chart) {
        super(chart);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        return null;
    }

}
