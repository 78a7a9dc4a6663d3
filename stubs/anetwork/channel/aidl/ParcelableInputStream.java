// Stand-in for the network SDK's response body stream (anetwork.channel.aidl.ParcelableInputStream).
package anetwork.channel.aidl;

public interface ParcelableInputStream {
    int read(byte[] buffer);

    void close();
}
