/*
 * Each public call hands the matching BKApiService request to safeCall, the one place where
 * results and exceptions become BKResultData, so callers get a value instead of an Exception.
 */
package com.galviren.weather.forecast.repository.datasource

import com.galviren.weather.forecast.api.BKApiException
import com.galviren.weather.forecast.api.BKApiResult
import com.galviren.weather.forecast.api.BKApiService
import com.galviren.weather.forecast.bean.BKFeedbackBean
import com.galviren.weather.forecast.bean.BKUpdateBean
import com.galviren.weather.forecast.bean.BKUpdateRequest
import com.galviren.weather.forecast.bean.IpRegion
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.bean.weather.BKWeather

/**
 * Makes the backend calls and turns each BKApiResult into BKResultData: the data on code 200, the
 * server's code and message otherwise, and -1 with the failure's message when the call failed.
 */
class BKRemoteDataSource(private val service: BKApiService) {

    suspend fun feedback(bean: BKFeedbackBean): BKResultData<String> =
        safeCall { service.getFeedResult(bean) }

    suspend fun getUpdateStatu(body: BKUpdateRequest): BKResultData<BKUpdateBean> =
        safeCall { service.getUpdate(body) }

    suspend fun getIpRegion(map: Map<String, Any>): BKResultData<IpRegion> =
        safeCall { service.getIpRegion(map) }

    suspend fun getWeatherInfo(headers: Map<String, Any>, map: Map<String, Any>): BKResultData<BKWeather> =
        safeCall { service.postWeatherInfo(headers, map) }

    private suspend fun <T> safeCall(call: suspend () -> BKApiResult<T>?): BKResultData<T> {
        return try {
            // A null response becomes Error(-1, "empty response") rather than a Success with no
            // data.
            val result = call() ?: return BKResultData.Error(-1, "empty response")
            BKResultData.Success(result.apiData())
        } catch (e: BKApiException) {
            BKResultData.Error(e.code, e.message)
        } catch (e: Exception) {
            // Any other exception maps to -1, and its message, or toString when the message is
            // null, becomes the text.
            BKResultData.Error(-1, e.message ?: e.toString())
        }
    }
}
