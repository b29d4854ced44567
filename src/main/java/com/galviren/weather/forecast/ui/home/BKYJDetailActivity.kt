/*
 * Builds the list by walking forward from today and asking the Lunar class for each day's 宜 or 忌
 * terms. It keeps the dates whose list holds the requested term, and BKYJAdapter shows them in
 * date order.
 */
package com.galviren.weather.forecast.ui.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.BKYJAdapter
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil
import com.nlf.calendar.Lunar
import java.util.Calendar
import java.util.Date

/**
 * The coming days whose 宜 (extra "type" 1) or 忌 (type 2) holds the term in extra "content".
 */
class BKYJDetailActivity : BaseActivity() {

    /** How many days, today first, are searched. */
    private val searchDays = 30

    private val adapter = BKYJAdapter()

    override fun setLayoutId(): Int = R.layout.bk_activity_yj_detail

    override fun initView(savedInstanceState: Bundle?) {
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Any type other than 2, including a missing extra, is treated as 宜.
        val type = intent.getIntExtra("type", 1)
        val content = intent.getStringExtra("content") ?: ""
        findViewById<TextView>(R.id.tv_title).text = (if (type == 2) "忌" else "宜") + "·" + content
        findViewById<RecyclerView>(R.id.rv_yj_detail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_yj_detail).adapter = adapter
    }

    override fun initData() {
        val type = intent.getIntExtra("type", 1)
        val content = intent.getStringExtra("content") ?: ""
        val days = mutableListOf<Date>()
        val calendar = Calendar.getInstance()
        // The Calendar keeps the current time of day, so each collected Date is today plus i days
        // at the same clock time; add rolls over month and year ends.
        for (i in 0 until searchDays) {
            val lunar = Lunar.fromDate(calendar.time)
            // contains on a term list matches whole terms only, so content must equal one term
            // exactly.
            if ((if (type == 2) lunar.dayJi else lunar.dayYi).contains(content)) {
                days.add(calendar.time)
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        adapter.setNewInstance(days)
    }
}
