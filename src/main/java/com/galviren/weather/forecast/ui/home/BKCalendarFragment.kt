package com.galviren.weather.forecast.ui.home

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseFragment

/**
 * The perpetual calendar's page.
 */
class BKCalendarFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.bk_fragment_calendar

    override fun initView() {
    }

    override fun initData() {
    }
}
