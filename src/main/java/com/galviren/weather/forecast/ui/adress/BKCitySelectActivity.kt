/*
 * Builds the picker's header and a two-page ViewPager2 and keeps the two tab labels in step with
 * it: a tab tap moves the pager, and every page change re-marks which tab is selected.
 */
package com.galviren.weather.forecast.ui.adress

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

/**
 * The city picker: hot cities and province -> city -> district, as two pages with a tab each.
 */
class BKCitySelectActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.bk_activity_city_select

    override fun initView(savedInstanceState: Bundle?) {
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "添加城市"
        val pager = findViewById<ViewPager2>(R.id.vp_city)
        // Page order matters: index 0 is the hot cities and index 1 the level query, matching the
        // order of the tabs list below.
        pager.adapter = BKBaseFragmentAdapter(
            this,
            supportFragmentManager,
            listOf(BKHotCityFragment(), BKCityLevelQueryFragment())
        )
        val tabs = listOf(findViewById<TextView>(R.id.tv_tab_hot), findViewById<TextView>(R.id.tv_tab_level))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { pager.currentItem = index }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Marks only the tab whose index equals the page, for taps and swipes alike.
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
    }

    /**
     * Empty; the activity itself loads nothing.
     */
    override fun initData() {
    }
}
