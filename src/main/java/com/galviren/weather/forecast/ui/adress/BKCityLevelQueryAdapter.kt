/*
 * Binds each address entry to a grid cell. The cell shows the nickname when one is set; otherwise
 * it shows the name, shortened when long. The text view is marked selected when the city manager
 * already has an entry for the item's code.
 */
package com.galviren.weather.forecast.ui.adress

import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gzh.base.ybuts.StringUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKAdressBean
import com.galviren.weather.forecast.util.BKCityUtils

class BKCityLevelQueryAdapter(
    @LayoutRes layoutId: Int,
) : BaseQuickAdapter<BKAdressBean, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: BKAdressBean) {
        if (StringUtils.isEmpty(item.nickname)) {
            // Long names are shortened to the first three characters plus the last one
            if (item.name!!.length > 5) {
                val startName = item.name!!.substring(0, 3)
                // The last character is the substring from lastIndex to length, so a six-character
                // name abcdef reads abc...f, while names of five characters or fewer stay whole.
                val endName = item.name!!.substring(
                    item.name!!.lastIndex,
                    item.name!!.length
                )
                holder.setText(R.id.textView, "${startName}...$endName")
            } else {
                holder.setText(R.id.textView, item.name)
            }
        } else {
            holder.setText(R.id.textView, item.nickname)
        }
        // Only the emptiness of the lookup result matters, and both branches set the state so that
        // a recycled holder never keeps the previous selection.
        if (!TextUtils.isEmpty(BKCityUtils.findCityManagerById(item.code))) {
            holder.getView<TextView>(R.id.textView).setSelected(true)
        } else {
            holder.getView<TextView>(R.id.textView).setSelected(false)
        }
    }
}
