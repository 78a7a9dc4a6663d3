/*
 * Checks that an implicit "video" service intent, limited to the app's own package, resolves to
 * TBLiveWeexService. An instance made by reflection from the resolved name must map the "video"
 * tag to TBLiveWeexVideoComponent and return null for other tags.
 */
package com.taobao.tbliveweexvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TBLiveWeexServiceTest {

    @Test
    public void videoActionResolvesToTheServiceThatSuppliesTheVideoComponent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getPackageManager()
                .queryIntentServices(new Intent("video").setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        assertEquals(TBLiveWeexService.class.getName(), service);

        // Built with the no-argument constructor by its resolved name, the way a service lookup
        // would build it.
        TBLiveWeexService getter = (TBLiveWeexService) Class.forName(service).newInstance();
        WXSDKInstance page = new WXSDKInstance(app);
        assertEquals(TBLiveWeexVideoComponent.class, getter.getExternalComponentClass("video", page));
        // A tag the service does not supply yields null rather than a default component.
        assertNull(getter.getExternalComponentClass("audio", page));
    }
}
