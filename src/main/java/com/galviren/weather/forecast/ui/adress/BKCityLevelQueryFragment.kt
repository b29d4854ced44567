/*
 * Three-level picker where the user goes from province to city to district in a three-column grid
 * and saves the chosen district. The fields province and city hold the level: with both null the
 * grid lists provinces, with province set it lists that province's cities, and with both set it
 * lists districts. A click moves down one level through getCityList or getDistrict. At district
 * level the choice is checked against the saved list and inserted, then a selection event is
 * posted and MainActivity is started. The back arrow moves up one level, and setTitleInfo
 * refreshes the header after every list change.
 */
package com.galviren.weather.forecast.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gzh.base.ybuts.ObjectUtils
import com.gzh.base.ybuts.SizeUtils
import com.gzh.base.ybuts.ToastUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKAdressBean
import com.galviren.weather.forecast.bean.BKAdressManagerBean
import com.galviren.weather.forecast.ext.showXN
import com.galviren.weather.forecast.ui.MainActivity
import com.galviren.weather.forecast.ui.base.BaseFragment
import com.galviren.weather.forecast.util.BKCityUtils
import com.dorvonix.ui.utils.BKRxUtils
import com.galviren.weather.forecast.view.BKSpaceDecoration
import org.greenrobot.eventbus.EventBus
import lib.event.core.common.bus.CitySelectEvent

class BKCityLevelQueryFragment : BaseFragment() {

    /**
     * Main-looper handler that delays the selection event posted after a successful insert.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private val adapter: BKCityLevelQueryAdapter by lazy {
        BKCityLevelQueryAdapter(R.layout.bk_item_hot_city)
    }

    private var province: BKAdressBean? = null

    private var city: BKAdressBean? = null

    var fromType = 0

    override fun setLayoutResId(): Int = R.layout.bk_fragment_level_query

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvAddressInfo).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            BKSpaceDecoration(SizeUtils.dp2px(6f))
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            if (isClick) return@setOnItemClickListener
            isClick = true
            // A click less than 1000 ms after the last accepted one is dropped, and isClick is
            // cleared at once, so only the time check limits repeats.
            if (System.currentTimeMillis() - clickTime < 1000) {
                isClick = false
                return@setOnItemClickListener
            }
            clickTime = System.currentTimeMillis()
            isClick = false
            val cityEntity: BKAdressBean = adapter.data[position] as BKAdressBean
            // Which list comes next is decided by the stored levels, not by the item: no province
            // means the item is a province, no city means it is a city, and otherwise it is a
            // district.
            if (ObjectUtils.isEmpty(province)) {
                //没有选择省份
                getCityList(cityEntity)
            } else if (ObjectUtils.isEmpty(city)) {
                getDistrict(cityEntity)
            } else {
                val allAddress: List<BKAdressManagerBean> = BKCityUtils.getSelectCitys()
                // Exactly 10 saved cities stops the add with a toast, and the same message is
                // shown when insertCity returns false.
                if (allAddress.size == 10) {
                    ToastUtils.showLong("最多只能添加10个城市")
                    return@setOnItemClickListener
                }
                var alreadySaved = false
                // A duplicate is any saved entry whose code equals the clicked district's code.
                for (item in allAddress) {
                    if (TextUtils.equals(cityEntity.code, item.code)) {
                        alreadySaved = true
                    }
                }
                if (alreadySaved) {
                    ToastUtils.showLong("当前城市已存在")
                    return@setOnItemClickListener
                } else {
                    // The saved entry takes the city level's name and the district's code, then
                    // gets the province and district names; both levels are set in this branch, so
                    // the !! calls hold.
                    val bean = BKAdressManagerBean(city?.name!!, cityEntity.code!!)
                    bean.province = province!!.name
                    bean.district = cityEntity.name!!
                    val isInsert: Boolean = BKCityUtils.insertCity(bean)
                    if (isInsert) {
                        // The event carrying the new cityId is posted 100 ms later, while
                        // MainActivity is started with NEW_TASK and CLEAR_TOP and the host
                        // activity finishes.
                        mHandler.postDelayed({
                            EventBus.getDefault().post(CitySelectEvent(bean.cityId, "city_select"))
                        }, 100L)
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        if (activity != null) {
                            activity?.finish()
                        }
                    } else {
                        ToastUtils.showLong("最多只能添加10个城市")
                    }
                }
            }
        }
        BKRxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                backupOneLevel()
            }

        }, 1)

        // The picker always opens at the province list, and the ad container is filled through
        // showXN.
        getProvince()
        showXN(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_ad_container))
    }

    private fun backupOneLevel() {
        Log.i("LocationUtils", "" + (province!!.name ?: ""));
        if (ObjectUtils.isEmpty(province)) {
            return
        }
        // With a city chosen, going back clears it and lists that province's cities again; with
        // only a province chosen, it clears that and lists provinces again.
        if (ObjectUtils.isNotEmpty(city)) {
            city = null
            getCityList(province!!)
        } else if (ObjectUtils.isNotEmpty(province)) {
            province = null
            getProvince()
        }
    }

    override fun initData() {

    }

    private fun getCityList(cityEntity: BKAdressBean) {
        val cities: MutableList<BKAdressBean> = BKCityUtils.getCitys(cityEntity.code!!)
        // province is assigned before setTitleInfo, so the header shows the new level.
        province = cityEntity
        adapter.setNewInstance(cities)
        setTitleInfo()
    }

    private fun getDistrict(cityEntity: BKAdressBean) {
        val districts: MutableList<BKAdressBean> = BKCityUtils.getDistricts(cityEntity.code!!)
        city = cityEntity
        adapter.setNewInstance(districts)
        setTitleInfo()
    }

    private fun getProvince() {
        val provinces: MutableList<BKAdressBean> = BKCityUtils.getProvince()
        adapter.setNewInstance(provinces)
        setTitleInfo()
    }

    /**
     * Guard state read by the item click handler: a busy flag and the time of the last accepted
     * click in milliseconds.
     */
    private var isClick: Boolean = false
    private var clickTime: Long = 0

    private fun setTitleInfo() {
        if (ObjectUtils.isEmpty(province)) {
            requireView().findViewById<TextView>(R.id.tvAddressInfo).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvAddressInfo).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel).visibility = View.VISIBLE
            val addressInfo = StringBuilder()
            // The header joins the two names with 、, so at the city-list level, where city is
            // null, it reads as the province name followed by 、.
            addressInfo.append(province?.name ?: "").append("、").append(city?.name ?: "")
            requireView().findViewById<TextView>(R.id.tvAddressInfo).text = addressInfo.toString()
        }
    }

}
