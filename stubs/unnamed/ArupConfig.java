// Stand-in for the file-upload SDK's (ARUP) configuration.
package unnamed;

import android.app.Application;

public class ArupConfig {
    final Application application;
    final ArupEnvironment environment;

    public ArupConfig(Application application, ArupEnvironment environment) {
        this.application = application;
        this.environment = environment;
    }
}
