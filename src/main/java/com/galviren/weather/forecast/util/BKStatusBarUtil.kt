/*
 * Helps screens draw under the status bar. setPaddingSmart shifts a top bar down by the bar height
 * taken from ImmersionBar, and darkMode picks the icon colour through WindowCompat's insets
 * controller.
 */
package com.galviren.weather.forecast.util

import android.app.Activity
import android.view.View

import androidx.core.view.WindowCompat

import com.gyf.immersionbar.ImmersionBar

object BKStatusBarUtil {

    /**
     * Moves the view's content below the status bar: adds the bar's height to the top padding, and
     * to the height when that is fixed.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
        val lp = view.layoutParams
        // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative and skipped.
        // Example: a 150 px bar with a 70 px status bar becomes 220 px with 70 px more top
        // padding, and each call adds it again.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /**
     * dark true gives dark status bar icons (for light backgrounds).
     */
    fun darkMode(activity: Activity, dark: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }
}
