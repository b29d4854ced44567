/*
 * Binds air quality parameter rows: name, type and value as text, plus a rank marker whose
 * background is picked from the status.
 */
package com.galviren.weather.forecast.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKQualityParameterBean

class BKQualityParameterAdapter : BaseQuickAdapter<BKQualityParameterBean, BaseViewHolder>(R.layout.bk_item_quality_parameter) {

    override fun convert(holder: BaseViewHolder, item: BKQualityParameterBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_type, item.type)
        holder.setText(R.id.tv_value, item.value.toString())
        // Six status labels map to six background shapes: 优 to air1, 良 to air2, 轻度污染 to air3, 中度污染
        // to air4, 重度污染 to air5 and 严重污染 to air6. A null or any other status sets nothing, so
        // view_air_rank keeps whatever background it had.
        if (item.status != null) {
            when (item.status) {
                "优" -> {
                    holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.jytq_shape_bg_air1)
                }
                "良" -> {
                    holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.jytq_shape_bg_air2)
                }
                "中度污染" -> {
                    holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.jytq_shape_bg_air4)
                }
                "严重污染" -> {
                    holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.jytq_shape_bg_air6)
                }
                "轻度污染" -> {
                    holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.jytq_shape_bg_air3)
                }
                "重度污染" -> {
                    holder.getView<View>(R.id.view_air_rank).background = context.resources.getDrawable(R.drawable.jytq_shape_bg_air5)
                }
            }
        }
    }
}
