package unnamed;

/**
 * A page that names itself for tracing: its page name and spm.
 */
public interface TraceablePage {
    String pageName();

    /**
     * The page's spm, reported alongside pageName.
     */
    String spm();
}
