/*
 * Runs the launch screen. It resets a stored flag, saves the protocol page addresses, and then
 * either continues at once if the user has already agreed or waits on BKAgreementDialog.
 * Continuing initialises the application config and schedules mGoMainTask, which opens
 * MainActivity after 2000 ms and forwards the launch intent's "index" extra. startObserve reacts
 * to the view model's region and login data, starting initDst and the splash ad when their
 * conditions hold. onDestroy removes pending tasks so a destroyed splash never opens the home
 * screen.
 */
package com.galviren.weather.forecast.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout

import com.gzh.base.YSky
import com.gzh.base.ybuts.LogUtils
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.app.BKMyApplication
import com.galviren.weather.forecast.config.BKAppConfig
import com.galviren.weather.forecast.ext.WmAPO
import com.galviren.weather.forecast.ext.showXNAd
import com.galviren.weather.forecast.ext.sp
import com.galviren.weather.forecast.ui.MainActivity
import com.galviren.weather.forecast.ui.base.BaseVMActivity
import com.galviren.weather.forecast.vm.BKSplashViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

import weather.app.core.common.utils.MmkvStore

class SplashActivity : BaseVMActivity<BKSplashViewModel>() {
    /**
     * Filled from the launch intent in next(), and read by mGoMainTask when it runs.
     */
    private var index = 0
    private var isLogin = false
    private var isLocation = false
    var isAnimationEnd: Boolean = false
    var isLoginSuccess: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * mGoMainTask is posted here and removed in onDestroy.
     */
    private val mHandler = Handler()

    private val mGoMainTask: Runnable = Runnable {
        LogUtils.eTag("splash", "goMain")
        openHome(index)
    }
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun setLayoutId(): Int {
        return com.my.weather.forecast.R.layout.bk_activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        initDate()
    }

    private var isGetLASwitch: Boolean? = false

    private var isLoaSplash: Boolean? = false
    private fun initDate() {
        // The flag is reset to false on every splash start, before any consent check.
        sp.putValue("is_init_dst", false)
        // The addresses are saved before the dialog can appear, so its links find them even on a
        // first launch.
        saveAgreementUrls()
        if (BKAppConfig.isAgree()) {
            initConfig()
        } else {
            BKAgreementDialog.showAgreementDialog(this@SplashActivity, object : BKAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    LogUtils.e("aaaaaaaaaa")
                    initConfig()
                }

                // Declining closes the splash, and no config is initialised.
                override fun onDelay() {
                    finish()
                }
            })
        }
    }

    private fun initConfig() {
        (BKMyApplication.CONTEXT as BKMyApplication).initJLConfig()
        setSplashAnim()
    }

    private fun setSplashAnim() {
        next()
    }

    private fun login() {
        Log.e("Wey", " login start")
        if (isLogin) {
            return
        }
        isLogin = true
    }

    /**
     * Stores the protocol page addresses under the keys the web helper opens.
     */
    private fun saveAgreementUrls() {
        MmkvStore.putValue("privacy_agreement", "https://h5.forecast.example/protocol-config/app/privacy.html")
        MmkvStore.putValue("user_agreement", "https://h5.forecast.example/protocol-config/app/user.html")

    }




    /**
     * The splash ad is shown into fl_container, and intoBlock runs when the ad's canBack callback
     * fires.
     */
    private fun adSplash(intoBlock: () -> Unit) {
        Log.e("wey", "into start screen ad")
        val adContainer = findViewById<FrameLayout>(R.id.fl_container)
        showXNAd(this,adContainer,WmAPO.IN_SPLASH, canBack = {
                intoBlock()
        })
    }



    fun next() {
        // The index is read fresh on each call. For example, a launch with index 2 opens
        // MainActivity with index 2 after 2 s, and a missing extra gives 0.
        index = intent.getIntExtra("index", 0)
        mHandler.postDelayed(mGoMainTask, 2000)
    }





    override fun initData() {

    }

    fun openHome(index: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        // CLEAR_TOP and finish together leave the splash off the back stack once the home screen
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun initVM(): BKSplashViewModel {
        return getViewModel()
    }

    override fun startObserve() {
        mViewModel.ipRegionBean.observe(this) {
            Log.e("yk", "ipRegionBean   windowEnable  " + it.windowEnable)
            // initDst only runs when the stored flag reads false and the new value is true.
            // Storing the new value afterwards means repeated true values don't run it again.
            if (!sp.readBoolean("is_windowEnable", it.windowEnable) && it.windowEnable) {
                (BKMyApplication.CONTEXT as BKMyApplication).initDst()
            }
            sp.putValue("is_windowEnable", it.windowEnable)
        }
        mViewModel.loginDeviceBean.observe(this) {
            // Only a non-empty token counts as a successful login; an empty token changes nothing.
            if (it.token.isNotEmpty()) {
                Log.e("wey", "userId:" + it.userId)

                isLoginSuccess = true
                if (isAnimationEnd) {
                    next()
                }
                // The splash ad is only shown when YSky.getYIsShow() is true, and nothing runs
                // after it closes.
                if (YSky.getYIsShow()) {
                    adSplash {
                    }
                }

                getAllConfigFinish()
            }
        }
    }

    private fun getAllConfigFinish() {

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Removing the task stops a pending 2000 ms post from starting MainActivity after the
        // activity is destroyed.
        mHandler.removeCallbacks(mGoMainTask)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is swallowed while the splash shows. The check reads event's keyCode, so event must
        // be non-null.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
