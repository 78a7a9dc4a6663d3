/*
 * Carries a value and an optional DXError back from an operation; either may be absent.
 */
package unnamed;

public class ResultHolder<T> {

    public T value;

    private DXError error;

    public ResultHolder(T value) {
        this.value = value;
    }

    public ResultHolder(DXError error) {
        this.error = error;
    }

    public ResultHolder(T value, DXError error) {
        this.value = value;
        this.error = error;
    }

    public ResultHolder() {
    }

    public DXError getError() {
        return error;
    }

    public void setError(DXError error) {
        this.error = error;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * An error with an empty info list counts as no error, so callers check this rather than
     * testing getError against null.
     */
    public boolean hasError() {
        return error != null && error.errorInfoList.size() > 0;
    }
}
