/*
 * Starts the feedback bundle. selfStart reads a required productId from config, registers
 * FeedbackServiceImpl and the WindVane and Weex bridges, seeds FeedbackInfoBuilder with device
 * details, then hooks activity lifecycle tracking and an EventBus listener. readProductId runs
 * first and throws, so a config without productId aborts before anything is registered. selfStop
 * unregisters the service and clears productId.
 */
package com.taobao.cun.bundle.foundation.feedback;

import android.os.Build;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.DisplayMetrics;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.feedback.jsbridge.CunFeedBackBridge;
import com.taobao.cun.bundle.foundation.feedback.module.CunFeedBackModule;
import com.taobao.weex.WXSDKEngine;

import de.greenrobot.event.EventBus;

import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.AppEnv;
import unnamed.BundleComponent;
import unnamed.DeviceUtils;
import unnamed.TrackedActivity;
import unnamed.FeedbackEventListener;
import unnamed.FeedbackInfoBuilder;
import unnamed.FeedbackService;
import unnamed.FeedbackServiceImpl;
import unnamed.Logger;
import unnamed.ServiceRegistry;

@BundleComponent
public class CunFeedBackActivator extends IniBundleActivator {

    /**
     * Static, so other classes can read it without an instance; it is null before start and after
     * selfStop.
     */
    public static String productId;

    @Override
    public void selfStart(Map<String, Object> cfg) {
        readProductId(cfg);
        init();
        registerFeedbackService();
        registerPluginsAndModules();
        reportDeviceInfo();
        AppEnv.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(new TrackedActivity()));
        EventBus.getDefault().register(new FeedbackEventListener());
    }

    private void readProductId(Map<String, Object> cfg) {
        // A missing key fails the whole start with a RuntimeException; an empty string is
        // accepted.
        productId = (String) cfg.get("productId");
        if (productId == null) {
            throw new RuntimeException("CunFeedBack init fail,no productId");
        }
    }

    private void registerPluginsAndModules() {
        WVPluginManager.registerPlugin("CunFeedback", CunFeedBackBridge.class);
        // A Weex registration failure is logged and swallowed, so the WindVane plugin already
        // registered and the rest of start still proceed.
        try {
            //注册weex模块cunFeedback
            WXSDKEngine.registerModule("cunFeedback", CunFeedBackModule.class);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void registerFeedbackService() {
        ServiceRegistry.register(FeedbackService.class, new FeedbackServiceImpl());
    }

    private void reportDeviceInfo() {
        //收集设备信息
        DisplayMetrics dm = ServiceRegistry.getContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Resolution is formatted as width*height in pixels, for example 1080*1920, and the
        // feedback type is set to 0.
        FeedbackInfoBuilder.getInstance().reset()
                .setFeedbackType(0)
                .setOsVersion(Build.VERSION.RELEASE).setAppVersion(AppEnv.getAppVersion())
                .setResolution(widthPixels + "*" + heightPixels).setDeviceModel(Build.MODEL)
                .setImei(DeviceUtils.getImei(AppEnv.getApplication()))
                .setMac(DeviceUtils.getMac(AppEnv.getApplication()))
                .build();
    }

    @Override
    public void selfStop() {
        ServiceRegistry.unregister(FeedbackService.class);
        productId = null;
    }

    private void init() {
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public String getConfigFilename() {
        return "feedback_config.ini";
    }

}
