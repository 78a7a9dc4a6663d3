package unnamed;

/**
 * The e-business request that unfollows a shop: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a String.
 */
public class apm extends DataRequest<String> {
    public apm(apn params, asz<String, String> listener) {
        // String.class must match the listener's result type, because generics are erased.
        super(params, listener, String.class);
    }

    public void a() {
        send();
    }
}
