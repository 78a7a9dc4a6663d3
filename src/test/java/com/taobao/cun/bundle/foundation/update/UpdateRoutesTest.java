/*
 * Drives the update routes through BundlePlatform.openBundle and checks their effects: which
 * version the manifest offers, the daily cap on mini-app checks counted in secure storage, and the
 * scan handler for dynamic-deploy codes.
 */
package com.taobao.cun.bundle.foundation.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.update.datasource.UpdateDataSource;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class UpdateRoutesTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private void route(String uri) {
        BundlePlatform.openBundle(RuntimeEnvironment.getApplication(), uri, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Changes the package's version name in Robolectric's package manager so the update check
     * compares against it.
     */
    private void setAppVersion(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    @Test
    public void checkUpdateRouteFindsANewerReleaseInTheManifest() {
        // With 1.7.9 installed, the manifest's 1.8.0 becomes pending; with 1.8.0 installed, the
        // backend route finds nothing newer and clears it.
        setAppVersion("1.7.9");
        route("cunsuperb://update/checkUpdate");
        assertEquals("1.8.0", UpdateDataSource.getInstance().getPendingVersion());

        setAppVersion("1.8.0");
        route("cunsuperb://update/checkUpdate/backend");
        assertNull(UpdateDataSource.getInstance().getPendingVersion());
    }

    @Test
    public void miniappChecksStopAtTheDailyCap() {
        // Four checks are routed, but only two are counted, which is the daily cap.
        for (int i = 0; i < 4; i++) {
            route("cunsuperb://update/checkUpdate/miniapp");
        }
        // The counter key is the prefix plus today's date as yyyyMMdd, such as
        // superb_update_check_update20261212; a run that crosses midnight would read the wrong
        // day.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int counted = BundlePlatform.getService(StorageProvider.class)
                .createSecureStorage(new ModuleStorageConfig("superb_update"))
                .getInt("superb_update_check_update" + today, 0);
        assertEquals(2, counted);
    }

    @Test
    public void scannedDynamicDeployCodeIsTakenAndItsUrlKept() {
        DynamicDeployQrHandler handler = new DynamicDeployQrHandler();
        // accept returns true for JSON holding a dynamicdeploy url, and false for a plain link;
        // the accepted url is then listed first among the dynamic-deploy urls.
        assertEquals(true, handler.accept("{\"dynamicdeploy\":{\"url\":\"https://deploy.example/p.zip\"}}"));
        assertEquals(false, handler.accept("https://shop.example/item"));
        assertEquals("https://deploy.example/p.zip", UpdateDataSource.getInstance().getDynamicDeployUrls().get(0));
    }
}
