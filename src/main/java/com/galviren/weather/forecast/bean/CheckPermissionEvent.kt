/*
 * An empty class that holds no data beyond its type.
 */
package com.galviren.weather.forecast.bean

class CheckPermissionEvent
