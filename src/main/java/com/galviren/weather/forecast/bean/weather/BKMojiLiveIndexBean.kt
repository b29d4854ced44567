/*
 * Describes one life index entry by its code, level, name, description and timing text, and prints
 * all of these fields through toString.
 */
package com.galviren.weather.forecast.bean.weather

class BKMojiLiveIndexBean {
    /**
     * Starts at 0 when no code has been set.
     */
    var code //生活指数编码
            = 0
    var level //生活指数等级
            : String? = null
    var name //生活指数名称
            : String? = null
    var updatetime //UpdateTime
            : String? = null
    var day: String? = null
    var desc //生活指数描述
            : String? = null
    var status: String? = null

    override fun toString(): String {
        return ("BKMojiLiveIndexBean(code=" + code + ", level=" + level + ", name=" + name + ", updatetime=" +
                updatetime + ", day=" + day + ", desc=" + desc + ", status=" + status + ")")
    }
}
