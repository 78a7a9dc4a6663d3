/*
 * Shows one place on a map, read from string extras of the starting intent: name, address, target
 * and current coordinates, and a zoom scale. onCreate builds the whole screen in code: the map
 * with a marker at the target, a top corner label wired to MyLocationClickListener, and a bottom
 * label whose tap calls showMapChooser. The marker, info-window and my-position listeners are each
 * handed this activity. showMapChooser offers only the installed apps of MAP_APPS, and
 * launchMapApp opens the chosen one with a view intent aimed at its package. The MapView is given
 * each lifecycle callback the activity receives.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastHelper;

/**
 * The place a mini program opens (openLocation): a map centred on it with its marker, the name and
 * address below, a button back to the device's position, and a chooser of the installed map apps
 * that shows the place in the chosen one.
 */
public class AlibabaOpenLocationActivity extends Activity {

    /** A map app the place can be shown in: its package and its name. */
    static class Item {
        final String id;
        final String name;

        Item(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * The order here is the order offered in the chooser. The ids are package names, used both to
     * test installation and to target the launch intent, and launchMapApp picks its URI format by
     * these same strings.
     */
    static final Item[] MAP_APPS = {new Item("com.autonavi.minimap", "高德地图"),
            new Item("com.baidu.BaiduMap", "百度地图"), new Item("com.tencent.map", "腾讯地图")};

    private MapView mapView;
    private AMap aMap;
    private LatLng target;
    /**
     * Device position from the intent; it is (0, 0) when the extras are missing or unreadable.
     */
    private LatLng current;
    private String name;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        target = new LatLng(toDouble(intent.getStringExtra("latitude")), toDouble(intent.getStringExtra("longitude")));
        current = new LatLng(toDouble(intent.getStringExtra("currentLatitude")),
                toDouble(intent.getStringExtra("currentLongitude")));
        float scale = (float) toDouble(intent.getStringExtra("scale"));

        FrameLayout root = new FrameLayout(this);
        mapView = new MapView(this);
        // The MapView gets onCreate with the saved state before its map is fetched and used.
        mapView.onCreate(savedInstanceState);
        root.addView(mapView);
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(target).title(name).snippet(address));
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
        aMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, scale > 0 ? scale : 15));

        TextView myLocation = new TextView(this);
        myLocation.setText("我的位置");
        myLocation.setPadding(24, 24, 24, 24);
        myLocation.setOnClickListener(new MyLocationClickListener(this));
        root.addView(myLocation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        TextView place = new TextView(this);
        // With an empty or null address only the name is shown; otherwise the address goes on a
        // second line.
        place.setText(TextUtils.isEmpty(address) ? name : name + "\n" + address);
        place.setPadding(24, 24, 24, 24);
        place.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showMapChooser();
            }
        });
        root.addView(place, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    /**
     * Null, empty or non-numeric input gives 0 instead of an exception; "31.2" gives 31.2.
     */
    private static double toDouble(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void moveToCurrentLocation() {
        // Keeps the map's present zoom and only moves the centre, with animation.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(current, aMap.getCameraPosition().zoom));
    }

    /**
     * Each MAP_APPS package is tested with getPackageInfo, which throws NameNotFoundException when
     * the package is absent. The installed ones keep MAP_APPS order, so names[i] and
     * installed.get(i) stay paired for the listener. With none installed, a toast appears and no
     * dialog opens.
     */
    void showMapChooser() {
        List<Item> installed = new ArrayList<>();
        for (Item item : MAP_APPS) {
            try {
                getPackageManager().getPackageInfo(item.id, 0);
                installed.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                // not on this device
            }
        }
        if (installed.isEmpty()) {
            ToastHelper.show(this, "未安装地图应用");
            return;
        }
        String[] names = new String[installed.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = installed.get(i).name;
        }
        new AlertDialog.Builder(this).setItems(names, new MapChooserListener(this, installed)).show();
    }

    void launchMapApp(String id) {
        String uri;
        // The name is URL-encoded for the query string, and a null name becomes an empty title.
        String title = name == null ? "" : Uri.encode(name);
        // Each app takes its own URI format. Any id other than the first two gets the third
        // format.
        if ("com.autonavi.minimap".equals(id)) {
            uri = "androidamap://viewMap?sourceApplication=miniapp&poiname=" + title + "&lat=" + target.latitude
                    + "&lon=" + target.longitude + "&dev=0";
        } else if ("com.baidu.BaiduMap".equals(id)) {
            uri = "baidumap://map/marker?location=" + target.latitude + "," + target.longitude + "&title=" + title
                    + "&content=" + (address == null ? "" : Uri.encode(address)) + "&coord_type=gcj02";
        } else {
            uri = "qqmap://map/marker?marker=coord:" + target.latitude + "," + target.longitude + ";title:" + title;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage sends the view intent only to the chosen app and not to another handler of
        // the same scheme.
        intent.setPackage(id);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity, and in onDestroy it is destroyed before the
        // activity. This is the reverse of the order in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the same bundle that onCreate later passes back to
        // it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
