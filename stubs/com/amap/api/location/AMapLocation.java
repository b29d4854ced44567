// Stand-in for AMap's location result (com.amap.api.location.AMapLocation), with the getters
// BKLocationUtils calls: the error code (0 = located), its text, province, city, district, adcode.
package com.amap.api.location;

/**
 * AMap's AMapLocation extends android.location.Location; this stub is a plain class holding only
 * these six values.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;

    public AMapLocation(int errorCode, String errorInfo, String province, String city, String district, String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getAdCode() { return adCode; }
}
