/*
 * Starts AddressSelectMapActivity under Robolectric with latitude and longitude extras and checks
 * its two exits. Confirming with no address found keeps the activity open and shows a toast, and
 * back ends it with RESULT_CANCELED. The open helper grants location permission, builds the
 * activity through setup and drains the main looper, so work queued during start has run before a
 * test acts.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taobao.cun.bundle.foundation.lbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The map address picker: started at a point, it asks the map's search for that point's address; with the
 * search server unreachable there is no address to confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectMapTest {

    private AddressSelectMapActivity open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddressSelectMapActivity activity = Robolectric.buildActivity(AddressSelectMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void confirmingWhileTheMapSearchIsUnreachableAsksToRetry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectMapActivity.class);
        // Coordinates are passed as strings, the same form the lbs plugin passes.
        intent.putExtra("lat", "30.27");
        intent.putExtra("lng", "120.15");
        AddressSelectMapActivity activity = open(intent);
        // Clicking confirm with no address found must not finish the activity; the latest toast
        // must carry the retry text.
        activity.findViewById(R.id.map_address_select_confirm_tv).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("选择地址为空，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectMapActivity.class);
        intent.putExtra("lat", "30.27");
        intent.putExtra("lng", "120.15");
        AddressSelectMapActivity activity = open(intent);
        // The cancelled result is read back from the activity's shadow after onBackPressed.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
