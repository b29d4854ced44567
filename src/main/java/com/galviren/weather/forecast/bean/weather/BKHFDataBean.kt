/*
 * Groups the daily forecasts with the list of hourly air quality entries.
 */
package com.galviren.weather.forecast.bean.weather

/**
 * The HF provider's sections; either may be null.
 */
class BKHFDataBean {
    var forecastsDaily: BKHFForecastsDailyBean? = null
    var airquality1day: List<BKHFAirquality1dayBean>? = null
}
