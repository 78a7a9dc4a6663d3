package unnamed;

/**
 * Notified by the container when an implementation is bound to or unbound from a service class.
 */
public interface ServiceListener {

    public void onServiceAdded(Class<?> serviceClass, Object implementation);

    public void onServiceRemoved(Class<?> serviceClass, Object implementation);
}
