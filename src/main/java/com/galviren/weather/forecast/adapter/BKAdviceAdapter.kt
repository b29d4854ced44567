package com.galviren.weather.forecast.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gzh.luck.ext.getFormatString
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKLiveIndexBean
import com.galviren.weather.forecast.ext.renderTextColor

class BKAdviceAdapter(adviceBean: List<BKLiveIndexBean>) :
    BaseQuickAdapter<BKLiveIndexBean, BaseViewHolder>(R.layout.guide_desc_item, adviceBean.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: BKLiveIndexBean) {
        // name and info must both be non-null, or this throws. info goes into the formatted
        // string and is also passed on its own to renderTextColor with two colours.
        val nameStr = getFormatString(context, R.string.guide_desc_name, item.name!!, item.info!!)
        renderTextColor(
            item.info!!, nameStr, holder.getView(R.id.tv_guide_name),
            ContextCompat.getColor(context, R.color.color_999999),
            ContextCompat.getColor(context, R.color.color_333333)
        )
    }

}
