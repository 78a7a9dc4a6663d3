package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.io.File;

/**
 * Where the V8 worker's native libraries are: the app's native library folder (the web core
 * "libwebviewuc.so" and the V8 library "libv8.so"). The app ships neither, so the V8 worker is
 * not started.
 */
public class V8Config {
    private static final V8Config sInstance = new V8Config();

    public static V8Config getInstance() {
        return sInstance;
    }

    public String getWebViewCoreSoPath() {
        // Only a path is built here; whether the file exists is not checked.
        return new File(libraryDir(), "libwebviewuc.so").getAbsolutePath();
    }

    public String getLibraryPath() {
        return new File(libraryDir(), "libv8.so").getAbsolutePath();
    }

    private static String libraryDir() {
        // Read on every call from the environment service's application context, so the service
        // must be available before this is called.
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext().getApplicationInfo().nativeLibraryDir;
    }
}
