/*
 * Lets the user pick a place by tapping a saved delivery address, the current-location header, a
 * keyword search result or an input suggestion, and reports the choice as a broadcast limited to
 * the app's own package before finishing. onCreate reads the launch extras, builds the views and
 * loads the saved addresses, while every onResume restarts location lookup and onPause stops it. A
 * location fix is converted and sent to a nearby-place request, and the place's city then scopes
 * later suggestion and keyword searches. Typing requests suggestions, an IME search action or a
 * history pick starts paged keyword search, and shared flags such as searchActive, loadingMore and
 * keywordListEnd decide whether scrolling loads another page. Back and the home button send the
 * same broadcast with RESULT_CANCELED.
 */
package com.alibaba.triver.ebiz;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.adapter.DeliverAddrAdapter;
import com.alibaba.triver.ebiz.adapter.HistorySearchAdapter;
import com.alibaba.triver.ebiz.adapter.KeyWordSearchAdapter;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.request.DeliverAddrListRspData;
import com.alibaba.triver.ebiz.request.InputTipsSearchRspData;
import com.alibaba.triver.ebiz.request.PoiIdSearchRspData;
import com.alibaba.triver.ebiz.request.PoiKeywordRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;

import java.util.Arrays;
import java.util.List;

import unnamed.AddressUtils;
import unnamed.DeliverAddrListParams;
import unnamed.DeliverAddrListRequest;
import unnamed.InputTipsSearchParams;
import unnamed.InputTipsSearchRequest;
import unnamed.MtopRequestListener;
import unnamed.PoiIdSearchParams;
import unnamed.PoiIdSearchRequest;
import unnamed.PoiKeywordSearchParams;
import unnamed.PoiKeywordSearchRequest;
import unnamed.PoiNearbySearchParams;
import unnamed.PoiNearbySearchRequest;
import unnamed.R;

/**
 * Lets the user pick a delivery address, the current location or a searched place
 * and broadcasts the choice.
 */
