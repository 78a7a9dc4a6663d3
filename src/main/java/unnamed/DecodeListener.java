/*
 * Callback pair fired around the decode stage of one request.
 */
package unnamed;

public interface DecodeListener {
    void onDecodeStart(long requestId, String url);
    void onDecodeEnd(long requestId, String url);
}
