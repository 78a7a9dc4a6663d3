package unnamed;

/**
 * A "safemode" subscriber: told the safe-mode level the app starts in.
 */
public interface SafeModeListener {
    /**
     * Read the level with event.getLevel().
     */
    void onSafeModeEvent(SafeModeEvent event);
}
