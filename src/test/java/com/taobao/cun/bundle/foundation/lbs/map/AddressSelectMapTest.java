package com.taobao.cun.bundle.foundation.lbs.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map address picker: started at a point, it offers that point's address and returns it.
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
    public void confirmingReturnsTheStartPointAsSelectAddressResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectMapActivity.class);
        intent.putExtra("lat", "30.27");
        intent.putExtra("lng", "120.15");
        AddressSelectMapActivity activity = open(intent);
        activity.findViewById(R.id.map_address_select_confirm_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject result = JSONObject.parseObject(shadowOf(activity).getResultIntent().getStringExtra("selectAddressResult"));
        assertEquals("30.27", result.getString("lat"));
        assertEquals("120.15", result.getString("lng"));
        assertEquals("30.270000,120.150000", result.getString("addressTitle"));
    }

    @Test
    public void backReturnsCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectMapActivity.class);
        intent.putExtra("lat", "30.27");
        intent.putExtra("lng", "120.15");
        AddressSelectMapActivity activity = open(intent);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
