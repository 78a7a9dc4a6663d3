// Stand-in for the security SDK's file-signature check.
package com.taobao.wireless.security.sdk.indiekit;

public interface IIndieKitComponent {
    int validateFileSignature(String filePath, String packageName, String algorithm);
}
