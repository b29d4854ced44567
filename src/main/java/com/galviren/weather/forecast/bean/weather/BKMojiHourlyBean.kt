package com.galviren.weather.forecast.bean.weather

class BKMojiHourlyBean {
    var temp //温度
            : String? = null
    var condition //天气状况
            : String? = null
    var conditionId //天气 ID
            : String? = null
    var iconDay //日间图标对应于天气状况
            : String? = null
    var iconNight //夜间图标对应于天气状况
            : String? = null
    var humidity //湿度
            : String? = null
    var pressure //气压
            : String? = null
    var windSpeed //风速
            : String? = null
    /**
     * This is spelled windlevel with a lower-case l, unlike windLevel elsewhere; code reading this
     * bean must use this exact name.
     */
    var windlevel //风级
            : String? = null
    var windDir //风向
            : String? = null
    var windDegrees //风向度数
            : String? = null
    var uvi //最大紫外线指数
            : String? = null
    var snow //降雪概率
            : String? = null
    var qpf //降水量
            : String? = null
    var pop //降水概率
            : String? = null
    /**
     * The time slot is identified by date and hour together.
     */
    var date //日期
            : String? = null
    var hour //小时
            : String? = null
    var realFeel //体感温度
            : String? = null
    var updatetime //更新时间
            : String? = null
}
