// Stand-in for AMap's location result, with the scrambled getters BKLocationUtils calls:
// 蠶矡矡 error code (0 = located), 爩矡貜癵颱籲 province, 糴齇竈竈蠶貜 city, 鼕爩貜癵 district,
// 齇爩鱅颱鼕鷙矡癵 adcode, 龘龘爩爩鷙鷙爩籲 error text.
package com.amap.api.location;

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

    public int 蠶矡矡() { return errorCode; }

    public String 龘龘爩爩鷙鷙爩籲() { return errorInfo; }

    public String 爩矡貜癵颱籲() { return province; }

    public String 糴齇竈竈蠶貜() { return city; }

    public String 鼕爩貜癵() { return district; }

    public String 齇爩鱅颱鼕鷙矡癵() { return adCode; }
}
