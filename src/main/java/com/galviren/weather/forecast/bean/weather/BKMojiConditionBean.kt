package com.galviren.weather.forecast.bean.weather

/**
 * 实况天气
 */
class BKMojiConditionBean {
    /**
     * Every value is held as a nullable String, including numeric ones like temp and humidity, so
     * callers must parse it and handle null or unparsable text.
     */
    var tips //提示信息
            : String? = null
    var uvi //紫外线指数
            : String? = null
    var realFeel //体感温度
            : String? = null
    var condition //天气状况
            : String? = null
    var conditionId //就对应的天气代码
            : String? = null
    var icon //天气图标
            : String? = null
    var temp //温度
            : String? = null
    var humidity //湿度
            : String? = null
    var pressure //气压
            : String? = null
    var windSpeed //风的速度
            : String? = null
    var windLevel //风力级别
            : String? = null
    var windDir //风向
            : String? = null
    var windDegrees //风向度数
            : String? = null
    var vis //能见度
            : String? = null
    var sunRise //日出
            : String? = null
    var sunSet //日落
            : String? = null
    var updatetime: String? = null //更新时间
}
