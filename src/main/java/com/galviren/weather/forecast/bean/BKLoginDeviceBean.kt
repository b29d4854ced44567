package com.galviren.weather.forecast.bean

/**
 * The device sign-in's answer; an empty token means the sign-in did not succeed.
 */
class BKLoginDeviceBean(var token: String = "", var userId: String = "")
