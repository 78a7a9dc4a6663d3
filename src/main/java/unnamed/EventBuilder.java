/*
 * Fluent builder for an event map that holds timeStamp, type, origin, target and a nested data
 * map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
	private Map<String, Object> event = new HashMap();

	private EventBuilder() {
		// timeStamp is fixed once, in epoch milliseconds at creation, not at build().
		this.event.put("timeStamp", Long.valueOf(System.currentTimeMillis()));
	}

	public static EventBuilder create() {
		return new EventBuilder();
	}

	public EventBuilder setType(String type) {
		this.event.put("type", type);
		return this;
	}

	public EventBuilder setOrigin(String origin) {
		this.event.put("origin", origin);
		return this;
	}

	public EventBuilder setTarget(String target) {
		this.event.put("target", target);
		return this;
	}

	public EventBuilder putData(String key, Object value) {
		Object data = this.event.get("data");
		// A missing or non-Map data value is replaced by a new HashMap, so the first putData
		// starts the nested map.
		if (data == null || !(data instanceof Map)) {
			data = new HashMap();
			this.event.put("data", data);
		}
		if (data instanceof Map) {
			((Map) data).put(key, value);
		}
		return this;
	}

	public Map<String, Object> build() {
		// The live map is returned, so setters called later still change it.
		return this.event;
	}
}
