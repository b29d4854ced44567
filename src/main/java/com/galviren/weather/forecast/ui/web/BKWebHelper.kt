/*
 * Opens BKWebActivity on an address read from MmkvStore at call time, so changing the stored value
 * changes where later calls go.
 */
package com.galviren.weather.forecast.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent

import weather.app.core.common.utils.MmkvStore

object BKWebHelper {

    /**
     * Opens the web screen on the address stored in MmkvStore under key, with title on top.
     */
    fun showWeb(context: Context?, key: String, title: String) {
        if (context == null) return
        val intent = Intent(context, BKWebActivity::class.java)
        intent.putExtra(BKWebActivity.EXTRA_URL, MmkvStore.getString(key))
        intent.putExtra(BKWebActivity.EXTRA_TITLE, title)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
