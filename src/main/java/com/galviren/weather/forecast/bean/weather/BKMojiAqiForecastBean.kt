/*
 * One forecast day; date starts empty and value at 0 until filled.
 */
package com.galviren.weather.forecast.bean.weather

/**
 * AQI 指数空气质量预报 for one day; date is yyyy-MM-dd.
 */
class BKMojiAqiForecastBean {
    var date: String = "" //日期
    var value: Int = 0 //空气质量指数
    var publishTime: String? = null //发布时间
}
