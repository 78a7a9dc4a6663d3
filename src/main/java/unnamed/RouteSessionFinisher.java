/*
 * Runnable that start posts to the main thread to finish the given session there.
 */
package unnamed;

public class RouteSessionFinisher implements Runnable {

    public final RouteSession session;

    public RouteSessionFinisher(RouteSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        RouteSession.finishNow(session);//finish掉session
    }
}
