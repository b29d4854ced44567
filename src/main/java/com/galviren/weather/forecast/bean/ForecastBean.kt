/*
 * Holds one forecast point: icon id, plus time and temperature as text that defaults to empty.
 */
package com.galviren.weather.forecast.bean

class ForecastBean {

    var weatherIcon:Int = 0 //天气图标
    var time: String? = "" //时间
    var temp: String? = "" //温度

    override fun toString(): String {
        return "ForecastBean(weatherIcon=$weatherIcon, time=$time, temp=$temp)"
    }
}
