package unnamed;

/**
 * The MTOP client's filter in debug builds, set by MtopFilterInitializer in place of the client's
 * own filter manager.
 */
public class MtopFilter {
}
