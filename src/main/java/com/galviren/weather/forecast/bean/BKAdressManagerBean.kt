/*
 * The constructor fills only city and code; cityId starts at 0, and province and district stay
 * null until assigned.
 */
package com.galviren.weather.forecast.bean

/**
 * A saved city. code is the code of the place itself (the district's when one was chosen); cityId
 * is the saved entry's id, 1 being kept for the located city.
 */
class BKAdressManagerBean(cityName: String, code: String) {
    var cityId: Int = 0
    var code: String? = code
    var province: String? = null
    var city: String? = cityName
    var district: String? = null
}
