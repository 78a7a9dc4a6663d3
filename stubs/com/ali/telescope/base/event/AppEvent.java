// Stand-in for the performance-probe SDK's app event: which change of the app's state (subEvent).
package com.ali.telescope.base.event;

public class AppEvent extends Event {
    public int subEvent;
}
