package com.galviren.weather.forecast.bean.weather

/**
 * All values are nullable Strings, so parse temperatures before comparing them; as strings, "10"
 * sorts before "9".
 */
class BKMojiForecastBean {
    var predictDate //预报日期
            : String? = null
    var tempDay //白天温度
            : String? = null
    var tempNight //夜间温度
            : String? = null
    var conditionDay //白天天气状况
            : String? = null
    var conditionIdDay //白天天气 ID
            : String? = null
    var conditionNight //晚上天气状况
            : String? = null
    var conditionIdNight //晚上天气 ID
            : String? = null
    var uvi //最大紫外线指数
            : String? = null
    var humidity //湿度
            : String? = null
    var windDirDay //白天风向
            : String? = null
    var windDegreesDay //白天风向度数
            : String? = null
    var windSpeedDay //白天风速
            : String? = null
    var windLevelDay //白天风级
            : String? = null
    var windDirNight //晚上间风向
            : String? = null
    var windDegreesNight //晚上风向度数
            : String? = null
    var windSpeedNight //晚上间风速
            : String? = null
    var windLevelNight //晚上间风级
            : String? = null
    /**
     * Precipitation amount and probability are unparsed text and may be null.
     */
    var qpf //降水量
            : String? = null
    var pop //降水概率
            : String? = null
    var sunrise //日出
            : String? = null
    var sunset //日落
            : String? = null
    var moonrise //月升
            : String? = null
    var moonset //月落
            : String? = null
    var moonphase //月亮阶段
            : String? = null
    var updatetime //UpdateTime
            : String? = null
}
