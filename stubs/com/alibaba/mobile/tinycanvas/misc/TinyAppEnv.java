// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.misc.TinyAppEnv): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.misc;

/**
 * Keeps four strings; only the app id and page path can be read back.
 */
public class TinyAppEnv {
    private String appId;
    private String appSessionId;
    private String pagePath;
    private String pageId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
