/*
 * Mutable holder of one warning; every field is nullable text and starts null.
 */
package com.galviren.weather.forecast.bean.weather

/**
 * 天气预警
 */
class BKMojiAlertsBean {
    var name: String? = null //预警名称
    var title: String? = null //标题
    var content: String? = null //内容
    var level: String? = null //等级
    var type: String? = null //类型
    var pub_time: String? = null //发布时间
}
