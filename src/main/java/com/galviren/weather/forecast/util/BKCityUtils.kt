/*
 * Answers city questions from two sources. One is the bundled city.json, parsed once into CityNode
 * trees that are turned into beans on demand. The other is the saved list in MmkvStore, read and
 * re-parsed on every call. Id 1 is reserved for the located city, which updateLocation keeps
 * first, and insertCity numbers the rest upward from 2. Every change to the saved list is a
 * read-modify-write of the whole JSON.
 */
package com.galviren.weather.forecast.util

import android.text.TextUtils

import com.galviren.weather.forecast.app.BKMyApplication
import com.galviren.weather.forecast.bean.BKAdressBean
import com.galviren.weather.forecast.bean.BKAdressManagerBean
import com.galviren.weather.forecast.bean.BKCityBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import weather.app.core.common.utils.MmkvStore

/**
 * The city list (asset city.json: provinces -> cities -> districts, plus the hot cities' codes),
 * the saved cities and the located city. Saved cities and the located city are kept as JSON in
 * MmkvStore.
 */
object BKCityUtils {

    private const val KEY_SELECT_CITYS = "select_citys"
    private const val KEY_LOCATION_CITY = "location_city"
    private const val MAX_CITYS = 10

    /**
     * The located city is always the saved entry with this id.
     */
    const val LOCATION_CITY_ID = 1

    private val gson = Gson()

    private class CityNode {
        var code: String? = null
        var name: String? = null
        var nickname: String? = null
        var cities: List<CityNode>? = null
        var districts: List<CityNode>? = null
    }

    private class CityData {
        var provinces: List<CityNode>? = null
        var hot: List<String>? = null
    }

    /**
     * Read from the assets on first use only; later calls reuse the parsed tree.
     */
    private val cityData: CityData by lazy {
        BKMyApplication.CONTEXT.assets.open("city.json").bufferedReader().use {
            gson.fromJson(it, CityData::class.java)
        }
    }

    private fun CityNode.toAdressBean() = BKAdressBean(code, name, nickname)

    fun getProvince(): MutableList<BKAdressBean> =
        cityData.provinces.orEmpty().map { it.toAdressBean() }.toMutableList()

    fun getCitys(provinceCode: String): MutableList<BKAdressBean> =
        cityData.provinces.orEmpty().firstOrNull { it.code == provinceCode }?.cities.orEmpty()
            .map { it.toAdressBean() }.toMutableList()

    fun getDistricts(cityCode: String): MutableList<BKAdressBean> =
        cityData.provinces.orEmpty().flatMap { it.cities.orEmpty() }.firstOrNull { it.code == cityCode }
            ?.districts.orEmpty().map { it.toAdressBean() }.toMutableList()

    /**
     * The hot cities as entries ready to save: city name (its short name when it has one), code
     * and province.
     */
    fun getHotCites(): List<BKAdressManagerBean>? {
        // A file without hot gives null, while a hot list whose codes match nothing gives an empty
        // list.
        val hot = cityData.hot ?: return null
        // Codes are matched against cities only, not provinces or districts. A code found nowhere
        // is dropped by mapNotNull rather than becoming an empty entry.
        return hot.mapNotNull { code ->
            for (province in cityData.provinces.orEmpty()) {
                val city = province.cities.orEmpty().firstOrNull { it.code == code } ?: continue
                return@mapNotNull BKAdressManagerBean(city.nickname ?: city.name ?: "", code).apply {
                    this.province = province.name
                }
            }
            null
        }
    }

    /**
     * The name of the province, city or district with this code, or null when the list has none.
     */
    fun findCityById(id: String?): String? {
        if (TextUtils.isEmpty(id)) return null
        // The search goes province, then each of its cities, then that city's districts, so the
        // first node with the code wins.
        for (province in cityData.provinces.orEmpty()) {
            if (province.code == id) return province.name
            for (city in province.cities.orEmpty()) {
                if (city.code == id) return city.name
                city.districts.orEmpty().firstOrNull { it.code == id }?.let { return it.name }
            }
        }
        return null
    }

    /**
     * The saved cities, the located one first when there is one.
     */
    fun getSelectCitys(): List<BKAdressManagerBean> {
        val json = MmkvStore.getString(KEY_SELECT_CITYS)
        if (TextUtils.isEmpty(json)) return emptyList()
        // The order is as stored: updateLocation puts the located city first, and insertCity
        // appends the others in the order they were added.
        return gson.fromJson(json, object : TypeToken<List<BKAdressManagerBean>>() {}.type)
    }

    private fun saveSelectCitys(citys: List<BKAdressManagerBean>) {
        MmkvStore.putValue(KEY_SELECT_CITYS, gson.toJson(citys))
    }

    /**
     * The saved city's name for a code, or null when no saved city has it.
     */
    fun findCityManagerById(code: String?): String? {
        if (TextUtils.isEmpty(code)) return null
        val bean = getSelectCitys().firstOrNull { it.code == code } ?: return null
        // A saved entry with neither district nor city gives an empty string, unlike null for an
        // unsaved code.
        return bean.district ?: bean.city ?: ""
    }

    /**
     * Saves a city with the next free id (written into bean). False when 10 are saved or the code
     * is saved already.
     */
    fun insertCity(bean: BKAdressManagerBean): Boolean {
        val citys = getSelectCitys().toMutableList()
        if (citys.size >= MAX_CITYS || citys.any { TextUtils.equals(it.code, bean.code) }) {
            return false
        }
        // The id is one above both 1 and the highest saved id. None saved gives 2, and saved ids
        // 1, 3 and 4 give 5, so id 1 stays free for the located city.
        bean.cityId = maxOf(LOCATION_CITY_ID, citys.maxOfOrNull { it.cityId } ?: 0) + 1
        citys.add(bean)
        saveSelectCitys(citys)
        return true
    }

    fun queryLocationCity(): BKCityBean? {
        val json = MmkvStore.getString(KEY_LOCATION_CITY)
        if (TextUtils.isEmpty(json)) return null
        return gson.fromJson(json, BKCityBean::class.java)
    }

    /**
     * Stores a location result and makes it the first saved city (id 1, replacing the previous
     * located city and any saved entry with its code). 0 when the result has no city code, 2 when
     * it is the same place as before, 1 when it is new.
     */
    fun updateLocation(city: BKCityBean): Int {
        val code = city.code
        // A result whose state is not 1 also returns 0, and then nothing is stored.
        if (city.state != 1 || code.isNullOrEmpty()) return 0
        // Read before the new result overwrites it; otherwise the comparison below would always
        // find the same code.
        val old = queryLocationCity()
        MmkvStore.putValue(KEY_LOCATION_CITY, gson.toJson(city))
        // Example: saved 1:A, 2:B, 3:C and a new location with C's code leave 1:C, 2:B. The place
        // is not listed twice, and C's old id 3 no longer exists.
        val citys = getSelectCitys().filter { it.cityId != LOCATION_CITY_ID && it.code != code }.toMutableList()
        val bean = BKAdressManagerBean(city.city ?: city.district ?: "", code)
        bean.cityId = LOCATION_CITY_ID
        bean.province = city.province
        bean.district = city.district
        citys.add(0, bean)
        saveSelectCitys(citys)
        return if (old != null && old.code == code) 2 else 1
    }
}
