/*
 * Base for bridge APIs: it keeps the PromiseCallback passed at construction, defines result code
 * strings, and gives results a map shape.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BaseBridgeApi {
	public static final String CODE_FAILED = "FAILED";
	public static final String CODE_NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
	public static final String CODE_NOT_SUPPORTED = "NOT_SUPPORTED";
	public static final String CODE_NO_PERMISSION = "NO_PERMISSION";
	public static final String CODE_SUCCESS = "SUCCESS";
	public static final String CODE_TIMEOUT = "TIMEOUT";
	public static final String CODE_USER_CANCELED = "USER_CANCELED";
	public static final String CODE_USER_DENIED = "USER_DENIED";
	private PromiseCallback host;

	public BaseBridgeApi(PromiseCallback host) {
		this.host = host;
	}

	/**
	 * A Map is returned as is through an unchecked cast. Anything else, null included, is wrapped,
	 * so "ok" becomes {data=ok}.
	 */
	protected Map<String, Object> wrapResult(Object json) {
		if (json instanceof Map) {
			return (Map) json;
		}
		Map<String, Object> hashMap = new HashMap();
		hashMap.put("data", json);
		return hashMap;
	}

	protected PromiseCallback getHost() {
		return this.host;
	}
}
