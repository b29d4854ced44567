package com.galviren.weather.forecast.bean

/**
 * One entry of a level of the city list (a province, a city or a district). nickname, when set, is
 * shown instead of name.
 */
class BKAdressBean(
    var code: String? = null,
    var name: String? = null,
    var nickname: String? = null
)
