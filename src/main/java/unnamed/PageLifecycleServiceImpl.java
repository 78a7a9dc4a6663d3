package unnamed;

/**
 * Keeps the page in front: the last one resumed, until it stops or is destroyed.
 */
public class PageLifecycleServiceImpl implements PageLifecycleService {
    private Object currentPage;

    @Override
    public synchronized void onPageResume(Object page) {
        currentPage = page;
    }

    @Override
    public synchronized void onPageStop(Object page) {
        // Pages are compared by identity, so a late stop of an older page leaves a newer resumed
        // page current.
        if (currentPage == page) {
            currentPage = null;
        }
    }

    @Override
    public synchronized void onPageDestroy(Object page) {
        onPageStop(page);
    }

    public synchronized Object getCurrentPage() {
        return currentPage;
    }
}
