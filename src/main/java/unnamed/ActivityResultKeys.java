/*
 * Shared string constants: one action name for a result filter, plus keys for a request code, a
 * result code and a result URI.
 */
package unnamed;

public interface ActivityResultKeys {
	public static final String ON_ACTIVITY_RESULT_FILTER = "windmill.ACTION_ON_ACTIVITY_RESULT_FILTER";
	public static final String REQUEST_CODE_KEY = "windmill.ACTION_request_code";
	public static final String RESULT_CODE_KEY = "windmill.ACTION_result_code";
	public static final String RESULT_URI_KEY = "windmill.ACTION_result_uri";
}
