package unnamed;

/**
 * The e-business request that follows a shop: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a String.
 */
public class aow extends DataRequest<String> {
    public aow(aox params, asz<String, String> listener) {
        // String.class must match the listener's result type, because generics are erased.
        super(params, listener, String.class);
    }

    public void a() {
        send();
    }
}
