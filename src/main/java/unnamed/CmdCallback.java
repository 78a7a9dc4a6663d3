/*
 * Declares one callback that receives a boolean flag, a JSON object and a string.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public interface CmdCallback {
    void onCommand(boolean z, JSONObject jSONObject, String str);
}
