package com.galviren.weather.forecast.ui.guide

import androidx.core.os.bundleOf

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseFragment

/**
 * One page of the life guide: 0 clothes, 1 outside, 2 body health. The index is kept in the
 * arguments, so a page re-created by the system keeps it.
 */
class LifeGuideFragment(index: Int = 0) : BaseFragment() {

    init {
        arguments = bundleOf("index" to index)
    }

    val index: Int
        get() = arguments?.getInt("index") ?: 0

    override fun setLayoutResId(): Int = R.layout.life_guide_fragment

    override fun initView() {
    }

    override fun initData() {
    }
}
