/*
 * Holds one weather result in either Moji or HF form, with weatherProvider telling which one.
 */
package com.galviren.weather.forecast.bean.weather

class BKWeather {
    /**
     * 用来区分moji和hf
     */
    var weatherProvider: String? = null

    var mojiData: BKMojiDataBean? = null

    var hfData: BKHFDataBean? = null
}
