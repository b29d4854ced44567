package com.galviren.weather.forecast.bean

/**
 * One life index: its name, its short status, the advice text (info) and a drawable id for its
 * icon.
 */
class BKLiveIndexBean(
    var name: String? = null,
    var status: String? = null,
    var info: String? = null,
    var resource: Int = 0
)
