/*
 * Shows whether storage, notification and location permissions are granted and lets the user
 * request each one, with a separate button for the app's system settings page. Every permission
 * result goes back through setPermissionData, which restyles the three buttons and posts
 * PermissionChangedEvent. For location, a confirm dialog leads to a runtime request; once it is
 * granted, a loading dialog opens and BKLocationUtils starts locating. The shared observer then
 * receives the result and either saves the location city and moves to MainActivity, or takes the
 * failure path. On failure the user may be sent to the system location settings, and the return
 * from there (request code 999) restarts locating if GPS is now on.
 */
package com.galviren.weather.forecast.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gzh.base.ybuts.LogUtils
import com.gzh.base.ybuts.ToastUtils
import com.gzh.base.yuts.YMmkvUtils
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.ext.checkMinePermission
import com.galviren.weather.forecast.ui.MainActivity
import com.galviren.weather.forecast.ui.adress.dialog.BKLocationDialog
import com.galviren.weather.forecast.ui.adress.dialog.BKRequestLocationPermissionDialog
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKCityUtils
import com.galviren.weather.forecast.util.BKLocationUtils
import com.galviren.weather.forecast.util.BKStatusBarUtil
import com.galviren.weather.forecast.util.isInternetAvailable
import lib.event.core.common.bus.CitySelectEvent
import lib.app.base.common.event.PermissionChangedEvent
import lib.app.base.common.settings.AppDetailSettings
import lib.permissions.core.PermissionCallback
import lib.permissions.core.PermissionNames
import lib.permissions.core.PermissionRequester
import lib.reactive.core.Permission
import lib.reactive.core.PermissionRequest
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource
import vendor.reactive.functions.PermissionConsumer
import vendor.ui.dialog.core.support.DialogClickListener
import vendor.ui.dialog.core.support.DialogFactory
import java.util.Observer

class ApplyPermissionActivity : BaseActivity() {

    /**
     * Bound to the main looper, so the delayed CitySelectEvent post runs on the UI thread;
     * onDestroy clears every pending post on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    //是否显示权限弹窗
    private var isShowPermissionDialog = false

    //定位弹窗
    private var locationDialog: BKLocationDialog? = null

    //定位监听都
    private val observer =
        Observer { o, _ ->
            val location = o as BKLocationUtils
            // The observable is cast to the BKLocationUtils singleton, and its current city is
            // read; a null state, or any state other than 1, goes to updateLocationFailed.
            val cityBean = location.city
            if (cityBean.state != null) {
                when (cityBean.state) {
                    1 -> {
                        // Read before updateLocation, so the success dialog can be told whether a
                        // location city was already stored.
                        val oldCityEntity = BKCityUtils.queryLocationCity()
                        val updateResult = BKCityUtils.updateLocation(cityBean)
                        // Result 1 shows the address and navigates, 0 takes the failure path, and
                        // 2 only marks the loading dialog as succeeded, with no address and no
                        // navigation; any other value does nothing.
                        when (updateResult) {
                            1 -> {
                                // The displayed name falls back from district to city to an empty
                                // string, e.g. a null district with city "X" gives "X".
                                var cityName = cityBean.district
                                if (cityName == null) {
                                    cityName = cityBean.city
                                    if (cityName == null) {
                                        cityName = ""
                                    }
                                }
                                showLocationSuccessDialog(
                                    cityName,
                                    oldCityEntity != null,
                                )
                            }

                            0 -> {
                                updateLocationFailed()
                            }

                            2 -> {
                                locationDialog?.setState(BKLocationDialog.STATE_SUCCESS)
                            }
                        }
                    }

                    else -> {
                        updateLocationFailed()
                    }
                }
            } else {
                updateLocationFailed()
            }
        }

    override fun setLayoutId(): Int = com.my.weather.forecast.R.layout.ac_apply_permission

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the top bar below the status bar.
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        // Buttons are styled before any click can happen, and the observer is registered before
        // any startLocation call, so no location result is missed; onDestroy unregisters it.
        setPermissionData()
        BKLocationUtils.getInstance().setObserver(observer);
    }

    /**
     * Each row gets the same treatment: if granted, the button shows the enabled label, is
     * disabled and uses the grey background; if not, it shows the prompt label, is clickable and
     * uses the normal background. It is called on startup and after every permission result.
     */
    fun setPermissionData() {
        //存储
        if (PermissionRequester.hasPermissions(this, PermissionNames.Group.STORAGE)) {
            findViewById<TextView>(R.id.btn_storage).text = "已开启"
            findViewById<TextView>(R.id.btn_storage).isEnabled = false
            findViewById<TextView>(R.id.btn_storage).backgroundResource = com.my.weather.forecast.R.drawable.jytq_btn_d5d5d5_radius_10
        } else {
            findViewById<TextView>(R.id.btn_storage).text = "去开启"
            findViewById<TextView>(R.id.btn_storage).isEnabled = true
            findViewById<TextView>(R.id.btn_storage).backgroundResource = com.my.weather.forecast.R.drawable.jytq_btn_radius_10
        }
        //通知
        if (PermissionRequester.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
            findViewById<TextView>(R.id.btn_notify).text = "已开启"
            findViewById<TextView>(R.id.btn_notify).isEnabled = false
            findViewById<TextView>(R.id.btn_notify).backgroundResource = com.my.weather.forecast.R.drawable.jytq_btn_d5d5d5_radius_10
        } else {
            findViewById<TextView>(R.id.btn_notify).text = "去开启"
            findViewById<TextView>(R.id.btn_notify).isEnabled = true
            findViewById<TextView>(R.id.btn_notify).backgroundResource = com.my.weather.forecast.R.drawable.jytq_btn_radius_10
        }
        //位置
        if (checkMinePermission()) {
            findViewById<TextView>(R.id.btn_position).text = "已开启"
            findViewById<TextView>(R.id.btn_position).isEnabled = false
            findViewById<TextView>(R.id.btn_position).backgroundResource = com.my.weather.forecast.R.drawable.jytq_btn_d5d5d5_radius_10
        } else {
            findViewById<TextView>(R.id.btn_position).text = "去开启"
            findViewById<TextView>(R.id.btn_position).isEnabled = true
            findViewById<TextView>(R.id.btn_position).backgroundResource = com.my.weather.forecast.R.drawable.jytq_btn_radius_10
        }
        // Posted on every call, including the first one from initView, so subscribers hear about
        // startup state as well as changes.
        EventBus.getDefault().post(PermissionChangedEvent())
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_firing).setOnClickListener {
            openAppDetailSettings(this)
        }
        findViewById<TextView>(R.id.btn_storage).setOnClickListener {
            askStoragePermission()
        }

