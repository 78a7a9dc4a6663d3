package unnamed;

/**
 * A screen with a title bar that pages may drive.
 */
public interface TitleBarHost {
    ToolbarProxy getTitleBar();
}
