/*
 * Starts performance monitoring once per process on Android 4.4 and later, and uses stored
 * preferences plus a random draw to decide whether the full Telescope start runs. A version name
 * with more than three parts also loads a UI class by reflection and turns on debug mode. The
 * out-of-memory monitor has its own stored switch. Remote settings that reach OrangeListener are
 * written back to the same preferences, so changes take effect at the next init.
 */
package com.ali.telescope.api;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ali.telescope.common.Constants;
import com.ali.telescope.internal.plugins.bitmap.Global;
import com.ali.telescope.internal.plugins.bitmap.Switcher;
import com.ali.telescope.internal.plugins.memleak.MemoryLeakBean;
import com.ali.telescope.internal.report.ReportManager;
import com.ali.watchmem.core.h;
import com.taobao.orange.o;
import com.taobao.orange.q;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;

import unnamed.OomMonitorStarter;

public class TelescopeLauncher {

    private static final String TAG = "TelescopeLauncher";
    private static final String ORANGE_NAME = "telescope";
    private static final String TELESCOPE_SWITCHER = "switcher";
    private static final boolean OPEN = true;
    private static final String TELESCOPE_SAMPLE = "sample";

    /**
     * Default chance of starting Telescope on a launch: 0.0001, about one in ten thousand.
     */
    private static final float DEFAULT_SAMPLE = 0.0001f;

    private static final String OOM_SWITCHER = "oom_switcher";

    /**
     * Static so that OrangeListener, a static nested class, can open the default preferences; it
     * is set in init before the listener is registered.
     */
    private static Application globalApplication;
    private boolean init = false;
    private boolean isSmallVersion = false;

    public void init(Application app, Telescope.TelescopeConfig config) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        // Guards against a second call; the flag is set only at the end, so a call on an older SDK
        // never sets it.
        if (init){
            return;
        }
        globalApplication = app;
        /**
         * try to detect small version
         */
        boolean uiInit = false;
        try {
            if (!TextUtils.isEmpty(config.appVersion)) {
                String[] array = config.appVersion.split("\\.");
                // A version with more than three dot-separated parts, such as "1.2.3.4", counts as a
                // small version.
                if (array.length > 3){
                    isSmallVersion = true;
                    Class<?> clazz = Class.forName("com.ali.telescope.ui.TelescopeUI");
                    Method method = clazz.getDeclaredMethod("init",Application.class);
                    method.setAccessible(true);
                    method.invoke(null,app);
                    uiInit = true;
                    // small version in debug
                    Constants.isDebug = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Global.instance().setContext(app);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        boolean switcher = sp.getBoolean(TELESCOPE_SWITCHER,OPEN);
        // When the UI loaded, sample stays 1, and because nextFloat is below 1 the draw always
        // passes.
        float sample = 1;// for ui
        if (!uiInit){
            sample = sp.getFloat(TELESCOPE_SAMPLE,DEFAULT_SAMPLE);
            if (isSmallVersion){
                // Example: a stored 0.0001 becomes 0.01, roughly one launch in a hundred.
                sample = sample * 100;
            }
        }

        // nextFloat gives a value in [0,1); Telescope starts only if the stored switch is on and
        // the draw falls below sample.
        if (switcher && new Random(System.currentTimeMillis()).nextFloat() < sample){
            initTelescope(config);
            // Each callback tag becomes a memory-leak record for the report queue; exceptions are
            // printed and swallowed.
            OomMonitorStarter.start(new h.a() {
                @Override
                public void callback(String tag) {
                    try {
                        MemoryLeakBean memoryLeakBean = new MemoryLeakBean(System.currentTimeMillis(), "WatchmemNullActivity", tag);
                        ReportManager.getInstance().append(memoryLeakBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // oom监控是独立开关
        boolean switcherForOOM = sp.getBoolean(OOM_SWITCHER,true);
        // Runs whatever the sampling draw gave, even when the Telescope switch is off.
        if (switcherForOOM) {
            OomMonitorStarter.start(app);
        }
        configOrange();
        init = true;
    }

    private void initTelescope(Telescope.TelescopeConfig config) {
        Telescope.start(config);
    }

    private void configOrange(){
        q.a().a(ORANGE_NAME);
        q.a().a(new String[]{ORANGE_NAME}, new OrangeListener(), true);
    }

    private static class OrangeListener implements o{
        @Override
        public void onConfigUpdate(String s, Map<String, String> map) {
            Map<String,String> config = q.a().a(ORANGE_NAME);
            if (config!=null){
                //write switch to sp
                String swi = config.get(TELESCOPE_SWITCHER);
                // Only the exact strings close or CLOSE turn the switch off; a missing key gives
                // null and leaves it on.
                boolean switchCfg = !("close".equals(swi)||"CLOSE".equals(swi));

                boolean oomSwitchCfg;
                String oomSwi = config.get(OOM_SWITCHER);
                oomSwitchCfg =  ("close".equals(oomSwi)||"CLOSE".equals(oomSwi)) == false;

                String sampleStr = config.get(TELESCOPE_SAMPLE);
                float sample = DEFAULT_SAMPLE;
                // An empty or unparsable value keeps DEFAULT_SAMPLE.
                if (!TextUtils.isEmpty(sampleStr)){
                    try {
                        sample = Float.valueOf(sampleStr);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                Switcher.update(config);

                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(globalApplication);
                    boolean oldSwitch = sp.getBoolean(TELESCOPE_SWITCHER,true);
                    boolean oldOOMSwitch = sp.getBoolean(OOM_SWITCHER,true);
                    float oldSample = sp.getFloat(TELESCOPE_SAMPLE,DEFAULT_SAMPLE);
                    // Writes only when a value differs, and commit writes synchronously; the
                    // running process keeps its decision, and the new values are read by the next
                    // init.
                    if (oldSwitch!=switchCfg || oldOOMSwitch!=oomSwitchCfg || oldSample!=sample){
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(TELESCOPE_SWITCHER,switchCfg);
                        editor.putBoolean(OOM_SWITCHER,oomSwitchCfg);
                        editor.putFloat(TELESCOPE_SAMPLE,sample);
                        editor.commit();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
