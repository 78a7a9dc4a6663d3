/*
 * A handler reports its outcome through one Callback, as success or error, and it can be
 * cancelled.
 */
package unnamed;

public interface NavigationHandler {

    /**
     * setListener
     * @param callback 结果回调
     */
    void setListener(Callback callback);

    interface Callback{

        void onSuccess();

        void onError();

    }


    void cancel();
}
