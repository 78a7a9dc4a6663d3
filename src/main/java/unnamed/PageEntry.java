package unnamed;

/**
 * Mutable value holding a page path, an enabled flag and a label. PageRegistry stores these by
 * entry name and reads the path and enabled flag for its lookups.
 */
public class PageEntry {
    private String path;
    private boolean enabled;
    private String label;

    public PageEntry(String path, boolean enabled, String label) {
        this.path = path;
        this.enabled = enabled;
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
