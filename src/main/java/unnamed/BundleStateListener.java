/*
 * Contract for reading and setting an integer state, with two named values, STATE_IDLE and
 * STATE_ACTIVE.
 */
package unnamed;

public interface BundleStateListener {
	public int STATE_IDLE = 1;
	public int STATE_ACTIVE = 2;

	public int getState();
	public void setState(int state);
}
