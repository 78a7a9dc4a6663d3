/*
 * Handler contract that extends AppInstance.a with invoke(service, body) and with attach and
 * detach hooks.
 */
package unnamed;

import com.taobao.windmill.rt.runtime.AppInstance;

public interface AppEventHandler extends AppInstance.a {
	Object invoke(String service, String body);

	void onAttach();

	void onDetach();
}
