/*
 * Process-wide singleton that holds the current picker config and the adaptive and debug flags. It
 * also resolves the engine, network client, tracker and options from PissarroProvider. Engine and
 * options fall back to default instances when the provider returns null; network client and
 * tracker are returned as the provider gives them.
 */
package com.taobao.android.pissarro;

import com.taobao.android.pissarro.adaptive.network.RequestSender;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.PissarroProvider;
import com.taobao.android.pissarro.util.ScreenUtils;

import unnamed.Engine;
import unnamed.DefaultOptions;
import unnamed.Options;
import unnamed.Tracker;
import unnamed.DefaultEngine;

public class PissarroManager {

    public static final String TAG = "k";

    private AlbumConfig pickerConfig;

    private boolean adaptiveEnabled = false;
    private boolean debugEnabled = false;

    private PissarroManager() {

    }

    /**
     * Holder-class idiom: INSTANCE is created when SingletonHolder is first loaded by getInstance,
     * and class initialization makes that creation thread-safe.
     */
    public static PissarroManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Engine getEngine() {
        Engine mEingine = PissarroProvider.getInstance().getEngine();
        if (mEingine == null) {
            // The fallback is not stored, so each call made while the provider has no engine
            // creates a new DefaultEngine.
            mEingine = new DefaultEngine();
        }
        return mEingine;
    }

    public static RequestSender getNetworkClient() {
        return PissarroProvider.getInstance().getNetworkClient();
    }

    public static Tracker getTracker() {
        return PissarroProvider.getInstance().getTracker();
    }

    private static class SingletonHolder {
        public static PissarroManager INSTANCE = new PissarroManager();
    }

    public AlbumConfig getPickerConfig() {
        // A default config is built lazily on first read; after setPickerConfig(null), the next
        // read builds a fresh default.
        if (pickerConfig == null) {
            pickerConfig = new AlbumConfig
                    .PickerConfigBuilder()
                    .build();
        }
        return pickerConfig;
    }

    public PissarroManager setPickerConfig(AlbumConfig pickerConfig) {
        this.pickerConfig = pickerConfig;
        // Display mode 1 switches adaptive on. Any other mode or a null config leaves the flag as
        // it was, so turning it off needs setAdaptiveEnabled(false).
        if (null != pickerConfig && pickerConfig.getDisplayMode() == 1) {
            this.adaptiveEnabled = true;
        }
        return this;
    }

    public boolean isAdaptiveActive() {
        return adaptiveEnabled && !ScreenUtils.isAdaptiveDisabled();
    }

    public void setAdaptiveEnabled(boolean adaptiveEnabled) {
        this.adaptiveEnabled = adaptiveEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public Options getOptions() {
        Options options = PissarroProvider.getInstance().getOptions();
        if (options == null) {
            options = new DefaultOptions();
        }
        return options;
    }





}
