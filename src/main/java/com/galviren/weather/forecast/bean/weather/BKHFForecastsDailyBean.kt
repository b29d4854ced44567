/*
 * Nested holders of the daily list: each day has a date, a minimum and a maximum with units, and a
 * day and a night icon with its phrase. Any level may be null, and value defaults to 0.0.
 */
package com.galviren.weather.forecast.bean.weather

/**
 * HF daily forecasts. Temperatures are in Fahrenheit.
 */
class BKHFForecastsDailyBean {
    var dailyForecasts: List<DailyForecastsBean>? = null

    class DailyForecastsBean {
        var date: String? = null
        var temperature: TemperatureBean? = null
        var day: DayBean? = null
        var night: DayBean? = null
    }

    class TemperatureBean {
        var minimum: ValueBean? = null
        var maximum: ValueBean? = null
    }

    class ValueBean {
        var value: Double = 0.0
        var unit: String? = null
    }

    class DayBean {
        var icon: Int = 0
        var iconPhrase: String? = null
    }
}
