/*
 * Exposes two LiveData values for the splash screen to observe: the region looked up by the
 * package name, and the token and user id from signing the device in. Both requests start in init.
 * The region request runs in viewModelScope and so ends when the view model is cleared. The
 * sign-in runs at once on the constructing thread.
 */
package com.galviren.weather.forecast.vm

import android.annotation.SuppressLint
import android.provider.Settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviren.weather.forecast.app.BKMyApplication
import com.galviren.weather.forecast.bean.BKLoginDeviceBean
import com.galviren.weather.forecast.bean.IpRegion
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.ext.sp
import com.galviren.weather.forecast.repository.BKSplashRepository

import java.util.UUID

import signin.device.DeviceSignIn

import kotlinx.coroutines.launch

/**
 * Starts both splash requests as soon as it is created; the splash observes the results.
 */
class BKSplashViewModel(private val splashRepository: BKSplashRepository) : ViewModel() {

    val ipRegionBean = MutableLiveData<IpRegion>()

    val loginDeviceBean = MutableLiveData<BKLoginDeviceBean>()

    init {
        getIpRegion()
        // loginDevice runs straight through inside the constructor, so loginDeviceBean already
        // holds a value when the screen first observes it.
        loginDevice()
    }

    /**
     * A failed call posts nothing, so the stored windowEnable stays as it was.
     */
    fun getIpRegion() {
        viewModelScope.launch {
            // The package name is sent under the key appSource; the call suspends inside
            // viewModelScope, which runs on the main dispatcher.
            val result = splashRepository.getIpRegion(mapOf("appSource" to BKMyApplication.CONTEXT.packageName))
            // A success whose data is null is skipped in the same way as a failure.
            if (result is BKResultData.Success && result.data != null) {
                // Setting value directly is allowed here because the coroutine runs on the main
                // thread.
                ipRegionBean.value = result.data
            }
        }
    }

    /**
     * Signs the device in (the sign-in stand-in) by its id: the ANDROID_ID, or a random id kept in sp when there is none.
     */
    @SuppressLint("HardwareIds")
    fun loginDevice() {
        var deviceId = Settings.Secure.getString(BKMyApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)
        // A null or empty ANDROID_ID falls back to the saved device_id.
        if (deviceId.isNullOrEmpty()) {
            deviceId = sp.readString("device_id", "")
            // With no saved id either, a new UUID is made and saved, so later launches reuse the
            // same id.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString()
                sp.putValue("device_id", deviceId)
            }
        }
        // The pair is destructured in order, token first and userId second.
        val (token, userId) = DeviceSignIn.signIn(deviceId)
        loginDeviceBean.value = BKLoginDeviceBean(token = token, userId = userId)
    }
}
