// Stand-in for the network SDK's request body of bytes (anet.channel.request.ByteArrayEntry).
package anet.channel.request;

public class ByteArrayEntry {
    private final byte[] bytes;

    public ByteArrayEntry(byte[] bytes) {
        this.bytes = bytes;
    }
}
