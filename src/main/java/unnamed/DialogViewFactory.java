/*
 * Contract for supplying a dialog's content view, dismissing it, and receiving an option chosen by
 * index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.ui.dialog.OptionHolder;

public interface DialogViewFactory {

	public View createView(final Context context, ViewGroup parent);
	
	public void dismiss();
	
	public void onAction(int which, OptionHolder option);

}
