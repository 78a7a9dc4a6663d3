/*
 * Keeps one shared provider through which delivery-address results reach two separately registered
 * listeners. requestAddress sends a GetDeliverAddrRequest for a coordinate and an optional address
 * id; its asynchronous outcome is copied into an ArriveAddressInfo and passed to the
 * AddressCallback with any error code and message. handleNearbyPois builds an ArriveAddressInfo
 * from the first nearby point of interest only and reports it as a list to the ProviderListener.
 * Listeners must be set before results arrive, because a result that comes in while no listener is
 * registered is dropped.
 */
package com.alibaba.triver.ebiz.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeliverAddrParams;
import unnamed.GetDeliverAddrRequest;
import unnamed.RequestListener;

public class DeliverAddrProvider {

    private double longitude = 0;

    private double latitude = 0;

    private String city = null;

    private AddressCallback addressCallback;

    private static DeliverAddrProvider instance;

    private DeliverAddrProvider() {
    }

    /**
     * Creates the instance lazily on the first call. After release(), the next call builds a new,
     * empty provider.
     */
    public static DeliverAddrProvider getInstance(){
        if (instance == null) {
            instance = new DeliverAddrProvider();
        }
        return instance;
    }

    /**
     * Clears the list listener and the shared reference. A caller that still holds the old object
     * keeps its AddressCallback.
     */
    public void release(){
        listCallback = null;
        instance = null;
    }


    public double getLongitude(){
        return longitude;
    }

    public double getLatitude(){
        return latitude;
    }

    /**
     * Only the first POI is used, and only when its address is non-empty. A null or empty list, or
     * a blank first address, reports a null list with the count 4. On success the count passed on
     * is the list size, which here is 1.
     */
    public void handleNearbyPois(List<WlcPoiNearbyInfo> pois) {
        if (pois != null && pois.size() > 0) {
            WlcPoiNearbyInfo wlcPoiNearbyInfo = pois.get(0);
            String address = wlcPoiNearbyInfo.getAddress();
            if (address != null && !address.isEmpty()) {
                ArriveAddressInfo addressInfo = new ArriveAddressInfo();
                addressInfo.id = wlcPoiNearbyInfo.getId();
                addressInfo.tel = wlcPoiNearbyInfo.getTel();
                addressInfo.address = address;
                addressInfo.name = wlcPoiNearbyInfo.getName();
                // The city comes from this provider's own field, not from the POI, so it is
                // whatever value the provider holds at that moment.
                addressInfo.city = city;
                String location = wlcPoiNearbyInfo.getLocation();
                if (location != null && !location.isEmpty()) {
                    // The location is expected as "lon,lat"; for example "120.1,30.2" gives lon
                    // "120.1" and lat "30.2". Both parts are kept as strings.
                    String[] result = location.split(",");
                    addressInfo.lon = result[0];
                    addressInfo.lat = result[1];
                }
                List<ArriveAddressInfo> addrList = new ArrayList<>();
                addrList.add(addressInfo);
                notifyList(addrList, addrList.size());
            } else {
                notifyList(null, 4);
            }
        } else {
            notifyList(null, 4);
        }
    }


    public interface ProviderListener {
        public void onAddress(ArriveAddressInfo info);

        public void onAddressList(List<ArriveAddressInfo> addrList, int addrCount);
    }

    private ProviderListener listCallback;

    public void setListCallback(ProviderListener listCallback) {
        this.listCallback = listCallback;
    }

    private void notifyList(List<ArriveAddressInfo> addrList,int count){
        if (listCallback != null) {
            listCallback.onAddressList(addrList, count);
        }
    }

    public String getCity() {
        return city;
    }

