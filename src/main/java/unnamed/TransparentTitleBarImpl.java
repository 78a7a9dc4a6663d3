package unnamed;

/**
 * A title bar that knows its own transparency mode ("always", "auto" or "none"); with "auto" the bar
 * fades in as the page scrolls.
 */
public interface TransparentTitleBarImpl extends NavigatorBar {
    String getTransparentMode();
}
