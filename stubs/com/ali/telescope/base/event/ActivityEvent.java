// Stand-in for the performance-probe SDK's screen event: which step of the screen's life (subEvent)
// and the screen.
package com.ali.telescope.base.event;

public class ActivityEvent extends Event {
    public int subEvent;
    public Object target;
}