public class ChooseAddressActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    private final static String TAG = "WMLChooseAddress";
    // result kinds of a keyword search page
    private static final int SEARCH_RESULT_OK = 0;
    private static final int SEARCH_RESULT_NO_MORE = 1;
    private static final int SEARCH_RESULT_FAIL = 2;
    /**
     * Mirrors the search field text. It is null at start and after cancel, and "" after the clear
     * icon is tapped; onClick treats null differently from empty, because history is loaded from
     * storage only while it is null.
     */
    private String searchKeyword = null;
    private DeliverAddrAdapter deliverAddrAdapter;
    private HistorySearchAdapter historyAdapter;
    private KeyWordSearchAdapter keywordAdapter;
    private ListView historyListView;
    private ListView keywordListView;
    private View historyFooter;
    private View keywordFooter;
    private ListView addressListView;
    private View addressHeader;
    /**
     * Makes the first tap on the search field load the stored history and toggle the keyboard;
     * later taps skip this until cancel sets it back to true.
     */
    private boolean firstSearch = true;
    private View netErrorView;
    private View noResultView;
    private View locationErrorView;
    private Button retryButton;
    /**
     * Written by onScroll and read by onScrollStateChanged; the two are equal when the last row,
     * footer included, is on screen, which is the paging trigger.
     */
    private int lastVisibleIndex, totalItemCount;
    /**
     * Set when a scroll starts a page load and cleared only by hideLoadingFooter, so a second
     * scroll to the end does not request the same page twice.
     */
    private boolean loadingMore;
    private int firstVisibleItem;
    /**
     * One-based page of keyword results; each new search resets it to 1, and the scroll listener
     * increments it before loadKeywordSearch reads it.
     */
    private int pageNo = 1;
    private TextView currentLocationText, currentLocationFail;
    private View currentLocationButton;
    /**
     * True only after the nearby-place lookup returned a place into currentPoi. The
     * current-location button broadcasts that place only while this is true, and otherwise shows
     * the settings dialog.
     */
    private boolean locationAvailable = false;
    /**
     * Holds an empty place until the first nearby result replaces it; onDestroy sets it to null.
     */
    private WlcPoiNearbyInfo currentPoi = new WlcPoiNearbyInfo();
    private ImageView currentLocationIcon;
    /**
     * Cleared after a keyword search fails, and read by the retry button to choose between
     * re-running the keyword search and reloading the address list.
     */
    private boolean keywordNetOk = true;
    private TextView historyClear;
    private EditText searchEditText;
    private TextView addAddressText;
    private boolean finishOnResume = false;
    /**
     * Passed to the address adapter in initViews; stays null when the extra is missing.
     */
    private String homeAddressId = null;
    /**
     * Set when location is off or permission is missing, and cleared by startLocating;
     * onLocationPermissionClick uses it to choose between opening settings and retrying location.
     */
    private boolean needLocationSettings = false;
    private InputMethodManager inputMethodManager;
    private View keywordSearchRecord;
    private View historySearchRecord;
    private View locationBar;
    private View searchBar;
    private ImageView clearSearchIcon;
    private TextView searchCancelButton;
    private String sourceFrom;
    /**
     * Converted coordinates from onLocationResult. The pair 0,0 means no fix, and both values are
     * also sent with suggestion requests and with the add-address request.
     */
    private double latitude, longitude;
    /**
     * Default city for keyword and suggestion searches until a nearby-place result supplies its
     * own city name.
     */
    private String cityName = "北京";
    /**
     * Stays -1 until the address list has loaded. onAddressAdded reads -1 as unknown, loads the
     * list first and is re-entered from that load.
     */
    private int deliverAddrCount = -1;
    /**
     * Only compared in onLocationPermissionGranted; a result with any other request code is
     * ignored.
     */
    private int permissionRequestCode = 113;
    private TextView historyAddressTitle;
    /**
     * Read from the "biztype" extra and sent with the address list request; stays 0 when the extra
     * is missing.
     */
    private int bizType = 0;
    private View historyAddressLine;
    /**
     * These three flags default to true and are overridden by extras in onCreate before initViews
     * reads them to hide the matching parts of the screen.
     */
    private boolean showLocateAddress = true;
    private boolean showAddAddress = true;
    private boolean showSearchAddress = true;
    private boolean keywordListEnd = false;
    private View currentLocationLayout;
    private LocationManager locationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triver_gethome_location);

        initActionBar();

        // If the intent has no extras, getExtras() returns null and the first read throws. The
        // exception is logged and every field keeps its initial value, so all parts of the screen
        // stay visible and bizType stays 0.
        this.homeAddressId = null;
        try {
            this.homeAddressId = getIntent().getExtras().getString("deliverAddressId");
            bizType = getIntent().getExtras().getInt("biztype");
            sourceFrom = getIntent().getExtras().getString("from");
            showAddAddress = getIntent().getExtras().getBoolean("showAddAddress", true);
            showSearchAddress = getIntent().getExtras().getBoolean("showSearchAddress", true);
            showLocateAddress = getIntent().getExtras().getBoolean("showLocateAddress", true);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }

        // Kept in a field so startLocating can register listeners and onPause and onDestroy can
        // remove them.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        initViews();

        // Only the address list is loaded here; location lookup starts in onResume, which follows
        // onCreate.
        initData();
    }

    /**
     * Replaces the title with a centered custom view and keeps the add-address text from it. This
     * runs before initViews in onCreate because initViews may hide that text.
     */
    public void initActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle("");
        supportActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams customActionBarParams = new ActionBar.LayoutParams(Gravity.CENTER);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.triver_gethome_change_address_actionbar, null);
        addAddressText = view.findViewById(R.id.gethome_home_actionbar_add_address_text);
        addAddressText.setOnClickListener(this);
        supportActionBar.setCustomView(view, customActionBarParams);
    }

    private void initViews() {
        // Hidden with INVISIBLE rather than GONE, so the custom action bar view keeps its layout.
        if (!showAddAddress && addAddressText != null) {
            addAddressText.setVisibility(View.INVISIBLE);
        }

        searchBar = findViewById(R.id.gethome_Address_search_bar);
        if (!showSearchAddress && searchBar != null)
            searchBar.setVisibility(View.GONE);
        initSearchBar();

        // Address taps go to deliverAddrItemListener; the home address id lets the adapter know
        // which entry matches the "deliverAddressId" extra.
        deliverAddrAdapter = new DeliverAddrAdapter(this, deliverAddrItemListener);
        deliverAddrAdapter.setHomeAddressId(this.homeAddressId);
        addressListView = findViewById(R.id.delivery_address_list);
        LayoutInflater layoutInflater = getLayoutInflater();
        addressHeader = layoutInflater.inflate(R.layout.triver_gethome_address_list_header, null);
        // The header holds the current-location block. It is attached only when locating is shown,
        // but its child views are still looked up below, so those fields are never null.
        if (showLocateAddress)
            addressListView.addHeaderView(addressHeader);
        addressListView.setAdapter(deliverAddrAdapter);

        historyAdapter = new HistorySearchAdapter(this, historyItemListener);
        historyListView = findViewById(R.id.history_list_block);
        // The history footer carries the clear button and stays visible under the history rows.
        historyFooter = layoutInflater.inflate(R.layout.triver_gethome_history_list_view_footer, null);
        historyFooter.setVisibility(View.VISIBLE);
        historyListView.addFooterView(historyFooter);
        historyListView.setAdapter(historyAdapter);
        historyClear = historyFooter.findViewById(R.id.history_clear);
        historyClear.setOnClickListener(this);

        keywordAdapter = new KeyWordSearchAdapter(this, keywordItemListener);
        keywordListView = findViewById(R.id.keyword_list_block);
        // This footer works as the loading indicator for keyword and suggestion requests; it
        // starts hidden and hideLoadingFooter hides it again.
        keywordFooter = layoutInflater.inflate(R.layout.triver_gethome_keyword_list_view_footer, null);
        keywordFooter.setVisibility(View.GONE);
        keywordListView.addFooterView(keywordFooter);
        keywordListView.setAdapter(keywordAdapter);
        // Implements infinite paging of keyword results.
        keywordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While suggestions fill the list, reaching its end must not request keyword
                // pages.
                if (searchActive) {
                    return;
                }
                // This flag is set once a later page returns empty, and it stops further paging.
                // A new keyword search clears it.
                if (keywordListEnd)
                    return;
                // Example: a page of 10 results plus the footer gives 11 rows; with first visible
                // 3 and 8 visible, the last index is 11, equal to the total, so the next page
                // loads once scrolling stops.
                if ((totalItemCount == lastVisibleIndex) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!loadingMore) {
                        loadingMore = true;
                        // When the first row is still at the top, everything already fits on
                        // screen, so the loading footer is kept hidden.
                        if (firstVisibleItem == 0) {
                            keywordFooter.setVisibility(View.GONE);
                        } else {
                            keywordFooter.setVisibility(View.VISIBLE);
                        }
                        pageNo++;
                        loadKeywordSearch();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts are cached here because onScrollStateChanged receives none of them.
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
                ChooseAddressActivity.this.totalItemCount = totalItemCount;
                ChooseAddressActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });

        currentLocationLayout = findViewById(R.id.gethome_cur_location);
        historySearchRecord = findViewById(R.id.history_search_record);
        keywordSearchRecord = findViewById(R.id.keyword_search_record);
        // The current-location views are found in the inflated header rather than in the content
        // layout.
        currentLocationButton = addressHeader.findViewById(R.id.gethome_cur_location_btn);
        currentLocationButton.setOnClickListener(this);
        currentLocationIcon = addressHeader.findViewById(R.id.gethome_cur_location_icon);
        currentLocationText = addressHeader.findViewById(R.id.gethome_cur_location_text);
        currentLocationFail = addressHeader.findViewById(R.id.gethome_cur_location_fail);
        currentLocationFail.setOnClickListener(this);

        locationErrorView = findViewById(R.id.gethome_location_search_error);
        noResultView = findViewById(R.id.gethome_location_search_no_result);
        netErrorView = findViewById(R.id.gethome_location_search_net_error);
        // The retry button on the network-error panel is handled in onClick by the keywordNetOk
        // branch.
        retryButton = findViewById(R.id.gethome_location_search_net_error_flush);
        retryButton.setOnClickListener(this);

        historyAddressTitle = addressHeader.findViewById(R.id.gethome_history_address_tile);
        historyAddressLine = addressListView.findViewById(R.id.wml_address_history_address_line);
    }

    /**
     * Runs when the link under the current location is tapped. With needLocationSettings set, API
     * 23 and above shows a dialog that opens the app's permission settings only if fine location
     * is denied, and does nothing if it is granted, while older versions open the system location
     * settings. Otherwise it simply retries startLocating.
     */
    private void onLocationPermissionClick() {
        if (needLocationSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(AddressUtils.getPermissionSettingsIntent(ChooseAddressActivity.this));
                            dialog.dismiss();
                        }
                    }).setMessage(getString(R.string.triver_address_location_tips))
                            .setCancelable(false).create();
                    dialog.show();
                }
            } else {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            startLocating();
        }
    }


    /**
     * Wires the search field to the text watcher, the editor-action listener and the click
     * handler; the clear icon and cancel button start hidden until typing or a tap shows them.
     */
    private void initSearchBar() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText = findViewById(R.id.gethome_search_term);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Each listed editor action hides the keyboard and is consumed, but only the
                // search action starts a keyword search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_PREVIOUS
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    hideKeyboard();
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Leaving suggestion mode lets the scroll listener page through keyword
                        // results.
                        searchActive = false;
                        locationErrorView.setVisibility(View.GONE);
                        noResultView.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.GONE);
                        currentLocationLayout.setVisibility(View.GONE);
                        historySearchRecord.setVisibility(View.GONE);
                        keywordFooter.setVisibility(View.GONE);
                        keywordSearchRecord.setVisibility(View.GONE);

                        // A new search starts again at page 1, clears the end-of-list flag and
                        // drops the old rows before the request.
                        pageNo = 1;
                        keywordListEnd = false;
                        if (searchKeyword != null && !searchKeyword.isEmpty()) {
                            keywordSearchRecord.setVisibility(View.VISIBLE);
                            keywordFooter.setVisibility(View.VISIBLE);
                            keywordAdapter.clearData();
                            loadKeywordSearch();
                            // Stores the keyword only when a request was actually sent for a
                            // non-empty keyword.
                            saveSearchHistory();
                        }
                    }

                    if (searchKeyword == null || searchKeyword.isEmpty()) {
                        clearSearchIcon.setVisibility(View.GONE);
                    }

                    // Returning true stops the default handling of the action by the input method.
                    return true;
                }
                return false;
            }
        });
        searchEditText.setOnClickListener(this);

        clearSearchIcon = findViewById(R.id.clear_search);
        clearSearchIcon.setOnClickListener(this);
        clearSearchIcon.setVisibility(View.GONE);
        searchCancelButton = findViewById(R.id.gethome_address_search_cencel_button);
        searchCancelButton.setOnClickListener(this);
        searchCancelButton.setVisibility(View.GONE);

    }

    /**
     * Uses the focused view's window token; with no focused view the keyboard is left as it is.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only switches panels; the history rows are loaded elsewhere, in onClick on the first tap.
     */
    private void showHistoryPanel() {
        currentLocationLayout.setVisibility(View.GONE);
        historySearchRecord.setVisibility(View.VISIBLE);
        keywordSearchRecord.setVisibility(View.GONE);
    }

    /**
     * A tap selects the address; a long press does nothing.
     */
    private DeliverAddrAdapter.OnAddressListener deliverAddrItemListener = new DeliverAddrAdapter.OnAddressListener() {
        @Override
        public void onAddressClick(DeliverAddrInfo info, int position) {
            ChooseAddressActivity.this.onDeliverAddrSelected(info, position);
        }

        @Override
        public void onAddressLongClick(DeliverAddrInfo info) {
        }
    };

    /**
     * A null entry is ignored; otherwise the entry is converted, broadcast, and the activity
     * finishes.
     */
    private void onDeliverAddrSelected(DeliverAddrInfo deliverAddrInfo, int position) {
        if (deliverAddrInfo != null) {
            broadcastResult(this, AddressUtils.fromDeliverAddrInfo(deliverAddrInfo));
        }
    }

    private HistorySearchAdapter.OnHistoryItemListener historyItemListener = new HistorySearchAdapter.OnHistoryItemListener() {
        @Override
        public void onHistoryItemClick(String keyword, int position) {
            onHistoryKeywordSelected(keyword, position);
        }

        @Override
        public void onHistoryItemLongClick(String keyword) {
        }
    };
    /**
     * True while the list shows suggestions rather than keyword pages. searchInputTips sets it,
     * and an explicit search, a history pick, the clear icon and cancel clear it.
     */
    private boolean searchActive = false;
    /**
     * One-shot flag: set just before a programmatic setText so the watcher skips one suggestion
     * request, and cleared by the watcher itself.
     */
    private boolean ignoreTextChange = false;
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // While the user types, the text takes this color; a history pick or a non-empty
            // keyword page switches it to the other list color.
            searchEditText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color1));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit updates searchKeyword, and an emptied field brings back the history
            // panel.
            searchKeyword = s.toString();
            if (searchKeyword == null || searchKeyword.isEmpty()) {
                clearSearchIcon.setVisibility(View.GONE);
                showHistoryPanel();
            } else {
                clearSearchIcon.setVisibility(View.VISIBLE);
            }

            // Each non-empty edit sends a suggestion request unless the change came from a history
            // pick.
            if (!ignoreTextChange) {
                searchInputTips(searchKeyword);
            } else {
                ignoreTextChange = false;
            }
        }
    };

    /**
     * The flag is set before setText because the watcher runs during setText; without it, a
     * suggestion request would replace the keyword results started here. The cursor is then moved
     * to the end, the keyword panel is shown and page 1 is requested.
     */
    private void onHistoryKeywordSelected(String keyword, int position) {
        ignoreTextChange = true;
        searchKeyword = keyword;
        searchEditText.setText(searchKeyword);
        searchEditText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
        Editable text = searchEditText.getText();
        Selection.setSelection(text, text.length());
        hideKeyboard();
        locationErrorView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        currentLocationLayout.setVisibility(View.GONE);
        historySearchRecord.setVisibility(View.GONE);
        keywordSearchRecord.setVisibility(View.VISIBLE);

        pageNo = 1;
        keywordListEnd = false;
        searchActive = false;
        if (searchKeyword != null) {
            keywordFooter.setVisibility(View.VISIBLE);
            keywordAdapter.clearData();
            loadKeywordSearch();
        }
    }

    /**
     * Suggestion rows carry only an id, so they are resolved by id before selection; keyword rows
     * already hold the full place and are selected directly. History saves the typed keyword, not
     * the suggestion's name.
     */
    private KeyWordSearchAdapter.OnKeywordListener keywordItemListener = new KeyWordSearchAdapter.OnKeywordListener() {
        @Override
        public void onKeywordClick(WlcPoiNearbyInfo info, int position, boolean tipSuggestion) {
            if (tipSuggestion) {
                loadPoiById(info);
                saveSearchHistory();
            } else {
                onPoiSelected(info);
            }
        }

        @Override
        public void onKeywordLongClick(WlcPoiNearbyInfo info) {
        }
    };

    /**
     * A suggestion without an id is ignored. On success the first returned place is selected,
     * while an empty or failed response leaves the screen unchanged.
     */
    private void loadPoiById(final WlcPoiNearbyInfo info) {
        if (info.getId() == null || info.getId().isEmpty())
            return;

        PoiIdSearchParams request = new PoiIdSearchParams();
        request.id = info.getId();
        PoiIdSearchRequest req = new PoiIdSearchRequest(request, new MtopRequestListener<PoiIdSearchRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiIdSearchRspData result) {
                if (result != null && result.pois != null && result.pois.size() > 0) {
                    onPoiSelected(result.pois.get(0));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, JSONObject mtopResponse) {
            }
        });
        req.execute();
    }

    /**
     * A null place is ignored; otherwise the place is converted, broadcast, and the activity
     * finishes.
     */
    private void onPoiSelected(WlcPoiNearbyInfo info) {
        DeliverAddrProvider.getInstance();
        if (info != null) {
            broadcastResult(this, AddressUtils.fromPoiInfo(info));
        }
    }

    private void initData() {
        loadDeliverAddresses();
    }

    /**
     * Turns the current coordinates into a named place for the header. The pair 0,0 counts as no
     * fix and shows the failure state with the refresh link without sending a request; an empty
     * response and a request failure show the same state.
     */
    private void loadNearbyPoi() {
        currentLocationFail.setVisibility(View.GONE);
        double lat = latitude;
        double lon = longitude;
        if (lat == 0 && lon == 0) {
            currentLocationFail.setVisibility(View.VISIBLE);
            currentLocationFail.setText("刷新一下");
            currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
            currentLocationText.setText("定位失败");
            currentLocationText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
            locationAvailable = false;
            return;
        }

        PoiNearbySearchParams nearbyPoiRequest = new PoiNearbySearchParams();

        // Only the nearest place is needed, so one result with details is requested.
        nearbyPoiRequest.pageSize = 1;
        nearbyPoiRequest.latitude = lat;
        nearbyPoiRequest.longitude = lon;
        nearbyPoiRequest.needDetail = true;
        PoiNearbySearchRequest nearbyPoiReq = new PoiNearbySearchRequest(nearbyPoiRequest, new MtopRequestListener<PoiNearbyRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiNearbyRspData result) {
                if (result != null && result.pois != null && result.pois.size() > 0) {
                    WlcPoiNearbyInfo info = result.pois.get(0);
                    currentLocationText.setText(info.getName());
                    currentPoi = info;
                    currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon);
                    currentLocationText.setTextColor(getResources().getColor(R.color.triver_address_title_bg2));
                    locationAvailable = true;
                    // The place's city replaces cityName, so later keyword and suggestion searches
                    // are scoped to where the device is.
                    cityName = info.getCityname();
                } else {
                    currentLocationFail.setVisibility(View.VISIBLE);
                    currentLocationFail.setText("刷新一下");
                    currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                    currentLocationText.setText("定位失败");
                    currentLocationText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
                    locationAvailable = false;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, JSONObject mtopResponse) {
                currentLocationFail.setVisibility(View.VISIBLE);
                currentLocationFail.setText("刷新一下");
                currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                currentLocationText.setText("定位失败");
                currentLocationText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
                locationAvailable = false;
            }
        });
        nearbyPoiReq.execute();
    }

    /**
     * Plain reload, without the add-address follow-up.
     */
    private void loadDeliverAddresses() {
        loadAddressList(false);
    }

    /**
     * Requests up to 100 saved addresses for bizType and fills the adapter and deliverAddrCount.
     * With afterAdd, the load was started by onAddressAdded while the count was unknown: under 20
     * addresses it re-enters onAddressAdded with empty codes, which now sees the count and opens
     * the add screen; 20 or more shows the limit toast.
     */
    private void loadAddressList(final boolean afterAdd) {
        currentLocationLayout.setVisibility(View.VISIBLE);
        historyAddressTitle.setVisibility(View.VISIBLE);

        DeliverAddrListParams request = new DeliverAddrListParams();
        request.pageSize = 100;
        request.bizType = this.bizType;
        DeliverAddrListRequest req = new DeliverAddrListRequest(request, new MtopRequestListener<DeliverAddrListRspData, JSONObject>() {
            @Override
            public void onSuccess(DeliverAddrListRspData result) {
                // onDestroy sets the adapter to null, so a response that arrives after destruction
                // is dropped.
                if (deliverAddrAdapter == null)
                    return;
                if (result != null && result.result != null) {
                    deliverAddrAdapter.setData(result.result);
                    deliverAddrCount = result.result.size();
                    if (afterAdd && deliverAddrCount < 20) {
                        onAddressAdded("", "");
                    } else if (afterAdd) {
                        AddressUtils.showToast(ChooseAddressActivity.this, "地址达到上限，无法添加");
                    }
                } else {
                    // With no list in the response, the history title is hidden and the count
                    // stays as it was.
                    historyAddressTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, JSONObject mtopResponse) {
                // A failed address load is only logged; no error panel is shown for it.
                Log.e(TAG, "onMtopRequestException() called with: retCode = [" + errorCode + "], retMsg = [" + errorMessage + "]");
            }
        });
        req.execute();
    }

    /**
     * Requests page pageNo, 10 results at a time, for searchKeyword in cityName; the listener
     * below appends results and picks the panel to show.
     */
    private void loadKeywordSearch() {
        keywordSearchRecord.setVisibility(View.VISIBLE);
        PoiKeywordSearchParams request = new PoiKeywordSearchParams();
        request.keywords = searchKeyword;
        request.pageSize = 10;
        request.pageNo = pageNo;
        request.city = cityName;
        PoiKeywordSearchRequest req = new PoiKeywordSearchRequest(request, new MtopRequestListener<PoiKeywordRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiKeywordRspData result) {
                // A response without a list is handled as a success with a null list.
                if (result != null && result.pois != null) {
                    handleKeywordResult(result.pois, SEARCH_RESULT_OK);
                } else {
                    handleKeywordResult(null, SEARCH_RESULT_OK);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, JSONObject mtopResponse) {
                handleKeywordResult(null, SEARCH_RESULT_FAIL);
            }

            private void handleKeywordResult(List<WlcPoiNearbyInfo> infoList, int resultCode) {
                if (keywordAdapter == null)
                    return;
                // A non-empty page is appended to earlier pages, never replacing them.
                if (infoList != null && infoList.size() > 0) {
                    showSearchResults();
                    keywordAdapter.addData(infoList);
                    hideLoadingFooter();
                    keywordAdapter.notifyDataSetChanged();

                    searchEditText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
                }
                // dataCount is read after the append, so it includes the page just added.
                int dataCount = keywordAdapter.getCount();
                // Traces: an empty first page with no rows shows the no-result panel; a failure
                // shows the network-error panel; an empty later page while rows exist marks the
                // list end. A null list on success matches neither condition and only hides the
                // footer.
                if (resultCode == SEARCH_RESULT_NO_MORE ||
                        (resultCode == SEARCH_RESULT_OK && infoList != null && infoList.size() <= 0 && dataCount == 0)) {
                    showNoResult();
                } else if (resultCode == SEARCH_RESULT_FAIL) {
                    showNetworkError();
                    keywordNetOk = false;
                } else {
                    if (resultCode == SEARCH_RESULT_OK && dataCount != 0 && infoList != null && infoList.size() <= 0) {
                        keywordListEnd = true;
                    }
                    hideLoadingFooter();
                }
            }
        });
        req.execute();
    }

    /**
     * Hides all three error panels and shows the keyword results.
     */
    public void showSearchResults() {
        locationErrorView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        keywordSearchRecord.setVisibility(View.VISIBLE);
    }

    /**
     * locationErrorView is the shared error container; here its network-error child is shown and
     * the results are hidden.
     */
    public void showNetworkError() {
        keywordSearchRecord.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Same container as the network error, with the no-result child shown instead.
     */
    public void showNoResult() {
        keywordSearchRecord.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    /**
     * Clearing loadingMore here is what lets the scroll listener request the next page.
     */
    public void hideLoadingFooter() {
        keywordFooter.setVisibility(View.GONE);
        loadingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locating runs on every resume, so returning from the settings screens re-checks
        // permission and providers.
        startLocating();
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing both listeners stops updates while the screen is hidden; startLocating
        // registers them again on resume.
        if (locationManager != null) {
            locationManager.removeUpdates(gpsLocationListener);
            locationManager.removeUpdates(networkLocationListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared provider. The adapters are set to null so that responses arriving
        // later return early from their null checks.
        DeliverAddrProvider.getInstance().release();
        deliverAddrAdapter = null;
        historyAdapter = null;
        keywordAdapter = null;
        currentPoi = null;
        if (locationManager != null) {
            locationManager.removeUpdates(gpsLocationListener);
            locationManager.removeUpdates(networkLocationListener);
            locationManager = null;
        }
    }

    /**
     * On API 23 and above only the fine-location permission is checked, not whether a provider is
     * on. Below 23 it checks whether the satellite or network provider is enabled, and when
     * neither is, it also shows the disabled state and sets needLocationSettings.
     */
    private boolean checkLocationEnabled() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                result = true;
            }
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gpsProvider || networkProvider) {
                result = true;
            } else {
                currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                SpannableString spannableString = new SpannableString("未开启定位");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triver_address_manager_text_color2)), 0, spannableString.length(), 0);
                currentLocationText.setText(spannableString);
                currentLocationFail.setVisibility(View.VISIBLE);
                currentLocationFail.setText("去开启定位");
                needLocationSettings = true;
                locationAvailable = false;
                result = false;
            }
        }
        return result;
    }

    /**
     * The first fix from either provider wins through locationReceived. A network fix then removes
     * both listeners, and any later callback after a fix removes this listener.
     */
    private LocationListener networkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && !locationReceived) {
                locationReceived = true;
                onLocationResult(location);
                locationManager.removeUpdates(networkLocationListener);
                locationManager.removeUpdates(gpsLocationListener);
            } else if (locationReceived) {
                locationManager.removeUpdates(networkLocationListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Unlike the network listener, a fix here removes only this listener; the network listener
     * removes itself on its next callback.
     */
    private LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && !locationReceived) {
                locationReceived = true;
                onLocationResult(location);
                locationManager.removeUpdates(gpsLocationListener);
            } else if (locationReceived) {
                locationManager.removeUpdates(gpsLocationListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Shared by both listeners and startLocating; volatile so that a write made in one callback is
     * seen by the other.
     */
    private volatile boolean locationReceived = false;

    @SuppressLint("MissingPermission")
    private void startLocating() {
        if (!showLocateAddress) {
            return;
        }
        boolean hasPermission = checkLocationEnabled();
        if (!hasPermission) {
            onLocationResult(null);
            return;
        }
        // A last known location found here fills the header at once; otherwise the listeners
        // registered below fill it.
        Location location = null;
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        // The settings flag is cleared and the locating text shown before any result arrives, so a
        // retry starts from a neutral state.
        needLocationSettings = false;
        currentLocationFail.setVisibility(View.GONE);
        currentLocationText.setText("定位中…");
        // The flag is reset before both listeners are registered. Whichever provider reports first
        // wins; a network fix also unregisters the satellite listener, and otherwise the network
        // listener unregisters itself on its next callback.
        locationReceived = false;
        // A last known fix is used at once and no listeners are registered.
        if (location != null) {
            locationReceived = true;
            onLocationResult(location);
            return;
        }
        // Both providers are asked for updates every 3000 ms with no distance threshold. Each
        // listener removes itself after its first fix, and onPause and onDestroy remove both in
        // case no fix ever arrived.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3_000, 0, networkLocationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3_000, 0, gpsLocationListener);
    }

    /**
     * Converts the raw fix through AddressUtils; a null fix or a thrown exception leaves both
     * coordinates at 0. If the fix is unusable and location is disabled, the disabled state is
     * shown. Otherwise loadNearbyPoi runs, which shows the failure state for 0,0, for example when
     * permission is granted but no fix exists.
     */
    private void onLocationResult(Location location) {
        double lat = 0, lon = 0;
        try {
            if (location != null) {
                // the converted pair holds longitude first, then latitude
                double locKey[] = AddressUtils.convertLocation(location.getLatitude(), location.getLongitude());
                lon = locKey[0];
                lat = locKey[1];
            }
        } catch (Exception e) {
            Log.e(TAG, "onGDLocation: ", e);
        }

        latitude = lat;
        longitude = lon;

        // Either coordinate being 0 counts as unusable here, while loadNearbyPoi treats only the
        // pair 0,0 as no fix.
        if (latitude == 0 || longitude == 0 || location == null) {
            boolean hasPermission = checkLocationEnabled();
            if (!hasPermission) {
                currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                SpannableString spannableString = new SpannableString("未开启定位");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triver_address_manager_text_color2)), 0, spannableString.length(), 0);
                currentLocationText.setText(spannableString);
                currentLocationFail.setVisibility(View.VISIBLE);
                currentLocationFail.setText("去开启定位");
                needLocationSettings = true;
                locationAvailable = false;
                return;
            }
        }

        loadNearbyPoi();
    }

    /**
     * Registers a callback on the shared provider and requests an address with the current
     * coordinates and the "from" extra. The callback passes only the return code and message on to
     * onAddressAdded.
     */
    private void openAddAddress() {
        DeliverAddrProvider provider = DeliverAddrProvider.getInstance();
        provider.setAddressCallback(new DeliverAddrProvider.AddressCallback() {
            @Override
            public void onAddressResult(DeliverAddrProvider.ArriveAddressInfo address, String retCode, String retMsg) {
                onAddressAdded(retCode, retMsg);
            }
        });
        provider.requestAddress(latitude, longitude, null, sourceFrom);
    }

    /**
     * A session-expired result with exactly this code and message ends the flow. When the address
     * count is still unknown, the list is loaded and this method is re-entered; below 20 addresses
     * the search screen opens for result 1112, and at 20 or more the limit toast is shown.
     */
    private void onAddressAdded(String retCode, String retMsg) {
        if (retCode.equals("FAIL_SYS_SESSION_EXPIRED") && retMsg.equals("Session过期")) {
            return;
        }
        if (deliverAddrCount == -1) {
            // address count not loaded yet
            loadAddressList(true);
            return;
        }
        if (deliverAddrCount < 20) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("addressAutoFill", false);
            Intent deliverAddressIntent = new Intent(this, SearchAddressActivity.class);
            deliverAddressIntent.putExtras(bundle);
            startActivityForResult(deliverAddressIntent, 1112);
        } else {
            AddressUtils.showToast(this, "地址达到上限，无法添加");
        }
    }

    /**
     * Empty input sends no request; the watcher has already shown the history panel. Otherwise it
     * enters suggestion mode, shows the keyword panel with the loading footer, clears old rows and
     * requests suggestions.
     */
    private void searchInputTips(String inputText) {
        if (inputText == null || inputText.isEmpty())
            return;

        searchActive = true;

        locationErrorView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        currentLocationLayout.setVisibility(View.GONE);
        historySearchRecord.setVisibility(View.GONE);
        keywordSearchRecord.setVisibility(View.VISIBLE);

        keywordFooter.setVisibility(View.VISIBLE);
        keywordAdapter.clearData();
        requestInputTips(inputText);
    }

    /**
     * Sends the text with the current city and coordinates, so with no fix yet it sends 0,0.
     * Suggestions replace the list, and the footer is hidden on success and on failure; a failure
     * shows no error panel.
     */
    private void requestInputTips(String inputText) {

        InputTipsSearchParams request = new InputTipsSearchParams();
        request.keywords = inputText;
        request.city = cityName;
        request.longitude = longitude;
        request.latitude = latitude;
        InputTipsSearchRequest req = new InputTipsSearchRequest(request, new MtopRequestListener<InputTipsSearchRspData, JSONObject>() {
            @Override
            public void onSuccess(InputTipsSearchRspData input) {
                if (keywordAdapter == null)
                    return;
                if (input != null && input.tips != null && input.tips.size() > 0) {
                    showSearchResults();
                    keywordAdapter.setTipsData(input.tips);
                }
                hideLoadingFooter();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, JSONObject mtopResponse) {
                hideLoadingFooter();
            }
        });
        req.execute();
    }

    /**
     * History is one string of keywords joined by "&", newest first. A new keyword is put at the
     * front, and if ten were already stored the oldest is dropped. Example: "k1&...&k10" plus "n"
     * gives "n&k1&...&k9". A keyword already present leaves the order unchanged.
     */
    private void saveSearchHistory() {
        if (searchKeyword == null || searchKeyword.isEmpty())
            return;
        String itemsStr = AddressUtils.getSearchHistory(this);
        if (itemsStr == null) {
            itemsStr = searchKeyword;
        } else if (itemsStr.isEmpty()) {
            itemsStr = searchKeyword;
        } else {
            List<String> items = Arrays.asList(itemsStr.split("&"));
            if (!items.contains(searchKeyword)) {
                itemsStr = searchKeyword + "&" + itemsStr;
                if (items.size() == 10) {
                    int lio = itemsStr.lastIndexOf("&");
                    itemsStr = itemsStr.substring(0, lio);
                }
            }
        }
        AddressUtils.setSearchHistory(itemsStr, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After returning from the add screen (SearchAddressActivity, which answers "deliverSearch"),
        // the addresses are reloaded only if an address came back. Note that the final reload below
        // runs in every case anyway.
        if (resultCode == RESULT_OK && requestCode == 1112) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            DeliverAddrProvider.ArriveAddressInfo deliverAddress = (DeliverAddrProvider.ArriveAddressInfo) bundle.get("deliverSearch");
            if (deliverAddress == null) {
                return;
            }
            loadDeliverAddresses();
        }
        // A 1113 result broadcasts the returned address with its name and id cleared, which also
        // finishes the activity.
        if (resultCode == RESULT_OK && requestCode == 1113) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            DeliverAddrProvider.ArriveAddressInfo deliverManager = (DeliverAddrProvider.ArriveAddressInfo) bundle.get("deliverManager");
            if (deliverManager == null) {
                return;
            }
            deliverManager.name = null;
            deliverManager.id = null;

            broadcastResult(this, deliverManager);
        }

        loadDeliverAddresses();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so a permission grant restarts locating.
        onLocationPermissionGranted(requestCode, grantResults);
    }

    private void onLocationPermissionGranted(int requestCode, int[] grantResults) {
        // Locating restarts only for request code 113 with the first result granted.
        if (requestCode == permissionRequestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button sends the cancel broadcast, echoes the "showAddress_page" extra from the
        // launching intent and finishes.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
            intent.setPackage(getPackageName());
            intent.putExtra("resultCode", RESULT_CANCELED);
            intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
            sendBroadcast(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click in the screen by view id.
        final int id = v.getId();

        if (id == R.id.gethome_home_actionbar_add_address_text) {
            openAddAddress();
        } else if (id == R.id.history_clear) {
            // Clearing stores an empty history when one existed and hides the history panel.
            String history = AddressUtils.getSearchHistory(this);
            if (history != null && !history.isEmpty()) {
                history = "";
            }
            AddressUtils.setSearchHistory(history, this);
            historySearchRecord.setVisibility(View.GONE);
        } else if (id == R.id.gethome_cur_location_btn) {
            // With no resolved place, the tap opens the permission-settings dialog instead of
            // broadcasting.
            if (!locationAvailable) {
                AlertDialog dialog = new AlertDialog.Builder(ChooseAddressActivity.this).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(AddressUtils.getPermissionSettingsIntent(ChooseAddressActivity.this));
                        dialog.dismiss();
                    }
                }).setMessage(getString(R.string.triver_address_location_tips))
                        .setCancelable(false).create();
                dialog.show();
                return;
            }
            broadcastResult(this, AddressUtils.fromPoiInfo(currentPoi));
        } else if (id == R.id.gethome_cur_location_fail) {
            onLocationPermissionClick();
        } else if (id == R.id.gethome_location_search_net_error_flush) {
            // The retry button re-runs the keyword search from page 1 only after a keyword
            // failure; otherwise it reloads the address list.
            if (keywordNetOk) {
                loadDeliverAddresses();
            } else {
                keywordAdapter.clearData();
                pageNo = 1;
                loadKeywordSearch();
            }
        } else if (id == R.id.gethome_search_term) {
            // Tapping the field enters search mode. Focus is re-enabled here because cancel turns
            // it off.
            searchCancelButton.setVisibility(View.VISIBLE);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            if (searchKeyword == null || searchKeyword.isEmpty()) {
                showHistoryPanel();
            }
            // History is read from storage only on the first tap since entering search mode; split
            // on "&", it fills the history list.
            if (searchKeyword == null && firstSearch) {
                firstSearch = false;
                String history = AddressUtils.getSearchHistory(this);
                List<String> items = null;
                if (history != null && !history.isEmpty()) {
                    historySearchRecord.setVisibility(View.VISIBLE);
                    items = Arrays.asList(history.split("&"));
                    historyAdapter.setData(items);
                } else {
                    historySearchRecord.setVisibility(View.GONE);
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (id == R.id.clear_search) {
            // setText("") runs the watcher, which hides the clear icon and shows the history
            // panel.
            searchActive = false;
            searchKeyword = "";
            searchEditText.setText(searchKeyword);
            clearSearchIcon.setVisibility(View.GONE);
        } else if (id == R.id.gethome_address_search_cencel_button) {
            // setText("") runs the watcher first, which shows history; the lines after it then
            // hide history and show the location block, so this order must stay. Focus is turned
            // off and firstSearch reset, so the next tap reloads history.
            searchEditText.setText("");
            locationErrorView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
            currentLocationLayout.setVisibility(View.VISIBLE);
            historySearchRecord.setVisibility(View.GONE);
            keywordSearchRecord.setVisibility(View.GONE);
            searchEditText.setFocusable(false);
            searchEditText.setFocusableInTouchMode(false);
            firstSearch = true;
            hideKeyboard();
            searchKeyword = null;
            clearSearchIcon.setVisibility(View.GONE);
            searchCancelButton.setVisibility(View.GONE);
            searchActive = false;
        }
    }

    /**
     * Null arguments send nothing. Otherwise it sends RESULT_OK with the address and the
     * "showAddress_page" extra from the launching intent, limited to this package, then finishes
     * the given activity.
     */
    private void broadcastResult(Activity activity, DeliverAddrProvider.ArriveAddressInfo deliverManager) {
        if (activity == null || deliverManager == null)
            return;

        Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
        intent.setPackage(getPackageName());
        intent.putExtra("resultCode", RESULT_OK);
        intent.putExtra("address", deliverManager);
        intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
        sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the cancel broadcast and sets RESULT_CANCELED, then hands the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
            intent.setPackage(getPackageName());
            intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
            intent.putExtra("resultCode", RESULT_CANCELED);
            sendBroadcast(intent);
            this.setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }
}
