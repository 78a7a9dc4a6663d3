/*
 * Registers three AppMonitor stat points under the slide module when the class loads, then commits
 * one record per update, match or error event. A shared flag set by registration gates every
 * commit, so if registration threw, commits silently do nothing. Records carry only string
 * dimensions and an empty measure set.
 */
package com.taobao.slide.stat;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class SlideStat {
    public static final int TYPE_UPDATE = 0;
    public static final int TYPE_MATCH = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_RESERVED = 3;

    private static boolean registered = false;

    static {
        // Any Throwable from registration is swallowed so a monitoring failure cannot break class
        // loading; registered then stays false.
        try {
            DimensionSet dimensionSet_update = DimensionSet.create();
            dimensionSet_update.addDimension("appSnapshotVersion");
            dimensionSet_update.addDimension("bizId");
            dimensionSet_update.addDimension("errorCode");
            // The update point lacks the podVer and etag dimensions, unlike match and error, whose
            // dimension sets are identical.
            AppMonitor.register("slide", "slide_update", null, dimensionSet_update);

            DimensionSet dimensionSet_match = DimensionSet.create();
            dimensionSet_match.addDimension("appSnapshotVersion");
            dimensionSet_match.addDimension("podVer");
            dimensionSet_match.addDimension("bizId");
            dimensionSet_match.addDimension("etag");
            dimensionSet_match.addDimension("errorCode");
            AppMonitor.register("slide", "slide_match", null, dimensionSet_match);

            DimensionSet dimensionSet_error = DimensionSet.create();
            dimensionSet_error.addDimension("appSnapshotVersion");
            dimensionSet_error.addDimension("podVer");
            dimensionSet_error.addDimension("bizId");
            dimensionSet_error.addDimension("etag");
            dimensionSet_error.addDimension("errorCode");
            AppMonitor.register("slide", "slide_error", null, dimensionSet_error);
            // Set last, so a failure in any of the three registrations leaves all commits
            // disabled.
            registered = true;
        } catch (Throwable e) {

        }
    }

    /**
     * Records one slide_update event; errorCode is sent as decimal text, so 0 becomes "0".
     */
    public static void commitUpdate(String appSnapshotVersion, int errorCode) {
        if (registered) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue("appSnapshotVersion", appSnapshotVersion);
            // bizId is fixed to slider for update events rather than taken from the caller.
            dimensionValues.setValue("bizId", "slider");
            dimensionValues.setValue("errorCode", String.valueOf(errorCode));
            // An empty measure set is committed because the points were registered with null
            // measures, only dimensions.
            MeasureValueSet measureValues = MeasureValueSet.create();
            AppMonitor.Stat.commit("slide", "slide_update", dimensionValues, measureValues);
        }
    }

    /**
     * Fills all five slide_match dimensions from the arguments; bizId precedes podVer in the
     * parameter list, so callers must not swap them.
     */
    public static void commitMatch(String appSnapshotVersion, String bizId, String podVer, int errorCode, String etag) {
        if (registered) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue("appSnapshotVersion", appSnapshotVersion);
            dimensionValues.setValue("podVer", podVer);
            dimensionValues.setValue("bizId", bizId);
            dimensionValues.setValue("errorCode", String.valueOf(errorCode));
            dimensionValues.setValue("etag", etag);
            MeasureValueSet measureValues = MeasureValueSet.create();
            AppMonitor.Stat.commit("slide", "slide_match", dimensionValues, measureValues);
        }
    }

    /**
     * Same dimensions and argument order as commitMatch, but committed to the slide_error point.
     */
    public static void commitError(String appSnapshotVersion, String bizId, String podVer, int errorCode, String etag) {
        if (registered) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue("appSnapshotVersion", appSnapshotVersion);
            dimensionValues.setValue("podVer", podVer);
            dimensionValues.setValue("bizId", bizId);
            dimensionValues.setValue("errorCode", String.valueOf(errorCode));
            dimensionValues.setValue("etag", etag);
            MeasureValueSet measureValues = MeasureValueSet.create();
            AppMonitor.Stat.commit("slide", "slide_error", dimensionValues, measureValues);
        }
    }
}
