package unnamed;

/**
 * The safe-mode level the app starts in: 1 after repeated crashes, 2 when the app's data was also
 * cleaned.
 */
public class SafeModeEvent {
    private final int level;

    public SafeModeEvent(int level) {
        // Stored as given; the level is not checked against 1 or 2.
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
