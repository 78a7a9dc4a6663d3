package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

/**
 * Posted when a dynamic component (banner, picture) is clicked: the page it sits on, the url it
 * opens and where in the component the click was.
 */
public class ClickAction implements ThreadModeAware {
    public final String scene;
    public final String url;
    public int row;
    public int column;
    public String providerType;
    public String path;

    public ClickAction(String scene, String url) {
        this.scene = scene;
        this.url = url;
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
        return 2;
    }
}
