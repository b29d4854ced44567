/*
 * Fills the calendar tab once per view creation. The header shows today's Gregorian date and its
 * lunar facts, and the list shows today's twelve two-hour periods from the Lunar class, each
 * turned into a BKTimeParameterBean for BKHourYJAdapter. The 宜忌 search link opens
 * BKYJSearchActivity.
 */
package com.galviren.weather.forecast.ui.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.BKHourYJAdapter
import com.galviren.weather.forecast.bean.BKTimeParameterBean
import com.galviren.weather.forecast.ui.base.BaseFragment
import com.nlf.calendar.Lunar
import lib.calendar.lunar.DateInfo
import lib.calendar.lunar.LunarInfo
import java.util.Date

/**
 * The perpetual calendar's page: today's date and lunar facts, and its twelve two-hour periods.
 */
class BKCalendarFragment : BaseFragment() {

    private val hourAdapter = BKHourYJAdapter()

    override fun setLayoutResId(): Int = R.layout.bk_fragment_calendar

    override fun initView() {
        val rvHour = requireView().findViewById<RecyclerView>(R.id.rv_hour_yj)
        rvHour.layoutManager = LinearLayoutManager(context)
        rvHour.adapter = hourAdapter
        requireView().findViewById<TextView>(R.id.tv_yj_search).setOnClickListener {
            startActivity(Intent(requireContext(), BKYJSearchActivity::class.java))
        }
    }

    override fun initData() {
        // One Date feeds DateInfo, LunarInfo and Lunar, so the header and the hour list describe
        // the same day even if midnight passes between the calls.
        val today = Date()
        val dateInfo = DateInfo.of(today)
        val lunarInfo = LunarInfo.of(today)
        requireView().findViewById<TextView>(R.id.tv_calendar_date).text =
            "${dateInfo.year}年${dateInfo.month}月${dateInfo.day}日 周${dateInfo.weekdayName}"
        requireView().findViewById<TextView>(R.id.tv_calendar_lunar).text =
            "${lunarInfo.lunarMonthName}月${lunarInfo.lunarDayName}  ${lunarInfo.ganzhiYear}年 ${lunarInfo.ganzhiMonth}月 ${lunarInfo.ganzhiDay}日【属${lunarInfo.zodiac}】\n" +
                "值神: ${lunarInfo.tianShen}  十二神: ${lunarInfo.shierShen}日  星宿: ${lunarInfo.xingxiuName}${lunarInfo.xingxiuGroup}${lunarInfo.xingxiuAnimal}宿星"
        // getTimes() starts with the early 子 period at 00:00 and ends with the late one at 23:00;
        // the first twelve are the day's periods, 子 to 亥.
        val hours = Lunar.fromDate(today).times.take(12).map {
            // Each field is a label plus the period's value: its branch, its luck, its span as
            // start-end in hours and minutes, the clash and sha, the four god directions, and its
            // 宜 and 忌 lists.
            BKTimeParameterBean(
                gan = it.gan, hour = it.zhi, type = it.tianShenLuck, time = it.minHm + "-" + it.maxHm,
                chongType = "冲" + it.chongShengXiao + "煞" + it.sha,
                cs = "财神" + it.positionCaiDesc, xs = "喜神" + it.positionXiDesc,
                fs = "福神" + it.positionFuDesc, yg = "阳贵" + it.positionYangGuiDesc,
                yi = it.yi, ji = it.ji,
            )
        }
        // The list is filled only here, so it reflects the day the view was created, not a later
        // one.
        hourAdapter.setNewInstance(hours.toMutableList())
    }
}
