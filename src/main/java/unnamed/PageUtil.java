package unnamed;

/**
 * The mini-program page in front: the app id that registered its page last.
 */
public class PageUtil {
    public static String currentPageId() {
        // The front page is taken to be the most recently registered entry of the registry.
        return PageRegistry.getInstance().getLastEntryName();
    }
}
