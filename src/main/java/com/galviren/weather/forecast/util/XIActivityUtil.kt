/*
 * One shared instance keeps an ordered list of live activities. addActivity skips duplicates and
 * removeActivity drops one. popAllActivity finishes each held activity from the newest, skips any
 * that is already finishing, and then empties the list.
 */
package com.galviren.weather.forecast.util

import android.app.Activity

/**
 * Holds the app's live activities (the application registers each one on create and drops it on
 * destroy), so all of them can be closed at once.
 */
class XIActivityUtil private constructor() {

    companion object {
        @JvmField
        val INSTANCE = XIActivityUtil()
    }

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Finishes every held activity, newest first, and forgets them.
     */
    fun popAllActivity() {
        // Walking a copy keeps the loop valid even if removeActivity changes the list while it
        // runs.
        activities.toList().asReversed().forEach {
            if (!it.isFinishing) {
                it.finish()
            }
        }
        activities.clear()
    }
}
