/*
 * Binds each health entry to a row, showing its title and category as text and using its resource
 * as the icon view's background.
 */
package com.galviren.weather.forecast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKHealthBean

class BKHealthParameterAdapter :
    BaseQuickAdapter<BKHealthBean, BaseViewHolder>(R.layout.bk_item_health_parameter) {
    override fun convert(holder: BaseViewHolder, item: BKHealthBean) {
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_status, item.category)
        holder.setBackgroundResource(R.id.iv_health_icon,item.resource)
    }
}
