/*
 * Source-retained int constants for an on or off configuration state.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
/**
 * config flags
 */
public @interface ConfigFlag {
	// on/open
	int STATE_ON = 1;
	// off/closed
	int STATE_OFF = 0x2;
}
