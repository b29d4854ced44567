package com.galviren.weather.forecast.util

import android.graphics.Color

import com.my.weather.forecast.R

/**
 * AQI grades and weather icons. AQI grades: 0-50 优, 51-100 良, 101-150 轻度, 151-200 中度, 201-300
 * 重度, above 300 严重.
 */
object BKWeatherTools {

    private val aqiColors = arrayOf("#4CD964", "#F5C343", "#FF9A3C", "#FF5A5A", "#B44BCE", "#8A2A3B")
    private val aqiShortTexts = arrayOf("优", "良", "轻度", "中度", "重度", "严重")
    private val aqiTexts = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")

    /**
     * The grade of an AQI value, 0 (优) to 5 (严重).
     */
    private fun aqiLevel(aqi: Int): Int = when {
        aqi <= 50 -> 0
        aqi <= 100 -> 1
        aqi <= 150 -> 2
        aqi <= 200 -> 3
        aqi <= 300 -> 4
        else -> 5
    }

    fun getAqiIndexBg(aqi: Int): Int = when (aqiLevel(aqi)) {
        0 -> R.drawable.jytq_shape_bg_air1
        1 -> R.drawable.jytq_shape_bg_air2
        2 -> R.drawable.jytq_shape_bg_air3
        3 -> R.drawable.jytq_shape_bg_air4
        4 -> R.drawable.jytq_shape_bg_air5
        else -> R.drawable.jytq_shape_bg_air6
    }

    /**
     * type 1 gives the short grade for badges (轻度); any other type the full one (轻度污染).
     */
    fun getAirQualityText(aqi: Int, type: Int): String =
        if (type == 1) aqiShortTexts[aqiLevel(aqi)] else aqiTexts[aqiLevel(aqi)]

    fun getAqiIndexColor(aqi: Int): Int = Color.parseColor(aqiColors[aqiLevel(aqi)])

    /**
     * Takes an AQI number as text, or a grade such as 良 or 轻度污染; unknown text gets the 优 colour.
     */
    fun getAqiIndexColor(airLevel: String): Int {
        airLevel.trim().toIntOrNull()?.let { return getAqiIndexColor(it) }
        val level = aqiShortTexts.indexOfLast { airLevel.contains(it) }
        return Color.parseColor(aqiColors[if (level < 0) 0 else level])
    }

    /**
     * HF icon numbers: 1-5 and 30-34 clear, 6-8 and 35-38 cloud, 11 fog, 12-14, 18, 39-40 rain,
     * 15-17, 41-42 thunder, 19-29, 43-44 snow and ice.
     */
    fun getHFWeatherIcon(icon: Int): Int = when (icon) {
        1, 2, 30, 31, 32, 33, 34 -> R.drawable.bk_weather_sunny
        3, 4, 5, 35, 36 -> R.drawable.bk_weather_cloudy
        6, 7, 8, 37, 38 -> R.drawable.bk_weather_overcast
        11 -> R.drawable.bk_weather_fog
        12, 13, 14, 18, 39, 40 -> R.drawable.bk_weather_rain
        15, 16, 17, 41, 42 -> R.drawable.bk_weather_thunder
        in 19..29, 43, 44 -> R.drawable.bk_weather_snow
        else -> R.drawable.bk_weather_cloudy
    }

    /**
     * Moji condition ids (the national weather codes): 0 晴, 1 多云, 2 阴, 3 and 7-12, 19, 21-25 rain,
     * 4-5 thunder, 6 and 13-17, 26-28 snow, 18, 20, 29-32, 49-58 fog, dust and haze.
     */
    fun getMojiWeatherIcon(conditionId: Int): Int = when (conditionId) {
        0 -> R.drawable.bk_weather_sunny
        1 -> R.drawable.bk_weather_cloudy
        2 -> R.drawable.bk_weather_overcast
        4, 5 -> R.drawable.bk_weather_thunder
        3, in 7..12, 19, in 21..25 -> R.drawable.bk_weather_rain
        6, in 13..17, in 26..28 -> R.drawable.bk_weather_snow
        18, 20, in 29..32, in 49..58 -> R.drawable.bk_weather_fog
        else -> R.drawable.bk_weather_cloudy
    }
}
