/*
 * Receives each message that MessageCenter broadcasts, as an integer type and a text.
 */
package unnamed;

public interface MessageListener {

    void onMessage(int type, String msg);

}
