/*
 * Binds each live index bean to a row showing its name, its status text and a drawable taken from
 * its resource id.
 */
package com.galviren.weather.forecast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKLiveIndexBean

class BKLiveIndexAdapter(private val from: Int? = 0) : BaseQuickAdapter<BKLiveIndexBean, BaseViewHolder>(R.layout.bk_item_live_index) {

    override fun convert(holder: BaseViewHolder, item: BKLiveIndexBean) {
        // Only from == 1 overrides the text colors, using color_CEDCFF for the name and
        // color_FFFFFF for the status; 0, other values and null keep the layout's colors.
        if (from != null) {
            if (from == 1) {
                holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.color_CEDCFF, null))
                holder.setTextColor(R.id.tv_status, context.resources.getColor(R.color.color_FFFFFF, null))
            }
        }
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_status, item.status)
        holder.setBackgroundResource(R.id.iv_index, item.resource)

    }
}
