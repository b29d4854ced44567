/*
 * Confirmation dialog for account cancellation, built on BKBaseDialog. The step value picks which
 * title, body and confirm label appear. Confirming notifies the optional listener and then
 * dismisses the dialog; cancelling only dismisses it.
 */
package com.galviren.weather.forecast.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.ext.click

/**
 * A step of 1 selects the first set of texts; any other value selects the second set.
 */
class DeleteDialog(context: Context, private var step: Int) : BKBaseDialog(context) {

    var onClickListen: OnClickListen? = null

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun getContentViewId(): Int {
        return com.my.weather.forecast.R.layout.dialog_delete
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
    }

    override fun init() {
        if (step==1){
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            // Html.fromHtml turns the font tag into a styled span, so only the enclosed phrase is
            // shown in red.
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        // The listener runs before dismiss. If no listener was set, through setSureListen or the
        // public property, confirming only closes the dialog.
        click(findViewById<TextView>(R.id.tv_sure)) {
            onClickListen?.onClickAgree()
            dismiss()
        }

        click(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }

    }
}
