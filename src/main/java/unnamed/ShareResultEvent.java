package unnamed;

/**
 * Posted on the EventBus when a share channel finishes: the channel's share type, the link shared and
 * whether it went through. ShareServiceImpl hands it to the caller's callback.
 */
public class ShareResultEvent {
    public int shareType;
    public String shortUrl;
    public boolean success;

    /**
     * shortUrl holds whatever string the poster passes. ShareUtils passes its share_source here.
     */
    public ShareResultEvent(int shareType, String shortUrl, boolean success) {
        this.shareType = shareType;
        this.shortUrl = shortUrl;
        this.success = success;
    }
}
