package unnamed;

/**
 * A row of the scan history list: the record it shows and whether it changed since it was loaded.
 */
public class HistoryItem {
    /**
     * data is null and updated is false until set.
     */
    private Object data;
    private boolean updated;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
