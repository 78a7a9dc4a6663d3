package unnamed;

/**
 * Told when a page (activity or fragment) resumes, stops and is destroyed.
 */
public interface PageLifecycleService {
    /**
     * The page is held as a plain Object, so activities and fragments go through the same three
     * calls.
     */
    void onPageResume(Object page);

    void onPageStop(Object page);

    void onPageDestroy(Object page);
}
