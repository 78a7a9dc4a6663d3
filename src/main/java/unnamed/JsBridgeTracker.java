package unnamed;

/**
 * Controls bridge tracking.
 */
public interface JsBridgeTracker {

    /**
     * Tracking JS Bridge request.
     */
    @Deprecated
    void didCallAtURL(String appId, String apiName, String trackId);

    /**
     * Tracking JS Bridge return.
     */
    @Deprecated
    void didCallBackAtURL(String appId, String apiName, String trackId, String info);

    /**
     * Tracking JS Bridge error.
     */
    @Deprecated
    void didOccurError(String appId, String apiName, String trackId, String info);

    /**
     * Tracking a JS Bridge call whose parameters could not be parsed.
     */
    void commitParamParseError(String appId, String apiName, String trackId, String trackArgs);

    /**
     * Tracking JS Bridge return.
     */
    void onJsBridgeReturn(String appId, String apiName, String trackId, String info, String failedReason);
}
