/*
 * Holds a nullable id, name and unit, and is Serializable.
 */
package com.galviren.weather.forecast.bean

import java.io.Serializable

class BKUnitBean(
    var id: Int?, var name: String?, var unit: String?
) : Serializable
