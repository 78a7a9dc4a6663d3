// Stand-in for the performance-probe SDK's event sent to its plugins.
package com.ali.telescope.base.event;

public class Event {
}
