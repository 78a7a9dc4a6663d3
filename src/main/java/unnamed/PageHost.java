/*
 * Contract for a page container exposing its Context, its View and a settable route string.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface PageHost {
	Context getContext();

	String getRoute();

	View getView();

	void setRoute(String str);
}
