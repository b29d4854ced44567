/*
 * Carries one windowEnable flag, with data-class equality, copy and toString.
 */
package com.galviren.weather.forecast.bean

data class IpRegion(val windowEnable: Boolean)
