/*
 * Callback from InteractiveTimer. Once the interactive time is known, it stores that time and the
 * usable time from the tracker's calculator in the stats recorder and the page record, optionally
 * prints it, and then completes the tracker.
 */
package unnamed;

class InteractiveTimeListenerImpl implements InteractiveTimer.InteractiveTimerListener {
    final PageLoadTracker owner;
    final long startTime;

    InteractiveTimeListenerImpl(PageLoadTracker tracker, long start) {
        owner = tracker;
        startTime = start;
    }

    @Override
    public void onInteractiveTime(long interactTime) {
        long usableTime = owner.usableTimeCalculator.getUsableTime();
        owner.statsRecorder.putProperty("apm_interactive_time", interactTime);
        owner.statsRecorder.putProperty("apm_usable_time", usableTime);

        owner.statsRecorder.putStat("interactiveTime", interactTime);
        owner.statsRecorder.putStat("skiInteractiveTime", interactTime);

        owner.pageRecord.setUsableTime(usableTime);
        owner.pageRecord.setInteractiveTime(interactTime);

        if (owner.consoleEnabled) { // 打印可交互时间
            // Prints the time elapsed since startTime, zero-padded to five digits: interactTime
            // 1250 with startTime 1000 prints "U00250".
            ConsoleLogger.getInstance().print(String.format("U%05d", interactTime - startTime));
        }

        // Runs last, after every value above is stored.
        owner.complete();
    }
}
