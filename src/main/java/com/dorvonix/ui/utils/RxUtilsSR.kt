/*
 * Delivers a view's clicks to OnEvent.onEventClick through an RxBinding stream, so only the first
 * tap of each burst runs the callback.
 */
package com.dorvonix.ui.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object RxUtilsSR {

    private var onevent: OnEvent? = null  //声明OnEvent对象

    interface OnEvent{
        fun onEventClick()
    }


    fun doubleClick(view: View,onEvent: OnEvent){
        RxView.clicks(view)//RxBinding发送控件点击事件
            .throttleFirst(2,TimeUnit.SECONDS)//2秒内连续点击视为无效，舍弃后面的点击事件
            .subscribe {
                onEvent.onEventClick()
            }
    }
}
