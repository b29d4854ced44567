/*
 * Holds the splash ad position id as a compile-time constant.
 */
package com.galviren.weather.forecast.ext

object BKPositionId {
    /**
     * SplashAD 的广告位id
     */
    const val SPLASH_POS_ID = "8575134060152130849"
}
