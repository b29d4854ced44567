/*
 * Carries the non-200 code and message of an API result; apiData throws it.
 */
package com.galviren.weather.forecast.api

class BKApiException(var code: Int, override var message: String) : RuntimeException() {

}
