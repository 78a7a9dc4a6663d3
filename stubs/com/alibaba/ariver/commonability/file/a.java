// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.file.a); only what the app calls:
// a program's "https://resource/<name>" file is kept under the app's files folder, in ariver/resource/.
package com.alibaba.ariver.commonability.file;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.io.File;

public class a {
    private static final String PREFIX = "https://resource/";

    /** The local path of a program's resource path; other paths are handed back unchanged. */
    public static String c(String apPath) {
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (apPath == null || !apPath.startsWith(PREFIX) || context == null) {
            return apPath;
        }
        return new File(new File(context.getFilesDir(), "ariver/resource"), apPath.substring(PREFIX.length())).getPath();
    }
}
