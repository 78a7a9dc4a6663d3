// Stand-in for the network SDK's request interceptor (anetwork.channel.interceptor.Interceptor).
package anetwork.channel.interceptor;

import anet.channel.request.Request;

import java.util.concurrent.Future;

public interface Interceptor {

    Future intercept(Chain chain);

    interface Chain {

        Request request();

        Callback callback();

        Future proceed(Request request, Callback callback);
    }
}
