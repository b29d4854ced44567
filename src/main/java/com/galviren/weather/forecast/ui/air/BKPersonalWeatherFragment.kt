package com.galviren.weather.forecast.ui.air

import com.gyf.immersionbar.ktx.statusBarHeight
import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseFragment

/**
 * The 15-day and air quality page, shown as a tab and inside BKPersonalWeatherActivity.
 */
class BKPersonalWeatherFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.bk_fragment_personal_weather

    override fun initView() {
        val view = requireView()
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    override fun initData() {
    }
}
