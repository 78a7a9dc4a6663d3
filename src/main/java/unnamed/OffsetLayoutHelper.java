package unnamed;

/**
 * A layout helper that starts its items at an offset inside its range.
 */
public interface OffsetLayoutHelper {
    /**
     * The implementing helper decides how an offset beyond its range behaves.
     */
    void setOffset(int offset);
}
