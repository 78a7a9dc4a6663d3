package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

/**
 * A tap on a dynamic component: the page it was on, the URL it leads to, where it sat (row, column,
 * provider type) and its trace path. Posted to listeners on the main thread.
 */
public class ClickAction implements ThreadModeAware {
    public final String page;
    public final String targetUrl;
    public int row;
    public int column;
    public String providerType;
    public String path;

    public ClickAction(String page, String targetUrl) {
        this.page = page;
        this.targetUrl = targetUrl;
    }

    public ClickAction setPosition(int row, int column, String providerType) {
        this.row = row;
        this.column = column;
        this.providerType = providerType;
        return this;
    }

    public ClickAction setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public int getThreadMode() {
        return MODE_MAIN;
    }
}
