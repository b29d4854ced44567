/*
 * Binds checkable rows with a name and an amount field, outlining the field only for checked
 * items.
 */
package com.galviren.weather.forecast.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKSpecialItem

class BKSpecialItemAdapter : BaseQuickAdapter<BKSpecialItem, BaseViewHolder>(R.layout.bk_item_tax_special) {

    override fun convert(holder: BaseViewHolder, item: BKSpecialItem) {
        holder.getView<CheckBox>(R.id.cb_selected).isChecked = item.isCheck
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.et_account, item.account.toString())
        if (item.isCheck) {
            holder.setBackgroundResource(R.id.et_account, R.drawable.jytq_shape_c0c3d8_1)
        } else {
            // Resource id 0 removes the background, so an unchecked row loses the outline a
            // recycled checked row carried.
            holder.setBackgroundResource(R.id.et_account, 0)
        }

        // Only the row at adapter position 5, the sixth, hides view_line as GONE; every other row
        // makes it visible again.
        if (holder.adapterPosition == 5) {
            holder.setGone(R.id.view_line, true)
        } else {
            holder.setVisible(R.id.view_line, true)
        }
    }
}
