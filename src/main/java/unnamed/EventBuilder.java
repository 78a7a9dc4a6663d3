package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a mutable event map stamped with its creation time in milliseconds.
 */
public class EventBuilder {
	private Map<String, Object> event = new HashMap();

	private EventBuilder() {
		this.event.put("timeStamp", Long.valueOf(System.currentTimeMillis()));
	}

	public static EventBuilder create() {
		return new EventBuilder();
	}

	public EventBuilder setType(String str) {
		this.event.put("type", str);
		return this;
	}

	public EventBuilder setOrigin(String str) {
		this.event.put("origin", str);
		return this;
	}

	public EventBuilder setTarget(String str) {
		this.event.put("target", str);
		return this;
	}

	public EventBuilder putData(String str, Object obj) {
		Object obj2 = this.event.get("data");
		// Replaces any non-map "data" value, so earlier non-map data is lost.
		if (obj2 == null || !(obj2 instanceof Map)) {
			obj2 = new HashMap();
			this.event.put("data", obj2);
		}
		if (obj2 instanceof Map) {
			((Map) obj2).put(str, obj);
		}
		return this;
	}

	/**
	 * Returns the live map, not a copy; later builder calls still change it.
	 */
	public Map<String, Object> build() {
		return this.event;
	}
}
