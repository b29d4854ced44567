package com.galviren.weather.forecast.bean

/**
 * One pollutant row: type is its short label (e.g. PM2.5), name its full name, status its grade
 * (优, 良, 轻度污染 ...).
 */
class BKQualityParameterBean(
    var type: String,
    var name: String? = null,
    var value: String? = null,
    var status: String? = null
)
