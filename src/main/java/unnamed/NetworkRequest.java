/*
 * Carries a request type code, a string parameter map and optional extra arguments, each set once
 * in a constructor and read back later.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class NetworkRequest {

    final int type;
    final Map<String, String> params;
    public final Object[] args;

    public NetworkRequest(int type, Map<String, String> params, Object... args) {
        this.type = type;
        this.params = params;
        this.args = args;
    }

    /**
     * A two-argument call picks this constructor over the varargs one, so args is null rather than
     * an empty array.
     */
    public NetworkRequest(int type, Map<String, String> params) {
        this.type = type;
        this.params = params;
        this.args = null;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A null or empty key or a null map gives null.
     */
    public String getParam(String key) {
        if (TextUtils.isEmpty(key) || params == null) {
            return null;
        } else {
            return params.get(key);
        }
    }
}
