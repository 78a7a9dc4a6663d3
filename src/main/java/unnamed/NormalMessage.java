package unnamed;

/**
 * A message with icon, time, title, info and an optional link; extra is a JSON text that may carry a
 * "description".
 */
public class NormalMessage extends BaseMessage {
    public String messageId;
    /**
     * Read "description" from this JSON text only when it is present.
     */
    public String extra;
    public String imageUrl;
    public String fallbackImageUrl;
    /** The send time in milliseconds, as text. */
    public String timeText;
    public String title;
    public String info;
    public String url;
}
