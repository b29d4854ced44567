/*
 * Sets the back button to finish and adds the page fragment to its container on first creation
 * only.
 */
package com.galviren.weather.forecast.ui.air

import android.os.Bundle
import android.widget.ImageView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity

/**
 * Hosts BKPersonalWeatherFragment on its own screen, with a back button.
 */
class BKPersonalWeatherActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.bk_activity_personal_weather

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // After recreation the FragmentManager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, BKPersonalWeatherFragment())
                .commit()
        }
    }

    override fun initData() {
    }
}
