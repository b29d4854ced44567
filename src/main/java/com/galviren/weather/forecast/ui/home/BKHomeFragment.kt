/*
 * Loads and shows the weather for one saved city. loadWeather resolves the city through
 * BKWeatherTools.getCurrentCity and records its id both in cityId and in the shared
 * BKWeatherTools.cityId. It then fetches on the view's lifecycle scope and hands the result to
 * showWeather or showError. The three adapters are refilled on every load, and city and forecast
 * hold the last load's values for the life index dialog. EventBus events arrive on the main thread
 * and rerun loadWeather, so views are only touched there.
 */
package com.galviren.weather.forecast.ui.home

import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.BKLiveIndexAdapter
import com.galviren.weather.forecast.adapter.BKWeather15DayMultiItemAdapter
import com.galviren.weather.forecast.adapter.BKWeather24HourAdapter
import com.galviren.weather.forecast.bean.BKAdressManagerBean
import com.galviren.weather.forecast.bean.BKWeather15DayBean
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.bean.weather.BKMojiDataBean
import com.galviren.weather.forecast.bean.weather.BKMojiForecastBean
import com.galviren.weather.forecast.dialog.BKLiveIndexDialog
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.repository.BKWeatherRepository
import com.galviren.weather.forecast.ui.adress.BKCitySelectActivity
import com.galviren.weather.forecast.ui.air.BKPersonalWeatherActivity
import com.galviren.weather.forecast.ui.base.BaseFragment
import com.galviren.weather.forecast.util.BKStatusBarUtil
import com.galviren.weather.forecast.util.BKWeatherTools

import kotlinx.coroutines.launch

import lib.event.core.common.bus.CitySelectEvent
import lib.event.core.common.bus.RefreshEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * The weather tab: the current city's condition, 24 hours, days and life indexes. Its name opens
 * the city picker; a chosen city (CitySelectEvent) or a RefreshEvent reloads it.
 */
class BKHomeFragment : BaseFragment() {

    private val weatherRepository: BKWeatherRepository by inject()
    private val hourAdapter = BKWeather24HourAdapter()
    /**
     * Lazy because requireActivity() throws while the fragment is not attached, which is the case
     * when field initializers run.
     */
    private val dayAdapter by lazy { BKWeather15DayMultiItemAdapter(requireActivity()) }
    private val indexAdapter = BKLiveIndexAdapter()
    /**
     * Starts at 0. insertCity and updateLocation never hand out 0, so the first load falls through
     * to the located city or the first saved one.
     */
    private var cityId = 0
    private var city: BKAdressManagerBean? = null
    private var forecast: MutableList<BKMojiForecastBean>? = null

    override fun setLayoutResId(): Int = R.layout.bk_fragment_home

    override fun initView() {
        val view = requireView()
        BKStatusBarUtil.setPaddingSmart(requireActivity(), view)
        view.findViewById<TextView>(R.id.tv_home_city).click {
            startActivity(Intent(requireContext(), BKCitySelectActivity::class.java))
        }
        view.findViewById<RecyclerView>(R.id.rv_home_24h).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = hourAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_home_days).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dayAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_home_index).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = indexAdapter
        }
        // The "more" row opens the 15-day screen for the same city.
        dayAdapter.setOnItemClickListener { _, _, position ->
            if (dayAdapter.getItem(position).itemType == 1) {
                startActivity(Intent(requireContext(), BKPersonalWeatherActivity::class.java).putExtra("cityId", cityId))
            }
        }
        indexAdapter.setOnItemClickListener { _, _, position ->
            BKLiveIndexDialog(requireActivity(), city?.district ?: city?.city, indexAdapter.getItem(position), null, forecast).show()
        }
        // Registered each time the view is created and unregistered in onDestroyView, so events
        // only reach a live view.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        loadWeather()
    }

    private fun loadWeather() {
        // With no saved city and no located city, nothing is loaded and the screen keeps its
        // current content.
        val city = BKWeatherTools.getCurrentCity(cityId) ?: return
        this.city = city
        cityId = city.cityId
        // Persisted so that LifeGuideFragment and other screens that default to
        // BKWeatherTools.cityId show this same city.
        BKWeatherTools.cityId = cityId
        requireView().findViewById<TextView>(R.id.tv_home_city).text = city.district ?: city.city
        // The scope is cancelled when the view is destroyed, so showWeather and showError never
        // run without a view for requireView().
        viewLifecycleOwner.lifecycleScope.launch {
            // A Success that carries no Moji data leaves the screen unchanged.
            when (val result = weatherRepository.getWeatherInfo(emptyMap(), BKWeatherTools.getWeatherForm(city))) {
                is BKResultData.Success -> result.data?.mojiData?.let { showWeather(it) }
                is BKResultData.Error -> showError(result.message)
            }
        }
    }

    private fun showWeather(data: BKMojiDataBean) {
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_home_temp).text = "${data.condition?.temp ?: "--"}°"
        view.findViewById<TextView>(R.id.tv_home_condition).text = data.condition?.condition
        hourAdapter.setNewInstance(BKWeatherTools.get24Hours(data))
        // Moji's list starts at yesterday, so six days cover yesterday through four days ahead.
        val days = BKWeatherTools.get15Days(data).take(6).toMutableList()
        // A trailing row of itemType 1 is the entry that the click listener in initView turns into
        // the 15-day screen.
        days.add(BKWeather15DayBean().apply { itemType = 1 })
        dayAdapter.setNewInstance(days)
        indexAdapter.setNewInstance(BKWeatherTools.getLiveIndexes(data))
        // The index dialog reads today, the second day.
        forecast = data.forecast?.takeIf { it.size > 1 }?.toMutableList()
    }

    private fun showError(message: String) {
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_home_temp).text = ""
        view.findViewById<TextView>(R.id.tv_home_condition).text = message
        // Emptying the lists and forecast keeps the rows and the index dialog from showing the
        // previous city's data after a failure.
        hourAdapter.setNewInstance(null)
        dayAdapter.setNewInstance(null)
        indexAdapter.setNewInstance(null)
        forecast = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelect(event: CitySelectEvent) {
        // The chosen id is applied first, so loadWeather looks up that city rather than the one on
        // screen.
        cityId = event.cityId
        loadWeather()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: RefreshEvent) {
        loadWeather()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
