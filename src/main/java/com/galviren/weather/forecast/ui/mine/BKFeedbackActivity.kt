package com.galviren.weather.forecast.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

/**
 * The feedback form: the text, an optional contact, and a submit button.
 */
class BKFeedbackActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.bk_activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
    }

    override fun initData() {
    }
}
