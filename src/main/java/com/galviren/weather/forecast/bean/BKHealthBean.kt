package com.galviren.weather.forecast.bean

/**
 * resource is a drawable id.
 */
class BKHealthBean(var title: String, var category: String, var resource: Int)
