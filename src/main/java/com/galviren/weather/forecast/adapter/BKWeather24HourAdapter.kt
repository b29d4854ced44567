/*
 * Binds hourly forecast beans to list rows. Description, temperature (converted with toInt plus a
 * degree sign), wind direction and wind level are written first, then item.type picks the icon
 * mapping, time label and background. Type 1 uses the HF icon mapping and compares the current
 * hour as text. Type 2 uses the Moji mapping, compares hours as integers and also sets row alpha.
 * Every decision reads the system clock at bind time, so labels can change when rows are rebound.
 */
package com.galviren.weather.forecast.adapter

import android.graphics.Color
import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKWeather24HBean
import com.galviren.weather.forecast.util.BKWeatherTools
import java.util.Date
import weather.app.core.common.utils.DateFormatUtil

class BKWeather24HourAdapter : BaseQuickAdapter<BKWeather24HBean, BaseViewHolder>(R.layout.bk_item_24h) {
    override fun convert(holder: BaseViewHolder, item: BKWeather24HBean) {
        holder.setText(R.id.tv_item_24h_weather_des, item.weather)
        holder.setText(R.id.tv_item_24h_tem, item.tem.toInt().toString()+"°")
        holder.setText(R.id.tv_item_24h_wind_direction, item.windDirection+"风")
        holder.setText(R.id.tv_item_24h_wind_level, item.windLevel+"级")
        Log.e("Wey","item type: ${item.type}")
        // Types other than 1 and 2 get no icon, time label or background set here.
        when(item.type){
            1-> {
                holder.setImageResource(R.id.iv_weather_icon,BKWeatherTools.getHFWeatherIcon(item.weatherIcon))
                // Matches only for the first row and only when item.time equals the formatted
                // current hour as text; every other row shows the hour with a 时 suffix on the
                // translucent background.
                if(holder.adapterPosition== 0&&DateFormatUtil.dateToStr(Date(),"HH").equals(item.time)){
                    holder.setText(R.id.tv_item_24h_time,"现在")
                    holder.setBackgroundColor(R.id.ll_item_24h,(Color.parseColor("#ffffff")))
                }else{
                    holder.setText(R.id.tv_item_24h_time,item.time +"时")
                    holder.setBackgroundColor(R.id.ll_item_24h,(Color.parseColor("#c2ffffff")))
                }
            }
            2->{
                holder.setImageResource(R.id.iv_weather_icon,BKWeatherTools.getMojiWeatherIcon(item.weatherIcon))
                Log.e("wey", "position:${holder.adapterPosition} && cur time:${DateFormatUtil.dateToStr(
                    Date(),
                    "HH"
                )} && item time:${item.time}")
                // Example: at 14:xx a first row with time "13" takes this branch and keeps "13时"
                // at half alpha. item.time must be non-null and numeric, or this line throws.
                if(holder.adapterPosition== 0&&DateFormatUtil.dateToStr(Date(),"HH").toInt()==item.time!!.toInt()+1){
                    holder.setText(R.id.tv_item_24h_time,item.time +"时")
                    holder.setBackgroundColor(R.id.ll_item_24h,(Color.parseColor("#f4f4f4")))
                    holder.itemView.alpha = 0.5f;
                }else if((holder.adapterPosition== 1||holder.adapterPosition== 0)&&DateFormatUtil.dateToStr(Date(),"HH").toInt()==item.time!!.toInt()){
                    // Alpha is reset here and below because a recycled view may still carry the
                    // 0.5 set for a past-hour row.
                    holder.itemView.alpha = 1f;
                    holder.setText(R.id.tv_item_24h_time,"现在")
                    holder.setBackgroundResource(R.id.ll_item_24h,R.drawable.jytq_shape_fff_10)
                }else{
                    holder.itemView.alpha = 1f;
                    holder.setTextColor(R.id.tv_item_24h_time,(Color.parseColor("#383838")))
                    holder.setText(R.id.tv_item_24h_time,item.time +"时")
                    holder.setBackgroundResource(R.id.ll_item_24h,R.drawable.jytq_bg_weather_tomorrow)
                }
            }
        }


    }

}
