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

    /** Control clicks: page (null for the current page), control type, control name and its args. */
    public static class Adv {

        private static final List<List<Object>> clicks = new ArrayList<List<Object>>();

        public static void ctrlClickedOnPage(String page, CT type, String name, String... args) {
            List<Object> click = new ArrayList<Object>(Arrays.<Object>asList(page, type, name));
            click.addAll(Arrays.asList(args));
            clicks.add(click);
        }

        public static void ctrlClicked(CT type, String name, String... args) {
            ctrlClickedOnPage(null, type, name, args);
        }
    }
}
