/*
 * Static helpers with no state of their own. The search history is one string under a single key
 * in a private preferences file, read and overwritten whole. The two converters copy a nearby
 * place or a saved delivery address field by field into a new ArriveAddressInfo and tag it with
 * its kind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;

/**
 * Helpers of the choose-address screen: the settings page for the location permission, toasts,
 * the stored search history ("&"-joined keywords), and the chosen place or delivery address as the
 * address sent back.
 */
public class AddressUtils {
    /**
     * Both history methods use this file and key, so the value written by setSearchHistory is what
     * getSearchHistory reads back.
     */
    private static final String PREFS = "triver_choose_address";
    private static final String KEY_HISTORY = "search_history";

    public static Intent getPermissionSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    public static void showToast(Context context, String message) {
        ToastHelper.showToast(context, message);
    }

    public static String getSearchHistory(Context context) {
        // Returns null when nothing has been stored yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HISTORY, null);
    }

    public static void setSearchHistory(String history, Context context) {
        // apply() writes to disk in the background, and passing null removes the stored history.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_HISTORY, history).apply();
    }

    /**
     * The device's coordinates as the place searches take them, longitude first, with no conversion.
     */
    public static double[] convertLocation(double latitude, double longitude) {
        // For example, latitude 30.2 and longitude 120.1 give [120.1, 30.2].
        return new double[]{longitude, latitude};
    }

    public static DeliverAddrProvider.ArriveAddressInfo fromPoiInfo(WlcPoiNearbyInfo info) {
        DeliverAddrProvider.ArriveAddressInfo address = new DeliverAddrProvider.ArriveAddressInfo();
        address.id = info.getId();
        address.name = info.getName();
        address.tel = info.getTel();
        address.address = info.getAddress();
        address.city = info.getCityname();
        address.area = info.getAdname();
        address.areaCode = info.getAdcode();
        // location is "lon,lat"
        if (info.getLocation() != null && info.getLocation().contains(",")) {
            // A missing location, or one with no comma, leaves lon and lat unset.
            String[] location = info.getLocation().split(",");
            address.lon = location[0];
            address.lat = location[1];
        }
        // TYPE_LOCATION marks a searched place, while TYPE_DELIVERY below marks a saved delivery
        // address.
        address.type = DeliverAddrProvider.ArriveAddressInfo.TYPE_LOCATION;
        return address;
    }

    public static DeliverAddrProvider.ArriveAddressInfo fromDeliverAddrInfo(DeliverAddrInfo info) {
        DeliverAddrProvider.ArriveAddressInfo address = new DeliverAddrProvider.ArriveAddressInfo();
        // The delivery address id goes to addressid, not to id as it does for places.
        address.addressid = info.getId();
        address.name = info.getName();
        address.tel = info.getMobile();
        address.address = info.getAddress();
        address.province = info.getProv();
        address.city = info.getCity();
        address.cityCode = info.getCityCode();
        address.area = info.getArea();
        address.street = info.getStreet();
        address.lon = info.getY();
        address.lat = info.getX();
        address.type = DeliverAddrProvider.ArriveAddressInfo.TYPE_DELIVERY;
        return address;
    }
}
