/*
 * Binds hourly air-quality entries to rows. One fixed position gets full opacity, a highlight
 * background and a "now" label. Every other row is dimmed and labelled with its hour. Each row
 * also shows the index with level text, colour and background from BKWeatherTools.
 */
package com.galviren.weather.forecast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.weather.BKHFAirquality1dayBean
import com.galviren.weather.forecast.util.BKWeatherTools
import lib.utils.base.ext.datetime.formatDate
import lib.utils.base.ext.datetime.parseDate

class BKAqi24HourAdapter :
    BaseQuickAdapter<BKHFAirquality1dayBean, BaseViewHolder>(R.layout.bk_item_hour_aqi_detail) {

    override fun convert(holder: BaseViewHolder, item: BKHFAirquality1dayBean) {
        // the last item (position 23) is the current hour
        holder.itemView.alpha = if (holder.adapterPosition == 23) 1f else 0.5f
        if (holder.adapterPosition == 23) {
            holder.setBackgroundResource(R.id.ll_aqi_hour_bg, R.mipmap.jytq_aqi_item_bg)
            holder.setText(R.id.tv_hour, "现在")
        } else {
            // Resource 0 clears the background, because a recycled holder may still carry the
            // highlight from position 23.
            holder.setBackgroundResource(R.id.ll_aqi_hour_bg, 0)
            // The pattern needs a zone offset after the seconds; only the parsed hour is shown,
            // followed by 时.
            val date = parseDate(item.date, "yyyy-MM-dd'T'HH:mm:ssXXX")
            holder.setText(R.id.tv_hour, "${formatDate(date, "HH")}时")
        }

        holder.setText(R.id.tv_index, item.index.toString())
        holder.setBackgroundResource(R.id.tv_type, BKWeatherTools.getAqiIndexBg(item.index))
        holder.setText(R.id.tv_type, BKWeatherTools.getAirQualityText(item.index, 1))
        holder.setTextColor(R.id.tv_type, BKWeatherTools.getAqiIndexColor(item.index))
    }
}
