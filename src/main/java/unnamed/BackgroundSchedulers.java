package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for file and network work.
 */
public class BackgroundSchedulers {

    public static Scheduler io() {
        // RxJava's shared io scheduler, whose thread pool grows with demand.
        return Schedulers.io();
    }
}
