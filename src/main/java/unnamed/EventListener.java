package unnamed;

/**
 * Receives an event by key, with its code and time.
 */
interface EventListener {
    /**
     * key names the event, and it arrives with its code and time.
     */
    void onEvent(String key, int code, long time);
}
