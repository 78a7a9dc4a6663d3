/*
 * Lazily created singleton that wraps a security SDK to sign request parameters, build login
 * tokens and produce security body data. Its constructor runs init. If init throws, the
 * initialized flag stays false, and sign, getLoginToken and getSecurityBodyData return null
 * instead of calling the SDK. Each signing and token method passes its last string argument to the
 * SDK as bytes inside a DataContext.
 */
package unnamed;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.taobao.securityjni.GlobalInit;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignatureManager {

    /**
     * Selects the map type that sign expects: MODE_HASH needs a HashMap and MODE_TREE needs a
     * TreeMap.
     */
    public static final int MODE_HASH = 0;
    public static final int MODE_TREE = 1;

    private boolean initialized = false;
    private static SignatureManager instance;
    private SecretUtil secretUtil;

    private SignatureManager() {
        if (!initialized) {
            init(android.taobao.windvane.config.a.g);
        }
    }

    /**
     * Sets the global app key, creates the SecretUtil and starts the async security setup.
     * initialized becomes true only after all three succeed, and any Throwable is swallowed.
     */
    public void init(ContextWrapper wrapper) {
        try {
            GlobalInit.SetGlobalAppKey(android.taobao.windvane.config.a.a().f());
            secretUtil = new SecretUtil(wrapper);

            GlobalInit.GlobalSecurityInitAsyncSo(wrapper);

            initialized = true;
        } catch (Throwable e) {
            // security SDK unavailable; signing stays disabled
        }
    }

    /**
     * Synchronized, so concurrent first calls build a single instance.
     */
    public static synchronized SignatureManager getInstance() {
        if (instance == null) {
            instance = new SignatureManager();
        }
        return instance;
    }

    /**
     * The map is cast to the type the mode names, so a map of another class throws
     * ClassCastException; an unknown mode returns null.
     */
    public String sign(int mode, Map<String, String> params, String secretKey) {
        if (!initialized) {
            return null;
        }
        String sign = null;
        switch (mode) {
            case MODE_HASH:
                HashMap<String, String> hashParams = (HashMap<String, String>) params;
                sign = signHash(hashParams, secretKey);
                break;
            case MODE_TREE:
                TreeMap<String, String> treeParams = (TreeMap<String, String>) params;
                sign = signTree(treeParams, secretKey);
                break;
        }
        return sign;
    }

    private String signHash(HashMap<String, String> k, String v) {
        if (!initialized || k == null || v == null) {
            return null;
        }
        String ret = null;
        // Only these keys are copied, renamed to upper case, and only when non-empty: {api=a.b,
        // data=} becomes {API=a.b}.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(k.get("api"))) {
            params.put("API", k.get("api"));
        }
        if (!TextUtils.isEmpty(k.get("data"))) {
            params.put("DATA", k.get("data"));
        }
        if (!TextUtils.isEmpty(k.get("ecode"))) {
            params.put("ECODE", k.get("ecode"));
        }
        if (!TextUtils.isEmpty(k.get("imei"))) {
            params.put("IMEI", k.get("imei"));
        }
        if (!TextUtils.isEmpty(k.get("imsi"))) {
            params.put("IMSI", k.get("imsi"));
        }
        if (!TextUtils.isEmpty(k.get(""))) {
            params.put("TIME", k.get(""));
        }
        if (!TextUtils.isEmpty(k.get(""))) {
            params.put("", k.get(""));
        }
        DataContext context = new DataContext();
        // getBytes() without a charset uses the platform default encoding.
        context.extData = v.getBytes();
        ret = secretUtil.getSign(params, context);
        return ret;
    }

    private String signTree(TreeMap<String, String> k, String v) {
        if (!initialized || k == null || v == null) {
            return null;
        }
        String ret = null;
        DataContext context = new DataContext();
        context.extData = v.getBytes();
        // The TreeMap goes to the SDK whole, already ordered by key.
        ret = secretUtil.getTopSign(k, context);
        return ret;
    }

    /**
     * Returns null unless accessToken and sid are non-empty and v is non-null.
     */
    public String getLoginToken(String accessToken, String sid, String v) {
        if (!initialized || v == null || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sid)) {
            return null;
        }
        String ret = null;
        DataContext context = new DataContext();
        context.extData = v.getBytes();
        ret = secretUtil.getLoginTopToken(accessToken, sid, context);
        return ret;
    }

    public String getSecurityBodyData(ContextWrapper context, String data, String secKey) {
        if (!initialized || secKey == null || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null) {
                ISecurityBodyComponent securityBodyComp = securityGuardManager.getSecurityBodyComp();
                // Body data is produced only when the component exists and initSecurityBody
                // accepts the key; any Throwable also yields null.
                if (securityBodyComp != null && securityBodyComp.initSecurityBody(secKey)) {
                    return securityBodyComp.getSecurityBodyData(data, secKey);
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }
}
