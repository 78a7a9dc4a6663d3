/*
 * Sends feedback through the network client and, when the call fails, appends it to a secure store
 * before telling the caller. Also holds at most one feedback popup at a time and replaces any open
 * one.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.feedback.popup.CunFeedPopWindow;
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends each feedback to the feedback API; a feedback the server did not take is kept in secure storage
 * "cun_feedback" (key "unsent", a list of JSON texts) until clear().
 */
public class FeedbackServiceImpl implements FeedbackService {
    public static final String API_ADD_FEEDBACK = "mtop.cuntao.feedback.add";
    public static final String API_VERSION = "1.0";

    public static final String STORE = "cun_feedback";
    public static final String KEY_UNSENT = "unsent";

    private CunFeedPopWindow popWindow;

    @Override
    public void addFeedBack(final Map<String, Object> feedback, final FeedbackCallback callback) {
        ServiceRegistry.getService(NetworkClient.class).sendApiRequestWithParams(API_ADD_FEEDBACK, API_VERSION,
                new AbstractApiCallback() {
                    @Override
                    public void onSuccess(int requestType, Object data, Object... args) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(int requestType, ResponseMessage message) {
                        // The feedback is kept before the callback runs, so it is stored even if
                        // the callback throws.
                        keepUnsent(feedback);
                        callback.onFail(message.getRetCode(), message.genMessage(true));
                    }
                }, feedback, CommonNetworkResponse.class);
    }

    /**
     * Builds a storage handle for the "cun_feedback" module on each call instead of caching one.
     */
    private static SpStore store() {
        return ServiceRegistry.getService(StorageProvider.class).createSecureStorage(new ModuleStorageConfig(STORE));
    }

    /**
     * Static and synchronized so that two failures cannot both read the same list and each write
     * back only their own addition. Example: with [a] stored and feedback b failing, the list is
     * copied, b is added as JSON text, and [a, b] is written back; an absent list starts empty.
     */
    private static synchronized void keepUnsent(Map<String, Object> feedback) {
        SpStore store = store();
        List<String> unsent = store.getStringList(KEY_UNSENT);
        List<String> kept = unsent == null ? new ArrayList<String>() : new ArrayList<String>(unsent);
        kept.add(JSON.toJSONString(feedback));
        store.putStringList(KEY_UNSENT, kept);
    }

    @Override
    public void showPopWindow(Activity activity, String bundleUrl, String initData) {
        // Closing first dismisses and drops the earlier popup before the new one takes its place.
        closePopWindow();
        popWindow = new CunFeedPopWindow(activity, bundleUrl, initData);
    }

    @Override
    public void closePopWindow() {
        if (popWindow != null) {
            popWindow.close();
            popWindow = null;
        }
    }

    @Override
    public void clear() {
        // Drops only the kept unsent list; an open popup is left as it is.
        store().remove(KEY_UNSENT);
    }
}
