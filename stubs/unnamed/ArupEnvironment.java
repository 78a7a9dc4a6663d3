// Stand-in for the file-upload SDK's (ARUP) environment: 0 online, 1 prerelease, 2 test.
package unnamed;

import android.app.Application;

public class ArupEnvironment {
    private int environment;

    public ArupEnvironment(Application application) {
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
