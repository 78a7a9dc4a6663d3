package unnamed;

/**
 * Handler registered by default under "builtin".
 */
public class BuiltInHandler implements ContainerHandler {
    @Override
    public String getKey() {
        // A constant key, the same on every call.
        return "builtin";
    }
}
