package com.alibaba.dt.AChartsLib.charts;

/**
 * Whether a chart's cached drawing may be reused: it is dirty after the data, the zoom or an animation
 * frame changed it.
 */
public class ChartGraphicBuffer {
    /**
     * The buffer starts dirty, so nothing counts as valid before the first draw.
     */
    private boolean dirty = true;
    private boolean enabled = true;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * It is valid only when enabled and clean; isReady ignores dirtiness.
     */
    public boolean isValid() {
        return enabled && !dirty;
    }

    public boolean isReady() {
        return enabled;
    }
}
