// Stand-in for the network SDK's response object (anetwork.channel.aidl.NetworkResponse): a finished
// request's status, headers and body.
package anetwork.channel.aidl;

import anet.channel.statist.StatisticData;
import anetwork.channel.Response;

import java.util.List;
import java.util.Map;

/**
 * No setters here, so getters give 0 or null; the SDK's class has them.
 */
public class NetworkResponse implements Response {
    private int statusCode;
    private String desc;
    private byte[] bytedata;
    private Map<String, List<String>> connHeadFields;
    private StatisticData statisticData;

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public byte[] getBytedata() {
        return bytedata;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }
}
