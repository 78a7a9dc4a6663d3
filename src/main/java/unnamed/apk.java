package unnamed;

/**
 * The e-business request that uncollects an item: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a Boolean.
 */
public class apk extends DataRequest<Boolean> {
    public apk(apl params, asz<Boolean, Boolean> listener) {
        // Boolean.class must match the listener's result type, because generics are erased.
        super(params, listener, Boolean.class);
    }

    public void a() {
        send();
    }
}
