/*
 * Shared helpers the weather screens call in sequence. getCurrentCity picks the city and
 * getWeatherForm names it in the request. get24Hours, get15Days and getLiveIndexes then turn the
 * returned BKMojiDataBean into adapter rows, whose icon and AQI fields are resolved later through
 * the lookup functions. The only state is cityId, kept in MmkvStore so it survives restarts and is
 * shared by every screen.
 */
package com.galviren.weather.forecast.util

import android.graphics.Color

import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKAdressManagerBean
import com.galviren.weather.forecast.bean.BKLiveIndexBean
import com.galviren.weather.forecast.bean.BKWeather15DayBean
import com.galviren.weather.forecast.bean.BKWeather24HBean
import com.galviren.weather.forecast.bean.weather.BKMojiDataBean

import java.util.Calendar
import java.util.Date

import weather.app.core.common.utils.DateFormatUtil
import weather.app.core.common.utils.MmkvStore

/**
 * AQI grades, weather and life index icons, the current city, and the Moji data as the weather
 * screens' rows. AQI grades: 0-50 优, 51-100 良, 101-150 轻度, 151-200 中度, 201-300
 * 重度, above 300 严重.
 */
object BKWeatherTools {

    private const val KEY_CITY_ID = "weather_city_id"

    /**
     * The three arrays are indexed by aqiLevel, so each needs six entries in grade order.
     */
    private val aqiColors = arrayOf("#4CD964", "#F5C343", "#FF9A3C", "#FF5A5A", "#B44BCE", "#8A2A3B")
    private val aqiShortTexts = arrayOf("优", "良", "轻度", "中度", "重度", "严重")
    private val aqiTexts = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")

    /**
     * The grade of an AQI value, 0 (优) to 5 (严重).
     */
    private fun aqiLevel(aqi: Int): Int = when {
        // Bounds are inclusive: 50 is 优, 51 is 良 and 101 is 轻度. Zero and negative values fall in
        // grade 0.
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
        // Numeric text takes the number path, so "120" gives the 轻度 colour.
        airLevel.trim().toIntOrNull()?.let { return getAqiIndexColor(it) }
        // Full grades match by their short prefix, so 轻度污染 finds 轻度. When the text contains
        // several grades, the highest one wins.
        val level = aqiShortTexts.indexOfLast { airLevel.contains(it) }
        return Color.parseColor(aqiColors[if (level < 0) 0 else level])
    }

    /**
     * HF icon numbers: 1-5 and 30-34 clear, 6-8 and 35-38 cloud, 11 fog, 12-14, 18, 39-40 rain,
     * 15-17, 41-42 thunder, 19-29, 43-44 snow and ice.
     */
    fun getHFWeatherIcon(icon: Int): Int = when (icon) {
        // Numbers not listed, such as 9 and 10, fall to the cloudy icon.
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
        // Ids 33 to 48 and those above 58 match no branch and get the cloudy icon.
        3, in 7..12, 19, in 21..25 -> R.drawable.bk_weather_rain
        6, in 13..17, in 26..28 -> R.drawable.bk_weather_snow
        18, 20, in 29..32, in 49..58 -> R.drawable.bk_weather_fog
        else -> R.drawable.bk_weather_cloudy
    }

    /**
     * The life guide's pages by the index names the weather gives: 0 clothing, 1 outdoor, 2 health.
     */
    private val liveIndexGroups = arrayOf(
        arrayOf("穿衣", "化妆", "晾晒"),
        arrayOf("运动", "旅游", "钓鱼", "洗车", "交通"),
        arrayOf("感冒", "紫外线", "过敏", "污染", "舒适")
    )
    /**
     * Parallel to liveIndexGroups; getLiveIndexIcon indexes it with the group number.
     */
    private val liveIndexIcons = arrayOf(R.drawable.bk_index_clothes, R.drawable.bk_index_outdoor, R.drawable.bk_index_health)

    /**
     * The life guide page (0-2) an index name belongs to, or -1.
     */
    fun getLiveIndexGroup(name: String?): Int =
        liveIndexGroups.indexOfFirst { words -> words.any { name?.contains(it) == true } }

    /**
     * Names match a group by substring and the first matching group wins, so 紫外线指数 gives group 2.
     * A name in no group gives -1, for which getOrNull yields null and the generic icon is used.
     */
    fun getLiveIndexIcon(name: String?): Int = liveIndexIcons.getOrNull(getLiveIndexGroup(name)) ?: R.drawable.bk_index_other

