/*
 * Loads weather data through the remote data source and returns it wrapped in BKResultData.
 */
package com.galviren.weather.forecast.repository

import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.bean.weather.BKWeather
import com.galviren.weather.forecast.repository.datasource.BKRemoteDataSource

class BKWeatherRepository(private val weatherRemoteDataSource: BKRemoteDataSource) {
    suspend fun getWeatherInfo(headers: Map<String, Any>,map: Map<String, Any>):BKResultData<BKWeather>{
        // Headers and query map share one type and are forwarded in this order, so swapping them
        // would still compile.
        return weatherRemoteDataSource.getWeatherInfo(headers,map)
    }
}
