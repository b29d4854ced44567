/*
 * Shows a three-column grid of terms grouped under six headed sections, and opens
 * BKYJDetailActivity for the term that is tapped. initView does all the work: it wires the back
 * button and two title tabs, fills dataList with header and term GridItems in a fixed order, and
 * hands that list to BKRcvGridTitleAdapter. The tabs and the grid share only selectedType, which
 * the tabs write and the click handler reads. initData is left empty.
 */
package com.galviren.weather.forecast.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.BKRcvGridTitleAdapter
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

import sdk.support.common.base.bean.GridItem

class BKYJSearchActivity : BaseActivity() {

    /**
     * These six lists are read only in initView, and their order sets the order of terms under
     * each header. A term can sit in more than one list, such as 嫁娶 in both hotList and
     * marriageList, so it shows up twice in the grid.
     */
    private val hotList = mutableListOf("嫁娶", "入宅", "会亲友", "开市", "出行", "订盟", "置产", "盖屋", "祈福")
    private val marriageList = mutableListOf("嫁娶", "纳采", "纳婿", "安床", "问名", "合帐")
    private val lifeList = mutableListOf("会亲友", "出行", "扫舍", "入学", "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙")
    private val businessList = mutableListOf("开市", "开仓", "出货财", "赴任", "订盟", "纳财", "立券", "交易", "置产")
    private val architectureList = mutableListOf("盖屋", "入宅", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "掘井")
    private val sacrificeList = mutableListOf("祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "修坟", "行丧")
    /**
     * With the lists as given this ends with 60 items: 6 headers plus 9+6+12+9+9+9 = 54 terms. It
     * is filled once per initView call.
     */
    private var dataList: ArrayList<GridItem>? = null
    /**
     * Starts at 1, the value the ll_title_yi tab sets, so a term tapped before any tab is touched
     * is sent with type 1. The other tab sets 2.
     */
    private var selectedType: Int = 1

    override fun setLayoutId(): Int {
        return R.layout.bk_activity_search_yj
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        // The top bar's padding is adjusted through BKStatusBarUtil before any list content is
        // built.
        BKStatusBarUtil.setPaddingSmart(this, rlTop)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.ll_title_ji).setOnClickListener {
            // Switching tabs only moves the indicator and changes selectedType. The grid is never
            // rebuilt, so both tabs share the same items.
            selectedType = 2
            findViewById<View>(R.id.view_ji).visibility = View.VISIBLE
            findViewById<View>(R.id.view_yi).visibility = View.INVISIBLE
        }

        findViewById<LinearLayout>(R.id.ll_title_yi).setOnClickListener {
            selectedType = 1
            findViewById<View>(R.id.view_ji).visibility = View.INVISIBLE
            findViewById<View>(R.id.view_yi).visibility = View.VISIBLE
        }

        dataList = ArrayList()
        // Three columns per row. Only isHeader is set on the items here, so how a header spans the
        // row is decided by the adapter.
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_yj).layoutManager = layoutManager

        // Each section follows the same pattern. It adds one header item carrying a name, an icon
        // and isHeader = true, then one plain item per term that carries only a name. In the list,
        // each header therefore comes directly before its own terms.
        var item = GridItem()
        item.name = "热门"
        item.iconRes = R.mipmap.jytq_icon_hot
        item.isHeader = true
        dataList!!.add(item)
        for (itemName in hotList) {
            val termItem = GridItem()
            termItem.name = itemName
            dataList!!.add(termItem)
        }

        item = GridItem()
        item.name = "婚姻"
        item.iconRes = R.mipmap.jytq_icon_marriage
        item.isHeader = true
        dataList!!.add(item)
        for (itemName in marriageList) {
            val termItem = GridItem()
            termItem.name = itemName
            dataList!!.add(termItem)
        }

        item = GridItem()
        item.name = "生活"
        item.iconRes = R.mipmap.jytq_icon_life
        item.isHeader = true
        dataList!!.add(item)
        for (itemName in lifeList) {
            val termItem = GridItem()
            termItem.name = itemName
            dataList!!.add(termItem)
        }

        item = GridItem()
        item.name = "工商"
        item.iconRes = R.mipmap.jytq_icon_business
        item.isHeader = true
        dataList!!.add(item)
        for (itemName in businessList) {
            val termItem = GridItem()
            termItem.name = itemName
            dataList!!.add(termItem)
        }

        item = GridItem()
        item.name = "建筑"
        item.iconRes = R.mipmap.jytq_icon_architecture
        item.isHeader = true
        dataList!!.add(item)
        for (itemName in architectureList) {
            val termItem = GridItem()
            termItem.name = itemName
            dataList!!.add(termItem)
        }

        item = GridItem()
        item.name = "祭祀"
        item.iconRes = R.mipmap.jytq_icon_sacrifice
        item.isHeader = true
        dataList!!.add(item)
        for (itemName in sacrificeList) {
            val termItem = GridItem()
            termItem.name = itemName
            dataList!!.add(termItem)
        }

        // The adapter receives dataList after all six sections have been added.
        val adapter = BKRcvGridTitleAdapter(this, dataList)
        adapter.setOnItemClick {
            intent = Intent(this, BKYJDetailActivity::class.java)
            // selectedType is read when the click happens, so the tab selected at that moment is what
            // gets sent.
            intent.putExtra("type", selectedType)
            // Whatever value the adapter passes to the click callback is forwarded as the content
            // extra, and its type comes from the adapter.
            intent.putExtra("content", it)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rv_yj).adapter = adapter

    }

}
