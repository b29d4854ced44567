/*
 * Wraps an API response; apiData returns data only for code 200 and otherwise throws
 * BKApiException.
 */
package com.galviren.weather.forecast.api

/**
 * API返回结果
 */
data class BKApiResult<T>(val code: Int,val message: String, var data: T) {

    fun apiData() :T?{
        return when (code) {
            200 -> data
            else -> throw BKApiException(code, message)
        }
    }
}
