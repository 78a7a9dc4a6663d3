// Stand-in for the security SDK's encryption with a named key.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    byte[] staticBinarySafeEncrypt(int mode, String key, byte[] content);

    byte[] staticBinarySafeDecrypt(int mode, String key, byte[] content);

    String staticSafeEncrypt(int mode, String key, String message);

    String staticSafeDecrypt(int mode, String key, String message);
}
