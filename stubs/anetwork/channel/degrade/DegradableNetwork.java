// Stand-in for the network SDK's client (anetwork.channel.degrade.DegradableNetwork). There is no
// network here: every request ends with the code NO_NETWORK and no body; the requests are kept.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;

import anet.channel.statist.StatisticData;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DegradableNetwork {
    public static final int NO_NETWORK = -200;
    private static final List<Request> sent = Collections.synchronizedList(new ArrayList<Request>());

    public DegradableNetwork(Context context) {
    }

    public Response syncSend(Request request, Object context) {
        sent.add(request);
        return new Response() {
            @Override
            public int getStatusCode() {
                return NO_NETWORK;
            }

            @Override
            public String getDesc() {
                return "no network";
            }

            @Override
            public byte[] getBytedata() {
                return null;
            }

            @Override
            public Map<String, List<String>> getConnHeadFields() {
                return null;
            }

            @Override
            public StatisticData getStatisticData() {
                return new StatisticData();
            }
        };
    }

    /** The listener is told at once that the request finished with NO_NETWORK. */
    public void asyncSend(Request request, Object context, Handler handler, NetworkCallBack.FinishListener listener) {
        sent.add(request);
        if (listener != null) {
            listener.onFinished(new DefaultFinishEvent(NO_NETWORK, "no network"), context);
        }
    }

    /** The requests sent so far. */
    public static List<Request> sent() {
        return new ArrayList<>(sent);
    }
}
