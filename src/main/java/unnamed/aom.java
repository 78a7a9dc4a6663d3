package unnamed;

/**
 * The e-business request that adds items to the cart: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a String.
 */
public class aom extends DataRequest<String> {
    public aom(aon params, asz<String, String> listener) {
        super(params, listener, String.class);
    }

    /**
     * Each call sends the request again; the result goes to the listener, not the caller.
     */
    public void a() {
        send();
    }
}
