// Stand-in for the network SDK's interceptor registry: it keeps the interceptors it is given; there is
// no network stack here to run them.
package anetwork.channel.interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterceptorManager {

    private static final List<Interceptor> interceptors = new ArrayList<Interceptor>();

    public static synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

}
