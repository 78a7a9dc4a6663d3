package unnamed;

/** The key of a value a query reads: the id of the mini program it belongs to. */
public class ValueKey {
    /**
     * Nothing here checks id, so it may be null.
     */
    public final String id;

    public ValueKey(String id) {
        this.id = id;
    }
}
