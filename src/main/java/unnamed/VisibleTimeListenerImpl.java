/*
 * Callback from VisibleTimer that writes visibility results into the owning PageLoadTracker: the
 * VISIBLE stage, stats properties, and the visible time handed to the usable time calculator. The
 * displayedTime stat and the "normal" visible type are written only on the first onVisible,
 * guarded by the tracker's visibleRecorded flag. onHidden prints and stores its time only when the
 * console is enabled.
 */
package unnamed;

class VisibleTimeListenerImpl implements VisibleTimer.VisibleTimerListener {
    final PageLoadTracker owner;
    final long startTime;

    VisibleTimeListenerImpl(PageLoadTracker tracker, long start) {
        owner = tracker;
        startTime = start;
    }

    @Override
    public void onVisible(long visibleTime) {
        owner.stageTracker.onStage("VISIBLE");

        owner.statsRecorder.putProperty("apm_visible_time", visibleTime);
        // Stores the time from TimeSource.now() at this callback next to the reported visible
        // time.
        owner.statsRecorder.putProperty("apm_cal_visible_time", TimeSource.now());

        if (!owner.visibleRecorded) {
            owner.statsRecorder.putProperty("apm_visible_type", "normal");
            owner.statsRecorder.putStat("displayedTime", visibleTime);
            owner.visibleRecorded = true;
        }
        // Every call passes the latest visible time on, not just the first.
        owner.usableTimeCalculator.recordVisibleTime(visibleTime);

    }

    @Override
    public void onHidden(long hiddenTime) {
        if (owner.consoleEnabled) {
            // Prints the time elapsed since startTime as "V" plus five digits: 1400 minus 1000
            // gives "V00400".
            ConsoleLogger.getInstance().print(String.format("V%05d", hiddenTime - startTime));
            owner.pageRecord.setVisibleTime(hiddenTime);
        }
    }

    @Override
    public void onValidCount(int count) {
        owner.statsRecorder.putProperty("apm_visible_valid_count", count);
    }

    @Override
    public void onChangedView(String resId) {
        owner.statsRecorder.putProperty("apm_visible_changed_view", resId);
    }
}
