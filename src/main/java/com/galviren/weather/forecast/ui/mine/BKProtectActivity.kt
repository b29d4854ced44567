/*
 * Implements a settings and about screen. initView wires each row to a target: the about page and
 * the feedback page, agreement pages opened through BKWebHelper, a fixed update message, a toggle
 * stored in SwitchSettings, and a two-step account deletion dialog. Confirming the second deletion
 * dialog posts mExitAppTask on mHandler with a 3000 ms delay, and onDestroy clears every pending
 * mHandler callback. Helper methods read the notification state and open the system notification
 * or battery-optimization screens, using the request codes that onActivityResult matches.
 */
package com.galviren.weather.forecast.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import app.settings.core.common.toggle.SwitchSettings

import com.gzh.base.ybuts.AppUtils
import com.gzh.base.ybuts.DeviceUtils
import com.gzh.base.ybuts.ToastUtils
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.dialog.DeleteDialog
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.ui.web.BKWebHelper
import com.galviren.weather.forecast.util.BKNotificationsUtils
import com.dorvonix.ui.utils.BKRxUtils
import com.galviren.weather.forecast.util.BKStatusBarUtil
import com.galviren.weather.forecast.util.XIActivityUtil
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.Job

import org.jetbrains.anko.startActivity

class BKProtectActivity : BaseActivity() {

    private var launch1: Job? = null

    private var manufacturer: String? = null


    /**
     * Set only by getStatu. getNotification reads it, and it starts as false, so calling
     * getNotification before getStatu always opens the notification settings.
     */
    private var notificationEnabled = false

    /**
     * Filled only on API 26 and above. Below that it keeps its last value, which is false unless
     * set earlier.
     */
    private var notificationChannelEnabled = false // 通知渠道配置是否开启


    /**
     * Both dialogs are created on the first tap and then reused. Their confirm listener is set
     * again on every show, so only the latest listener is active.
     */
    private var unRegistAccountDialog: DeleteDialog? = null
    private var unRegistAccountDialogTwo: DeleteDialog? = null

    /**
     * These codes are passed to startActivityForResult and matched in onActivityResult, so they
     * must stay distinct.
     */
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4


    /**
     * Bound to the main looper so posted tasks can touch the UI. onDestroy removes every task on
     * this handler, including a pending exit or a pending guide launch.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Runs 3000 ms after the second deletion confirm, matching the "3s" in its toast.
     */
    private val mExitAppTask = Runnable {

        XIActivityUtil.INSTANCE.popAllActivity()
    }


    override fun setLayoutId(): Int {
        return com.my.weather.forecast.R.layout.bk_activity_protect
    }


