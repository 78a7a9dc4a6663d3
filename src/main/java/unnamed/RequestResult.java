package unnamed;

/**
 * Outcome of a request: success, the decoded data, or the error.
 */
public class RequestResult {
    /**
     * False until RequestClient sees a successful answer; on failure data holds the decoded
     * failure body instead.
     */
    public boolean success;
    public Object data;
    public String errorCode;
    public String errorMsg;
}
