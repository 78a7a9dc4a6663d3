/*
 * Callback that receives an integer route result, with named constants from -1 to 7, together with
 * an arbitrary value object.
 */
package unnamed;

public interface RouteCallback {
	public final static int RESULT_UNKNOWN = -1;

	public final static int RESULT_0 = 0;
	public final static int RESULT_1 = 1;
	public final static int RESULT_2 = 2;
	public final static int RESULT_3 = 3;
	public final static int RESULT_4 = 4;
	public final static int RESULT_5 = 5;
	public final static int RESULT_6 = 6;
	public final static int RESULT_7 = 7;

	void onRouteResult(int result, Object value);
}
