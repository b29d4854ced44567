/*
 * Shows a centered popup for one life index: its name and status, icon, description and city, plus
 * a weather text and temperature range for one day. All data comes in through the constructor and
 * is written into the views once, when onCreate calls initView. Two optional forecast lists can
 * supply the weather line. If both are given, the second list is applied last, so its values
 * replace those from the first. The "know" button closes the dialog.
 */
package com.galviren.weather.forecast.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKLiveIndexBean
import com.galviren.weather.forecast.bean.weather.BKHFForecastsDailyBean
import com.galviren.weather.forecast.bean.weather.BKMojiForecastBean

/**
 * liveBean and its resource must be non-null by the time the dialog is shown, because initView
 * unwraps them with !!.
 */
class BKLiveIndexDialog(
    activity: Activity,
    private val city: String? = null,
    private val liveBean: BKLiveIndexBean? = null,
    private val dailyForecasts: MutableList<BKHFForecastsDailyBean.DailyForecastsBean>? = null,
    private val forecast: MutableList<BKMojiForecastBean>? = null,) : Dialog(activity, R.style.UpdateDialog) {

    /**
     * These view fields stay null until initView assigns them during onCreate, and setTodayTem and
     * setTodayWeather depend on that.
     */
    private var tvName: TextView? = null
    private var tvWeather: TextView? = null
    private var tvTem: TextView? = null
    private var ivIndex: ImageView? = null
    private var tvCity: TextView? = null
    private var tvDesc: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bk_dialog_live_index)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The window exists once the dialog is created; a transparent background leaves only the
        // layout's own drawing visible.
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView(){
        tvName = findViewById(R.id.tv_name)
        tvWeather = findViewById(R.id.tv_weather)
        tvTem = findViewById(R.id.tv_tem)
        ivIndex = findViewById(R.id.iv_index)
        tvCity = findViewById(R.id.tv_city)
        tvDesc = findViewById(R.id.tv_desc)
        findViewById<View>(R.id.tv_know).setOnClickListener(KnowClickListener())

        tvName!!.text = String.format("${liveBean?.name}：${liveBean?.status}")
        ivIndex!!.setImageResource(liveBean?.resource!!)
        tvDesc!!.text = liveBean.info
        tvCity!!.text = city
        if (dailyForecasts!=null){
            // Reads entry 0, so the list must not be empty.
            setTodayWeather(dailyForecasts[0].day!!.iconPhrase!!)
            // Forecast temperatures are in Fahrenheit; shown in Celsius
            val minTem = ((dailyForecasts[0].temperature!!.minimum!!.value - 32) / 1.8).toInt()
            // Example: a maximum of 77 gives (77 - 32) / 1.8 = 25.0, shown as 25. toInt truncates
            // toward zero, so 33.8 gives 1.0 but 33.7 gives 0.
            val maxTem = ((dailyForecasts[0].temperature!!.maximum!!.value - 32) / 1.8).toInt()
            setTodayTem("${minTem}～${maxTem}°")
        }
        if (forecast!=null){
            // Reads entry 1, so this list needs at least two entries.
            setTodayWeather(forecast[1].conditionDay!!)
            // The night temperature is used as the lower bound and the day temperature as the
            // upper bound.
            setTodayTem("${forecast[1].tempNight}～${forecast[1].tempDay!!}°")
        }
    }


    private fun setTodayTem(tem: String){
        tvTem!!.text = tem
    }

    private fun setTodayWeather(weather: String){
        tvWeather!!.text = weather
    }

    inner class KnowClickListener :View.OnClickListener{
        override fun onClick(v: View) {
            if (v.id == R.id.tv_know) {
                dismiss()
            }
        }

    }

}
