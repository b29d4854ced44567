/*
 * Lets a caller handle only the Activity lifecycle events it cares about, supplied as lambdas,
 * instead of implementing every method of Application.ActivityLifecycleCallbacks. The constructor
 * stores each optional lambda in a private field. Each overridden callback forwards its arguments
 * to the matching field if it is set and does nothing otherwise. The fields are only assigned in
 * the constructor, so the set of handled events is fixed once the object is built.
 */
package com.galviren.weather.forecast.adapter

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BKActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    private var onActivityCreated: ((activity: Activity, savedInstanceState: Bundle?) -> Unit)? =
        null
    private var onActivityStarted: ((activity: Activity) -> Unit)? = null
    private var onActivityResumed: ((activity: Activity) -> Unit)? = null
    private var onActivitySaveInstanceState: ((activity: Activity, outState: Bundle?) -> Unit)? =
        null
    private var onActivityPaused: ((activity: Activity) -> Unit)? = null
    private var onActivityStopped: ((activity: Activity) -> Unit)? = null
    private var onActivityDestroyed: ((activity: Activity) -> Unit)? = null

    /**
     * Every parameter defaults to null, so named arguments can pick any subset; omitted events are
     * silently ignored.
     */
    constructor(
        onActivityCreated: ((activity: Activity, savedInstanceState: Bundle?) -> Unit)? = null,
        onActivityStarted: ((activity: Activity) -> Unit)? = null,
        onActivityResumed: ((activity: Activity) -> Unit)? = null,
        onActivitySaveInstanceState: ((activity: Activity, outState: Bundle?) -> Unit)? = null,
        onActivityPaused: ((activity: Activity) -> Unit)? = null,
        onActivityStopped: ((activity: Activity) -> Unit)? = null,
        onActivityDestroyed: ((activity: Activity) -> Unit)? = null
    ) {
        this.onActivityCreated = onActivityCreated
        this.onActivityStarted = onActivityStarted
        this.onActivityResumed = onActivityResumed
        this.onActivitySaveInstanceState = onActivitySaveInstanceState
        this.onActivityPaused = onActivityPaused
        this.onActivityStopped = onActivityStopped
        this.onActivityDestroyed = onActivityDestroyed
    }


    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated from
     * saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onActivityCreated?.invoke(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        onActivityStarted?.invoke(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        onActivityResumed?.invoke(activity)
    }

    /**
     * The platform passes a non-null Bundle here, which the nullable-Bundle lambda accepts as is.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        onActivitySaveInstanceState?.invoke(activity, outState)
    }

    override fun onActivityPaused(activity: Activity) {
        onActivityPaused?.invoke(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        onActivityStopped?.invoke(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        onActivityDestroyed?.invoke(activity)
    }


}
