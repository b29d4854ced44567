/*
 * Holds one timed reading: icon id, Double temperature, weather text, wind and type.
 */
package com.galviren.weather.forecast.bean

class BKWeather24HBean {
    var time: String? = null
    var weatherIcon = 0
    var tem = 0.0
    var weather: String? = null
    var windDirection: String? = null
    var windLevel: String? = null
    var type = 0
}
