// Stand-in for the file-upload SDK's (ARUP) set-up: keeps the environment and config it is given;
// its manager stores uploads under the app's files/uploads folder.
package unnamed;

import android.app.Application;

import java.io.File;

public class ArupManager {
    static UploaderManager manager;
    static int environment;
    static String appKey;
    static ArupConfig config;

    public static void init(Application application) {
        manager = new UploaderManager(new File(application.getFilesDir(), "uploads"));
    }

    public static void setEnvironment(int env, String key) {
        environment = env;
        appKey = key;
    }

    public static void setConfig(ArupConfig arupConfig) {
        config = arupConfig;
    }
}
