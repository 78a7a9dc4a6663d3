package unnamed;

/**
 * One row's model in a list: the holder reads it through getData.
 */
public class DataItem<T> {
    private T data;

    /**
     * The data may be null; getData then returns null.
     */
    public DataItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
