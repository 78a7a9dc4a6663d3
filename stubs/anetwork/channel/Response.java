// Stand-in for the network SDK's response (anetwork.channel.Response).
package anetwork.channel;

import anet.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    String getDesc();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();

    StatisticData getStatisticData();
}
