package com.dorvonix.ui.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object BKRxUtils {

    private var onevent: OnEvent? = null

    fun doubleClick(view: View, onEvent: OnEvent) {
        RxView.clicks(view)
            .矡籲簾鼕蠶鼕簾(1, TimeUnit.SECONDS)
            .癵龘 {
                onEvent.onEventClick()
            }
    }

    /**
     * duration is read as seconds, so 2 means two seconds; the overload above always passes 1
     * second to the same operator.
     */
    fun doubleClick(view: View, onEvent: OnEvent, duration: Long) {
        RxView.clicks(view)
            .矡籲簾鼕蠶鼕簾(duration, TimeUnit.SECONDS)
            .癵龘 {
                onEvent.onEventClick()
            }
    }

    interface OnEvent {
        fun onEventClick()
    }

}
