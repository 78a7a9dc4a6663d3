// Stand-in for the share-password SDK's link helper (com.taobao.share.taopassword.genpassword.TPGenerateManager):
// the link is handed back as it is.
package com.taobao.share.taopassword.genpassword;

public class TPGenerateManager {

    private static final TPGenerateManager INSTANCE = new TPGenerateManager();

    public static TPGenerateManager instance() {
        return INSTANCE;
    }

    public String encryptURLByDefault(String url) {
        return url;
    }
}
