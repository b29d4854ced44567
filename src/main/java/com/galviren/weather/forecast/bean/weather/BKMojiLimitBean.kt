/*
 * Pairs a date with a text description of the restriction that applies on that date.
 */
package com.galviren.weather.forecast.bean.weather

class BKMojiLimitBean {
    var date //日期
            : String? = null
    var prompt //限行描述
            : String? = null
}
