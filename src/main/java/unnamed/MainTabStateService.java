package unnamed;

/**
 * Told whether the ini tab host is open.
 */
public interface MainTabStateService {
    void setActive(boolean active);
}
