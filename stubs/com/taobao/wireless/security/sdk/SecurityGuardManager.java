// Stand-in for the security SDK: encryption is AES with a key made from the key name (SHA-256),
// strings as Base64; the protected store is a private preferences file; no fixed secret (app key)
// is held on this machine, and no file signature can be validated here (the check answers 0, not
// valid).
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.indiekit.IIndieKitComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public static Initializer getInitializer() {
        return new Initializer();
    }

    public static class Initializer {
        public int initialize(Context context) {
            getInstance(context);
            return 0;
        }
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index) {
                return null;
            }

            @Override
            public String getExtraData(String key) {
                return null;
            }
        };
    }

    /**
     * Every method here ignores its mode argument and uses the AES of crypt, whereas the real
     * component chooses its algorithm by that mode.
     */
    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public byte[] staticBinarySafeEncrypt(int mode, String key, byte[] content) {
                return crypt(Cipher.ENCRYPT_MODE, key, content);
            }

            @Override
            public byte[] staticBinarySafeDecrypt(int mode, String key, byte[] content) {
                return crypt(Cipher.DECRYPT_MODE, key, content);
            }

            @Override
            public String staticSafeEncrypt(int mode, String key, String message) {
                byte[] out = message == null ? null : crypt(Cipher.ENCRYPT_MODE, key, message.getBytes());
                return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
            }

            @Override
            public String staticSafeDecrypt(int mode, String key, String message) {
                byte[] out = message == null ? null : crypt(Cipher.DECRYPT_MODE, key, Base64.decode(message, Base64.NO_WRAP));
                return out == null ? null : new String(out);
            }
        };
    }

    public IIndieKitComponent getIndieKitComp() {
        return new IIndieKitComponent() {
            @Override
            public int validateFileSignature(String filePath, String packageName, String algorithm) {
                return 0;
            }
        };
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        final SharedPreferences prefs = context.getSharedPreferences("security_guard_ddp", Context.MODE_PRIVATE);
        return new IDynamicDataStoreComponent() {
            @Override
            public void putStringDDpEx(String key, String value, int flag) {
                prefs.edit().putString(key, value).commit();
            }

            @Override
            public void removeStringDDpEx(String key, int flag) {
                prefs.edit().remove(key).commit();
            }

            @Override
            public String getStringDDpEx(String key, int flag) {
                return prefs.getString(key, null);
            }
        };
    }

    private static byte[] crypt(int mode, String key, byte[] content) {
        try {
            byte[] raw = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(mode, new SecretKeySpec(raw, "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }
}
