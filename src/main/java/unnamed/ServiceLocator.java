package unnamed;

/**
 * Looks a bundle service up by its interface.
 */
public class ServiceLocator {

    /**
     * This is the same lookup as ServiceRegistry.getService, since both go to BundlePlatform.
     */
    public static <T> T getService(Class<T> service) {
        return BundlePlatform.getService(service);
    }
}
