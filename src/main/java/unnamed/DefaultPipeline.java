/*
 * Runs widget work through the numbered stages that PipelineRunner drives, using one flattener,
 * one layouter and one positioner kept for the life of the object. Stage 2 flattens firstWidget in
 * main or secondary form, chosen by mode. Stages 3 and 4 lay it out against node, the first time
 * with the offsets. Stage 5 lays it out again to produce nextWidget, stage 6 passes that on, and
 * stage 7 positions both widgets into the View. Stages 0 and 1 keep the base hook, so firstWidget
 * must already be set.
 */
package unnamed;

import android.view.View;

import com.taobao.android.dinamicx.widget.ab;

public class DefaultPipeline extends PipelineRunner {

    WidgetFlattener flattener = new WidgetFlattener();
    WidgetLayouter layouter = new WidgetLayouter();
    WidgetPositioner positioner = new WidgetPositioner();

    public DefaultPipeline() {
        super();
    }

    public DefaultPipeline(Listener listener) {
        super(listener);
    }

    @Override
    protected ab resolveSecond() {
        // With no widget the null return stops the runner, while a missing node lets the stage
        // count as done without doing anything.
        if (firstWidget == null || node == null) {
            return firstWidget;
        }

        // Any mode other than STAGE_SECONDARY, including unset 0, takes the main path.
        if (mode == STAGE_SECONDARY) {
            flattener.flattenSecondary(firstWidget);
        }
        else {
            flattener.flattenMain(firstWidget);
        }

        return firstWidget;
    }

    @Override
    protected ab resolveThird() {
        if (firstWidget == null || node == null) {
            return firstWidget;
        }

        layouter.layout(firstWidget, offsetX, offsetY, node);

        return firstWidget;
    }

    @Override
    protected ab resolveFourth() {
        if (firstWidget == null || node == null) {
            return firstWidget;
        }

        layouter.layout(firstWidget, node);

        return firstWidget;
    }

    @Override
    protected ab resolveFifth() {
        if (firstWidget == null || node == null) {
            return firstWidget;
        }

        // The flag is false whenever node has no style or the style has no config, so only an
        // enabled config turns it on.
        boolean optimize = node.getStyle() != null &&
                node.getStyle().getConfig() != null ? node.getStyle().getConfig().isEnabled() : false;

        // The layouter's return value becomes nextWidget, so a null here ends the run before stage
        // 6.
        return layouter.layout(firstWidget, node, optimize);
    }

    @Override
    protected ab resolveSixth() {
        // The run stops here unless both widgets and view are already set; otherwise nextWidget
        // passes through unchanged.
        if (firstWidget == null || nextWidget == null || view == null) {
            return null;
        }

        return nextWidget;
    }

    @Override
    protected View resolveView() {
        // Any null return from the positioner, or from this guard, leaves view null and ends the
        // run.
        if (firstWidget == null || nextWidget == null || node == null) {
            return null;
        }

        return positioner.position(firstWidget, nextWidget, view, node);
    }
}