        findViewById<TextView>(R.id.btn_notify).setOnClickListener {
            // Notification access is requested only after the user taps the grant button in the
            // explanation dialog.
            showPermissionDialog("需要获取通知栏权限，用于通知栏快捷显示天气功能") {
                requestNotifyPermission()
            }
        }

        findViewById<TextView>(R.id.btn_position).setOnClickListener {
            // Location also goes through a confirm dialog; cancelling only shows a toast asking
            // the user to pick a city by hand.
            showLocationPermissionDialog()
        }
    }


    /*** 动态申请权限显示弹窗*/
    private fun showLocationPermissionDialog() {
        isShowPermissionDialog = true
        val requestLocationPermissionDialog = BKRequestLocationPermissionDialog()
        requestLocationPermissionDialog.setOnLocationDialogClickListener(object :
            BKRequestLocationPermissionDialog.OnLocationDialogClickListener {

            override fun onLocationDialogConfirm() {
                requestPermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
                )
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("您已取消自动定位，请手动选择城市")
            }
        })
        requestLocationPermissionDialog.show(supportFragmentManager, "")
    }

    /**
     * Requests the fixed set of coarse, fine and extra-commands location permissions. The consumer
     * receives Permission results from the request.
     */
    @SuppressLint("CheckResult")
    fun requestPermission(vararg permissions: String) {
        PermissionRequest(this).permissions(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
        ).subscribe(object : PermissionConsumer<Permission> {
            override fun accept(permission: Permission?) {
                // Only a grant starts locating; a denial, with or without a rationale, just
                // refreshes the buttons.
                if (permission!!.granted) {
                    setPermissionData()
                    requestLocation()
                } else if (permission.shouldShowRationale) {
                    setPermissionData()
                } else {
                    setPermissionData()
                }
            }
        })
    }

    /**
     * The loading dialog is shown before locating starts, so the observer's setState calls have a
     * dialog to update.
     */
    private fun requestLocation() {
        showLocationDialog()
        BKLocationUtils.getInstance().startLocation()
    }

    /*** 显示定位加载弹窗*/
    fun showLocationDialog() {
        // Created once and reused, so showLocationSuccessDialog, updateLocationFailed and the
        // result-2 branch all update the same instance.
        if (locationDialog == null) {
            locationDialog = BKLocationDialog()
        }
        locationDialog?.show(supportFragmentManager, "")
    }

    /*** 更新定位成功*/
    fun showLocationSuccessDialog(address: String, hasLocationCityEntity: Boolean) {
        // After showing the address, a CitySelectEvent for LOCATION_CITY_ID is queued 100 ms later
        // on mHandler. MainActivity is then started and this activity finishes.
        locationDialog?.setState(BKLocationDialog.STATE_SUCCESS, address)
        mHandler.postDelayed({
            EventBus.getDefault().post(CitySelectEvent(BKCityUtils.LOCATION_CITY_ID,"city_select"))
        },100)
        val mainIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity in its task, so the user
        // lands on it directly.
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(mainIntent)
        finish()
    }

    /*** 定位失败*/
    fun updateLocationFailed() {
        // With a network and GPS off, the user is offered the system location settings; with no
        // network, only a toast is shown; with a network and GPS on, only the dialog changes. In
        // every case the loading dialog ends in the failed state.
        LogUtils.e("test 0000")
        if (isInternetAvailable()) {
            if (!isGps()){
                toSystemGPS()
            }
        } else {
            ToastUtils.showLong("请连接网络")
        }
        locationDialog?.setState(BKLocationDialog.STATE_FAILED)
    }

    private fun toSystemGPS() {
        // Reuses the location permission dialog as the prompt; confirming opens the system
        // location source settings under request code 999.
        val requestLocationPermissionDialog = BKRequestLocationPermissionDialog()
        requestLocationPermissionDialog.setOnLocationDialogClickListener(object :
            BKRequestLocationPermissionDialog.OnLocationDialogClickListener {

            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("请手动选择城市")
            }
        })
        requestLocationPermissionDialog.show(supportFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not consulted; GPS state is checked again directly, and locating restarts
        // only if it is now enabled.
        if (requestCode == 999) {
            if (isGps()) {
                requestLocation()
            }
        }
    }

    /***
     * 判断设备的GPS是否打开
     */
    private fun isGps(): Boolean {
        // Only the GPS provider is checked; network-based location being enabled does not count.
        val locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
        val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (enabled) {
            return true
        }
        return false
    }

    private fun askStoragePermission() {
        // The flag is written by onDenied with the library's "never" value. Once true, tapping
        // storage only logs: no dialog and no request.
        if (YMmkvUtils.getBoolean("write_external_storage_denied")) {
            Log.e("yk", "storgewrite_external_storage_denied")
        } else {
            showPermissionDialog("需要获取存储空间权限，用于配置信息本地存储、异常闪退日志上传等功能。") {
                requestStoragePermission()
            }
        }
    }

    /**
     * The dialog cannot be dismissed outside its buttons. The negative button is labelled as the
     * grant action and runs block after dismissing, while the positive button is labelled cancel
     * and only dismisses.
     */
    private fun showPermissionDialog(message: String, block: () -> Unit) {
        val builder = DialogFactory.newBuilder(this)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setNegativeText("授权")
        builder.setNegativeListener(object : DialogClickListener {
            override fun onClick(v: View?, dialog: Dialog?) {
                dialog?.dismiss()
                block()
            }
        })
        builder.setPositiveText("取消")
        builder.setPositiveListener(object : DialogClickListener {
            override fun onClick(v: View?, dialog: Dialog?) {
                dialog?.dismiss()
            }
        })
        builder.create().show()
    }

    /*** 兼容动态申请权限框架*/
    private fun requestStoragePermission() {
        // Storage results in either direction end in setPermissionData, so the button reflects the
        // outcome.
        val requester = PermissionRequester.from(this)
        requester.requestPermissions(PermissionNames.Group.STORAGE)
        requester.setCallback(object : PermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                Log.e("yk", "xxpermissions   STORAGE  onGranted")
                setPermissionData()
            }

            // Denial stores the "never" flag read by askStoragePermission(), then refreshes the
            // buttons the same way a grant does.
            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                Log.e("yk", "xxpermissions   STORAGE  onDenied")
                YMmkvUtils.set("write_external_storage_denied", never)
                setPermissionData()
            }
        })
    }

    fun requestNotifyPermission() {
        val requester = PermissionRequester.from(this)
        requester.addPermission(Manifest.permission.POST_NOTIFICATIONS)
        // Only an all-granted result refreshes the buttons; it also posts a second
        // PermissionChangedEvent on top of the one from setPermissionData. On denial nothing
        // changes.
        requester.setCallback { _, allGranted ->
            if (!allGranted) {
                return@setCallback
            }
            setPermissionData()
            EventBus.getDefault().post(PermissionChangedEvent())
        }
    }


    /*** 兼容动态申请权限框架-定位权限*/
    private fun requestPositionPermission() {
        val requester = PermissionRequester.from(this)
        requester.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        requester.addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        requester.addPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        requester.setCallback { _, allGranted ->
            if (!allGranted) {
                return@setCallback
            }
            setPermissionData()
        }
    }

    /*** 跳转应用程序详情页，设置打开权限*/
    private fun openAppDetailSettings(context: Context) {
        AppDetailSettings.openAppDetailSettings(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches from the singleton so location results no longer reach a destroyed activity,
        // and drops the pending CitySelectEvent post if it has not run yet.
        BKLocationUtils.getInstance().deleteObserver(observer)
        mHandler.removeCallbacksAndMessages(null)
    }
}
