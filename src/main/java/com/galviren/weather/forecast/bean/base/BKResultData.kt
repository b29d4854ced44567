/*
 * Sealed, so a when over Success and Error needs no else branch; Error extends
 * BKResultData<Nothing>, so it fits any T.
 */
package com.galviren.weather.forecast.bean.base

/**
 * What a repository hands back: the data of a code-200 answer, or the server's code and message
 * (or the failure's message when the call itself failed).
 */
sealed class BKResultData<out T> {
    data class Success<out T>(val data: T?) : BKResultData<T>()
    data class Error(val code: Int, val message: String) : BKResultData<Nothing>()
}
