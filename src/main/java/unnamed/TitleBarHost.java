package unnamed;

/**
 * A screen whose title bar is a ToolbarProxy.
 */
public interface TitleBarHost {
    /**
     * The bar that this screen's title calls go to.
     */
    ToolbarProxy getTitleBar();
}
