package unnamed;

/**
 * Takes a value an observable emits (a result or an error).
 */
public interface ValueConsumer extends io.reactivex.functions.Consumer<Object> {
    /**
     * Takes Object, so one consumer fits any item type, results and errors alike.
     */
    @Override
    void accept(Object value) throws Exception;
}