    /**
     * The saved id of the city that the weather tab shows (the last one chosen or located), which
     * the other weather screens load by default.
     */
    var cityId: Int
        get() = MmkvStore.getInt(KEY_CITY_ID)
        set(value) = MmkvStore.putValue(KEY_CITY_ID, value)

    /**
     * The city the weather screens show: the saved city with cityId when there is one, else the
     * located city, else the first saved one.
     */
    fun getCurrentCity(cityId: Int = this.cityId): BKAdressManagerBean? {
        // A saved city with the id wins even when a location is also known.
        BKCityUtils.getSelectCitys().firstOrNull { it.cityId == cityId }?.let { return it }
        val located = BKCityUtils.queryLocationCity()
        // The located fallback sets only a name, preferring district, and the code, so it has no
        // province.
        if (located?.state == 1 && !located.code.isNullOrEmpty()) {
            return BKAdressManagerBean(located.district ?: located.city ?: "", located.code!!)
        }
        return BKCityUtils.getSelectCitys().firstOrNull()
    }

    /**
     * The form fields of the weather call that name the city.
     */
    fun getWeatherForm(city: BKAdressManagerBean): Map<String, Any> =
        mapOf("cityCode" to (city.code ?: ""), "cityName" to (city.district ?: city.city ?: ""))

    /**
     * 24 hours from the hour before the current one (from the first hour when the current one is
     * not listed).
     */
    fun get24Hours(data: BKMojiDataBean): MutableList<BKWeather24HBean> {
        val hourly = data.hourly.orEmpty()
        val now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Example: with hours listed from 10 and the clock at 14, index 4 is found and the list
        // starts at 13. A current hour at index 0, or a missing one, gives -1 or -2, which is
        // clamped to 0. Hours compare as numbers, so "08" matches 8.
        val start = maxOf(0, hourly.indexOfFirst { it.hour?.toIntOrNull() == now } - 1)
        // Fewer than 24 rows come back when the list runs out.
        return hourly.drop(start).take(24).map {
            BKWeather24HBean().apply {
                time = it.hour
                // Unparseable fields become -1 for the icon and 0.0 for the temperature instead of
                // failing.
                weatherIcon = it.conditionId?.toIntOrNull() ?: -1
                tem = it.temp?.toDoubleOrNull() ?: 0.0
                weather = it.condition
                windDirection = it.windDir
                windLevel = it.windlevel
                type = 2
            }
        }.toMutableList()
    }

    /**
     * The forecast days as sent (Moji's list starts with yesterday), with the AQI grade of each
     * day that has an AQI forecast.
     */
    fun get15Days(data: BKMojiDataBean): MutableList<BKWeather15DayBean> {
        val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        return data.forecast.orEmpty().map { day ->
            BKWeather15DayBean().apply {
                time = day.predictDate
                weekDay = DateFormatUtil.parseDate(day.predictDate, "yyyy-MM-dd")?.let {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                    // indexes weeks, which starts with 周日. An unparseable date leaves weekDay
                    // null.
                    weeks[Calendar.getInstance().apply { time = it }.get(Calendar.DAY_OF_WEEK) - 1]
                }
                weatherText1 = day.conditionDay
                weatherText2 = day.conditionNight
                tempDay = day.tempDay?.toIntOrNull() ?: 0
                tempNight = day.tempNight?.toIntOrNull() ?: 0
                windDirection = day.windDirDay
                windLevel = day.windLevelDay
                iconDay = day.conditionIdDay?.toIntOrNull() ?: -1
                iconNight = day.conditionIdNight?.toIntOrNull() ?: -1
                // AQI is looked up by exact date string; a day without a match gets a null
                // airLevel.
                airLevel = data.aqiForecast?.firstOrNull { it.date == day.predictDate }?.let { getAirQualityText(it.value, 1) }
                type = 2
            }
        }.toMutableList()
    }

    /**
     * Today's life indexes (the first day's when today has none), each with its icon.
     */
    fun getLiveIndexes(data: BKMojiDataBean): MutableList<BKLiveIndexBean> {
        val days = data.liveIndex ?: return mutableListOf()
        val today = DateFormatUtil.formatDate(Date(), "yyyy-MM-dd")
        // The map is keyed by yyyy-MM-dd. Without today's key, the first entry in the map's
        // iteration order is used, and a missing liveIndex gives an empty list.
        return (days[today] ?: days.values.firstOrNull()).orEmpty().map {
            BKLiveIndexBean(it.name, it.status, it.desc, getLiveIndexIcon(it.name))
        }.toMutableList()
    }
}
