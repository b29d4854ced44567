/*
 * Shows a forecast list that mixes day rows, rows of a second layout and ad slots, choosing a
 * layout by each bean's itemType. Day rows are bound the same way as in BKWeather15DayAdapter, and
 * ad rows hand their container to the activity's showXN.
 */
package com.galviren.weather.forecast.adapter

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKWeather15DayBean
import com.galviren.weather.forecast.ext.showXN
import com.galviren.weather.forecast.util.BKWeatherTools
import weather.app.core.common.utils.DateFormatUtil
import kotlin.math.max
import kotlin.math.min

class BKWeather15DayMultiItemAdapter(private val activity: Activity): BaseMultiItemQuickAdapter<BKWeather15DayBean, BaseViewHolder>(null) {

    /**
     * itemType 0 maps to the day row layout, 1 to bk_item_more_list and 2 to bk_item_ad; the
     * mapping must exist before any row is created, so it is registered in init.
     */
    init {
        addItemType(0, R.layout.bk_item_weather15day_list)
        addItemType(1, R.layout.bk_item_more_list)
        addItemType(2, R.layout.bk_item_ad)
    }


    override fun convert(holder: BaseViewHolder, item: BKWeather15DayBean) {
        // Logs every bind at error level under the tag "Wey".
        Log.e("Wey","item type: "+item.itemType)
        when(item.itemType){
            0->{
                holder.setText(R.id.tv_item_time, DateFormatUtil.reformatDateString(item.time, "MM/dd"))
                holder.setText(R.id.tv_item_weather, item.weatherText1)
                holder.setText(R.id.tv_item_tem_min, "${min(item.tempNight,item.tempDay)}°")
                holder.setText(R.id.tv_item_tem_max, "${max(item.tempNight,item.tempDay)}°")
                if (item.airLevel != null) {
                    holder.setText(R.id.tv_air, item.airLevel)
                    holder.getView<TextView>(R.id.tv_air).setTextColor(BKWeatherTools.getAqiIndexColor(item.airLevel!!))
                } else {
                    holder.setText(R.id.tv_air, "")
                }
                // adapterPosition counts rows of every item type, so the 昨天 and 今天 labels assume
                // the first two rows of the list are day rows.
                when (item.type) {
                    1 -> {
                        if (holder.adapterPosition == 0) {
                            holder.setText(R.id.tv_item_weekday, "今天")
                        } else {
                            holder.setText(R.id.tv_item_weekday, item.weekDay)
                        }
                        holder.setImageResource(R.id.iv_item_weather, BKWeatherTools.getHFWeatherIcon(item.iconDay))
                    }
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
            // Type 1 rows have no branch here and show their layout as inflated; type 2 passes the
            // fl_ad2 container to showXN on the activity given to the constructor.
            2->{
                activity.showXN(holder.getView<ViewGroup>(R.id.fl_ad2))
            }
        }
    }
}
