/*
 * Sends each non-null click to onLazyClick, but only when the view's clickEnable() check returns
 * true; a null view is ignored.
 */
package com.galviren.weather.forecast.ext

import android.view.View

/**
 * 避免快速点击的 Listener
 */
interface OnLazyClickListener : View.OnClickListener {

    fun onLazyClick(v: View)

    override fun onClick(v: View?) {
        v?.run {
            if (this.clickEnable()) {
                onLazyClick(this)
            }
        }
    }
}
