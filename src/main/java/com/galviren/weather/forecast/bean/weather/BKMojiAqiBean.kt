/*
 * Every reading is nullable text, so a caller parses it itself, as BKPersonalWeatherFragment does
 * with toIntOrNull on value.
 */
package com.galviren.weather.forecast.bean.weather

/**
 * AQI 指数实况. Values are text as the backend sends them.
 */
class BKMojiAqiBean {
    var cityName: String? = null //城市名称
    var value: String? = null //空气质量指数
    var pm25: String? = null //PM2.5
    var pm10: String? = null //PM10
    var no2: String? = null //二氧化氮
    var so2: String? = null //二氧化硫
    var o3: String? = null //臭氧
    var co: String? = null //一氧化碳
    var rank: String? = null //全国排名
    var pubtime: String? = null //发布时间
}
