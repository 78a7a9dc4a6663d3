/*
 * Maps a numeric request code to a coarse message by range; text that is not an int, null
 * included, gives "unknown error".
 */
package unnamed;

/**
 * The message reported with a failed request's code.
 */
public class NetworkErrors {

    public static String getErrorMessage(String code) {
        int value;
        try {
            value = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return "unknown error";
        }
        // Checked from the top down: 503 is a server error, 404 a request error, and 200 or 302
        // fall through to the last message.
        if (value < 0) {
            return "network unavailable";
        } else if (value >= 500) {
            return "server error";
        } else if (value >= 400) {
            return "request error";
        }
        return "unexpected response";
    }
}
