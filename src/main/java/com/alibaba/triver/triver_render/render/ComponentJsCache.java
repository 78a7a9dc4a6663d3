/*
 * Keeps the component JavaScript text in one static field and mirrors it to
 * files/componentJs/jsFile.js under the app's files directory. saveJs updates memory at once and
 * hands the disk write to a SaveJsTask on a new thread, while loadJsFromFile reads that same file
 * back into memory. The loading flag is set here and cleared by the task when it ends, so only one
 * write runs at a time. Every static method except the two URL getters holds the class lock.
 */
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ComponentJsCache {
    public static final String TAG = "ComponentJsCache";
    /**
     * Volatile because SaveJsTask clears it from its own thread without taking the class lock.
     */
    volatile static boolean loading = false;
    private static String jsContent = null;
    private static final String DEFAULT_URL = "https://cdn.example/miniapp-components.js";
    private static final String DEV_URL = "https://dev.cdn.example/miniapp-components.js";
    public synchronized static String getJsContent() {
        return jsContent;
    }
    public synchronized static void setJsContent(String content) {
        jsContent = content;
    }
    public synchronized static void saveJs(final String content){
        setJsContent(content);
        // While a write runs, a new call only updates memory; the running task still writes the
        // content it was given, so the file can lag behind.
        if (loading){
            return;
        }
        // Set before the thread starts, so a later call that arrives before the thread runs cannot
        // start a second writer.
        loading = true;
        Thread thread = new Thread(new SaveJsTask(content), "ComponentJsCache-SaveFile");
        thread.start();
    }

    /**
     * File reading happens under the class lock, so getJsContent and saveJs callers wait until it
     * finishes.
     */
    public synchronized static void loadJsFromFile(){
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (context == null){
            return ;
        }
        FileReader pw=null;
        try {
            File filesDir = context.getFilesDir();
            if (!filesDir.exists()){
                RVLogger.e(TAG, filesDir.getAbsolutePath()+"not exists 1");
                return;
            }
            File componentLocation = new File(filesDir.getAbsolutePath() + File.separator + "componentJs");
            if (!componentLocation.exists()){
                RVLogger.e(TAG, componentLocation.getAbsolutePath()+"not exists 1");
                return ;
            }

            File jsFile = new File(componentLocation.getAbsolutePath() + File.separator + "jsFile.js");
            if (!jsFile.exists()){
                RVLogger.e(TAG, jsFile.getAbsolutePath()+"not exists 1");
                return;
            }else if (!jsFile.canRead()){
                RVLogger.e(TAG, "js File can not read");
                return;
            }

            StringBuilder jsContent = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            pw = new FileReader(jsFile);
            while ((count = pw.read(buffer)) > 0){
                jsContent.append(buffer, 0, count);
            }
            // The cache is replaced only after the whole file is read; any failure above leaves
            // the previous content in place.
            setJsContent(jsContent.toString());
        }catch (IOException ex){
            RVLogger.w(Log.getStackTraceString(ex));
            RVLogger.e(TAG, "load from file : "+ex.getMessage());
        }catch (Exception ex){
            RVLogger.w(Log.getStackTraceString(ex));
            RVLogger.e(TAG, "load from file : "+ex.getMessage());
        }finally {
            if (pw != null){
                try {
                    pw.close();
                }catch (IOException ex){
                    RVLogger.w(Log.getStackTraceString(ex));
                    RVLogger.e(TAG, "load from file release reader failed : "+ex.getMessage());
                }
            }
        }
    }

    public static String getDefaultUrl(){
        return DEFAULT_URL;
    }

    public static String getDevUrl(){
        return DEV_URL;
    }
}
