/*
 * Callback contract for five lifecycle steps, from create through stop.
 */
package unnamed;

public interface LifecycleListener {
    void onCreate();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
}
