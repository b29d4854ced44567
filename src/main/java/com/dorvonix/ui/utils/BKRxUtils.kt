/*
 * Turns a view's clicks into OnEvent.onEventClick calls, passing only the first click in each
 * throttle window so rapid repeat taps are dropped.
 */
package com.dorvonix.ui.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object BKRxUtils {

    private var onevent: OnEvent? = null

    fun doubleClick(view: View, onEvent: OnEvent) {
        RxView.clicks(view)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                onEvent.onEventClick()
            }
    }

    /**
     * duration is in seconds: with 3, taps at 0s, 1s and 2.5s fire once.
     */
    fun doubleClick(view: View, onEvent: OnEvent, duration: Long) {
        RxView.clicks(view)
            .throttleFirst(duration, TimeUnit.SECONDS)
            .subscribe {
                onEvent.onEventClick()
            }
    }

    interface OnEvent {
        fun onEventClick()
    }

}
