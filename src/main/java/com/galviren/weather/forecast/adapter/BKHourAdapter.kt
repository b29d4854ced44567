/*
 * Binds time-period entries (gan, hour, type) to rows. All three texts get one highlight colour
 * when the entry's hour matches the current time, and a default colour otherwise.
 */
package com.galviren.weather.forecast.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKTimeParameterBean
import lib.almanac.core.util.HourTextTool
import lib.utils.base.ext.datetime.formatDate
import java.util.Date

class BKHourAdapter : BaseQuickAdapter<BKTimeParameterBean, BaseViewHolder>(R.layout.bk_item_hour) {
    override fun convert(holder: BaseViewHolder, item: BKTimeParameterBean) {
        holder.setText(R.id.tv_gan,item.gan)
        holder.setText(R.id.tv_hour,item.hour)
        holder.setText(R.id.tv_type,item.type)


        //当前小时
        val currentHour = HourTextTool.formatHour(formatDate(Date(), "HH:mm"))
        if (currentHour == item.hour){
            holder.setTextColor(R.id.tv_gan, Color.parseColor("#be4943"))
            holder.setTextColor(R.id.tv_hour, Color.parseColor("#be4943"))
            holder.setTextColor(R.id.tv_type, Color.parseColor("#be4943"))
        } else {
            holder.setTextColor(R.id.tv_gan, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_hour, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_type, Color.parseColor("#282828"))
        }
    }
}
