/*
 * A named amount with a check flag, unchecked and zero by default.
 */
package com.galviren.weather.forecast.bean

class BKSpecialItem(
    var name: String? = null,
    var account: Double = 0.0,
    var isCheck: Boolean = false
)
