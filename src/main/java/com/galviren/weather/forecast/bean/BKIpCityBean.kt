/*
 * Holds the IP lookup's three text fields, each of which stays null until set.
 */
package com.galviren.weather.forecast.bean

/**
 * The IP lookup's answer, e.g. {"cip": "1.2.3.4", "cid": "440300", "cname": "广东省深圳市"}.
 */
class BKIpCityBean {
    var cip: String? = null
    var cid: String? = null
    var cname: String? = null
}
