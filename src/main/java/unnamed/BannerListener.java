package unnamed;

/**
 * Told about the container's banner items; the container only keeps it.
 */
public interface BannerListener {
}
