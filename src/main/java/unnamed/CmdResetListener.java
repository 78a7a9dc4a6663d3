/*
 * Registers itself for "cmd" update data when constructed, marks a pending reset when a received
 * command list holds the value "reset", and acts on it at the next foreground or background switch
 * by resetting the app and killing its own process.
 */
package unnamed;

import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.UpdateDataSource;

import java.util.Iterator;

public class CmdResetListener extends BaseUpdateListener implements com.taobao.update.datasource.t {
    private boolean resetRequested = false;

    public CmdResetListener() {
        UpdateDataSource.getInstance().registerListener("cmd", this);
    }

    @Override
    public void a(boolean mergeSuccess, JSONObject data, String source) {
        // The "cmd" entry is invalidated first, so this happens even when the scan below throws.
        UpdateDataSource.getInstance().invalidUpdateInfo("cmd");
        try {
            // A missing "cmds" array or an element that is not a JSON object throws here; the
            // catch logs it and leaves the flag unchanged.
            Iterator it = data.getJSONArray("cmds").iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((JSONObject) it.next()).containsValue("reset")) {
                    this.resetRequested = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(com.taobao.update.datasource.t.a listener) {
    }

    @Override
    public boolean a(JSONObject data, boolean background, String source) {
        return false;
    }

    @Override
    public void onForeground() {
        killIfReset();
    }

    private void killIfReset() {
        if (this.resetRequested) {
            // The flag is cleared before the process is killed, so each request triggers at most
            // one reset.
            this.resetRequested = false;
            UpdateUtils.resetApp(AppContextHolder.getContext());
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onBackground() {
        killIfReset();
    }
}
