/*
 * Starts the tools layer at most once per process for an app launch. runIfNeeded resolves a
 * channel from the start bundle and checks whether that channel is enabled. It then copies the
 * bundle, builds a start config with the offline or online initializer, and installs it through
 * RVToolsManager bound to the app and activity. A static volatile flag blocks repeat installs, and
 * is cleared again when setup yields no config or throws. One static listener is told of success
 * or failure.
 */
package com.alibaba.ariver.tools;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.RVToolsChannelResolver;
import com.alibaba.ariver.tools.core.RVToolsConfig;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartConfig;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;

@Keep
public class RVTools {
    private static final String TAG = RVToolsConstants.LOG_TAG_PREFIX + "RVTools";
    /**
     * volatile makes a change written by one thread visible to hasRun on others.
     */
    private static volatile boolean sRunFlag = false;

    private static RVToolsInitListener sRVToolsListener;

    public interface RVToolsInitListener {
        void onInitSuccess();

        void onInitFailed(Throwable throwable);
    }

    /**
     * Only the first listener is kept. Later registrations are ignored while one is set.
     */
    public static void registerRVToolsInitListener(RVToolsInitListener listener) {
        synchronized (RVTools.class) {
            if (sRVToolsListener == null) {
                sRVToolsListener = listener;
            }
        }
    }

    /**
     * Also called from inside runIfNeeded to claim the run and to release it after a null config
     * or a failure.
     */
    public static void markRunStatus(boolean status) {
        sRunFlag = status;
    }

    public static boolean hasRun() {
        return sRunFlag;
    }

    public static void runIfNeeded(
            App app,
            Activity activity,
            StartClientBundle startClientBundle) {

        try {
            if (hasRun()) {
                RVLogger.d(TAG, "duplicate init tools");
                return;
            }
            RVToolsChannel channel = RVToolsChannelResolver.resolveChannel(startClientBundle);
            // An unresolvable channel returns quietly: nothing is logged and the flag is left
            // untouched.
            if (channel == RVToolsChannel.UNKNOWN) {
                return;
            }
            if (!needEnableTools(channel, startClientBundle)) {
                RVLogger.d(TAG, "not enable rvtools, channel=" + channel.getChannel());
                return;
            }
            RVLogger.d(TAG, "enable rvtools, channel=" + channel.getChannel());
            // The flag is set before install so a repeat call during setup is skipped. If the
            // config below is null, the flag is cleared before returning, so a later call can
            // retry.
            markRunStatus(true);
            // This writes into the caller's bundle before the copy is made, so the original and
            // the copy both carry the flag.
            enableRVToolsAssociateUrlForResponseHeader(startClientBundle);
            // Later steps write to the copy. The online initializer adds linkGroup and
            // useOnlineServer to its startParams, and those keys stay out of the caller's bundle
            // because each Bundle is cloned.
            StartClientBundle newBundle = deepCopy(startClientBundle);
            RVLogger.d(TAG, newBundle.toString());
            RVToolsStartConfig config;
            // START_BY_OTHER_TOOLS takes the offline path, which always returns a config. The
            // other channels take the online path, which returns null when no link group is found.
            if (channel == RVToolsChannel.START_BY_OTHER_TOOLS) {
                config = RVToolsOfflineModeInitializer.parseStartParam(newBundle);
            } else {
                config = RVToolsOnlineModeInitializer.parseStartParam(channel, newBundle);
            }
            if (config == null) {
                RVLogger.d(TAG, "startParam=null, channel=" + channel.getDescription());
                markRunStatus(false);
                return;
            }
            RVProxy.get(RVToolsManager.class)
                    .bindApp(app)
                    .bindActivity(activity)
                    .install(config);
            runInitSuccessListeners();
        } catch (Throwable e) {
            RVLogger.e(TAG, "init failed: ", e);
            markRunStatus(false);
            runInitFailedListeners(e);
        }
    }

    /**
     * The listener is called while holding the class lock, so registration cannot change it
     * mid-call.
     */
    private static void runInitSuccessListeners() {
        synchronized (RVTools.class) {
            if (sRVToolsListener != null) {
                sRVToolsListener.onInitSuccess();
            }
        }

    }

    private static void runInitFailedListeners(Throwable e) {
        synchronized (RVTools.class) {
            if (sRVToolsListener != null) {
                sRVToolsListener.onInitFailed(e);
            }
        }
    }

    /**
     * Offline: the config key is first read as a boolean, and if that gives false, its raw string
     * is compared case-insensitively with "true". For example, a stored "TRUE" still enables it.
     * IDE_SCAN defers to RVToolsConfig with the start params. ASSISTANT_SCAN is on only when
     * RVKernelUtils.isDebug() is true. Any other channel stays disabled.
     */
    private static boolean needEnableTools(RVToolsChannel channel, StartClientBundle startClientBundle) {
        boolean rvToolsEnable = false;
        switch (channel) {
            case START_BY_OTHER_TOOLS:
                RVConfigService configService = RVProxy.get(RVConfigService.class);
                rvToolsEnable = configService.getConfigBoolean(RVToolsConstants.OFFLINE_MODE_CONFIG_KEY, false);
                if (!rvToolsEnable) {
                    rvToolsEnable = "true".equalsIgnoreCase(configService.getConfig(RVToolsConstants.OFFLINE_MODE_CONFIG_KEY, ""));
                }
                break;
            case IDE_SCAN:
                RVToolsConfig rvToolsConfig = RVProxy.get(RVToolsConfig.class);
                rvToolsEnable = rvToolsConfig.isEnable(startClientBundle.startParams);
                break;
            case ASSISTANT_SCAN:
                rvToolsEnable = RVKernelUtils.isDebug();
                break;
            default:
                break;
        }
        return rvToolsEnable;
    }


    /**
     * startParams and sceneParams must both be non-null, or clone throws NullPointerException. The
     * other fields are copied by reference.
     */
    private static StartClientBundle deepCopy(StartClientBundle startClientBundle) {
        StartClientBundle newBundle = new StartClientBundle();
        newBundle.appId = startClientBundle.appId;
        newBundle.appType = startClientBundle.appType;
        newBundle.startToken = startClientBundle.startToken;
        newBundle.needWaitIpc = startClientBundle.needWaitIpc;
        newBundle.startAction = startClientBundle.startAction;
        newBundle.startParams = (Bundle) startClientBundle.startParams.clone();
        newBundle.sceneParams = (Bundle) startClientBundle.sceneParams.clone();
        return newBundle;
    }

    /**
     * This mutates the caller's startParams in place.
     */
    private static void enableRVToolsAssociateUrlForResponseHeader(StartClientBundle startClientBundle) {
        startClientBundle.startParams.putBoolean("RVToolsAssociateUrlForResponseHeader", true);
    }
}
