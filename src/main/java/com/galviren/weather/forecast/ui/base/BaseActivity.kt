/*
 * Gives activities a shared startup order: the theme goes in before super.onCreate, then come the
 * subclass layout, a portrait lock, status-bar styling, initView and finally initData. It also
 * keeps one progress dialog, created on first use and reused by showProgressDialog and
 * dismissProgressDialog.
 */
package com.galviren.weather.forecast.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.my.weather.forecast.R
import com.galviren.weather.forecast.ext.getAppTheme
import com.galviren.weather.forecast.ui.BKProgressDialogFragment
import lib.viewstate.core.ViewStateHelper

abstract class BaseActivity : AppCompatActivity() {

    private var progressDialogFragment: BKProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied ahead of super.onCreate so views inflated afterward pick up this theme.
        setTheme(getAppTheme())

        super.onCreate(savedInstanceState)

        setContentView(setLayoutId())
        try {
            // A failure here is swallowed, leaving orientation unlocked rather than aborting
            // startup.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        initImmersionBar()
        initActivity(savedInstanceState)
    }

    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState);
        initData();
    }

    open fun initImmersionBar() {

        ViewStateHelper.of(this).apply {
            setDarkFont(true)
            setColor(R.color.color000000)
            init()
        }
    }

    @LayoutRes
    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    fun showProgressDialog(@StringRes message: Int) {
        if (progressDialogFragment == null) {
            progressDialogFragment = BKProgressDialogFragment.newInstance()
        }

        // An already attached dialog is not shown again, so repeated calls add only one fragment.
        if (progressDialogFragment!!.isAdded) return

        progressDialogFragment!!.show(supportFragmentManager, message, false)
    }

    fun dismissProgressDialog() {
        progressDialogFragment?.let {
            // Dismissing with state loss allowed avoids a crash if this runs after state was
            // saved.
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
