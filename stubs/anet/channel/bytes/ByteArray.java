// Stand-in for the network SDK's byte chunk (anet.channel.bytes.ByteArray): a buffer and its used length.
package anet.channel.bytes;

public class ByteArray {

    private final byte[] buffer;
    private final int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
