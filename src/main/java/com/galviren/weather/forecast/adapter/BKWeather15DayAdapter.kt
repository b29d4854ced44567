/*
 * Binds one row per day of a multi-day forecast: the date as MM/dd, the weather text, low and high
 * temperatures, the air level and a weekday label with an icon. The bean's type decides how the
 * first rows are labelled and which icon set is used.
 */
package com.galviren.weather.forecast.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKWeather15DayBean
import com.galviren.weather.forecast.util.BKWeatherTools
import weather.app.core.common.utils.DateFormatUtil
import kotlin.math.max
import kotlin.math.min

class BKWeather15DayAdapter: BaseQuickAdapter<BKWeather15DayBean, BaseViewHolder>(R.layout.bk_item_weather15day_list) {

    override fun convert(holder: BaseViewHolder, item: BKWeather15DayBean) {
        holder.setText(R.id.tv_item_time, DateFormatUtil.reformatDateString(item.time, "MM/dd"))
        holder.setText(R.id.tv_item_weather, item.weatherText1)
        // Taking min and max of night and day keeps the low first even when night is warmer, e.g.
        // tempDay 12 and tempNight 18 give "12°" and "18°".
        holder.setText(R.id.tv_item_tem_min, "${min(item.tempNight,item.tempDay)}°")
        holder.setText(R.id.tv_item_tem_max, "${max(item.tempNight,item.tempDay)}°")
        if (item.airLevel != null) {
            holder.setText(R.id.tv_air, item.airLevel)
            holder.getView<TextView>(R.id.tv_air).setTextColor(BKWeatherTools.getAqiIndexColor(item.airLevel!!))
        } else {
            holder.setText(R.id.tv_air, "")
        }
        when (item.type) {
            // Type 1 lists start at today, so position 0 reads 今天 and icons come from
            // getHFWeatherIcon.
            1 -> {
                if (holder.adapterPosition == 0) {
                    holder.setText(R.id.tv_item_weekday, "今天")
                } else {
                    holder.setText(R.id.tv_item_weekday, item.weekDay)
                }
                holder.setImageResource(R.id.iv_item_weather, BKWeatherTools.getHFWeatherIcon(item.iconDay))
            }
            // Type 2 lists start a day earlier: position 0 is 昨天 at half alpha, position 1 is 今天
            // and later rows show weekDay. Each branch here sets alpha, so a recycled dimmed row
            // is restored; icons come from getMojiWeatherIcon.
            2 -> {
                if(holder.adapterPosition == 0){
                    holder.itemView.alpha = 0.5f
                    holder.setText(R.id.tv_item_weekday, "昨天")
                }else if(holder.adapterPosition == 1){
                    holder.itemView.alpha = 1.0f
                    holder.setText(R.id.tv_item_weekday, "今天")
                }else{
                    holder.itemView.alpha = 1.0f
                    holder.setText(R.id.tv_item_weekday, item.weekDay)
                }
                holder.setImageResource(R.id.iv_item_weather, BKWeatherTools.getMojiWeatherIcon(item.iconDay))
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return super.getDefItemViewType(position)
    }
}
