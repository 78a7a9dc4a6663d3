// Stand-in for the network SDK's statistics of one request (anet.channel.statist.StatisticData).
package anet.channel.statist;

public class StatisticData {
    public long cacheTime;
    public String connectionType;
    public long dataSpeed;
    public String host;
    public String ip_port;
    public boolean isSSL;
    public int resultCode;
    public long rtt;
    public long sendSize;
    public long totalSize;
}
