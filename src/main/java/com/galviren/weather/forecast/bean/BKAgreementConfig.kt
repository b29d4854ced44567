/*
 * A mutable holder whose three fields all stay null until assigned.
 */
package com.galviren.weather.forecast.bean

/**
 * One protocol page of the backend's config: the key it is stored under and its address.
 */
class BKAgreementConfig {
    var configKey: String? = null
    var name: String? = null
    var url: String? = null
}
