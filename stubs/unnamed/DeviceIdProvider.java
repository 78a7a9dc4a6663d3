// Stand-in for the security SDK's device id: the android id.
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
