package unnamed;

/**
 * The e-business request that asks whether a shop is followed: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a Boolean.
 */
public class aoq extends DataRequest<Boolean> {
    /**
     * The listener's success and failure types must both be Boolean to match the Boolean.class
     * passed below.
     */
    public aoq(aor params, asz<Boolean, Boolean> listener) {
        // Boolean.class tells DataRequest which type to read "data" as, since generic types are
        // erased at runtime.
        super(params, listener, Boolean.class);
    }

    public void a() {
        send();
    }
}
