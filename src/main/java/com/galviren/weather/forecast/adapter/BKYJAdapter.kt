/*
 * Binds one Date per row to an almanac-style card. It shows Gregorian year.month, day and weekday
 * from DateInfo, plus lunar month and day, ganzhi, zodiac, deity names and lunar mansion from
 * LunarInfo. Weekday values 0 and 6 get one text colour and the rest another. The last label
 * counts whole days from today's midnight to the item through DateFormatUtil.daysBetween.
 */
package com.galviren.weather.forecast.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import java.text.SimpleDateFormat
import java.util.Date
import lib.calendar.lunar.DateInfo
import lib.calendar.lunar.LunarInfo
import weather.app.core.common.utils.DateFormatUtil

class BKYJAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.bk_item_yj_day) {
    override fun convert(holder: BaseViewHolder, item: Date) {
        val dateInfo = DateInfo.of(item)
        holder.setText(R.id.tv_item_year_month, "${dateInfo.year}.${dateInfo.month}")
        holder.setText(R.id.tv_item_day, "${dateInfo.day}")
        holder.setText(R.id.tv_item_weekday, "周${dateInfo.weekdayName}")
        val lunarInfo = LunarInfo.of(item)
        holder.setText(R.id.tv_item_month_day, "${lunarInfo.lunarMonthName}月${lunarInfo.lunarDayName}")

        holder.setText(R.id.tv_item_text1, "${lunarInfo.ganzhiYear}年 ${lunarInfo.ganzhiMonth}月 ${lunarInfo.ganzhiDay}日【属${lunarInfo.zodiac}】")

        holder.setText(R.id.tv_item_text2, "值神: ${lunarInfo.tianShen}  十二神: ${lunarInfo.shierShen}日")

        holder.setText(
            R.id.tv_item_xingxiu,
            "星宿: ${lunarInfo.xingxiuName}${lunarInfo.xingxiuGroup}${lunarInfo.xingxiuAnimal}宿星"
        )

        // Only dayOfWeek values 0 and 6 take the first colour; every other value falls to the
        // second.
        if (dateInfo.dayOfWeek==0||dateInfo.dayOfWeek==6) {
            holder.setTextColor(R.id.tv_item_year_month, Color.parseColor("#B93D32"))
            holder.setTextColor(R.id.tv_item_day, Color.parseColor("#B93D32"))
            holder.setTextColor(R.id.tv_item_weekday, Color.parseColor("#B93D32"))
        } else {
            holder.setTextColor(R.id.tv_item_year_month, Color.parseColor("#C49358"))
            holder.setTextColor(R.id.tv_item_day, Color.parseColor("#C49358"))
            holder.setTextColor(R.id.tv_item_weekday, Color.parseColor("#C49358"))
        }
        // Formatting now to a date string and parsing it back yields today's midnight, so the day
        // count ignores the current time of day.
        var curDate = DateFormatUtil.formatDateOrDefault(Date(),"yyyy-MM-dd")
        var curformat = SimpleDateFormat("yyyy-MM-dd");
        val todayStart = curformat.parse(curDate)
        val dayNum = DateFormatUtil.daysBetween(todayStart, item)
        // Example: an item two days ahead gives 2 and shows 后天, five days ahead shows 5天后, and
        // past dates leave the label empty.
        if (dayNum < 0) {
            holder.setText(R.id.tv_item_days, "")
        } else if (dayNum == 0) {
            holder.setText(R.id.tv_item_days, "今天")
        } else if (dayNum == 1) {
            holder.setText(R.id.tv_item_days, "明天")
        } else if (dayNum == 2) {
            holder.setText(R.id.tv_item_days, "后天")
        } else if (dayNum > 2) {
            holder.setText(R.id.tv_item_days, "${dayNum}天后")
        }

    }

}
