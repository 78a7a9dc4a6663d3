package unnamed;

/**
 * The e-business request that collects an item: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a Boolean.
 */
public class aos extends DataRequest<Boolean> {
    public aos(aot params, asz<Boolean, Boolean> listener) {
        // Boolean.class must match the listener's result type, because generics are erased.
        super(params, listener, Boolean.class);
    }

    public void a() {
        send();
    }
}