    override fun initView(savedInstanceState: Bundle?) {

        // Stores the value from DeviceUtils. No code in this class reads it afterwards.
        manufacturer = DeviceUtils.getManufacturer()

        //适配沉浸式状态栏
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))

        // Shows the version name with a "V " prefix, for example "V 2.1.0".
        findViewById<TextView>(R.id.tv_version).text = "V ${AppUtils.getAppVersionName()}"


        // Each row goes through BKRxUtils.doubleClick. The about, privacy, user, feedback and
        // update rows pass 1L, while the SDK, detailed-list and delete rows use its default. Where
        // a MobclickAgent event is logged, it is sent before navigating.
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BKProtectActivity, "gywm")

                startActivity<BKAboutUsActivity>()
            }
        }, 1L)

        //开关状态
        findViewById<ImageButton>(R.id.iv_check).isSelected = SwitchSettings.getInstance().isEnabled()

        findViewById<ImageButton>(R.id.iv_check).click {
            // Flips the selection first and then writes that same value, so the stored setting
            // always matches the button after a tap.
            findViewById<ImageButton>(R.id.iv_check).isSelected = !findViewById<ImageButton>(R.id.iv_check).isSelected
            SwitchSettings.getInstance().setEnabled(findViewById<ImageButton>(R.id.iv_check).isSelected)
        }


        //隐私政策
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BKProtectActivity, "ysxy")

                BKWebHelper.showWeb(this@BKProtectActivity, "privacy_agreement", "隐私政策")
            }
        }, 1L)
        //用户协议
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_user), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BKProtectActivity, "yhxy")

                BKWebHelper.showWeb(this@BKProtectActivity, "user_agreement", "用户协议")
            }
        }, 1L)

        //第三方sdk
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_sdk), object : BKRxUtils.OnEvent {
            override fun onEventClick() {

                BKWebHelper.showWeb(this@BKProtectActivity, "sdk_list_agreement", "第三方SDK列表")
            }
        })

        //明示清单
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_detailed), object : BKRxUtils.OnEvent {
            override fun onEventClick() {

                BKWebHelper.showWeb(this@BKProtectActivity, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })
        //意见反馈
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_feedback), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BKProtectActivity, "yjfk")
                startActivity<BKFeedbackActivity>()
            }
        }, 1L)
        //版本升级
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BKProtectActivity, "jcgx")
                // Shows only a fixed message; no version check is made here.
                ToastUtils.showShort("您已是最新版本")
            }
        }, 1L)
        //注销账号
        BKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete), object : BKRxUtils.OnEvent {
            override fun onEventClick() {
                // Step one of deletion uses type 0. Confirming it opens the type 1 dialog in
                // showUnRegistAccoutTwo.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = DeleteDialog(this@BKProtectActivity, 0)
                }
                unRegistAccountDialog!!.setSureListen(object : DeleteDialog.OnClickListen {
                    override fun onClickAgree() {

                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })

    }

    /**
     * Confirming shows a toast and schedules mExitAppTask. Each confirm posts another delayed run
     * of the same task.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSureListen(object : DeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@BKProtectActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mExitAppTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {

        // The back button only finishes this activity; pending handler tasks are then cleared in
        // onDestroy.
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener { finish() }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
    }

    /* 通知 */
    private fun getNotification() {
        // On API 26 and above, settings open if either the app-level flag or the channel flag is
        // off. Below that, only the app-level flag is checked, and the package is passed through
        // different extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationEnabled || !notificationChannelEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivityForResult(intent, REQUEST_NOTIFA)


                // After 500 ms, BKUsageDialogActivity is launched on top of the settings screen to
                // show the guide animation.
                mHandler.postDelayed({

                    startActivity(Intent(this, BKUsageDialogActivity::class.java))
                }, 500)
            }
        } else {
            if (!notificationEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                startActivityForResult(intent, REQUEST_NOTIFA)

                mHandler.postDelayed({

                    startActivity(Intent(this, BKUsageDialogActivity::class.java))
                }, 500)

            }
        }
    }


    /* 获取通知状态 */
    private fun getStatu() {

        // The channel id checked is "Notifa".
        notificationEnabled = BKNotificationsUtils.areNotificationsEnabled(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelEnabled = BKNotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa")
        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations() {
        // Any exception from building or starting the intent is caught and printed, so the screen
        // keeps running if no activity handles the action.
        try {
            val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, REQUEST_BACKRUN)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)


            // Each of the four codes is matched but triggers no work. Any exception from super is
            // caught with nothing done.
            when (requestCode) {
                REQUEST_NOTIFA -> {
                }

                REQUEST_BACKRUN -> {
                }
                REQUEST_CODE_SET_WALLPAPER -> {
                }
                RESULT_ACTION_USAGE_ACCESS_SETTINGS -> {
                }
            }
        } catch (e: Exception) {

        }


    }


    override fun onDestroy() {
        super.onDestroy()

        // Passing null removes every callback and message on the handler. Leaving the screen
        // within 3 s of the deletion confirm therefore cancels the exit.
        mHandler.removeCallbacksAndMessages(null)
    }


}
