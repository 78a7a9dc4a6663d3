/*
 * Holds the lifecycle event strings and serves as the typedef marker for LifecycleBinding.event.
 */
package unnamed;

public @interface LifecycleEvent {
    String onCreateEvent = "ON_CREATE";
    String onStartEvent = "ON_START";
    String onResumeEvent = "ON_RESUME";
    String onPauseEvent = "ON_PAUSE";
    String onStopEvent = "ON_STOP";
    String onDestroyEvent = "ON_DESTROY";
    String onAnyEvent = "ON_AN";
}
