/*
 * Lets the user pick a delivery address from points of interest, either near a position or
 * matching a typed keyword, and returns the choice to the calling activity. onCreate reads
 * optional coordinates, city and mode from the intent extras. startLocate then either searches
 * near those coordinates or falls back to the device's location, asking for fine-location
 * permission when needed. Nearby results fill a header row (the first hit) and a list. Keyword
 * results, fetched when the keyboard's search action fires, fill a second list. Choosing any entry
 * copies its fields into the shared addrInfo and selectedLon/selectedLat, converts them to an
 * ArriveAddressInfo and finishes with RESULT_OK.
 */
package com.alibaba.triver.ebiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.adapter.KeyWordSearchAdapter;
import com.alibaba.triver.ebiz.model.AddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.request.PoiKeywordRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;

import java.util.List;

import unnamed.LocationUtils;
import unnamed.PoiKeywordApi;
import unnamed.PoiKeywordParams;
import unnamed.PoiNearbySearchParams;
import unnamed.PoiNearbySearchRequest;
import unnamed.R;
import unnamed.RequestListener;

public class SearchAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WMLSearchAddressActivit";
    /**
     * Compared in onRequestPermissionsResult to recognise the answer to this activity's own
     * location permission request.
     */
    private static final int REQUEST_CODE_LOCATION = 0x00000073;
    private View searchLayout;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    private View nearbyLayout;
    private ListView resultListView;
    private KeyWordSearchAdapter keywordAdapter;
    private View searchErrorLayout;
    private View locationErrorLayout;
    private Button refreshButton;
    /**
     * Page number sent by searchKeyword; set back to 1 before each fresh search.
     */
    private int pageIndex = 1;
    /**
     * Mirrors the search box text through textWatcher; null until the first edit.
     */
    private String keyword = null;
    /**
     * City sent with keyword searches. It is replaced from the extras and again by the city of the
     * first nearby result.
     */
    private String city = "北京";
    private View currentLocationView;
    private TextView currentNameText;
    private TextView currentDetailText;
    private KeyWordSearchAdapter nearbyAdapter;
    private ListView nearbyListView;
    private View headerView;
    /**
     * Shared buffer: fillAddrInfo writes into it and toArriveAddressInfo reads from it. It is set
     * to null in onDestroy.
     */
    private AddrInfo addrInfo = new AddrInfo();
    /**
     * Address text of the last tapped row or of the first nearby result; fillAddrInfo copies it
     * into addrInfo.addressDetail.
     */
    private String addressDetail = null;
    /**
     * The first nearby result, shown in the header and used when the header row is tapped. It
     * starts as an empty object, so a tap before results arrive still has something to read.
     */
    private WlcPoiNearbyInfo currentPoi = new WlcPoiNearbyInfo();
    /**
     * Zero means unknown: startLocate searches directly only when both coordinates are nonzero.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * String coordinates split from the chosen result's location field; they stay null while that
     * field is empty.
     */
    private String selectedLon = null;
    private String selectedLat = null;
    /**
     * Read from the extra search_address_intry; it only chooses the action bar title.
     */
    private boolean isModify = false;
    private String from;
    private LocationManager locationManager;
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Passes the raw fix on; coordinate conversion and the nearby search happen in
            // onLocationResult.
            SearchAddressActivity.this.onLocationResult(location);
            SearchAddressActivity.this.locationManager.removeUpdates(SearchAddressActivity.this.locationListener);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    /**
     * Keeps keyword in step with the box and shows the clear icon only while there is text; typing
     * alone never starts a search.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            SearchAddressActivity.this.keyword = s.toString();
            if (SearchAddressActivity.this.keyword == null || SearchAddressActivity.this.keyword.isEmpty()) {
                SearchAddressActivity.this.clearButton.setVisibility(View.GONE);
            } else {
                SearchAddressActivity.this.clearButton.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Extras are read before initActionBar because the title depends on isModify. locationManager
     * is set before initData because startLocate may call into it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.triver_gethome_address_search_main);

        // With no extras, getExtras() returns null and the first call throws. The catch then
        // leaves every field below at its default. A missing coordinate key reads as 0.0, which
        // startLocate treats as unknown.
        try {
            this.longitude = this.getIntent().getExtras().getDouble("search_address_lon");
            this.latitude = this.getIntent().getExtras().getDouble("search_address_lat");
            this.city = this.getIntent().getExtras().getString("search_address_city");
            // An absent or empty city falls back to the default.
            if (this.city == null || this.city.isEmpty()) {
                this.city = "北京";
            }

            this.isModify = this.getIntent().getExtras().getBoolean("search_address_intry");
            this.from = this.getIntent().getExtras().getString("from");
        } catch (Exception e) {
            // extras are optional
        }

        this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        this.initActionBar();
        this.initViews();
        this.initData();
    }

    private void initActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(17);
        // Inflated with no parent; setCustomView supplies the layout params instead.
        View actionBarView = this.getLayoutInflater().inflate(R.layout.triver_gethome_search_actionbar, (ViewGroup) null);
        TextView textView = (TextView) actionBarView.findViewById(R.id.gethome_home_actionbar_address_text);
        if (this.isModify) {
            textView.setText("修改地址");
        } else {
            textView.setText("添加新地址");
        }

        actionBar.setCustomView(actionBarView, layoutParams);
    }

    private void initViews() {
        this.searchLayout = this.findViewById(R.id.home_address_book_search);
        this.searchEdit = (EditText) this.searchLayout.findViewById(R.id.gethome_search_term1);
        // Keeps keyword and the clear icon current on every edit.
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return SearchAddressActivity.this.handleEditorAction(v, actionId, event);
            }
        });
        // Clicks on the box go to onClick, which makes it focusable and opens the keyboard;
        // resetSearch makes it unfocusable again.
        this.searchEdit.setOnClickListener(this);
        this.clearButton = (ImageView) this.searchLayout.findViewById(R.id.clear_search1);
        // Hidden until textWatcher sees text.
        this.clearButton.setVisibility(View.GONE);
        this.clearButton.setOnClickListener(this);
        this.cancelButton = (TextView) this.searchLayout.findViewById(R.id.gethome_address_search_cencel_button1);
        this.cancelButton.setOnClickListener(this);
        this.cancelButton.setVisibility(View.GONE);
        this.nearbyLayout = this.findViewById(R.id.home_location_on);
        // Both adapters handle a tap the same way: the row becomes the result and the activity
        // finishes at once.
        this.nearbyAdapter = new KeyWordSearchAdapter(this, new KeyWordSearchAdapter.OnKeywordListener() {
            @Override
            public void onKeywordClick(WlcPoiNearbyInfo addrInfo, int type, boolean needRefresh) {
                // addressDetail must be set before fillAddrInfo, which copies it into addrInfo.
                SearchAddressActivity.this.addressDetail = addrInfo.getAddress();
                SearchAddressActivity.this.fillAddrInfo(addrInfo);
                DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = SearchAddressActivity.this.toArriveAddressInfo(SearchAddressActivity.this.addrInfo);
                SearchAddressActivity.this.finishWithResult(SearchAddressActivity.this, arriveAddressInfo);
            }

            @Override
            public void onKeywordLongClick(WlcPoiNearbyInfo addrInfo) {
            }
        });
        this.nearbyListView = (ListView) this.nearbyLayout.findViewById(R.id.gethome_nearby_address_content);
        this.headerView = this.getLayoutInflater().inflate(R.layout.triver_gethome_address_search_list_header, (ViewGroup) null);
        // The header holds the current-location row and is added before setAdapter, which older
        // ListView versions require.
        this.nearbyListView.addHeaderView(this.headerView);
        this.nearbyListView.setAdapter(this.nearbyAdapter);
        this.keywordAdapter = new KeyWordSearchAdapter(this, new KeyWordSearchAdapter.OnKeywordListener() {
            @Override
            public void onKeywordClick(WlcPoiNearbyInfo addrInfo, int type, boolean needRefresh) {
                SearchAddressActivity.this.addressDetail = addrInfo.getAddress();
                SearchAddressActivity.this.fillAddrInfo(addrInfo);
                DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = SearchAddressActivity.this.toArriveAddressInfo(SearchAddressActivity.this.addrInfo);
                SearchAddressActivity.this.finishWithResult(SearchAddressActivity.this, arriveAddressInfo);
            }

            @Override
            public void onKeywordLongClick(WlcPoiNearbyInfo addrInfo) {
            }
        });
        this.currentLocationView = this.headerView.findViewById(R.id.gethome_cur_location_address);
        this.currentLocationView.setOnClickListener(this);
        this.currentNameText = (TextView) this.headerView.findViewById(R.id.gethome_cur_location_address_name);
        this.currentDetailText = (TextView) this.headerView.findViewById(R.id.gethome_cur_location_address_detail);
        this.resultListView = (ListView) this.findViewById(R.id.gethome_address_search_result);
        this.resultListView.setAdapter(this.keywordAdapter);
        this.searchErrorLayout = this.findViewById(R.id.home_location_error);
        this.refreshButton = (Button) this.searchErrorLayout.findViewById(R.id.gethome_location_search_net_error_flush);
        // Clears old rows before retrying from page 1, because keyword results are appended to the
        // adapter.
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchAddressActivity.this.keywordAdapter.clearData();
                SearchAddressActivity.this.pageIndex = 1;
                SearchAddressActivity.this.searchKeyword();
            }
        });
        this.locationErrorLayout = this.findViewById(R.id.home_location_error2);
    }

    private void initData() {
        this.startLocate();
    }

    private void startLocate() {
        // When both coordinates are nonzero and a city is present, the search starts at once
        // without location services; otherwise the position is looked up.
        if (this.longitude != 0.0D && this.latitude != 0.0D && this.city != null) {
            this.searchErrorLayout.setVisibility(View.GONE);
            this.locationErrorLayout.setVisibility(View.GONE);
            this.nearbyLayout.setVisibility(View.VISIBLE);
            this.searchNearby(this.longitude, this.latitude);
        } else {
            this.requestLocation();
        }

    }

    private void requestLocation() {
        // Without the permission this only asks for it; onRequestPermissionsResult calls back into
        // this method once it is granted.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, REQUEST_CODE_LOCATION);
        } else {
            // getProviders(true) lists only enabled providers.
            List<String> providers = this.locationManager.getProviders(true);
            Location location = null;
            // Cached fixes are tried in the order gps, network, passive, and the first non-null
            // one wins.
            if (providers.contains("gps")) {
                location = this.locationManager.getLastKnownLocation("gps");
            }
            if (location == null && providers.contains("network")) {
                location = this.locationManager.getLastKnownLocation("network");
            }
            if (location == null && providers.contains("passive")) {
                location = this.locationManager.getLastKnownLocation("passive");
            }

            // A cached location is used at once. Otherwise an enabled provider, network first, is
            // asked for updates every 3000 ms with no minimum distance; the listener stops them
            // after the first fix.
            if (location != null) {
                this.onLocationResult(location);
            } else if (!providers.isEmpty()) {
                // If neither network nor gps is enabled, the first enabled provider is used, for
                // example passive. With no provider enabled this branch is skipped, and no search
                // or error view follows.
                String provider = providers.contains("network") ? "network" : (providers.contains("gps") ? "gps" : providers.get(0));
                this.locationManager.requestLocationUpdates(provider, 3000L, 0.0F, this.locationListener);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // A granted permission retries the location lookup. A denial on API 23 or later
            // offers a shortcut to the system settings instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.requestLocation();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (new AlertDialog.Builder(this)).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the settings screen given by LocationUtils.getSettingsIntent, then
                        // closes the dialog.
                        SearchAddressActivity.this.startActivity(LocationUtils.getSettingsIntent(SearchAddressActivity.this));
                        dialog.dismiss();
                    }
                }).setMessage(this.getString(R.string.triver_address_location_tips)).setCancelable(true).create().show();
            } else {
                LocationUtils.showTips(this, this.getString(R.string.triver_address_location_tips));
            }
        }

    }

    /**
     * Converts a fix and searches near it. If location is null or conversion throws, the local
     * coordinates stay 0 and the nearby layout is hidden without any error view.
     */
    private void onLocationResult(Location location) {
        double lat = 0;
        double lon = 0;
        if (location != null) {
            try {
                // The result is read as latitude at index 0 and longitude at index 1.
                double[] result = LocationUtils.convertCoordinates(location.getLatitude(), location.getLongitude());
                lat = result[0];
                lon = result[1];
            } catch (Exception e) {
                Log.e("WMLSearchAddressActivit", "onGDLocation: ", e);
            }

            // The stored values are overwritten even when conversion failed, so a failure leaves 0
            // and the next startLocate asks for location again. A success lets a later resetSearch
            // reuse the coordinates.
            this.longitude = lon;
            this.latitude = lat;
        }

        this.searchErrorLayout.setVisibility(View.GONE);
        this.locationErrorLayout.setVisibility(View.GONE);
        // Tests the local values, so a null location falls into the hidden-layout branch.
        if (lon != 0 && lat != 0) {
            this.nearbyLayout.setVisibility(View.VISIBLE);
            this.searchNearby(lon, lat);
        } else {
            this.nearbyLayout.setVisibility(View.GONE);
        }

    }

    private void searchNearby(double lon, double lat) {
        // Asks for 20 results with details; no page index is set for the nearby search.
        PoiNearbySearchParams request = new PoiNearbySearchParams();
        request.pageSize = 20L;
        request.longitude = lon;
        request.latitude = lat;
        request.needDetail = true;
        PoiNearbySearchRequest getWlcPoiNearbyAPI = new PoiNearbySearchRequest(request, new RequestListener<PoiNearbyRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiNearbyRspData data) {
                // The adapter is set to null in onDestroy, so a response arriving after
                // destruction is dropped here.
                if (SearchAddressActivity.this.nearbyAdapter == null) {
                    return;
                }
                // An empty list is handled like a failure: the location error layout replaces the
                // nearby list.
                if (data != null && data.pois != null && data.pois.size() > 0) {
                    SearchAddressActivity.this.showNearbyResult(data.pois);
                } else {
                    SearchAddressActivity.this.nearbyLayout.setVisibility(View.GONE);
                    SearchAddressActivity.this.locationErrorLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String code, String msg, JSONObject extension) {
                SearchAddressActivity.this.nearbyLayout.setVisibility(View.GONE);
                SearchAddressActivity.this.locationErrorLayout.setVisibility(View.VISIBLE);
            }
        });
        getWlcPoiNearbyAPI.execute();
    }

    private void showNearbyResult(List<WlcPoiNearbyInfo> data) {
        // The first result fills the header and becomes currentPoi, and the rest go to the list.
        // For example, with 5 results index 0 goes to the header and indices 1 to 4 to the list.
        WlcPoiNearbyInfo nearby = data.get(0);
        this.currentNameText.setText(nearby.getName());
        this.currentDetailText.setText(nearby.getAddress());
        this.addressDetail = nearby.getAddress();
        this.currentPoi = nearby;
        // city follows the nearest result, so later keyword searches target that city.
        this.city = nearby.getCityname();
        // With a single result setData is not called, so the list keeps whatever it held before.
        if (data.size() > 1) {
            this.nearbyAdapter.setData(data.subList(1, data.size()));
        }

    }

    /**
     * Coordinates come from selectedLon/selectedLat rather than from addr, so fillAddrInfo must
     * run first. status is always 0. deliverId and mobile are copied as they stand, since
     * fillAddrInfo does not set them.
     */
    private DeliverAddrProvider.ArriveAddressInfo toArriveAddressInfo(AddrInfo addr) {
        if (addr != null) {
            DeliverAddrProvider.ArriveAddressInfo addressInfo = new DeliverAddrProvider.ArriveAddressInfo();
            addressInfo.addressid = addr.deliverId;
            addressInfo.name = addr.fullName;
            addressInfo.address = addr.addressDetail;
            addressInfo.city = addr.city;
            addressInfo.cityCode = addr.divisionCode;
            addressInfo.lon = this.selectedLon;
            addressInfo.lat = this.selectedLat;
            addressInfo.tel = addr.mobile;
            addressInfo.status = 0;
            return addressInfo;
        } else {
            return null;
        }
    }

    private void hideKeyboard() {
        // getCurrentFocus() is null when nothing has focus; then there is no window token and
        // nothing is done.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Writes into the shared addrInfo and selectedLon/selectedLat; fields not set here keep their
     * earlier values. The location string is split on a comma, longitude first, so "116.4,39.9"
     * gives lon "116.4" and lat "39.9". An empty location leaves the previous coordinates in
     * place.
     */
    private void fillAddrInfo(WlcPoiNearbyInfo nearInfo) {
        this.addrInfo.addressDetail = this.addressDetail;
        this.addrInfo.divisionCode = nearInfo.getAdcode();
        this.addrInfo.city = nearInfo.getCityname();
        this.addrInfo.area = nearInfo.getAdname();
        this.addrInfo.fullName = nearInfo.getName();
        if (nearInfo.getLocation() != null && !nearInfo.getLocation().isEmpty()) {
            String[] locs = nearInfo.getLocation().split(",");
            this.selectedLon = locs[0];
            this.selectedLat = locs[1];
        }

    }

    /**
     * Switches the screen to the result list, then sends a paged query for keyword in city. The
     * listener appends results, so a caller clears the adapter and resets pageIndex first for a
     * fresh search.
     */
    private void searchKeyword() {
        this.nearbyLayout.setVisibility(View.GONE);
        this.resultListView.setVisibility(View.VISIBLE);
        this.searchErrorLayout.setVisibility(View.GONE);
        this.locationErrorLayout.setVisibility(View.GONE);
        PoiKeywordParams request = new PoiKeywordParams();
        request.city = this.city;
        request.keyword = this.keyword;
        request.page = this.pageIndex;
        request.pageSize = 20L;
        request.needDetail = true;
        // The listener passes type 0 for data, 1 for a response without pois, and 2 for a failed
        // call.
        PoiKeywordApi getWlcPoiKeywordAPI = new PoiKeywordApi(request, new RequestListener<PoiKeywordRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiKeywordRspData data) {
                if (data != null && data.pois != null) {
                    this.onResult((List) data.pois, 0);
                } else {
                    this.onResult((List) null, 1);
                }

            }

            @Override
            public void onFailure(String code, String msg, JSONObject extension) {
                this.onResult((List) null, 2);
            }

            // A null adapter means the activity was destroyed, so the result is dropped. Otherwise
            // new rows are appended to those the adapter already holds.
            private void onResult(List<WlcPoiNearbyInfo> data, int type) {
                if (SearchAddressActivity.this.keywordAdapter == null) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    SearchAddressActivity.this.keywordAdapter.addData(data);
                    SearchAddressActivity.this.keywordAdapter.notifyDataSetChanged();
                }

                int dataCnt = SearchAddressActivity.this.keywordAdapter.getCount();

                // only a failed request switches to the error view
                if (type == 2) {
                    SearchAddressActivity.this.resultListView.setVisibility(View.GONE);
                    SearchAddressActivity.this.searchErrorLayout.setVisibility(View.VISIBLE);
                    SearchAddressActivity.this.locationErrorLayout.setVisibility(View.GONE);
                }

            }
        });

        getWlcPoiKeywordAPI.request();
    }

    /**
     * Returns to the idle state. The box loses focusability, text and keyword are cleared, the
     * result and error views hide, and startLocate runs again, reusing the stored coordinates when
     * they are nonzero.
     */
    private void resetSearch() {
        this.searchLayout.setVisibility(View.VISIBLE);
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(false);
        this.hideKeyboard();
        this.keyword = "";
        this.searchEdit.setText("");
        this.clearButton.setVisibility(View.GONE);
        this.resultListView.setVisibility(View.GONE);
        this.searchErrorLayout.setVisibility(View.GONE);
        this.locationErrorLayout.setVisibility(View.GONE);
        this.startLocate();
    }

    /**
     * Returns false for any action not listed, so the default handling still runs.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // Every listed action hides the keyboard and is consumed, but only SEARCH runs a query.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_PREVIOUS || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            this.hideKeyboard();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.pageIndex = 1;
                // A search action with an empty keyword only hides the keyboard.
                if (this.keyword != null && !this.keyword.isEmpty()) {
                    this.keywordAdapter.clearData();
                    this.searchKeyword();
                }
            }

            if (this.keyword == null || this.keyword.isEmpty()) {
                this.clearButton.setVisibility(View.GONE);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The adapters are set to null so that late network callbacks see null and return. Location
     * updates are removed so the listener stops firing after destruction.
     */
    public void onDestroy() {
        super.onDestroy();
        this.keywordAdapter = null;
        this.nearbyAdapter = null;
        this.addrInfo = null;
        this.currentPoi = null;
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.locationListener);
            this.locationManager = null;
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) item closes the activity without setting a result.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClick(View v) {
        int id = v.getId();
        // A tap on the box enters search mode. The nearby list hides, the cancel button shows, and
        // the box is made focusable before requestFocus, which does not give focus to a view that
        // cannot take it.
        if (id == R.id.gethome_search_term1) {
            this.hideKeyboard();
            this.cancelButton.setVisibility(View.VISIBLE);
            this.nearbyLayout.setVisibility(View.GONE);
            this.searchEdit.setFocusable(true);
            this.searchEdit.setFocusableInTouchMode(true);
            this.searchEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the keyboard with no show flags and HIDE_NOT_ALWAYS as the hide flag.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (id == R.id.clear_search1) {
            // keyword is cleared directly as well; setText also fires textWatcher, which hides the
            // clear icon again.
            this.keyword = "";
            this.searchEdit.setText("");
            this.clearButton.setVisibility(View.GONE);
        } else if (id == R.id.gethome_address_search_cencel_button1) {
            this.hideKeyboard();
            // resetSearch also restarts the location lookup or the nearby search.
            this.resetSearch();
            this.cancelButton.setVisibility(View.GONE);
        } else if (id == R.id.gethome_cur_location_address) {
            // The header row uses currentPoi, which is the empty initial object until nearby
            // results arrive.
            this.fillAddrInfo(this.currentPoi);
            this.finishWithResult(this, this.toArriveAddressInfo(this.addrInfo));
        }

    }

    /**
     * Does nothing when address is null, so the activity then stays open. Otherwise the address
     * goes back with RESULT_OK and the activity finishes.
     */
    private void finishWithResult(Activity activity, DeliverAddrProvider.ArriveAddressInfo address) {
        if (activity != null && address != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deliverSearch", address);
            intent.putExtras(bundle);
            // The address is passed back under the "deliverSearch" key.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }
}
