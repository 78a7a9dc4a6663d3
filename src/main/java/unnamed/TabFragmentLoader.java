package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.triver.TriverAppStarter;

/**
 * Makes the mini-program fragment of a main tab: the tab's page of the app's mini program, with
 * the tab's params.
 */
public class TabFragmentLoader {

    public static void load(Context context, Uri uri, Bundle params, int tabIndex, RVMain.CreateFragmentCallback callback) {
        Bundle startParams = params != null ? new Bundle(params) : new Bundle();
        startParams.putInt("tabIndex", tabIndex);
        TriverAppStarter.createAppFragment(context, uri, startParams, 0, callback);
    }
}
