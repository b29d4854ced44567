package com.galviren.weather.forecast.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.amap.api.location.AMapLocationClientOption
import com.galviren.weather.forecast.app.BKMyApplication
import com.galviren.weather.forecast.bean.BKCityBean
import com.galviren.weather.forecast.bean.BKIpCityBean

import java.io.IOException
import java.util.Observable
import java.util.Observer

import kotlin.LazyThreadSafetyMode

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import com.google.gson.Gson

import sddf.sdfsdf.abcde.abcde.abcde
import sddf.sdfsdf.abcde.abcde.sdfsddsfsdf

/**
 * Process-wide singleton that reports location results to its observers through city.state: 1 when
 * a city was resolved, 0 when it was not.
 */
class BKLocationUtils private constructor() : Observable() {
    lateinit var mLocationClient: abcde
    lateinit var mLocationOption: AMapLocationClientOption
    var city: BKCityBean = BKCityBean()

    companion object {
        // SYNCHRONIZED lazy creation builds one instance, so the client setup in init runs only
        // once, on first access.
        val instance: BKLocationUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BKLocationUtils()
        }

        // The property above already takes the JVM name getInstance, so this one gets another.
        @JvmStatic
        @JvmName("obtainInstance")
        fun getInstance(): BKLocationUtils = instance

        // Bound to the main looper so IP lookup results, which arrive on an OkHttp thread, notify
        // observers on the main thread. what 1 means failure; what 2 carries a BKIpCityBean.
        val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> {
                    instance.city.state = 0
                    // java.util.Observable only notifies observers after setChanged, so this call
                    // must come before notifyObservers.
                    instance.setChanged()
                    instance.notifyObservers()
                }

                2 -> {
                    val ipCityBean = msg.obj as BKIpCityBean
                    // The IP result gives only a city id, which is turned into a city value
                    // through BKCityUtils.
                    val cityBean = BKCityUtils.findCityById(ipCityBean.cid)
                    Log.e("LocationUtils==", cityBean!!)
                    instance.city!!.state = 1
                    instance.city!!.city = cityBean
                    instance.setChanged()
                    instance.notifyObservers()
                }
            }
            true
        }
    }

    init {
        init()
    }

    lateinit var mLocationListener: sdfsddsfsdf

    /**
     * 初始化
     */
    private fun init() {
        mLocationClient = abcde(BKMyApplication.CONTEXT)
        mLocationListener = sdfsddsfsdf { aMapLocation ->
            if (null != aMapLocation) {
                if (aMapLocation.蠶矡矡() == 0) {

                    Log.e(
                        "LocationUtils", "province:" + aMapLocation.爩矡貜癵颱籲() +
                                "=city:" + aMapLocation.糴齇竈竈蠶貜() +
                                "=district" + aMapLocation.鼕爩貜癵()
                    )
                    // An empty code counts as a failure even when the location call itself
                    // succeeded.
                    if (TextUtils.isEmpty(aMapLocation.齇爩鱅颱鼕鷙矡癵())) {
                        city!!.state = 0
                        setChanged()
                        notifyObservers()
                    } else {
                        // Hong Kong and Macau are matched by city text and given fixed codes.
                        // Province and district are left as they were.
                        if (aMapLocation.糴齇竈竈蠶貜().contains("香港")) {
                            city!!.city = aMapLocation.糴齇竈竈蠶貜()
                            city!!.state = 1
                            city!!.code = "810000"
                        } else if (aMapLocation.糴齇竈竈蠶貜().contains("澳门")) {
                            city!!.city = aMapLocation.糴齇竈竈蠶貜()
                            city!!.state = 1
                            city!!.code = "820000"
                        } else {

                            city!!.province = aMapLocation.爩矡貜癵颱籲()
                            city!!.city = aMapLocation.糴齇竈竈蠶貜()
                            city!!.district = aMapLocation.鼕爩貜癵()
                            city!!.state = 1
                            city!!.code = aMapLocation.齇爩鱅颱鼕鷙矡癵()
                        }
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    //定位失败
                    Log.e(
                        "LocationUtils",
                        "location Error, ErrCode:"
                                + aMapLocation.蠶矡矡() + ", errInfo:"
                                + aMapLocation.龘龘爩爩鷙鷙爩籲()
                    )
                    city.state = 0
                    setChanged()
                    notifyObservers()
                }
            }
            // Runs after every callback, success or failure. It makes the same call that
            // startLocation makes before restarting.
            if (mLocationClient != null) {
                mLocationClient?.sddf()
            }
        }

        mLocationClient!!.abcde(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption!!.蠶矡矡(AMapLocationClientOption.sdfsddsfsdf.Hight_Accuracy)
        mLocationOption.鼕簾籲鱅(true)
        mLocationOption.鱅鱅竈蠶蠶矡竈蠶鱅(true)
        mLocationOption!!.蠶鷙鱅鷙貜(true)
        mLocationOption!!.鼕爩貜癵(10000)
        mLocationClient!!.sdfsddsfsdf(mLocationOption)

    }

    fun startLocation() {
        if (mLocationClient != null) {
            mLocationClient?.sddf()
            mLocationClient?.sdfsdf();
        }
    }

    fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    fun getIpLocation() {
        // The lookup address comes from the setting location.ip.url (a Java system property).
        val url = System.getProperty("location.ip.url") ?: "http://pv.sohu.com/cityjson?ie=utf-8"
        val okHttpClient = OkHttpClient.Builder()
            .build()
        val request = Request.Builder()
            .url(url)
            .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.sendEmptyMessage(1)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is expected to be a script line such as "var returnCitySN = {...};".
                // The prefix and every ";" are removed, leaving "{...}".
                val body = response.body?.string()
                Log.e("LocationUtils", body!!)
                try {
                    if (TextUtils.isEmpty(body) || !body.contains("var returnCitySN = ")) {
                        mHandler.sendEmptyMessage(1)
                        return
                    }
                    var json = body.replace("var returnCitySN = ", "")
                    try {
                        json = json.replace(";", "")
                    } catch (e: Exception) {
                        mHandler.sendEmptyMessage(1)
                        return
                    }
                    Log.e("LocationUtils=", json)
                    // Parsing to Any first rejects input that parses to null before it is mapped
                    // to BKIpCityBean.
                    val jsonObject = Gson().fromJson(json, Any::class.java)
                    if (jsonObject != null) {
                        val jsonBean = Gson().fromJson(json, BKIpCityBean::class.java)
                        val msg = Message.obtain()
                        msg.what = 2
                        msg.obj = jsonBean
                        mHandler.sendMessage(msg)
                    } else {
                        mHandler.sendEmptyMessage(1)
                    }
                } catch (e: Exception) {
                    mHandler.sendEmptyMessage(1)
                }
            }
        })
    }
}
