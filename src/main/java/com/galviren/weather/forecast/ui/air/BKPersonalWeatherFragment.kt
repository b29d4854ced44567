/*
 * initView sets up three lists and registers for events, and initData picks the city id and calls
 * loadWeather. loadWeather fetches the weather in a view-scoped coroutine and then either fills
 * the lists through showWeather or shows a toast and clears them. The two event handlers either
 * change the id or keep it, and call loadWeather again.
 */
package com.galviren.weather.forecast.ui.air

import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gzh.base.ybuts.ToastUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.BKAqi5DayAdapter
import com.galviren.weather.forecast.adapter.BKQualityParameterAdapter
import com.galviren.weather.forecast.adapter.BKWeather15DayAdapter
import com.galviren.weather.forecast.bean.BKQualityParameterBean
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.bean.weather.BKMojiDataBean
import com.galviren.weather.forecast.repository.BKWeatherRepository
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
 * The 15-day and air quality page, shown as a tab and inside BKPersonalWeatherActivity: the city
 * that the activity's "cityId" extra names (else the weather tab's city). A chosen city
 * (CitySelectEvent) or a RefreshEvent reloads it.
 */
class BKPersonalWeatherFragment : BaseFragment() {

    /**
     * Resolved lazily from the Koin module on first use.
     */
    private val weatherRepository: BKWeatherRepository by inject()
    private val dayAdapter = BKWeather15DayAdapter()
    private val aqiAdapter = BKAqi5DayAdapter()
    private val qualityAdapter = BKQualityParameterAdapter()
    private var cityId = 0

    override fun setLayoutResId(): Int = R.layout.bk_fragment_personal_weather

    override fun initView() {
        val view = requireView()
        BKStatusBarUtil.setPaddingSmart(requireActivity(), view)
        view.findViewById<RecyclerView>(R.id.rv_15day).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dayAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_aqi).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = aqiAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_quality).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = qualityAdapter
        }
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so a recreated view needs that unregister to have run first.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // Without a "cityId" extra, BKWeatherTools.cityId is used instead.
        cityId = requireActivity().intent.getIntExtra("cityId", BKWeatherTools.cityId)
        loadWeather()
    }

    private fun loadWeather() {
        // An unknown id returns before anything changes, leaving the title and the lists as they
        // were.
        val city = BKWeatherTools.getCurrentCity(cityId) ?: return
        // The district when set, else the city, followed by the 15-day suffix.
        requireView().findViewById<TextView>(R.id.tv_personal_weather_title).text = "${city.district ?: city.city}15日天气"
        // Scoped to the view's lifecycle, so a request still running when the view is destroyed is
        // cancelled and never touches the lists.
        viewLifecycleOwner.lifecycleScope.launch {
            // A Success with null data or null mojiData changes nothing on screen.
            when (val result = weatherRepository.getWeatherInfo(emptyMap(), BKWeatherTools.getWeatherForm(city))) {
                is BKResultData.Success -> result.data?.mojiData?.let { showWeather(it) }
                is BKResultData.Error -> {
                    // On Error, after the toast, all three lists are emptied so no earlier city's
                    // data stays.
                    ToastUtils.showShort(result.message)
                    dayAdapter.setNewInstance(null)
                    aqiAdapter.setNewInstance(null)
                    qualityAdapter.setNewInstance(null)
                }
            }
        }
    }

    private fun showWeather(data: BKMojiDataBean) {
        dayAdapter.setNewInstance(BKWeatherTools.get15Days(data))
        aqiAdapter.setNewInstance(data.aqiForecast?.toMutableList())
        // Without current readings, the pollutant list keeps what it showed before.
        val aqi = data.aqi ?: return
        // Only the AQI row gets a status, and only when value parses as an integer: "75" becomes
        // 75 for getAirQualityText, while a non-number leaves the status null.
        qualityAdapter.setNewInstance(mutableListOf(
            BKQualityParameterBean("AQI", "空气质量指数", aqi.value, aqi.value?.toIntOrNull()?.let { BKWeatherTools.getAirQualityText(it, 2) }),
            BKQualityParameterBean("PM2.5", "细颗粒物", aqi.pm25),
            BKQualityParameterBean("PM10", "可吸入颗粒物", aqi.pm10),
            BKQualityParameterBean("NO2", "二氧化氮", aqi.no2),
            BKQualityParameterBean("SO2", "二氧化硫", aqi.so2),
            BKQualityParameterBean("O3", "臭氧", aqi.o3),
            BKQualityParameterBean("CO", "一氧化碳", aqi.co)
        ))
    }

    /**
     * Delivered on the main thread, so the handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelect(event: CitySelectEvent) {
        // The chosen city replaces the one from the intent for later refreshes too.
        cityId = event.cityId
        loadWeather()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: RefreshEvent) {
        loadWeather()
    }

    override fun onDestroyView() {
        // Unregistered before super so that no event arrives while the view is torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
