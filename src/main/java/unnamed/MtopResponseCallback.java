package unnamed;

/**
 * Told how an MTOP request ended.
 */
public interface MtopResponseCallback extends RequestCallback {
}
