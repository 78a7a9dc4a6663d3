package unnamed;

/**
 * <p>the interface for state listener</p>
 */
public interface StateListener {
    /**
     * called when the state changed
     * @param state the state
     */
    void onStateChanged(boolean state);
}
