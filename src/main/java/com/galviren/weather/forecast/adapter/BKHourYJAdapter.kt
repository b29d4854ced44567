/*
 * Binds one row per hour entry: a heading, an icon chosen by type, time and chongType text, four
 * joined values, and flow layouts of labels built from the yi and ji lists. Each bind also reads
 * the device clock and highlights the row whose hour matches the current one.
 */
package com.galviren.weather.forecast.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKTimeParameterBean
import com.galviren.weather.forecast.view.BKFlowLayout
import lib.almanac.core.util.HourTextTool
import weather.app.core.common.utils.DateTimeUtil
import java.util.Date

class BKHourYJAdapter : BaseQuickAdapter<BKTimeParameterBean, BaseViewHolder>(R.layout.bk_item_hour_yj) {

    override fun convert(holder: BaseViewHolder, item: BKTimeParameterBean) {
        holder.setText(R.id.tv_hour, item.gan + item.hour + "时")
        // "吉" picks jytq_icon_j and "凶" picks jytq_icon_x; any other type sets no image.
        when (item.type) {
            "吉" -> {
                holder.setImageResource(R.id.iv_lunky, R.mipmap.jytq_icon_j)
            }
            "凶" -> {
                holder.setImageResource(R.id.iv_lunky, R.mipmap.jytq_icon_x)
            }
        }
        holder.setText(R.id.tv_time_chong, item.time + " " + item.chongType)
        // The leading empty string turns the chain into String concatenation, joining cs, xs, fs
        // and yg with single spaces.
        holder.setText(R.id.tv_shen, "" + item.cs + " " + item.xs + " " + item.fs + " " + item.yg)
        // Recycled holders still carry the labels of the previous item
        holder.getView<BKFlowLayout>(R.id.fl_yi_text).removeAllViews()
        holder.getView<BKFlowLayout>(R.id.fl_ji_text).removeAllViews()
        if(item.yi != null && item.yi!!.isNotEmpty()){
            for (s in item.yi!!){
                // Every string gets its own inflated bk_flow_txt view, added in list order.
                val view = LayoutInflater.from(context).inflate(R.layout.bk_flow_txt, null, false)
                val tvValue = view.findViewById<TextView>(R.id.tv_value)
                tvValue.text = s
                holder.getView<BKFlowLayout>(R.id.fl_yi_text).addView(view)
            }
        }
        if(item.ji != null && item.ji!!.isNotEmpty()){
            for (s in item.ji!!){
                val view = LayoutInflater.from(context).inflate(R.layout.bk_flow_txt, null, false)
                val tvValue = view.findViewById<TextView>(R.id.tv_value)
                tvValue.text = s
                holder.getView<BKFlowLayout>(R.id.fl_ji_text).addView(view)
            }
        }

        // Highlight the entry of the current hour
        val hour = HourTextTool.formatHour(DateTimeUtil.formatDate(Date(), "HH:mm"))
        // Both branches set the background and both text colors, so a recycled highlighted row
        // returns to #282828 on the white shape. The time is read only when a row binds, so the
        // highlight moves to a new hour only after rows rebind.
        if (hour == item.hour) {
            holder.setBackgroundResource(R.id.ll_bg, R.drawable.jytq_shape_c04945_8)
            holder.setTextColor(R.id.tv_hour, Color.parseColor("#C04945"))
            holder.setTextColor(R.id.tv_time_chong, Color.parseColor("#C04945"))
        }else{
            holder.setBackgroundResource(R.id.ll_bg, R.drawable.jytq_shape_ffffff_7)
            holder.setTextColor(R.id.tv_hour, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_time_chong, Color.parseColor("#282828"))
        }


    }
}
