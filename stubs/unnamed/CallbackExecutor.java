// Stand-in for the file-upload SDK's (ARUP) callback executor: runs listener callbacks that have
// no handler on one background thread, in order.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallbackExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
