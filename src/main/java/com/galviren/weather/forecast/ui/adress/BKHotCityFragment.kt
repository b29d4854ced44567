/*
 * Shows a three-column grid of hot cities and, when one is tapped, adds it to the saved city list.
 * A tap must pass a 2-second debounce, the 10-city limit and a duplicate check by code. Then
 * `BKCityUtils.insertCity` stores it, `MainActivity` is brought to the front, and a
 * `CitySelectEvent` carrying the city id is posted 100 ms later. The nested adapter shortens long
 * names and marks cities that are already saved as selected.
 */
package com.galviren.weather.forecast.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gzh.base.ybuts.SizeUtils
import com.gzh.base.ybuts.StringUtils
import com.gzh.base.ybuts.ToastUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKAdressManagerBean
import com.galviren.weather.forecast.ext.showXN
import com.galviren.weather.forecast.ui.MainActivity
import com.galviren.weather.forecast.ui.base.BaseFragment
import com.galviren.weather.forecast.util.BKCityUtils
import com.galviren.weather.forecast.view.BKSpaceDecoration

import kotlinx.android.synthetic.main.bk_fragment_hot_city.*

import org.greenrobot.eventbus.EventBus

import lib.event.core.common.bus.CitySelectEvent

/**
 * 热门城市
 */
class BKHotCityFragment : BaseFragment() {
    var fromType = 0
    /**
     * Main-looper handler used only to delay the selection event; its queue is cleared in
     * onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun setLayoutResId(): Int {
        return R.layout.bk_fragment_hot_city
    }

    override fun initView() {

        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(BKSpaceDecoration(SizeUtils.dp2px(8F)))
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (isClick) return@setOnItemClickListener
            isClick = true
            if (System.currentTimeMillis() - clickTime < 2000L) {
                isClick = false
                return@setOnItemClickListener
            }
            clickTime = System.currentTimeMillis()
            isClick = false
            val cityEntity = adapter.data[position] as BKAdressManagerBean
            val allAddress = BKCityUtils.getSelectCitys()
            // Exactly 10 saved cities blocks the add before any insert is attempted.
            if (allAddress.size == 10) {
                ToastUtils.showLong("最多只能添加10个城市")
                return@setOnItemClickListener
            }
            //防止重复添加
            var alreadySaved = false
            // Compares by code, so the same city is recognised even if other fields differ.
            allAddress.forEach {
                if (TextUtils.equals(cityEntity.code, it.code)) {
                    alreadySaved = true
                }
            }
            if (alreadySaved) {
                ToastUtils.showLong("当前城市已存在")
                return@setOnItemClickListener
            }
            // A false result is reported with the same limit message as the size check above.
            val inserted = BKCityUtils.insertCity(cityEntity)
            if (inserted) {
                // The event is queued 100 ms ahead and fires after MainActivity has been started
                // below.
                mHandler.postDelayed({
                    EventBus.getDefault().post(CitySelectEvent(cityEntity.cityId, "city_select"))

                }, 100)
                val intent = Intent(activity, MainActivity::class.java)
                // CLEAR_TOP returns to an existing MainActivity instance, and the current activity
                // is then finished.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                activity?.finish()
            } else {
                ToastUtils.showLong("最多只能添加10个城市")
            }
        }
        val hotCites: List<BKAdressManagerBean>? = BKCityUtils.getHotCites()
        if (hotCites != null) {
            // A null or empty list leaves the adapter with no rows.
            if (hotCites.size > 0) {
                adapter.setNewInstance(hotCites.toMutableList())
            }
        }
        showXN(requireActivity(), fl_ad_container)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops any runnable still queued, including a selection event not yet posted.
        mHandler.removeCallbacksAndMessages(null)
    }

    //热门城市
    private val adapter: HotCityAdapter by lazy {
        HotCityAdapter(R.layout.bk_item_hot_city)
    }
    private var clickTime = 0L
    private var isClick = false

    class HotCityAdapter(layoutId: Int) :
        BaseQuickAdapter<BKAdressManagerBean, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: BKAdressManagerBean) {
            if (!StringUtils.isEmpty(item.city)) {
                // Names longer than 5 characters show only their first 2, e.g. a 6-character name
                // becomes its first two characters; shorter names show in full.
                if (item.city!!.length > 5) {
                    val substring = item.city!!.substring(0, 2)
                    holder.setText(R.id.textView, substring)
                } else {
                    holder.setText(R.id.textView, item.city)
                }

            }
            val textView = holder.getView<TextView>(R.id.textView)
            // Selected when looking the city up by code yields a non-empty value, i.e. it is
            // already in the saved list.
            textView.isSelected = !TextUtils.isEmpty(BKCityUtils.findCityManagerById(item.code))
        }
    }

    override fun initData() {

    }
}
