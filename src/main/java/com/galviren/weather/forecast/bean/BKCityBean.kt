/*
 * A mutable holder of one location result; every field starts null and is filled by assignment.
 */
package com.galviren.weather.forecast.bean

/**
 * A located city. state is 1 when a city was resolved and 0 when it was not; null until a result
 * arrives.
 */
class BKCityBean {
    var state: Int? = null
    var code: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
}
