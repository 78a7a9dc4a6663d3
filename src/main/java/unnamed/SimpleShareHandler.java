/*
 * Accepts both URL-opening requests and ignores them; neither method uses its arguments.
 */
package unnamed;

import android.content.Context;

public class SimpleShareHandler implements UrlNavigator {

    @Override
    public void openUrl(Context context, String url) {

    }

    @Override
    public void openUrlAndFinish(Context context, String url) {

    }
}
