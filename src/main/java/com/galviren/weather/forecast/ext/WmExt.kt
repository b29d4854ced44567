/*
 * Provides view-visibility, location-permission and styled-text helpers. renderTextColor fills a
 * template with a value, uses countRenderTextIndex to find that value's range, and then has
 * setSpannableString put a color span and a size span over only that range. Permission checks run
 * against the application context and stop at the first denied permission.
 */
package com.galviren.weather.forecast.ext

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.my.weather.forecast.R
import com.galviren.weather.forecast.app.BKMyApplication

import org.jetbrains.anko.textColor

import base.common.util.ext.resColor

/**
 * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
 */
fun setControlShow(isShow: Boolean, view: View) {
    view.visibility = if (isShow) View.VISIBLE else View.GONE
}

private var isShowingXV = false

/**
 * 展示信息流
 */
fun showXNAd(activity: Activity, viewGroup: ViewGroup, AdType: String, canBack :() -> Unit) {
}
fun showXN(activity: Activity, flAdContainer: ViewGroup, AdType: String? = WmAPO.IN_BOTTOM_INFORMATION_FLOW) {
}
@JvmName("showXNOn")
fun Activity.showXN(flAdContainer: ViewGroup, AdType: String? = WmAPO.IN_BOTTOM_INFORMATION_FLOW) = showXN(this, flAdContainer, AdType)

fun showXV(activity: Activity, closeBlock :() -> Unit={}) {
}

val yIsShow : Boolean
    get()=false

/**
 * 检测必要的权限
 */
fun checkMinePermission(): Boolean {
    // Returns true only when all three location permissions are granted; one denied permission
    // makes the result false.
    return hasPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )
}


/**
 * Checks against BKMyApplication.CONTEXT rather than an Activity, so it can run without an
 * Activity.
 */
fun isPermissionDenied(permission: String): Boolean = ContextCompat.checkSelfPermission(
    BKMyApplication.CONTEXT,
    permission
) == PackageManager.PERMISSION_DENIED

fun hasPermissions(vararg permissions: String): Boolean {
    // Returns at the first denied permission; with no arguments the loop does nothing and the
    // result is true.
    permissions.forEach { permission ->
        if (isPermissionDenied(permission)) return false
    }
    return true
}

fun renderTextColor(
    needRenderText: String,
    completeCopy: String,
    textView: TextView,
    needRenderColor: Int,
    completeColor: Int,
    textSize: Int? = 12
) {
    // Sets the base color for the whole text; the spans below override it only inside the value's
    // range.
    textView.textColor = completeColor
    val (totalAmount, numStartIndex, numLastIndex) = countRenderTextIndex(
        needRenderText,
        completeCopy
    )
    // The spans cover [start, end) of the formatted text; an explicit null textSize throws at the
    // !!.
    textView.text = setSpannableString(
        totalAmount,
        numStartIndex,
        numLastIndex,
        spanInclusive = Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        textSize = textSize!!,
        color = needRenderColor
    )
}

private fun countRenderTextIndex(
    needRenderText: String,
    completeCopy: String
): Triple<String, Int, Int> {
    // For example, completeCopy "Earned %s coins" and needRenderText "50" give "Earned 50 coins",
    // start 7 and end 9. Only the first occurrence is found.
    val totalAmount = String.format(completeCopy, needRenderText)
    // If needRenderText does not appear in the result, this is -1 and setSpan throws.
    val numStartIndex = totalAmount.indexOf(needRenderText)
    val numLastIndex = needRenderText.length + numStartIndex
    return Triple(totalAmount, numStartIndex, numLastIndex)
}

fun setSpannableString(
    text: String, startIndex: Int, endIndex: Int, spanInclusive: Int,
    textSize: Int? = 8,
    color: Int? = R.color.color333333.resColor()
): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(text)
    // The true flag reads the size as dip, so the default 8 means 8dp scaled by screen density.
    val absoluteSizeSpan = AbsoluteSizeSpan(textSize!!, true)
    // ForegroundColorSpan takes the argument as a color value, so callers must pass a resolved
    // color and not a resource id.
    val colorSpan = ForegroundColorSpan(color!!)
    // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the range picks up the same
    // color and size.
    spannable.setSpan(colorSpan, startIndex, endIndex, spanInclusive)
    spannable.setSpan(absoluteSizeSpan, startIndex, endIndex, spanInclusive)
    return spannable
}
