/*
 * Maps a host-type code to a base URL; only NEW_URL (2) and NEW_URL2 (5) have a host.
 */
package com.galviren.weather.forecast.api

const val IS_DEBUG = false
const val NEW_URL2 = 5
const val NEW_URL = 2

fun getHost(hostType: Int): String {
    val newUrl2 = "https://service-b.example/"
    val newUrl = "https://service-a.example/"
    // Any other code leaves host unassigned, so the return throws
    // UninitializedPropertyAccessException.
    lateinit var host: String
    when (hostType) {

        NEW_URL -> {
            host = newUrl
        }
        NEW_URL2 -> {
            host = newUrl2
        }
    }
    return host
}
