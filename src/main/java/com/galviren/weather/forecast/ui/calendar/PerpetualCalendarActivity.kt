/*
 * Hosts the calendar fragment on its own screen: initView restyles the status bar with a dark font
 * and places the fragment into the layout's container.
 */
package com.galviren.weather.forecast.ui.calendar

import android.os.Bundle
import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.ui.home.BKCalendarFragment
import lib.viewstate.core.ViewStateHelper

class PerpetualCalendarActivity : BaseActivity() {
    private val calendarFragment by lazy {
        BKCalendarFragment()
    }

    override fun setLayoutId() = R.layout.perpetual_calendar_activity

    override fun initView(savedInstanceState: Bundle?) {
        val beginTransaction = supportFragmentManager.beginTransaction()

        ViewStateHelper.of(this).apply {
            setDarkFont(true)
            init()
        }

        // Replace removes any fragment already in the container, so recreation does not stack
        // copies.
        beginTransaction.replace(R.id.fl_container, calendarFragment)
        beginTransaction.commit()
    }

    override fun initData() {
    }
}
