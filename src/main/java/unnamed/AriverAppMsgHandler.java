package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.container.AppProcessManager;

/**
 * Main-process handler of "AriverMsg_App" messages from mini-program processes: 103 opens an app
 * ("openUri", "openParams"), 105 hands a process message to the next process slot
 * ("processMessage"), 203 logs the start stages ("stage", "extra").
 */
public class AriverAppMsgHandler implements IpcMessageHandler {
    private static final String TAG = "AriverTriver:AppMsgHandler";

    @Override
    public void handleMessage(IpcMessage message) {
        // Message.getData creates an empty Bundle when none was set, so data is never null here.
        Bundle data = message.bizMsg.getData();
        // Before BundlePlatform.init the platform context is null, so the environment service's
        // application context stands in.
        Context context = BundlePlatform.getContext();
        if (context == null) {
            context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        }
        switch (message.bizMsg.what) {
            case 103:
                // A missing "openUri" extra gives a null uri, which is passed on to openApp as it
                // is.
                Uri uri = data.getParcelable("openUri");
                TriverAppStarter.openApp(context, uri, data.getBundle("openParams"));
                break;
            case 105:
                AppProcessManager.getInstance().sendProcessMessage(context, data.getBundle(AppProcessManager.processMessageKey));
                break;
            case 203:
                RVLogger.d(TAG, "start stages " + data.getString("stage") + " " + data.getString("extra"));
                break;
            default:
                // Unknown codes are only logged; nothing is sent back to the other process.
                RVLogger.w(TAG, "unknown message " + message.bizMsg.what);
        }
    }
}
