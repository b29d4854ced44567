/*
 * Holds one day's weather: day and night temperature, icon and text, wind and air level.
 */
package com.galviren.weather.forecast.bean

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, and itemType lets a
 * multi-type adapter pick the row layout.
 */
@Parcelize
class BKWeather15DayBean(
    var weekDay: String? = null,
    var time: String? = null,
    var weatherText1: String? = null,
    var weatherText2: String? = null,
    var tempDay: Int = 0,
    var tempNight: Int = 0,
    var windDirection: String? = null,
    var windLevel: String? = null,
    var iconDay: Int = 0,
    var iconNight: Int = 0,
    var airLevel: String? = null,
    var type: Int = 0,
    override var itemType: Int = 0
) : Parcelable,
    MultiItemEntity {

    /**
     * Prints every field except itemType, and its label leaves out the BK prefix.
     */
    override fun toString(): String {
        return "Weather15DayBean(weekDay=$weekDay, time=$time, weatherText1=$weatherText1, weatherText2=$weatherText2, tempDay=$tempDay, tempNight=$tempNight, windDirection=$windDirection, windLevel=$windLevel, iconDay=$iconDay, iconNight=$iconNight, airLevel=$airLevel, type=$type)"
    }
}
