// Stand-in for the APM SDK's Global: the stage set and the one handler thread that procedure
// changes run on.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.taobao.monitor.procedure.DefaultStageSet;

public class Global {
    public static final DefaultStageSet stages = new DefaultStageSet();
    private static final Global INSTANCE = new Global();
    private Handler handler;

    public static Global instance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("APM-Procedure");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
