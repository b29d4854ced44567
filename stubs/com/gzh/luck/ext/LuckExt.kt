// Stand-in for the in-house com.gzh.luck.ext helpers: a formatted string resource, and the top
// margin that moves a title card below the status bar (called in both forms).
package com.gzh.luck.ext

import android.content.Context
import android.view.View
import android.view.ViewGroup

fun getFormatString(context: Context, resId: Int, vararg args: String): String =
    context.getString(resId, *args)

fun setTitleCardMarginTop(top: Int, view: View) {
    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = top
    view.layoutParams = lp
}

@JvmName("setTitleCardMarginTopOf")
fun Int.setTitleCardMarginTop(view: View) = setTitleCardMarginTop(this, view)
