/*
 * Serves the three native action calls by forwarding each to a container hook loaded lazily from
 * HandlerClassRegistry: getUserInfo calls open, getDeviceInfo calls close and getNetworkInfo calls
 * refresh. Each call passes a listener that wraps the JS callback. The hook is cached in a field
 * after its first successful creation; while it cannot be created, each call returns without
 * touching the callback.
 */
package unnamed;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

public class ShareServiceProxy implements NativeActionHandler {

    private ContainerHook service = null;

    @Override
    public void getUserInfo(Context activity, JSCallback callback) {
        loadService();
        if (service == null) {
            return;
        }

        service.open(activity, new JsonCallbackListener(this, callback));
    }

    @Override
    public void getDeviceInfo(Context activity, JSCallback callback) {
        loadService();
        if (service == null) {
            return;
        }

        service.close(activity, new JsonCallbackForwarder(this, callback));
    }

    @Override
    public void getNetworkInfo(Context activity, JSCallback callback) {
        loadService();
        if (service == null) {
            return;
        }

        service.refresh(activity, new JsonCallbackRelay(this, callback));
    }

    public void loadService() {
        if (service != null) {
            return;
        }

        final Class<?> hookClass = HandlerClassRegistry.getInstance().getContainerHookClass();
        if (hookClass == null) {
            service = null;
        }

        final Object hook = HandlerFactory.create(hookClass);
        if (hook == null) {
            service = null;
        }

        // A null hook leaves the field null, so the next call consults the registry again; once
        // set, the early return above keeps this instance.
        service = (ContainerHook) hook;
    }
}
