/*
 * Process-wide registry of app nodes and an IPC client service, so that exitAll can shut them down
 * together. All of them are held through weak references, so registering never keeps an object
 * alive. Entries whose object was collected are skipped.
 */
package unnamed;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.triver.ipc.client.IpcMsgClientService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcessResourceManager {
    private static final String TAG = "ProcessResourceManager";
    private static List<WeakReference<AppNode>> appNodes = new ArrayList();
    private static WeakReference<IpcMsgClientService> ipcService = null;

    public static void registerAppNode(AppNode appNode) {
        if (appNode != null) {
            appNodes.add(new WeakReference<>(appNode));
        }
    }

    public static void registerIpcService(IpcMsgClientService ipcMsgClientService) {
        if (ipcMsgClientService != null) {
            // A later registration replaces the earlier service.
            ipcService = new WeakReference<>(ipcMsgClientService);
        }
    }

    public static void exitAll() {
        for (WeakReference<AppNode> appNode : appNodes) {
            WeakReference<AppNode> next = appNode;
            if (next != null) {
                // Each exit failure is swallowed, so the remaining nodes still exit and the
                // service is still stopped.
                try {
                    if (next.get() != null) {
                        next.get().exit();
                    }
                } catch (Exception e) {
                }
            }
        }
        try {
            if (!(ipcService == null || ipcService.get() == null)) {
                ipcService.get().stopSelf();
            }
        } catch (Exception e) {
        }
    }
}
