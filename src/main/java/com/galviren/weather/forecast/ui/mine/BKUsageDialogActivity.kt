/*
 * Shows a notification-permission guide as a full-width panel anchored to the bottom of the
 * window. The frame animation starts in onCreate and is stopped in onDestroy. BKProtectActivity
 * launches it 500 ms after opening the notification settings.
 */
package com.galviren.weather.forecast.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.my.weather.forecast.R
import com.galviren.weather.forecast.R.id

/**
 * 展示开启通知权限
 */
class BKUsageDialogActivity : AppCompatActivity() {


    private var drawable: AnimationDrawable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bk_activity_usage_dialog)

        window.setGravity(Gravity.BOTTOM)

        // The changed attributes must be assigned back to window.attributes to take effect.
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.attributes = lp


        // The cast throws if the image's drawable is not an AnimationDrawable.
        drawable = findViewById<ImageView>(id.iv_usage_anim).drawable as AnimationDrawable

        drawable?.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation only if it is still running.
        if (null != drawable && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }
}
