/*
 * Deprecated in-memory MainMiniProgramService holding an enabled switch, false by default, and a
 * single result listener. dispatchResult forwards to the listener set last and drops results while
 * none is set. getAppId returns a fixed string.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.miniProgram.MainMiniProgramService;

@Deprecated
public class LegacyMiniProgramService implements MainMiniProgramService {
    private static final String TAG = "MainMiniProgramServiceImpl";

    private boolean enabled = false;
    /**
     * Each setResultListener call replaces it, and setting null stops delivery.
     */
    private AppInfo2 listener = null;

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void dispatchResult(String quitInfo, JSONObject result) {
        if (this.listener != null) {
            this.listener.onResult(quitInfo, result);
        }
    }

    @Override
    public void setResultListener(AppInfo2 listener) {
        this.listener = listener;
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

}
