/*
 * Groups one weather response: current conditions, city and air quality, with lists of life
 * indices, air quality forecasts, limits, daily forecasts, hourly forecasts and alerts. Every
 * field is nullable and starts as null until it is filled.
 */
package com.galviren.weather.forecast.bean.weather

class BKMojiDataBean {
    var condition //实况天气
            : BKMojiConditionBean? = null
    var city //城市详情
            : BKMojiCityBean? = null
    var aqi //AQI 指数实况
            : BKMojiAqiBean? = null
    /**
     * Each string key maps to a list of life index entries.
     */
    var liveIndex //生活指数
            : Map<String, List<BKMojiLiveIndexBean>>? = null
    var aqiForecast //AQI 指数空气质量预报
            : List<BKMojiAqiForecastBean>? = null
    var limit //限行信息
            : List<BKMojiLimitBean>? = null
    var forecast //天气预报
            : List<BKMojiForecastBean>? = null
    var hourly //逐小时预报
            : List<BKMojiHourlyBean>? = null
    var alert //预警
            : List<BKMojiAlertsBean>? = null

    /**
     * Prints the fields in declaration order. A null field prints as "null", and a nested bean
     * with no toString of its own prints as its class name and hash.
     */
    override fun toString(): String {
        return ("MojiDataBean(condition=" + condition + ", city=" + city + ", aqi=" + aqi + ", liveIndex=" + liveIndex +
                ", aqiForecast=" + aqiForecast + ", limit=" + limit + ", forecast=" + forecast + ", hourly=" + hourly +
                ", alert=" + alert + ")")
    }
}
