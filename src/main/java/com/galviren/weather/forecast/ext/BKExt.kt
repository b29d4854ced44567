/*
 * Holds the debounced click helpers and the sp settings object; click wraps a listener in
 * clickEnable, which keeps one last-accepted time per view in a weak map.
 */
package com.galviren.weather.forecast.ext

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import com.my.weather.forecast.R
import com.galviren.weather.forecast.app.BKMyApplication

import java.util.WeakHashMap

/**
 * Clicks on one view closer together than this are dropped.
 */
private const val CLICK_INTERVAL = 500L

/**
 * Weak keys, so a recorded view can still be garbage-collected.
 */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * True when this view's last accepted click is at least CLICK_INTERVAL ago; an accepted click is
 * recorded.
 */
fun View.clickEnable(): Boolean {
    val now = System.currentTimeMillis()
    val last = lastClickTimes[this]
    // For example, after a click accepted at 1000 ms, a click at 1400 ms is dropped (400 < 500)
    // and one at 1500 ms is accepted; a dropped click leaves the stored time unchanged.
    if (last != null && now - last < CLICK_INTERVAL) {
        return false
    }
    lastClickTimes[this] = now
    return true
}

/**
 * Sets a click listener that drops repeated clicks (see clickEnable).
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        if (it.clickEnable()) {
            block(this)
        }
    }
}

/**
 * Without a distinct JVM name, this function and the extension above would share one JVM
 * signature.
 */
@JvmName("clickView")
fun <T : View> click(view: T, block: (T) -> Unit) {
    view.click(block)
}

/**
 * The theme every activity sets before its views are inflated.
 */
fun getAppTheme(): Int = R.style.BKAppTheme

/**
 * The app's small settings, kept in one SharedPreferences file.
 */
object sp {

    /**
     * Looked up on every access, and needs BKMyApplication.CONTEXT to be set.
     */
    private val prefs: SharedPreferences
        get() = BKMyApplication.CONTEXT.getSharedPreferences("bk_sp", Context.MODE_PRIVATE)

    fun readBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun saveBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun readString(key: String, default: String): String = prefs.getString(key, default) ?: default

    /**
     * Stores Boolean, Int, Long, Float and String values; any other type is dropped.
     */
    fun putValue(key: String, value: Any) {
        val editor = prefs.edit()
        // A value of any other type matches no branch, so the apply below saves nothing.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
        }
        editor.apply()
    }
}
