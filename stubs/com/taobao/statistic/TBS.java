// Stand-in for the legacy statistics SDK (com.taobao.statistic.TBS): keeps the events it is sent.
package com.taobao.statistic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TBS {

    public static class Ext {

        private static final List<List<Object>> events = new ArrayList<List<Object>>();

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
            List<Object> event = new ArrayList<Object>(Arrays.<Object>asList(page, eventId, arg1, arg2, arg3));
            event.addAll(Arrays.asList(args));
            events.add(event);
        }

        /** The events committed so far. */
        public static List<List<Object>> getEvents() {
            return events;
        }
    }
}
