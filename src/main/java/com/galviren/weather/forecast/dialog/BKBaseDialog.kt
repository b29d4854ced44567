/*
 * Subclasses supply the layout, the width share and the animations. onCreate builds the window and
 * then calls init, onStart plays the enter animation, and dismiss delays the real close until the
 * exit animation ends.
 */
package com.galviren.weather.forecast.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.LayoutRes

/**
 * A centred dialog on a transparent window, setWidthScale() of the screen wide. The enter animation
 * runs when it shows; the exit animation, when given, runs before it closes.
 */
abstract class BKBaseDialog(context: Context) : Dialog(context) {

    /**
     * True while an exit animation runs, so any further dismiss calls during that time are
     * ignored.
     */
    private var isExiting = false

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    @LayoutRes
    abstract fun getContentViewId(): Int

    /**
     * Runs after the content view is set.
     */
    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For example, a screen 1080 pixels wide with a scale of 0.8 gives 864 pixels.
        val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun onStart() {
        super.onStart()
        // Reset on each show, so a dialog closed through its exit animation can run that exit
        // again next time.
        isExiting = false
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exitAnim = setExitAnim()
        if (exitAnim == null) {
            super.dismiss()
            return
        }
        if (isExiting) return
        isExiting = true
        exitAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BKBaseDialog.dismiss()
            }
        })
        exitAnim.start()
    }
}
