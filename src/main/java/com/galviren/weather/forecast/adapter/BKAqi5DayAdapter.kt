/*
 * Binds daily air-quality forecast entries to rows. The first two positions are labelled yesterday
 * and today. Today gets full opacity and a highlight background, and later positions show their
 * weekday. Every row also shows the date as month/day and the value's level text, colour and
 * background from BKWeatherTools.
 */
package com.galviren.weather.forecast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.weather.BKMojiAqiForecastBean
import com.galviren.weather.forecast.util.BKWeatherTools
import lib.utils.base.ext.datetime.toDate
import lib.utils.base.ext.datetime.toDateString
import lib.utils.base.ext.datetime.toWeekday

class BKAqi5DayAdapter :
    BaseQuickAdapter<BKMojiAqiForecastBean, BaseViewHolder>(R.layout.bk_item_day_aqi_detail) {

    override fun convert(holder: BaseViewHolder, item: BKMojiAqiForecastBean) {
        // Alpha is set on every bind, not only for position 1, so a recycled holder never keeps
        // another row's opacity.
        holder.itemView.alpha = if (holder.adapterPosition == 1) 1f else 0.5f
        when (holder.adapterPosition) {
            0 -> {//昨日

                holder.setBackgroundResource(R.id.ll_aqi_hour_bg, 0)
                holder.setText(R.id.tvWeek, "昨天")
            }

            1 -> {//今天

                holder.setBackgroundResource(R.id.ll_aqi_hour_bg, R.mipmap.jytq_aqi_item_bg)
                holder.setText(R.id.tvWeek, "今天")
            }

            else -> {

                holder.setBackgroundResource(R.id.ll_aqi_hour_bg, 0)
                holder.setText(R.id.tvWeek, item.date.toWeekday())
            }
        }

        // item.date must be in yyyy-MM-dd form; only month and day are kept for display.
        val date = item.date.toDate(input_format = "yyyy-MM-dd")
        val day = date.toDateString(output_format = "MM/dd")

        holder.setText(R.id.tvDate, day)

        holder.setText(R.id.tvIndexNum, item.value.toString())
        holder.setBackgroundResource(R.id.view_type, BKWeatherTools.getAqiIndexBg(item.value))
        holder.setText(R.id.tv_type, BKWeatherTools.getAirQualityText(item.value, 1))
        holder.setTextColor(R.id.tv_type, BKWeatherTools.getAqiIndexColor(item.value))
    }
}
