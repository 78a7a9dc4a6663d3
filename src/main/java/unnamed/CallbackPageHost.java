/*
 * PageHost variant that also takes a BridgeCaller.CallerListener through setCallback.
 */
package unnamed;

public interface CallbackPageHost extends PageHost {
	void setCallback(BridgeCaller.CallerListener callerListener);
}
