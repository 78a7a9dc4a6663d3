/*
 * Declares open, close and refresh actions that each take a Context and report their outcome as an
 * org.json JSONObject through JsonResultListener.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface ContainerHook {

    interface JsonResultListener {
        void onResult(JSONObject jsonObject);
    }

    void open(Context context, JsonResultListener jsonResultListener);

    void close(Context context, JsonResultListener jsonResultListener);

    void refresh(Context context, JsonResultListener jsonResultListener);

}
