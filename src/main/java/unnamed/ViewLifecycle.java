package unnamed;

/**
 * The host screen's lifecycle steps that a view passes on to the page it shows.
 */
public interface ViewLifecycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
