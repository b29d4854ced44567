/*
 * Checks the active network's capabilities. When none are returned, for example with no active
 * network, it falls back to the deprecated activeNetworkInfo connected flag.
 */
package com.galviren.weather.forecast.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * True when the active network offers internet access.
 */
fun Context.isInternetAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
    if (capabilities != null) {
        // NET_CAPABILITY_INTERNET means the network claims internet access; it does not test that
        // a server is reachable.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}
