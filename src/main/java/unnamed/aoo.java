package unnamed;

/**
 * The e-business request that asks whether an item is collected: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a Boolean.
 */
public class aoo extends DataRequest<Boolean> {
    public aoo(aop params, asz<Boolean, Boolean> listener) {
        super(params, listener, Boolean.class);
    }

    /**
     * Each call sends the request again; the answer goes to the listener.
     */
    public void a() {
        send();
    }
}
