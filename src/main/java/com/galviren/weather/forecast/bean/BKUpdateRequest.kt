/*
 * Holds three of BKUpdateBean's fields: config key, upload channel and channel name.
 */
package com.galviren.weather.forecast.bean

class BKUpdateRequest {
    /**
     * 配置key
     */
    var configKey: String? = null

    /**
     * 上传更新渠道
     */
    var appSource: String? = null

    /**
     * 渠道名称
     */
    var channelName: String? = null
}
