/*
 * A mutable holder in which date starts empty, index at 0 and category null.
 */
package com.galviren.weather.forecast.bean.weather

/**
 * One hour of the HF air quality; date is ISO yyyy-MM-dd'T'HH:mm:ssXXX.
 */
class BKHFAirquality1dayBean {
    var date: String = ""
    var index: Int = 0
    var category: String? = null
}
