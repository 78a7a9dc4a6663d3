// Stand-in for EventBus 2 under the name the app's build calls it (c): hands on to the served
// de.greenrobot EventBus's default bus.
package de.greenrobot.event;

public class c {

    private static final c DEFAULT = new c();

    /** getDefault */
    public static c a() {
        return DEFAULT;
    }

    /** post */
    public void e(Object event) {
        EventBus.getDefault().post(event);
    }
}
