/*
 * Lets the user pick an address on an AMap map and returns it to the calling activity as JSON
 * text. The start point comes from the launching Intent: coordinates if both are given, otherwise
 * a forward-geocoded "lastSelectAddress", otherwise the device location. The point at the map
 * centre is reverse geocoded into a district-level PoiItem. That item becomes row 0 of the result
 * list, ahead of up to 20 POIs of the selected type within 1000 m. Keyword tips can jump the map
 * to a suggested point, and confirming returns the selected row with RESULT_OK. Public static
 * helpers let code outside the class read and write private state and call private setup methods.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.taobao.cun.bundle.foundation.lbs.R;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 地图选点页面
 */
public class AddressSelectMapActivity extends FragmentActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {

    /**
     * Zoom level used for every camera jump to a start point, geocode result, tip or location fix.
     */
    private static final float DEFAULT_ZOOM = 15;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    private MapView mapView;

    private AMap aMap;

    /**
     * Raw String extras from the launching Intent; latitude and longitude stay as text until
     * locateStartPoint parses them.
     */
    private String latitude, longitude, landscapeMode, lastSelectAddress, limitCity;

    /**
     * Created in a field initializer with this activity, so it exists before onCreate runs.
     */
    public AdapterView.OnItemClickListener resultItemClickListener = new ResultItemClickListener(this);

    public Inputtips.InputtipsListener tipsListener = new TipsListener(this);

    private Marker centerMarker;

    private GeocodeSearch geocodeSearch;

    private PoiSearch.Query poiQuery;

    private View confirmButton, clearKeywordButton;
    private TextView residentialTab, schoolTab, buildingTab, mallTab;
    private ListView resultListView;

    private AutoCompleteTextView keywordInput;
    private PoiSearch poiSearch;
    /**
     * Centre for reverse geocoding and POI search; written by the start-point logic, location
     * fixes, geocode results, tips and setCurrentPoint.
     */
    private LatLonPoint currentPoint;

    private List<PoiItem> poiResults;

    /**
     * Rows backing resultAdapter: selectedPoiItem first, then the POIs; created in initMap, so it
     * is null until initMap has run.
     */
    private List<PoiItem> adapterItems;

    private AddressResultAdapter resultAdapter;

    /**
     * pointSet becomes true when the start point comes from the extras or from forward geocoding.
     */
    private boolean markerReady, pointSet;

    private boolean cityLimit = true;
    private ProgressDialog progressDialog = null;

    /**
     * Reset to 0 by every searchPoi, so only the first page is ever requested.
     */
    private int pageNum = 0;

