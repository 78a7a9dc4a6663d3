/*
 * Callback for device push registration. Each result is passed to the AbstractApiCallback base
 * first and then logged under the startup-flow tag.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;

public class PushRegisterCallback extends AbstractApiCallback{
    public final SplashStartupFlow startupFlow;
    public PushRegisterCallback(SplashStartupFlow startupFlow) {
        this.startupFlow = startupFlow;
    }

    @Override
    public void onFailure(int statusCode, ResponseMessage message) {
        super.onFailure(statusCode,message);
        // This reads message.getRetMsg(), so it expects a non-null message.
        CunLogger.debug("NewStartUpFlow","fail, message = " + message.getRetMsg());
    }

    @Override public void onSuccess(int statusCode, @NonNull Object object, Object... requestArgs) {
        super.onSuccess(statusCode,object,requestArgs);
        CunLogger.debug("NewStartUpFlow","success, message = " + object);
    }
}
