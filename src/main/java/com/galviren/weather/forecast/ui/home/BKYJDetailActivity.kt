package com.galviren.weather.forecast.ui.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

/**
 * The coming days whose 宜 (extra "type" 1) or 忌 (type 2) holds the term in extra "content".
 */
class BKYJDetailActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.bk_activity_yj_detail

    override fun initView(savedInstanceState: Bundle?) {
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val type = intent.getIntExtra("type", 1)
        val content = intent.getStringExtra("content") ?: ""
        findViewById<TextView>(R.id.tv_title).text = (if (type == 2) "忌" else "宜") + "·" + content
    }

    override fun initData() {
    }
}
