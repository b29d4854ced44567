/*
 * Binds search results as one label that joins district, city and province with "·", using only
 * the parts that are present. Each part is coloured blue when it contains the current search text
 * and black otherwise. The search text is kept in a field that callers set through setSearchText.
 */
package com.galviren.weather.forecast.ui.adress

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gzh.base.ybuts.SpanUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKAdressManagerBean

class BKSearchCityAdapter(@LayoutRes private val layoutResId: Int) :
    BaseQuickAdapter<BKAdressManagerBean, BaseViewHolder>(layoutResId) {

    /**
     * Starts empty, and every string contains "", so until a search text is set every part is
     * drawn blue.
     */
    private var searchText: String = ""
    override fun convert(holder: BaseViewHolder, item: BKAdressManagerBean) {
        val textView = holder.getView<TextView>(R.id.textView)
        // With district and city both empty only the province shows; with only district empty it
        // is city·province; otherwise district·city·province. Each setForegroundColor applies to
        // the part appended just before it, so the separators get no colour of their own.
        val label = if (TextUtils.isEmpty(item.district) && TextUtils.isEmpty(item.city)) {

            //县城和市都为空的时候
            SpanUtils.with(textView).append(item.province!!)
                .setForegroundColor(if (item.province!!.contains(searchText)) Color.parseColor("#4F9AFF") else Color.BLACK)
                .create()

        } else if (TextUtils.isEmpty(item.district)) {
            SpanUtils.with(textView).append(item.city!!)
                .setForegroundColor(if (item.city!!.contains(searchText)) Color.parseColor("#4F9AFF") else Color.BLACK)
                .append("·")
                .append(item.province!!)
                .setForegroundColor(if (item.province!!.contains(searchText)) Color.parseColor("#4F9AFF") else Color.BLACK)
                .create()
        } else {
            SpanUtils.with(textView).append(item.district!!)
                .setForegroundColor(if (item.district!!.contains(searchText)) Color.parseColor("#4F9AFF") else Color.BLACK)
                .append("·")
                .append(item.city!!)
                .setForegroundColor(if (item.city!!.contains(searchText)) Color.parseColor("#4F9AFF") else Color.BLACK)
                .append("·")
                .append(item.province!!)
                .setForegroundColor(if (item.province!!.contains(searchText)) Color.parseColor("#4F9AFF") else Color.BLACK)
                .create()
        }
        textView.text = label
    }

    /**
     * Only stores the text; rows already bound keep their old colours until they are bound again.
     */
    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }
}
