/*
 * Holds one location result as plain mutable fields: coordinates, accuracy, altitude, motion,
 * satellite count and time, plus text fields that stay null until set. LocationRequester hands a
 * filled instance to LocationCallback.onLocation on success. Every getter and setter first reads
 * the static $ipChange. When it is set, the call and its arguments go to ipc$dispatch and its
 * result replaces the field access; otherwise the field is read or written directly. No setter
 * validates or converts its value, and no method touches more than one instance field.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * the location info
 */
public final class LocationInfo {
    /**
	 * ip change
	 */
	public static transient volatile IpChange $ipChange;
    /**
     * This is the only field with a non-zero starting value; a fresh instance reports 2 until
     * setCoordType runs.
     */
    private int coordType = 2;
    //纬度
    private double latitude;//geo
    //经度
    private double longitude;//geo
    //地址精度
    private float accuracy;//geo
    //海拔 //geo
    private double altitude;
    //速度
    private float speed;//geo
    //方向
    private float bearing;//geo
    //gps卫星数
    private int satellites;//geo
    //定位时间
    private long time;//geo

    //国家
    @Nullable private String country;
    //省
    @Nullable private String province;
    //市
    @Nullable private String city;
    //市区
    @Nullable private String district;
    //街道
    @Nullable private String street;
    //门牌号
    @Nullable private String streetNumber;
    //市区编码
    @Nullable private String cityCode;
    //城镇 //adcode
    @Nullable private String adCode;
    /**
     * Like the other String fields, this is null on a fresh instance, and getAddress returns null
     * until setAddress stores a value.
     */
    @Nullable private String address;

    @Nullable private String poiName;

    @Nullable private String aoiName;

    @Nullable private String buildingId;

    @Nullable private String floor;

    /**
     * @return the coordinate type
     */
    public int getCoordType() {
    	// Each accessor starts this way: the volatile static is copied to a local once, so a
    	// change made between the null test and the dispatch call cannot affect this call.
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		// The dispatch result is read through Number rather than Integer, so any numeric box
    		// is accepted; a null result would throw NullPointerException on unboxing.
    		return ((Number)ipChange.ipc$dispatch("a.()I",new Object[]{this})).intValue();
    	}