    /**
     * The address id is optional. A null or empty value leaves it unset on the params, and a
     * non-numeric value such as "abc" is logged and sent as 0.
     */
    public void requestAddress(double lat, double lon, String addressId, String takeoutStoreId){
        DeliverAddrParams request = new DeliverAddrParams();
        request.latitude = lat;
        request.longitude = lon;
        if (addressId != null && !addressId.isEmpty()) {
            long addressIdLong;
            try {
                addressIdLong = Long.parseLong(addressId);
            } catch (NumberFormatException e) {
                Log.e("WMLDeliverAddressProvid","NumberFormatException | addressId = " + addressId);
                addressIdLong = 0;
            }
            request.addressId = addressIdLong;
        }
        // The listener forwards both outcomes to notifyAddress, so success and failure reach the
        // same AddressCallback method.
        GetDeliverAddrRequest getDeliverAddrRequest = new GetDeliverAddrRequest(request, new RequestListener<DeliverAddrInfo, JSONObject>() {

            @Override
            public void onSuccess(DeliverAddrInfo deliverAddrInfo) {
                notifyAddress(deliverAddrInfo, null, null);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, JSONObject jsonObject) {
                notifyAddress(null, errorCode, errorMsg);
            }

        });
        getDeliverAddrRequest.send();
    }

    /**
     * On success the error arguments are null; on failure the info is null and the callback
     * receives the error code and message. Longitude is read from the Y field and latitude from
     * the X field, and status is fixed at 0.
     */
    private void notifyAddress(DeliverAddrInfo info, String errorCode, String errorMsg){
        if (info != null) {
            ArriveAddressInfo arriveAddrInfo = new ArriveAddressInfo();
            arriveAddrInfo.addressid = info.getId();
            arriveAddrInfo.name = info.getName();
            arriveAddrInfo.address = info.getAddress();
            arriveAddrInfo.city = info.getCity();
            arriveAddrInfo.cityCode = info.getCityCode();
            arriveAddrInfo.lon = info.getY();
            arriveAddrInfo.lat = info.getX();
            arriveAddrInfo.tel = info.getMobile();
            arriveAddrInfo.status = 0;
            arriveAddrInfo.province = info.getProv();
            arriveAddrInfo.area = info.getArea();
            arriveAddrInfo.street = info.getStreet();
            if (addressCallback != null) {
                addressCallback.onAddressResult(arriveAddrInfo, errorCode, errorMsg);
            }
        } else {
            if (addressCallback != null) {
                addressCallback.onAddressResult(null, errorCode, errorMsg);
            }
        }
    }

    public interface AddressCallback {
        void onAddressResult(ArriveAddressInfo info, String errorCode, String errorMsg);
    }

    public void setAddressCallback(AddressCallback addressCallback) {
        this.addressCallback = addressCallback;
    }

    /**
     * Value holder shared by both result paths. POI results fill id, name, address, city, tel and
     * coordinates. Request results fill addressid instead of id, and also add the city code,
     * status and the province, area and street fields.
     */
    public static class ArriveAddressInfo implements Serializable
    {
        public static final String TYPE_DELIVERY = "deliveryAddress";
        public static final String TYPE_LOCATION = "locationAddress";

        public String id;
        public String name;
        public String address;
        public String city;
        public String lon;
        public String lat;
        public String tel;

        public String cityCode;
        public String addressid;
        public int status;

        public String street;
        public String area;
        public String province;
        public String areaCode;
        public String streetCode;
        //用来区分是配送取餐地址还是定位取餐地址
        public String type;

        /**
         * Sets most fields to null and status to -1, which differs from the 0 that request results
         * carry. cityCode and type keep their values.
         */
        public void clear()
        {
            this.id = null;
            this.name = null;
            this.address = null;
            this.city = null;
            this.lon = null;
            this.lat = null;
            this.tel = null;
            this.addressid = null;
            this.status = -1;
            this.province = null;
            this.area = null;
            this.street = null;
            this.areaCode = null;
            this.streetCode = null;
        }

        @Override
        public String toString()
        {
            String str = "id:" + this.id + "," + "name" + this.name + "," + "address" + this.address + "," + "city" + this.city + "," + "lon" + this.lon + "," + "lat" + this.lat + "," + "tel" + this.tel + "," + "cityCode" + this.cityCode + "," + "addressid" + this.addressid + "," + "status" + this.status + "," + "province" + this.province + "," + "area" + this.area + "," + "areaCode" + this.areaCode + "," + "street" + this.street + "," + "streetCode" + this.streetCode;

            return str;
        }
    }
}
