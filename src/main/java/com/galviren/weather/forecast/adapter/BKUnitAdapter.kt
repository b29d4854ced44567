/*
 * Binds each BKUnitBean to a row of two text views, one showing its name and one showing its unit.
 */
package com.galviren.weather.forecast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKUnitBean

class BKUnitAdapter : BaseQuickAdapter<BKUnitBean, BaseViewHolder>(R.layout.bk_item_unit) {

    override fun convert(holder: BaseViewHolder, item: BKUnitBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_unit, item.unit)
    }
}
