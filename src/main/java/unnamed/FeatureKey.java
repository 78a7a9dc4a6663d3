package unnamed;

/** The key of a feature a query checks: here the id of the mini program followed. */
public class FeatureKey {
    /**
     * Set once in the constructor; a null id is not refused here.
     */
    public final String id;

    public FeatureKey(String id) {
        this.id = id;
    }
}
