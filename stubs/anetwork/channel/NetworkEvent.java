// Stand-in for the network SDK's events (anetwork.channel.NetworkEvent): the finish event and a
// chunk of progress.
package anetwork.channel;

public interface NetworkEvent {
    interface FinishEvent {
        int getHttpCode();

        String getDesc();
    }

    interface ProgressEvent {
        byte[] getBytedata();
    }
}
