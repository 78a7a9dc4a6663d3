/*
 * Receives the result of evaluating the common worker script and logs success or failure under
 * INIT_COMMON_WORKER to the analyzer. The tag holds the monitor id that the owning instance passed
 * in. Both result callbacks log the same thing, and onStart does nothing.
 */
package unnamed;

import com.taobao.windmill.analyzer.AnalyzerLogger;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.IWindmillBridgeEventEmitterCallback;

class WorkerInitCallback implements IWindmillBridgeEventEmitterCallback {
    final AbstractAppInstance owner;
    final String tag;
    WorkerInitCallback(AbstractAppInstance owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onStart() { }

    @Override
    public void onResult(boolean s) {
        if (s) {
            AnalyzerLogger.INSTANCE.log(tag, "worker", "INIT_COMMON_WORKER", LogStatus.NORMAL, "initCommonWorker success");
        } else {
            AnalyzerLogger.INSTANCE.log(tag, "worker", "INIT_COMMON_WORKER", LogStatus.ERROR, "initCommonWorker failed");
        }
    }

    @Override
    public void onResultWithMessage(boolean s, String m) {
        if (s) {
            AnalyzerLogger.INSTANCE.log(tag, "worker", "INIT_COMMON_WORKER", LogStatus.NORMAL, "initCommonWorker success");
        } else {
            AnalyzerLogger.INSTANCE.log(tag, "worker", "INIT_COMMON_WORKER", LogStatus.ERROR, "initCommonWorker failed");
        }
    }
}
