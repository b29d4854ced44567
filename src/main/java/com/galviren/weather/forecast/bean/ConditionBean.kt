/*
 * Holds the current conditions for one place, with temperature kept as text and the location flag
 * as a nullable Boolean.
 */
package com.galviren.weather.forecast.bean

class ConditionBean {
    var address: String? = "" //地址
    var weatherIcon  = 0 //天气图标
    var temp: String? = "" //温度
    var weatherText: String? = "" //天气条件
    var time: String? = "" //时间
    var isLocation: Boolean? = false //是否定位
    var airQualityIndex: Int = 0 //空气质量

    /**
     * Text fields start empty rather than null, though null can still be assigned.
     */
    override fun toString(): String {
        return "ConditionBean(address=$address, weatherIcon=$weatherIcon, temp=$temp, weatherText=$weatherText, time=$time, isLocation=$isLocation, airQualityIndex=$airQualityIndex)"
    }
}
