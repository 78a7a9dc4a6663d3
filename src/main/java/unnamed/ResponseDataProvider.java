package unnamed;

/** A response that hands out its parsed data. */
public interface ResponseDataProvider {
    /**
     * Returns Object, so the caller decides what type the data has.
     */
    Object getData();
}
