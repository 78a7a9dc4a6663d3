/*
 * Writes one snapshot of component JavaScript to files/componentJs/jsFile.js for ComponentJsCache,
 * on the thread started by saveJs. It creates the componentJs directory if needed, deletes any old
 * file, creates a fresh one and writes the content in full. Every exit passes through the finally
 * block, whether it is an early return, an exception or success. That block clears
 * ComponentJsCache.loading so the next saveJs can start a new writer.
 */
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class SaveJsTask implements Runnable {
    final String content;
    SaveJsTask(String content){
        this.content = content;
    }
    @Override
    public void run() {
        // Already set by saveJs; set again so the flag is true for as long as this task runs.
        ComponentJsCache.loading = true;
        FileWriter pw=null;
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            if (context == null){
                return ;
            }
            File filesDir = context.getFilesDir();
            if (!filesDir.exists()){
                RVLogger.e(ComponentJsCache.TAG, filesDir.getAbsolutePath()+"not exists");
                return;
            }

            File componentLocation = new File(filesDir.getAbsolutePath() + File.separator + "componentJs");
            if (!componentLocation.exists()){
                // mkdir creates only this one level, which works because the files directory was
                // checked to exist above.
                if (!componentLocation.mkdir()){
                    RVLogger.e(ComponentJsCache.TAG, componentLocation.getAbsolutePath()+"not exists");
                    return;
                }
            }

            File jsFile = new File(componentLocation.getAbsolutePath() + File.separator + "jsFile.js");
            // Deleting first means createNewFile below returns true; it returns false when the
            // file still exists.
            if (jsFile.exists()){
                if (!jsFile.delete()){
                    RVLogger.e(ComponentJsCache.TAG, "jsFile delete failed");
                    return;
                }
            }
            if (!jsFile.createNewFile()){
                RVLogger.e(ComponentJsCache.TAG, "jsFile create failed");
                return;
            }else if (!jsFile.canWrite()){
                RVLogger.e(ComponentJsCache.TAG, "jsFile can not write");
                return;
            }

            pw = new FileWriter(jsFile);
            // FileWriter uses the platform default charset, the same one FileReader uses in
            // loadJsFromFile.
            pw.write(content);
            pw.flush();
        }catch (IOException ex){
            RVLogger.w(Log.getStackTraceString(ex));
            RVLogger.e(ComponentJsCache.TAG, "save to file : "+ex.getMessage());
        }catch (Exception ex){
            RVLogger.w(Log.getStackTraceString(ex));
            RVLogger.e(ComponentJsCache.TAG, "save to file : "+ex.getMessage());
        }finally {
            if (pw != null){
                try {
                    pw.close();
                }catch (IOException ex){
                    RVLogger.w(Log.getStackTraceString(ex));
                    RVLogger.e(ComponentJsCache.TAG, "save to file release writer failed : "+" "+ex.getMessage());
                }
            }
            ComponentJsCache.loading = false;
        }
    }
}