    /**
     * Default type equals addressTypes[0], matching the residential tab that initViews marks
     * selected.
     */
    private String searchType = "住宅区", searchKeyword = "";
    private List<Tip> tipList;
    private boolean tipSelected;
    private String tipName;
    /**
     * Synthetic item for the centre point, built from reverse geocoding ("regeo") or from a tip
     * ("tip"); showPoiResults always puts it in row 0.
     */
    private PoiItem selectedPoiItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_activity_address_select_map);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs every lifecycle call forwarded; the overrides below pass on resume,
        // pause, save and destroy.
        mapView.onCreate(savedInstanceState); // 此方法必须重写
        // Extras are read before the permission request, so orientation and start values are set
        // whatever the permission outcome.
        readIntentExtras();
        // Fine location is requested on every creation; what follows a grant or a denial is
        // decided by the two action objects.
        com.taobao.runtimepermission.PermissionHelper.with(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}).onGranted(new PermissionGrantedAction(this)).onDenied(new PermissionDeniedAction(this)).execute();
    }

    private void readIntentExtras() {
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        landscapeMode = getIntent().getStringExtra("isLandScreen");
        lastSelectAddress = getIntent().getStringExtra("lastSelectAddress");
        limitCity = getIntent().getStringExtra("limitCity");
        // Only the exact string "true" forces landscape; any other value or a missing extra leaves
        // the default orientation.
        if ("true".equals(landscapeMode)) {
            // 要求横屏时切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * geocodeSearch is created before locateStartPoint runs last, because the address branch of
     * locateStartPoint queries it.
     */
    private void initViews() {
        resultListView = (ListView) findViewById(R.id.listview);

        residentialTab = (TextView) findViewById(R.id.radio0);
        schoolTab = (TextView) findViewById(R.id.radio1);
        buildingTab = (TextView) findViewById(R.id.radio2);
        mallTab = (TextView) findViewById(R.id.radio3);
        confirmButton = findViewById(R.id.map_address_select_confirm_tv);
        clearKeywordButton = findViewById(R.id.map_search_keyWord_clear_map);
        residentialTab.setOnClickListener(this);
        residentialTab.setSelected(true);
        schoolTab.setOnClickListener(this);
        buildingTab.setOnClickListener(this);
        mallTab.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearKeywordButton.setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.map_address_select_back_img).setOnClickListener(new BackClickListener(this));

        resultAdapter = new AddressResultAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(resultItemClickListener);

        keywordInput = (AutoCompleteTextView) findViewById(R.id.keyWord);
        keywordInput.addTextChangedListener(new KeywordTextWatcher(this));
        keywordInput.setOnItemClickListener(new KeywordItemClickListener(this));

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Created here, so showProgress must not run before initViews; hideProgress checks for
        // null instead.
        progressDialog = new ProgressDialog(this);

        // Showing and then at once hiding the soft keyboard leaves it closed when the page opens.
        showAndHideKeyboard(keywordInput);
        locateStartPoint();
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // Recreated on every call, so a repeat call drops any rows already shown.
        adapterItems = new ArrayList<>();

        if (aMap == null) {
            aMap = mapView.getMap();
            setupMapUi();
        }

        // Registered on every call, replacing the previous camera listener.
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));
    }

    /**
     * Zoom buttons and tilt are turned off and the my-location button is kept; the map-loaded
     * callback adds the centre pin.
     */
    private void setupMapUi() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * 确定起始位置
     */
    public void locateStartPoint() {
        // Precedence example: only lat given and no lastSelectAddress uses the device location.
        // Both coordinates given wins even if lastSelectAddress is set. An address with incomplete
        // coordinates is forward geocoded.
        if (StringUtils.isEmpty(lastSelectAddress) && (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude))) {
            enableMyLocation();
        } else if (StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)) {
            // The camera moves only if aMap is already set; a parse failure such as lat "abc"
            // falls back to the device location.
            try {
                pointSet = true;
                currentPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), DEFAULT_ZOOM));
            } catch (Exception ex) {
                enableMyLocation();
            }
        } else if (StringUtils.isNotEmpty(lastSelectAddress)) {
            // An empty city string is sent when limitCity is empty; the answer arrives in
            // onGeocodeSearched.
            GeocodeQuery query = new GeocodeQuery(lastSelectAddress, StringUtils.isEmpty(limitCity) ? "" : limitCity);
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }

    /**
     * Does nothing before aMap exists; afterwards location fixes arrive in onMyLocationChange.
     */
    public void enableMyLocation() {
        if (aMap == null) {
            return;
        }
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(new MyLocationStyle().myLocationType(1));
        aMap.setOnMyLocationChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationClient is destroyed only if it was ever created.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * 执行地图逆地理编码搜索
     */
    public void reverseGeocodeCurrentPoint() {
        // The keyword box is cleared even when there is no point; with a null currentPoint nothing
        // is queried and the list stays as it was.
        keywordInput.setText("");
        if (currentPoint != null) {
            // The search radius is 200 metres around currentPoint; the answer comes back in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(currentPoint, 200, "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 执行地图POI搜索
     */
    public void searchPoi() {
        // A fresh query object on every call lets onPoiSearched discard answers to older queries.
        // poiQuery is replaced even when currentPoint is null and no search starts.
        pageNum = 0;
        poiQuery = new PoiSearch.Query(searchKeyword, searchType, "");
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(pageNum);

        if (currentPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to 1000 m around currentPoint, in pages of 20.
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(currentPoint, 1000, true);
            poiSearch.setBound(searchBound);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only code 1000 is handled; any other code, or a null formatted address, leaves
        // selectedPoiItem as it was and starts no POI search.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // Joins the parts with no separator: province "P", city "C", district "D" and
                // township "T" give "PCDT", used as both title and snippet.
                String address = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult.getRegeocodeAddress().getDistrict() + regeocodeResult.getRegeocodeAddress().getTownship();
                selectedPoiItem = new PoiItem("regeo", currentPoint, address, address);
                selectedPoiItem.setProvinceName(regeocodeResult.getRegeocodeAddress().getProvince());
                selectedPoiItem.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                selectedPoiItem.setAdName(regeocodeResult.getRegeocodeAddress().getDistrict());
                // The POI search rebuilds the list with this item at the top.
                searchPoi();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Any failure or an empty match list falls back to the device location; otherwise only the
        // first match is used.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                CunLogger.debug("CunMap", "onGeocodeSearched: " + result.toString());
                pointSet = true;
                currentPoint = new LatLonPoint(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(address.getLatLonPoint()), DEFAULT_ZOOM));
            } else {
                enableMyLocation();
            }
        } else {
            enableMyLocation();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Answers with codes other than 1000 are dropped without a message.
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Drops answers to a query that a later searchPoi has replaced.
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResults = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiResults != null && poiResults.size() > 0) {
                        showPoiResults(poiResults);
                    } else {
                        Toast.makeText(AddressSelectMapActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(AddressSelectMapActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Selection resets to row 0, the centre item; for example 20 POIs give 21 rows with the centre
     * item selected.
     */
    private void showPoiResults(List<PoiItem> resultItems) {
        adapterItems.clear();
        resultAdapter.setSelectedPosition(0);
        adapterItems.add(selectedPoiItem);
        adapterItems.addAll(resultItems);
        resultAdapter.setItems(adapterItems);

        resultAdapter.notifyDataSetChanged();
    }

    /**
     * A cancellable spinner; it needs the dialog that initViews creates.
     */
    public void showProgress() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The pin is placed at the screen pixel of the current camera target, so it stays at the
     * screen centre while the map pans beneath it, and z-index 1 keeps it above other markers.
     */
    private void addCenterMarker(LatLng latlng) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_address_select_purple_pin)));

        // 设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        centerMarker.setZIndex(1.0f);
    }

    /**
     * Targets the point 125 dp above the pin on screen, converted back to map coordinates, and
     * animates there over 600 ms; at density 2 that is 250 px up.
     */
    public void liftCenterMarker() {
        if (centerMarker != null) {
            // Marker向上跳起的动画
            LatLng latLng = centerMarker.getPosition();
            Point startPos = aMap.getProjection().toScreenLocation(latLng);
            startPos.y -= dpToPx(this, 125);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(startPos);
            TranslateAnimation animation = new TranslateAnimation(endLatLng);
            animation.setInterpolator(new TranslateInterpolator(this));
            animation.setDuration(600);
            centerMarker.setAnimation(animation);
            centerMarker.startAnimation();

        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * Rounds to the nearest pixel: 125 dp at density 1.5 gives 187.5 + 0.5 = 188.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * tipSelected and tipName are set even for a tip without a point; in that case the method
     * returns before the map, list or search are touched.
     */
    private void selectTip(Tip tip) {
        tipSelected = true;
        tipName = tip.getName();
        currentPoint = tip.getPoint();
        if (currentPoint == null) {
            return;
        }
        // The tip's district goes into the city field and the area is left empty, so a confirmed
        // tip row reports these values.
        selectedPoiItem = new PoiItem("tip", currentPoint, tipName, tip.getAddress());
        selectedPoiItem.setCityName(tip.getDistrict());
        selectedPoiItem.setAdName("");
        adapterItems.clear();
        resultAdapter.setSelectedPosition(0);
        // Jumps without animation, then searchPoi refills the cleared list around the tip.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()), DEFAULT_ZOOM));
        showAndHideKeyboard(keywordInput);
        searchPoi();
    }

    private void showAndHideKeyboard(View keywordView) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forcing the keyboard open and then closing it through the window token leaves it hidden.
        inputMethodManager.showSoftInput(keywordView, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(keywordView.getWindowToken(), 0);
    }

    public void resetTabs() {
        residentialTab.setSelected(false);
        schoolTab.setSelected(false);
        buildingTab.setSelected(false);
        mallTab.setSelected(false);
        // Every tab is reset to the secondary text colour; selectTab then colours only the chosen
        // one white.
        residentialTab.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
        schoolTab.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
        buildingTab.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
        mallTab.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
    }

    @Override
    public void onClick(View v) {
        // Tab indices 0 to 3 map in order onto addressTypes.
        if (v == residentialTab) {
            selectTab(residentialTab, 0);
        } else if (v == schoolTab) {
            selectTab(schoolTab, 1);
        } else if (v == buildingTab) {
            selectTab(buildingTab, 2);
        } else if (v == mallTab) {
            selectTab(mallTab, 3);
        } else if (v == confirmButton) {
            confirmSelection();
        }
    }

    public void confirmSelection() {
        if (resultAdapter == null) {
            return;
        }
        // Reads whichever row the adapter marks selected, which is row 0 after each refresh unless
        // the user picks another.
        PoiItem selectPoiItem = (PoiItem) resultAdapter.getItem(resultAdapter.getSelectedPosition());
        // A null row shows a toast and keeps the page open.
        if (selectPoiItem == null) {
            Toast.makeText(AddressSelectMapActivity.this, "选择地址为空，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        CunLogger.debug("CunMap", "province: " + selectPoiItem.getProvinceName() + " city: " + selectPoiItem.getCityName()
                + " address: " + selectPoiItem.getAdName() + " snippet: " + selectPoiItem.getSnippet() + " title: " + selectPoiItem.getTitle());
        // 构建返回json对象
        JSONObject selectableAreaJson = new JSONObject();
        selectableAreaJson.put("province", selectPoiItem.getProvinceName());
        selectableAreaJson.put("city", selectPoiItem.getCityName());
        selectableAreaJson.put("cityCode", selectPoiItem.getCityCode());
        selectableAreaJson.put("area", selectPoiItem.getAdName());
        selectableAreaJson.put("address", selectPoiItem.getSnippet());
        selectableAreaJson.put("addressTitle", selectPoiItem.getTitle());
        // Coordinates are stored as strings by concatenation with "", not as JSON numbers.
        selectableAreaJson.put("lat", "" + selectPoiItem.getLatLonPoint().getLatitude());
        selectableAreaJson.put("lng", "" + selectPoiItem.getLatLonPoint().getLongitude());
        Intent resultIntent = new Intent();
        // The caller receives the JSON text in the extra "selectAddressResult".
        resultIntent.putExtra("selectAddressResult", selectableAreaJson.toJSONString());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void selectTab(TextView tab, int index) {
        resetTabs();
        tab.setSelected(true);
        searchType = addressTypes[index];
        // Changing the type runs reverse geocoding again, which in turn starts a POI search with
        // the new type, and it also clears the keyword.
        reverseGeocodeCurrentPoint();
        tab.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Each fix recentres the camera with tilt 0 and bearing 0, moves currentPoint, clears the
        // tip flag and empties the keyword box.
        if (location != null) {
            LatLng currentPosition = new LatLng(location.getLatitude(), location
                    .getLongitude());
            currentPoint = new LatLonPoint(currentPosition.latitude, currentPosition.longitude);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition, DEFAULT_ZOOM, 0, 0)));
            tipSelected = false;
            keywordInput.setText("");
        }
    }

    @Override
    public void onMapLoaded() {
        if (aMap != null) {
            // The runnable runs 300 ms later on the main thread, so the marker added just below
            // already exists when it runs.
            new Handler(Looper.getMainLooper()).postDelayed(new MapLoadedRunnable(this), 300);
            addCenterMarker(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels with no result data.
        setResult(RESULT_CANCELED);
        finish();
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Order must match the tab indices used in onClick; the first entry equals the default
     * searchType.
     */
    private String[] addressTypes = {"住宅区", "学校", "楼宇", "商场"};

    /**
     * Static accessors for private state; each setter returns the value it stored so that it can
     * be used inside an expression.
     */
    public static LatLonPoint setCurrentPoint(AddressSelectMapActivity activity, LatLonPoint point) {
        activity.currentPoint = point;
        return point;
    }

    public static List setTipList(AddressSelectMapActivity activity, List tips) {
        activity.tipList = tips;
        return tips;
    }

    /**
     * initMap sets up aMap and adapterItems, which locateStartPoint and showPoiResults rely on, so
     * it has to run before initViews.
     */
    public static void callInitMap(AddressSelectMapActivity activity) {
        activity.initMap();
    }

    /**
     * Runs the private selectTip for a chosen keyword tip.
     */
    public static void callSelectTip(AddressSelectMapActivity activity, Tip tip) {
        activity.selectTip(tip);
    }

    public static boolean setTipSelected(AddressSelectMapActivity activity, boolean value) {
        activity.tipSelected = value;
        return value;
    }

    /**
     * Runs the private initViews, which ends by choosing the start point.
     */
    public static void callInitViews(AddressSelectMapActivity activity) {
        activity.initViews();
    }

    public static boolean setMarkerReady(AddressSelectMapActivity activity, boolean value) {
        activity.markerReady = value;
        return value;
    }

    public static AutoCompleteTextView getKeywordInput(AddressSelectMapActivity activity) {
        return activity.keywordInput;
    }

    public static boolean setPointSet(AddressSelectMapActivity activity, boolean value) {
        activity.pointSet = value;
        return value;
    }

    public static View getClearKeywordButton(AddressSelectMapActivity activity) {
        return activity.clearKeywordButton;
    }

    public static boolean setCityLimit(AddressSelectMapActivity activity, boolean value) {
        activity.cityLimit = value;
        return value;
    }

    public static String getLimitCity(AddressSelectMapActivity activity) {
        return activity.limitCity;
    }

    public static List getTipList(AddressSelectMapActivity activity) {
        return activity.tipList;
    }

    public static boolean isMarkerReady(AddressSelectMapActivity activity) {
        return activity.markerReady;
    }

    public static boolean isTipSelected(AddressSelectMapActivity activity) {
        return activity.tipSelected;
    }

    public static AddressResultAdapter getResultAdapter(AddressSelectMapActivity activity) {
        return activity.resultAdapter;
    }

    public static AMap getAMap(AddressSelectMapActivity activity) {
        return activity.aMap;
    }

    public static boolean isCityLimit(AddressSelectMapActivity activity) {
        return activity.cityLimit;
    }

}
