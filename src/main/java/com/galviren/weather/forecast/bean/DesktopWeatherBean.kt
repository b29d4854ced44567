/*
 * Pairs a current ConditionBean with a nullable list of ForecastBean entries.
 */
package com.galviren.weather.forecast.bean

class DesktopWeatherBean {

    var condition: ConditionBean? = null //当前状态
    var forecast: List<ForecastBean>? = null //未来状态


    override fun toString(): String {
        return "DesktopWeatherBean(condition=$condition, forecast=$forecast)"
    }
}
