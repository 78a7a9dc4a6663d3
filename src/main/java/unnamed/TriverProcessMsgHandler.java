package unnamed;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

/**
 * Mini-program-process handler of "triver_process" messages from the main process: 201 releases
 * the process (every app exits and the process service stops).
 */
public class TriverProcessMsgHandler implements IpcMessageHandler {

    @Override
    public void handleMessage(IpcMessage message) {
        // Only code 201 acts; every other code is only logged, so the sender must use exactly 201.
        if (message.bizMsg.what == 201) {
            ProcessResourceManager.exitAll();
        } else {
            RVLogger.d("AriverTriver:ProcessMsgHandler", "process message " + message.bizMsg.what);
        }
    }
}
