/*
 * Exposes a chooseAddress bridge action that lets a mini-app page open the native address picker
 * and get the picked address back as JSON. Called on the UI thread, it starts an AsyncTask. The
 * scope check runs in the background. Back on the main thread, the three show/hide arguments are
 * validated, ChooseAddressActivity is started, and a receiver is registered for the picker's
 * result broadcast. That receiver hands the result to onReceiveData, which maps the chosen address
 * onto an AddressResult and answers the page's callback.
 */
package com.alibaba.triver.ebiz.api;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.ebiz.ChooseAddressActivity;
import com.alibaba.triver.ebiz.utils.AddressResult;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.alibaba.triver.permission.settings.StatusGetter;
import com.alibaba.triver.permission.settings.StatusItemEntity;

import java.util.List;

public class AddressBridgeExtension implements BridgeExtension {

    /**
     * Each argument may be "show", "hide", null or empty, and null or empty means show. Any other
     * value ends the call with INVALID_PARAM before the picker opens. On the normal path the
     * answer comes later, from the broadcast receiver, not from this method.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    @SuppressLint("StaticFieldLeak")
    public void chooseAddress(@BindingParam("addAddress") final String addAddress, @BindingParam("searchAddress") final String searchAddress, @BindingParam("locateAddress") final String locateAddress,
            @BindingNode(Page.class) final Page page, @BindingCallback final BridgeCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            public Boolean doInBackground(Void... params) {
                return checkAddressPermission(params);
            }

            public void onPostExecute(Boolean granted) {
                launchChooseAddress(granted);
            }

            // Grants access when the app carries no permission model. Otherwise it needs a scope
            // status named scope.addressList with hasAccess set. Any exception in the lookup is
            // swallowed and yields false, including the one raised when a null app reaches
            // getData, so the caller replies UNAUTHORIZED_USERINFO_ERROR.
            public Boolean checkAddressPermission(Void... params) {
                // Apps without a permission model are allowed without checking scopes
                if (page.getApp() != null && page.getApp().getData(AppModel.class).getPermissionModel() == null) {
                    return true;
                }
                try {
                    List<StatusItemEntity> list = StatusGetter.getScopeStatuses(page.getApp().getData(AppModel.class), null);
                    if (list != null) {
                        for (StatusItemEntity statusItemEntity : list) {
                            if (statusItemEntity != null && statusItemEntity.hasAccess && TextUtils.equals("scope.addressList", statusItemEntity.scopeName)) {
                                return true;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                return false;
            }

            // Runs on the main thread through onPostExecute. A false or null grant falls through
            // to the single UNAUTHORIZED_USERINFO_ERROR reply at the end. So does any Throwable
            // raised while building or starting the picker.
            public void launchChooseAddress(Boolean granted) {
                super.onPostExecute(granted);
                if (granted != null && granted.booleanValue()) {
                    try {
                        Intent intent = new Intent(page.getPageContext().getActivity(), ChooseAddressActivity.class);
                        Bundle bundle = new Bundle();
                        boolean showLocate = true;
                        boolean showAdd;
                        // Example: addAddress null or "" gives showAdd true and "hide" gives
                        // false. "Show" fails the case-sensitive comparison and returns
                        // INVALID_PARAM, which skips the unauthorized reply because the return
                        // sits inside the try.
                        if (TextUtils.equals(addAddress, "hide")) {
                            showAdd = false;
                        } else {
                            if (!TextUtils.equals(addAddress, "show") && !TextUtils.isEmpty(addAddress)) {
                                callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                                return;
                            }
                            showAdd = true;
                        }
                        boolean showSearch;
                        if (TextUtils.equals(searchAddress, "hide")) {
                            showSearch = false;
                        } else {
                            if (!TextUtils.equals(searchAddress, "show") && !TextUtils.isEmpty(searchAddress)) {
                                callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                                return;
                            }
                            showSearch = true;
                        }
                        // showLocate keeps its default of true unless the value is "hide". The
                        // same invalid-value rule as the other two flags applies.
                        if (TextUtils.equals(locateAddress, "hide")) {
                            showLocate = false;
                        } else if (!TextUtils.equals(locateAddress, "show") && !TextUtils.isEmpty(locateAddress)) {
                            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                            return;
                        }
                        bundle.putBoolean("showSearchAddress", showSearch);
                        bundle.putBoolean("showAddAddress", showAdd);
                        bundle.putBoolean("showLocateAddress", showLocate);
                        // page.toString() acts as a correlation token. The picker is expected to
                        // echo it back in its broadcast, so the receiver can tell this page's
                        // result from another page's.
                        bundle.putString("showAddress_page", page.toString());
                        intent.putExtras(bundle);
                        page.getPageContext().getActivity().startActivity(intent);
                        // Only accept the result meant for this page and sent from this package
                        BroadcastReceiver receiver = new BroadcastReceiver() {
                            public void onReceive(Context context, Intent intent) {
                                // A missing resultCode extra defaults to 0, which onReceiveData
                                // treats as a cancel. The receiver unregisters itself only after a
                                // matching broadcast, so broadcasts that do not match leave it
                                // registered.
                                if (intent != null && TextUtils.equals(intent.getStringExtra("showAddress_page"), page.toString()) && TextUtils.equals(intent.getPackage(), page.getPageContext().getActivity().getPackageName())) {
                                    AddressBridgeExtension.this.onReceiveData(intent.getIntExtra("resultCode", 0), intent, callback);
                                    page.getPageContext().getActivity().unregisterReceiver(this);
                                }
                            }
                        };
                        IntentFilter filter = new IntentFilter("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
                        // RECEIVER_NOT_EXPORTED is only available from API 33 on, and it stops
                        // broadcasts from other apps from reaching this receiver. Older versions
                        // use the two-argument registration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            page.getPageContext().getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            page.getPageContext().getActivity().registerReceiver(receiver, filter);
                        }
                        // Returning here skips the unauthorized reply below. The real answer is
                        // sent once the result broadcast arrives.
                        return;
                    } catch (Throwable throwable) {
                        RVLogger.w("Triver", throwable.getMessage());
                    }
                }
                callback.sendBridgeResponse(BridgeResponse.UNAUTHORIZED_USERINFO_ERROR);
            }
        }.execute(new Void[0]);
    }

    /**
     * A result code of -1 matches Activity.RESULT_OK. Any other code, including the 0 default for
     * a missing extra, is answered with error 11 and a fixed cancel message. On success the
     * address is read as a Serializable stored under "address".
     */
    public void onReceiveData(int i, Intent intent, BridgeCallback bridgeCallback) {
        if (i == -1) {
            Bundle extras = intent.getExtras();
            DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = (DeliverAddrProvider.ArriveAddressInfo) extras.getSerializable("address");
            // Only non-empty source fields are copied, so empty ones keep whatever AddressResult
            // holds by default. Several names change: area becomes countyName, address becomes
            // detailInfo and areaCode becomes nationalCode.
            AddressResult addressResult = new AddressResult();
            if (!TextUtils.isEmpty(arriveAddressInfo.name)) {
                addressResult.name = arriveAddressInfo.name;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.tel)) {
                addressResult.telNumber = arriveAddressInfo.tel;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.province)) {
                addressResult.provinceName = arriveAddressInfo.province;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.area)) {
                addressResult.countyName = arriveAddressInfo.area;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.city)) {
                addressResult.cityName = arriveAddressInfo.city;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.cityCode)) {
                addressResult.cityCode = arriveAddressInfo.cityCode;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.street)) {
                addressResult.streetName = arriveAddressInfo.street;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.streetCode)) {
                addressResult.streetCode = arriveAddressInfo.streetCode;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.address)) {
                addressResult.detailInfo = arriveAddressInfo.address;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.lat)) {
                addressResult.latitude = arriveAddressInfo.lat;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.lon)) {
                addressResult.longitude = arriveAddressInfo.lon;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.areaCode)) {
                addressResult.nationalCode = arriveAddressInfo.areaCode;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.type)) {
                addressResult.type = arriveAddressInfo.type;
            }
            // Round-tripping through a JSON string turns the AddressResult into the JSONObject
            // that sendJSONResponse takes.
            bridgeCallback.sendJSONResponse(JSON.parseObject(JSON.toJSONString(addressResult)));
        } else {
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(11, "用户取消"));
        }
    }

    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
