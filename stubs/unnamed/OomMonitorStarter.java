// Stand-in for the memory-watch SDK's out-of-memory monitor starter: it watches nothing; it keeps the
// callbacks and the application it was started with.
package unnamed;

import android.app.Application;

import com.ali.watchmem.core.h;

import java.util.ArrayList;
import java.util.List;

public class OomMonitorStarter {
    static final List<h.a> callbacks = new ArrayList<h.a>();
    static Application application;

    public static void start(h.a callback) {
        callbacks.add(callback);
    }

    public static void start(Application app) {
        application = app;
    }
}
