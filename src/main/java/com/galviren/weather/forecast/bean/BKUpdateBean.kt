/*
 * Holds one configuration record: its key, name, type, current and past values, status, delete
 * flag, upload channel, remark and create and update times.
 */
package com.galviren.weather.forecast.bean

/**
 * Integer fields start at 0 and text fields at null, so a new instance holds no data until it is
 * filled in.
 */
class BKUpdateBean {
    /**
     * id
     */
    var id = 0

    /**
     * 配置key
     */
    var configKey: String? = null

    /**
     * 配置名称
     */
    var name: String? = null

    /**
     * 配置类型编号
     */
    var type = 0

    /**
     * 历史变更值
     */
    var lastValues: String? = null

    /**
     * 配置值
     */
    var configValue: String? = null

    /**
     * 状态
     */
    var status = 0

    /**
     * 上传更新渠道
     */
    var appSource: String? = null

    /**
     * 渠道名称
     */
    var channelName: String? = null

    /**
     * 备注
     */
    var remark: String? = null

    /**
     * 删除标志
     */
    var deleted = 0

    /**
     * 创建时间
     */
    var createTime: String? = null

    /**
     * 更新时间
     */
    var updateTime: String? = null

}
