package unnamed;

/**
 * An object registered with AnnotationEventBus; its methods marked with LifecycleBinding are
 * called for their event.
 */
public interface Subscriber {
}
