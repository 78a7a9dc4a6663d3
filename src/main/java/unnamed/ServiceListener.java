package unnamed;

/**
 * Notified by the container when an implementation is bound to or unbound from a service class,
 * and (through ServiceRegistry) when the services are ready.
 */
public interface ServiceListener {

    default void onServiceAdded(Class<?> serviceClass, Object implementation) {
    }

    default void onServiceRemoved(Class<?> serviceClass, Object implementation) {
    }

    /** Told once the app's start has finished and its services are ready. */
    default void onEvent(int activateTime) {
    }

    default int getPriority() {
        return 0;
    }
}
