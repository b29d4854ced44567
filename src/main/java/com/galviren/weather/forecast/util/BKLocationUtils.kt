/*
 * Works out the user's city and broadcasts it to java.util.Observer instances through one lazily
 * created singleton. Two sources fill the shared city bean. One is a one-shot AMap location fix,
 * whose listener writes the result and then stops the client. The other is an HTTP IP lookup,
 * whose response is parsed in the OkHttp callback and passed to a main-looper Handler. Each path
 * ends with setChanged then notifyObservers, with state 1 for a found city and 0 for failure, so
 * observers should be registered through setObserver before startLocation or getIpLocation is
 * called.
 */
package com.galviren.weather.forecast.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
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


class BKLocationUtils private constructor() : Observable() {
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    /**
     * One bean is mutated in place by both paths, never replaced, so fields a path does not set
     * keep their earlier values; for example, an IP result leaves province, district and code as
     * they were.
     */
    var city: BKCityBean = BKCityBean()

    companion object {
        // SYNCHRONIZED keeps construction to one instance under concurrent first access;
        // construction builds the AMap client from BKMyApplication.CONTEXT, so that must already
        // be set.
        val instance: BKLocationUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BKLocationUtils()
        }

        // The property above already takes the JVM name getInstance, so this one gets another.
        @JvmStatic
        @JvmName("obtainInstance")
        fun getInstance(): BKLocationUtils = instance

        // Carries IP-lookup results from the OkHttp callback to the main thread: what 1 reports
        // failure, and what 2 carries a BKIpCityBean in obj. Returning true marks the message
        // handled.
        val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> {
                    // Only state changes here, so observers still see the last city fields
                    // alongside state 0.
                    instance.city.state = 0
                    instance.setChanged()
                    instance.notifyObservers()
                }

                2 -> {
                    val ipCityBean = msg.obj as BKIpCityBean
                    // The IP result gives only a cid, which is mapped to a city name; state and
                    // city are the only fields updated.
                    val cityName = BKCityUtils.findCityById(ipCityBean.cid)
                    Log.e("LocationUtils==", cityName!!)
                    instance.city!!.state = 1
                    instance.city!!.city = cityName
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

    /**
     * Declared after the init block but has no initializer, so the assignment made inside init()
     * is not overwritten later in construction.
     */
    lateinit var mLocationListener: AMapLocationListener

    /**
     * 初始化
     */
    private fun init() {
        mLocationClient = AMapLocationClient(BKMyApplication.CONTEXT)
        mLocationListener = AMapLocationListener { aMapLocation ->
            if (null != aMapLocation) {
                if (aMapLocation.errorCode == 0) {

                    Log.e(
                        "LocationUtils", "province:" + aMapLocation.province +
                                "=city:" + aMapLocation.city +
                                "=district" + aMapLocation.district
                    )
                    // A fix with errorCode 0 but an empty adCode is still reported as failure
                    // (state 0).
                    if (TextUtils.isEmpty(aMapLocation.adCode)) {
                        city!!.state = 0
                        setChanged()
                        notifyObservers()
                    } else {
                        // For these two city names the code is set to a fixed value instead of
                        // adCode, and province and district are not updated.
                        if (aMapLocation.city.contains("香港")) {
                            city!!.city = aMapLocation.city
                            city!!.state = 1
                            city!!.code = "810000"
                        } else if (aMapLocation.city.contains("澳门")) {
                            city!!.city = aMapLocation.city
                            city!!.state = 1
                            city!!.code = "820000"
                        } else {

                            city!!.province = aMapLocation.province
                            city!!.city = aMapLocation.city
                            city!!.district = aMapLocation.district
                            city!!.state = 1
                            city!!.code = aMapLocation.adCode
                        }
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    //定位失败
                    Log.e(
                        "LocationUtils",
                        "location Error, ErrCode:"
                                + aMapLocation.errorCode + ", errInfo:"
                                + aMapLocation.errorInfo
                    )
                    city.state = 0
                    setChanged()
                    notifyObservers()
                }
            }
            // Stopping after every callback, including a null location, together with
            // setOnceLocation makes each startLocation a single request.
            if (mLocationClient != null) {
                mLocationClient?.stopLocation()
            }
        }

        mLocationClient!!.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationOption.setOnceLocation(true)
        mLocationOption.setOnceLocationLatest(true)
        // The listener reads province, city, district and adCode, which are requested here; the
        // HTTP timeout is 10000 ms, that is 10 seconds.
        mLocationOption!!.setNeedAddress(true)
        mLocationOption!!.setHttpTimeOut(10000)
        mLocationClient!!.setLocationOption(mLocationOption)

    }

    /**
     * Stopping first cancels any running request before a new one starts; the result arrives in
     * mLocationListener.
     */
    fun startLocation() {
        if (mLocationClient != null) {
            mLocationClient?.stopLocation()
            mLocationClient?.startLocation();
        }
    }

    /**
     * Delegates to Observable.addObserver, which ignores an observer that is already registered.
     */
    fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    /**
     * Builds a new client for each call and runs the request asynchronously; every outcome ends as
     * a message to mHandler.
     */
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
                val body = response.body?.string()
                Log.e("LocationUtils", body!!)
                try {
                    // The body must contain the assignment prefix; anything else is treated as
                    // failure.
                    if (TextUtils.isEmpty(body) || !body.contains("var returnCitySN = ")) {
                        mHandler.sendEmptyMessage(1)
                        return
                    }
                    // Strips the prefix, then every semicolon, so var returnCitySN = {"cid":"x"};
                    // becomes {"cid":"x"}.
                    var json = body.replace("var returnCitySN = ", "")
                    try {
                        json = json.replace(";", "")
                    } catch (e: Exception) {
                        mHandler.sendEmptyMessage(1)
                        return
                    }
                    Log.e("LocationUtils=", json)
                    // Parsing to Any first rejects text that Gson reads as null before it is
                    // mapped onto BKIpCityBean.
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
                    // Any parse error is reported as failure, the same as a network error.
                    mHandler.sendEmptyMessage(1)
                }
            }
        })
    }
}