        return coordType;
    }

    /**
     * @param coordType the coordinate type
     */
    public void setCoordType(int coordType) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		// ipc$dispatch takes Object arguments, so the primitive is boxed, with the receiver
    		// first in the array and the new value after it.
    		ipChange.ipc$dispatch("a.(I)V",new Object[]{this, new Integer(coordType)});
    		// Returning here means the field assignment below does not run while dispatch is
    		// active.
    		return;
    	}


        // Any int is stored; there is no check against a known set of coordinate types.
        this.coordType = coordType;
    }

    public double getLatitude() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		// The dispatch result goes through Number.doubleValue, so an Integer result would also
    		// be widened to double.
    		return ((Number)ipChange.ipc$dispatch("b.()D",new Object[]{this})).doubleValue();
    	}


        // This is 0.0 on a fresh instance, so an unset latitude cannot be told apart from a real
        // value of zero.
        return latitude;
    }

    public void setLatitude(double latitude) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("a.(D)V",new Object[]{this, new Double(latitude)});
    		return;
    	}


        // There is no range check: a value outside -90 to 90 degrees, or NaN, is stored as given.
        this.latitude = latitude;
    }

    public double getLongitude() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return ((Number)ipChange.ipc$dispatch("c.()D",new Object[]{this})).doubleValue();
    	}


        // This is also 0.0 until set, with the same ambiguity as latitude.
        return longitude;
    }

    public void setLongitude(double longitude) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("b.(D)V",new Object[]{this, new Double(longitude)});
    		return;
    	}


        // The value is stored as given, with no wrap into -180 to 180; a value like 200.0 stays
        // 200.0.
        this.longitude = longitude;
    }

    public float getAccuracy() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return ((Number)ipChange.ipc$dispatch("d.()F",new Object[]{this})).floatValue();
    	}


        // Stored as a float, which holds about seven significant digits, narrower than the double
        // coordinates.
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("a.(F)V",new Object[]{this, new Float(accuracy)});
    		return;
    	}


        // Negative values are accepted as is.
        this.accuracy = accuracy;
    }

    public double getAltitude() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return ((Number)ipChange.ipc$dispatch("e.()D",new Object[]{this})).doubleValue();
    	}


        // Altitude is a double, unlike the float accuracy, speed and bearing.
        return altitude;
    }

    public void setAltitude(double altitude) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("c.(D)V",new Object[]{this, new Double(altitude)});
    		return;
    	}


        this.altitude = altitude;
    }

    public float getSpeed() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return ((Number)ipChange.ipc$dispatch("f.()F",new Object[]{this})).floatValue();
    	}


        // This returns 0.0f both when speed is unset and when a real speed of zero was set.
        return speed;
    }

    public void setSpeed(float speed) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("b.(F)V",new Object[]{this, new Float(speed)});
    		return;
    	}


        this.speed = speed;
    }

    public float getBearing() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return ((Number)ipChange.ipc$dispatch("g.()F",new Object[]{this})).floatValue();
    	}


        // The value is returned exactly as stored; a bearing of 370.0 is not reduced to 10.0.
        return bearing;
    }

    public void setBearing(float bearing) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("c.(F)V",new Object[]{this, new Float(bearing)});
    		return;
    	}


        this.bearing = bearing;
    }

    public int getSatellites() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return ((Number)ipChange.ipc$dispatch("h.()I",new Object[]{this})).intValue();
    	}


        // This is 0 until set; setSatellites does not reject negative counts.
        return satellites;
    }

    public void setSatellites(int satellites) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("b.(I)V",new Object[]{this, new Integer(satellites)});
    		return;
    	}


        this.satellites = satellites;
    }

    public long getTime() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		// The result is read back through Number.longValue, so a narrower numeric box from
    		// dispatch is widened.
    		return ((Number)ipChange.ipc$dispatch("i.()J",new Object[]{this})).longValue();
    	}


        // There is no unit conversion: whatever setTime received is returned unchanged.
        return time;
    }

    public void setTime(long time) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("a.(J)V",new Object[]{this, new Long(time)});
    		return;
    	}


        this.time = time;
    }

    @Nullable
    public String getCountry() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		// String getters cast the dispatch result directly; a non-String result would throw
    		// ClassCastException here.
    		return (String)ipChange.ipc$dispatch("j.()Ljava/lang/String;",new Object[]{this});
    	}


        // This may be null, since nothing assigns a default, so callers must check before use.
        return country;
    }

    public void setCountry(@Nullable String country) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this, country});
    		return;
    	}


        // The reference is stored as given; passing null clears a value set earlier.
        this.country = country;
    }

    @Nullable
    public String getProvince() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("k.()Ljava/lang/String;",new Object[]{this});
    	}


        // This is null on a fresh instance; an empty string set by a caller is kept as empty, not
        // turned into null.
        return province;
    }

    public void setProvince(@Nullable String province) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("b.(Ljava/lang/String;)V",new Object[]{this, province});
    		return;
    	}


        this.province = province;
    }

    @Nullable
    public String getCity() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("l.()Ljava/lang/String;",new Object[]{this});
    	}


        // Returns whatever setCity last stored, including null.
        return city;
    }

    public void setCity(@Nullable String city) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("c.(Ljava/lang/String;)V",new Object[]{this, city});
    		return;
    	}


        this.city = city;
    }

    @Nullable
    public String getDistrict() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("m.()Ljava/lang/String;",new Object[]{this});
    	}


        return district;
    }

    public void setDistrict(@Nullable String district) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("d.(Ljava/lang/String;)V",new Object[]{this, district});
    		return;
    	}


        this.district = district;
    }

    @Nullable
    public String getStreet() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("n.()Ljava/lang/String;",new Object[]{this});
    	}


        // There is no splitting or trimming: the value set is the value returned.
        return street;
    }

    public void setStreet(@Nullable String street) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("e.(Ljava/lang/String;)V",new Object[]{this, street});
    		return;
    	}


        this.street = street;
    }

    @Nullable
    public String getStreetNumber() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("o.()Ljava/lang/String;",new Object[]{this});
    	}


        // This is held apart from street and is a String, so numbers with letters are kept as
        // given.
        return streetNumber;
    }

    public void setStreetNumber(@Nullable String streetNumber) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("f.(Ljava/lang/String;)V",new Object[]{this, streetNumber});
    		return;
    	}


        this.streetNumber = streetNumber;
    }

    @Nullable
    public String getCityCode() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("p.()Ljava/lang/String;",new Object[]{this});
    	}


        // cityCode and adCode are held as Strings, so leading zeros in a code survive.
        return cityCode;
    }

    public void setCityCode(@Nullable String cityCode) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("g.(Ljava/lang/String;)V",new Object[]{this, cityCode});
    		return;
    	}


        this.cityCode = cityCode;
    }

    @Nullable
    public String getAdCode() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("q.()Ljava/lang/String;",new Object[]{this});
    	}


        return adCode;
    }

    public void setAdCode(@Nullable String adCode) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("h.(Ljava/lang/String;)V",new Object[]{this, adCode});
    		return;
    	}


        this.adCode = adCode;
    }

    @Nullable
    public String getAddress() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("r.()Ljava/lang/String;",new Object[]{this});
    	}


        // This is free text; no consistency with the separate country, province, city and street
        // fields is enforced.
        return address;
    }

    public void setAddress(@Nullable String address) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("i.(Ljava/lang/String;)V",new Object[]{this, address});
    		return;
    	}


        this.address = address;
    }

    @Nullable
    public String getPoiName() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("s.()Ljava/lang/String;",new Object[]{this});
    	}


        // Independent of address: setting one never updates the other.
        return poiName;
    }

    public void setPoiName(@Nullable String poiName) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("j.(Ljava/lang/String;)V",new Object[]{this, poiName});
    		return;
    	}


        this.poiName = poiName;
    }

    @Nullable
    public String getAoiName() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("t.()Ljava/lang/String;",new Object[]{this});
    	}


        return aoiName;
    }

    public void setAoiName(@Nullable String aoiName) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("k.(Ljava/lang/String;)V",new Object[]{this, aoiName});
    		return;
    	}


        this.aoiName = aoiName;
    }

    @Nullable
    public String getBuildingId() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("u.()Ljava/lang/String;",new Object[]{this});
    	}


        // buildingId is kept as a String, so non-numeric identifiers are stored unchanged.
        return buildingId;
    }

    public void setBuildingId(@Nullable String buildingId) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("l.(Ljava/lang/String;)V",new Object[]{this, buildingId});
    		return;
    	}


        this.buildingId = buildingId;
    }

    @Nullable
    public String getFloor() {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		return (String)ipChange.ipc$dispatch("v.()Ljava/lang/String;",new Object[]{this});
    	}


        // floor is a String, not an int, so values that are not plain numbers can be held as
        // given.
        return floor;
    }

    public void setFloor(@Nullable String floor) {
    	IpChange ipChange = $ipChange;
    	if(ipChange!=null&&ipChange instanceof IpChange){
    		ipChange.ipc$dispatch("m.(Ljava/lang/String;)V",new Object[]{this, floor});
    		return;
    	}


        // Like every other setter here, this writes only its own field.
        this.floor = floor;
    }
}
