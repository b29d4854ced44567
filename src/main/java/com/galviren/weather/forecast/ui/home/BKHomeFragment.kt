package com.galviren.weather.forecast.ui.home

import android.content.Intent
import android.widget.TextView

import com.gyf.immersionbar.ktx.statusBarHeight
import com.my.weather.forecast.R
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.ui.adress.BKCitySelectActivity
import com.galviren.weather.forecast.ui.base.BaseFragment
import com.galviren.weather.forecast.util.BKCityUtils

/**
 * The weather tab. Shows the first saved city; its name opens the city picker.
 */
class BKHomeFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.bk_fragment_home

    override fun initView() {
        val view = requireView()
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
        view.findViewById<TextView>(R.id.tv_home_city).click {
            startActivity(Intent(requireContext(), BKCitySelectActivity::class.java))
        }
    }

    override fun initData() {
        val city = BKCityUtils.getSelectCitys().firstOrNull()
        if (city != null) {
            requireView().findViewById<TextView>(R.id.tv_home_city).text = city.district ?: city.city
        }
    }
}
