/*
 * Holds the details of one city in a weather record: a numeric id plus nullable text fields for
 * names and time zones.
 */
package com.galviren.weather.forecast.bean.weather

class BKMojiCityBean {
    /**
     * Starts at 0 because it is a non-null Int, so 0 can also mean the id was never set.
     */
    var cityId = 0
    var name: String? = null //名称
    var pname //上级名称
            : String? = null
    var counname //国家
            : String? = null
    var secondaryname //上级名称
            : String? = null
    var timezone //时区
            : String? = null
    var ianatimezone //IANA 时区
            : String? = null
}
