package com.taobao.cun.bundle.miniProgram;

import android.content.Context;

import unnamed.MiniAppInstance;

/**
 * Opens mini programs for the app (implemented by unnamed.MiniProgramLauncher, registered by
 * MiniProgramActivator).
 */
public interface MiniProgramService {

    boolean openMiniProgram(Context context, String targetUrl);

    boolean openMiniProgramPage(Context context, String targetUrl, String returnUrl, String thpopupKey);

    boolean releaseApp(String workspaceId);

    String getEntryPath(String type);

    boolean isEntryEnabled(String type);

    void setActivityClassName(String activityClassName);

    String getActivityClassName();

    /** Whether the app's home mini program (MainMiniAppActivity) is showing. */
    void setHomeAppRunning(boolean running);

    /**
     * Reflects the last setHomeAppRunning call.
     */
    boolean isHomeAppRunning();

    /** The mini program in front, or null. */
    void setCurrentApp(MiniAppInstance app);

    /**
     * Null when no mini program is in front.
     */
    MiniAppInstance getCurrentApp();

    /** Applies the mini program setup of the given config (MiniProgramConfigService.getConfig). */
    void applyConfig(String config);
}
