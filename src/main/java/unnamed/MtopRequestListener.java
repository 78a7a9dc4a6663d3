package unnamed;

/**
 * The answer of an address or place request: the same two outcomes as RequestListener.
 */
public interface MtopRequestListener<S, F> extends RequestListener<S, F> {
}
