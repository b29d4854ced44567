/*
 * Hosts the app's main tab screen: it switches fragments inside one container, reads push-message
 * payloads from launch intents, and runs a chain of prompts for location, storage and notification
 * permissions. A tab click hides every fragment created so far in one transaction, resets all tab
 * views through updateDefault, then adds the chosen fragment on first use or shows it afterwards,
 * so each fragment is created at most once per activity instance. Location results arrive through
 * an Observer registered on BKLocationUtils in initView and removed in onDestroy. The permission
 * chain is tracked by permissionStep and stops asking once it reaches 2.
 */
package com.galviren.weather.forecast.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction

import com.gzh.base.YSky
import com.gzh.base.data.YDetailHelper
import com.gzh.base.mode.LuckTypeId
import com.gzh.base.ybuts.LogUtils
import com.gzh.base.ybuts.ObjectUtils
import com.gzh.base.ybuts.ToastUtils
import com.gzh.base.yuts.YIActivityUtil
import com.gzh.base.yuts.YMmkvUtils
import com.dorvonix.ui.fragment.MoreToolsFragment
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.bean.CheckPermissionEvent
import com.galviren.weather.forecast.ext.setControlShow
import com.galviren.weather.forecast.ext.showXV
import com.galviren.weather.forecast.ext.sp
import com.galviren.weather.forecast.ext.yIsShow
import com.galviren.weather.forecast.ui.adress.dialog.BKLocationDialog
import com.galviren.weather.forecast.ui.adress.dialog.BKRequestLocationPermissionDialog
import com.galviren.weather.forecast.ui.air.BKPersonalWeatherFragment
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.ui.home.BKHomeFragment
import com.galviren.weather.forecast.ui.mine.PersonalFragment
import com.galviren.weather.forecast.util.BKCityUtils
import com.galviren.weather.forecast.util.BKLocationUtils
import com.galviren.weather.forecast.util.BKNotificationsUtils
import com.galviren.weather.forecast.util.isInternetAvailable

import io.github.MisaLix.common.dialogs.Dialogx

import java.util.LinkedHashMap
import java.util.Observer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionRequester
import lib.permission.core.StoragePermissions
import lib.request.core.PermissionRequest
import lib.event.core.common.bus.CitySelectEvent
import lib.event.core.common.bus.RefreshEvent
import lib.viewstate.core.ViewStateHelper

import widget.dialog.core.builder.ext.dialogBuilder

class MainActivity : BaseActivity() {

    var builder: NotificationCompat.Builder? = null

    var isReload = false

    private var isAError = false

    /**
     * Set once in initView from BKNotificationsUtils.
     */
    private var notificationEnabled = false

    /**
     * Only assigned on API 26 and above; on older devices it stays false.
     */
    private var notificationChannelEnabled = false

    /**
     * The layout, the container id, colours and icons come from com.my.weather.forecast.R, while
     * view ids such as ll_one come from the imported R.
     */
    override fun setLayoutId() : Int{
        return com.my.weather.forecast.R.layout.bk_activity_main
    }

    /**
     * Order matters here: weatherFragment must be non-null before setDefaultFragment, which
     * dereferences it with !!, and the click listeners are set before checkPermissions can open
     * any dialog.
     */
    override fun initView(savedInstanceState: Bundle?) {
        YIActivityUtil.getInstance().addActivity(this)
        BKLocationUtils.getInstance().setObserver(observer)
        EventBus.getDefault().register(this)
        loadNext()

        if (weatherFragment == null) {
            weatherFragment = BKHomeFragment()
        }
        setDefaultFragment()
        setListener()
        checkPermissions()
        notificationEnabled = BKNotificationsUtils.areNotificationsEnabled(this);
        // Notification channels exist only from Android 8.0 (O), so the channel check for id
        // "Notifa" is skipped below that.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationChannelEnabled = BKNotificationsUtils.checkNotificationsChannelEnabled(this,"Notifa");
        }

        // The third tab is passed false and the fourth true, so their visibility follows
        // setControlShow's flag.
        val ll_three = findViewById<LinearLayout>(R.id.ll_three)
        setControlShow(false, ll_three)
        val ll_four = findViewById<LinearLayout>(R.id.ll_four)
        setControlShow(true, ll_four)
    }

    private fun loadNext() {

    }

    /**
     * Runs only while yIsShow is true. Each pair maps a looked-up luckId, or an empty string when
     * no bean is found, to a LuckTypeId. All three lookups use the same argument, so whenever they
     * return the same id the later pairs overwrite the earlier ones: the map keeps one entry,
     * mapped to REWARD.
     */
    fun preLoad() {
        if(yIsShow){
            val ids = mutableMapOf(
                YDetailHelper.findXBeanByPositionId(YSky.decode(""))?.luckId
                    .let { it ?: "" } to LuckTypeId.INSERT,
                YDetailHelper.findXBeanByPositionId(YSky.decode(""))?.luckId
                    .let { it ?: "" } to LuckTypeId.NATIVE,
                YDetailHelper.findXBeanByPositionId(YSky.decode(""))?.luckId
                    .let { it ?: "" } to LuckTypeId.REWARD
            )
        }

    }

    /**
     * Installs the five tab click handlers, which share one pattern: skip if already selected,
     * hide all fragments, reset the tab bar, set the view state, add or show the target fragment,
     * highlight the tab, commit, then call showXV.
     */
    private fun setListener() {
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener{
            // Tapping the tab that is already selected returns early, so no empty transaction is
            // committed and no extra RefreshEvent is posted.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            // 开启事务
            val fragmentTransaction = fragmentManager.beginTransaction()
            // 隐藏所有fragment
            hideFragment(fragmentTransaction)
            // updateDefault clears every tab's selection, so the tapped tab's own highlight must
            // be applied after it (see the isSelected assignment below).
            updateDefault()
            val helper = ViewStateHelper.of(this@MainActivity)
            helper.setDarkFont(true)
            helper.applyState()
            // The first click adds the fragment; later clicks only show it. Hidden fragments stay
            // attached, so their state survives tab switches.
            if (personalWeatherFragment == null) {
                // 如果Fragment为空，就新建一个实例
                personalWeatherFragment = BKPersonalWeatherFragment()
                fragmentTransaction.add(com.my.weather.forecast.R.id.fl_container, personalWeatherFragment!!)
            } else {
                // 显示新的Fragment
                fragmentTransaction.show(personalWeatherFragment!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color333333))
            findViewById<ImageView>(R.id.iv_one).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_calendar_selected)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            // Commit comes last so the hide calls from hideFragment and the add or show run as one
            // transaction.
            fragmentTransaction.commit()
            showXV(this@MainActivity)
        }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener() {
            if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
                return@setOnClickListener
            }
            // 获取Fragment管理器
            val fragmentManager = supportFragmentManager

            // 开启事务
            val fragmentTransaction = fragmentManager.beginTransaction()
            // 隐藏所有fragment
            hideFragment(fragmentTransaction)
            updateDefault()
            val helper = ViewStateHelper.of(this@MainActivity)
            helper.setDarkFont(true)
            helper.applyState()
            if (weatherFragment == null) {
                // 如果Fragment为空，就新建一个实例
                weatherFragment = BKHomeFragment()
                fragmentTransaction.add(com.my.weather.forecast.R.id.fl_container, weatherFragment!!)
            } else {
                // 显示新的Fragment
                fragmentTransaction.show(weatherFragment!!)
            }
            findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color333333))
            // updateDefault writes the same label, so switching tabs never leaves another text
            // here.
            findViewById<TextView>(R.id.tv_five).text = "天气"
            findViewById<ImageView>(R.id.iv_five).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_weather_selected)
            findViewById<LinearLayout>(R.id.ll_five).isSelected = true
            fragmentTransaction.commit()
            showXV(this@MainActivity)
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener() {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            // 获取Fragment管理器
            val fragmentManager = supportFragmentManager
            // 开启事务
            val fragmentTransaction = fragmentManager.beginTransaction()
            // 隐藏所有fragment
            hideFragment(fragmentTransaction)
            updateDefault()
            val helper = ViewStateHelper.of(this@MainActivity)
            helper.setDarkFont(true)
            helper.applyState()
            // The lateinit fragments are checked with isInitialized instead of a null test,
            // because reading an uninitialised lateinit property throws.
            if (!this::moreToolsFragment.isInitialized) {
                // 如果Fragment为空，就新建一个实例
                moreToolsFragment = MoreToolsFragment()
                fragmentTransaction.add(com.my.weather.forecast.R.id.fl_container, moreToolsFragment)
            } else {
                // 显示新的Fragment
                fragmentTransaction.show(moreToolsFragment!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color333333))
            findViewById<ImageView>(R.id.iv_two).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_news_selected)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            fragmentTransaction.commit()
            showXV(this@MainActivity)
        }
        // This tab adds and shows no fragment; its transaction only carries the hide calls from
        // hideFragment.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener() {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }
            // 获取Fragment管理器
            val fragmentManager = supportFragmentManager

            // 开启事务
            val fragmentTransaction = fragmentManager.beginTransaction()
            // 隐藏所有fragment
            hideFragment(fragmentTransaction)
            updateDefault()
            val helper = ViewStateHelper.of(this@MainActivity)
            helper.setDarkFont(true)
            helper.applyState()
            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color333333))
            findViewById<ImageView>(R.id.iv_three).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_news_selected)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            fragmentTransaction.commit()
            showXV(this@MainActivity)
        }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener() {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return@setOnClickListener
            }
            // 获取Fragment管理器
            val fragmentManager = supportFragmentManager
            // 开启事务
            val fragmentTransaction = fragmentManager.beginTransaction()
            // 隐藏所有fragment
            hideFragment(fragmentTransaction)
            updateDefault()
            val helper = ViewStateHelper.of(this@MainActivity)
            // The personal tab is the only tab that passes false to setDarkFont.
            helper.setDarkFont(false)
            helper.applyState()
            if (!this::mineFragment.isInitialized) {
                // 如果Fragment为空，就新建一个实例
                mineFragment = PersonalFragment()
                fragmentTransaction.add(com.my.weather.forecast.R.id.fl_container, mineFragment)
            } else {
                // 显示新的Fragment
                fragmentTransaction.show(mineFragment)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color333333))
            findViewById<ImageView>(R.id.iv_four).setImageResource(com.my.weather.forecast.R.mipmap.jytq_ic_mine_selected)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            fragmentTransaction.commit()
            showXV(this@MainActivity)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Posts a RefreshEvent on every tab switch, then puts all five tabs into the unselected state:
     * grey text and the unselected icons. The caller then highlights exactly one tab.
     */
    private fun updateDefault() {
        EventBus.getDefault().post(RefreshEvent())
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color_999999))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color_999999))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color_999999))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color_999999))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color_999999))
        findViewById<TextView>(R.id.tv_five).text = "天气"
        findViewById<ImageView>(R.id.iv_one).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_calendar_unselected)
        findViewById<ImageView>(R.id.iv_two).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_news_unselected)
        findViewById<ImageView>(R.id.iv_three).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_news_unselected)
        findViewById<ImageView>(R.id.iv_four).setImageResource(com.my.weather.forecast.R.mipmap.jytq_ic_mine_unselected)
        findViewById<ImageView>(R.id.iv_five).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_weather_unselected)
    }


    override fun initData() {

    }


    /**
     * The first two fragments are nullable and the other two are lateinit, which is why
     * hideFragment and the click handlers use both null checks and isInitialized checks.
     */
    private var personalWeatherFragment: BKPersonalWeatherFragment? = null
    private var weatherFragment: BKHomeFragment? = null
    private lateinit var moreToolsFragment: MoreToolsFragment
    private lateinit var mineFragment: PersonalFragment

    /**
     * Shows the weather tab at startup. It uses replace rather than add, and it needs
     * weatherFragment to be set beforehand. Later tab clicks hide and show this same instance.
     */
    private fun setDefaultFragment() {

        val helper = ViewStateHelper.of(this@MainActivity)
        helper.setDarkFont(true)
        helper.applyState()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(com.my.weather.forecast.R.id.fl_container, weatherFragment!!).commit()
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(com.my.weather.forecast.R.color.color333333))
        findViewById<TextView>(R.id.tv_five).text = "天气"
        findViewById<ImageView>(R.id.iv_five).setImageResource(com.my.weather.forecast.R.mipmap.jytq_icon_weather_selected)
        findViewById<LinearLayout>(R.id.ll_five).isSelected = true
        // Passes true for the first tab, overriding nothing set in initView, which only handles
        // the third and fourth tabs.
        setControlShow(true, findViewById<LinearLayout>(R.id.ll_one))
    }

    /**
     * Starts at 0, so the first back press always shows the toast: the current time minus 0 is far
     * above 2000.
     */
    private var firstTime: Long = 0

    /**
     * Two presses within 2000 ms close the screen. Example: a press at 10000 ms shows the toast
     * and stores 10000; a press at 11500 ms gives 1500 ≤ 2000 and calls finish; a press at 12500
     * ms would give 2500, so it shows the toast again and restarts the window. super is not
     * called, so the default back handling never runs.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Undoes the registrations made in initView, so neither the location observer nor EventBus
     * keeps calling into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        BKLocationUtils.getInstance().deleteObserver(observer)
        EventBus.getDefault().unregister(this)
        permissionsDialog?.dismiss()
        permissionsDialog = null
    }
    /**
     * 0 means nothing asked yet, 1 means storage is being asked, and 2 means notifications were
     * asked. The shown code only ever assigns 1 or 2, so once it reaches 2 checkNextPermission
     * does nothing more.
     */
    var permissionStep = 0
    /**
     * The dialog is dismissed but the reference is kept; only onDestroy clears it.
     */
    override fun onPause() {
        super.onPause()
        permissionsDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
    }

    private var manufacturer: String? = null
    /**
     * Round-trips through the saved instance state under "last_position".
     */
    private var lastPosition = 0
    private var lastIntent: Intent? = null;
    /**
     * handleOpenClick must run before dealPushResponse, because it writes the "intent" and
     * "haotudata" extras that dealPushResponse then reads from the same intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    fun loadCP() {

    }

    /**
     * Runs the same two-step push handling as onCreate, for the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleOpenClick(intent!!)
        dealPushResponse(intent)
    }
    /**
     * Reset to false on every dealPushResponse call; it becomes true only when the action is
     * "home".
     */
    private var isNotSplash = false

    /**
     * Copies the "intent" and "haotudata" extras into fields. When the action is empty, nothing
     * else happens. A "home" action also clears lastIntent, so nothing is started.
     */
    private fun dealPushResponse(intent: Intent?){
        isNotSplash = false
        if(intent != null){
            action = intent.getStringExtra("intent")
            haotudata = intent.getStringExtra("haotudata")
            if(ObjectUtils.isNotEmpty(action)){
                if(action == "home"){
                    isNotSplash  = true
                    lastIntent = null
                }
                if(lastIntent != null){
                    startActivity(lastIntent)
                }
                // Clears the "intent" extra on getIntent(), so a later read of that intent finds
                // no action. onNewIntent does not replace getIntent() here, so this acts on the
                // launching intent.
                getIntent().removeExtra("intent")
            }
        }

    }


    /**
     * Shared by handleOpenClick and dealPushResponse; each call overwrites them.
     */
    private var action: String? = null
    private var haotudata: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("last_position", lastPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastPosition = savedInstanceState.getInt("last_position");
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        personalWeatherFragment?.let { fragmentTransaction.hide(it) }
        weatherFragment?.let { fragmentTransaction.hide(it) }
        if (this::moreToolsFragment.isInitialized) {
            fragmentTransaction.hide(moreToolsFragment)
        }
        if (this::mineFragment.isInitialized) {
            fragmentTransaction.hide(mineFragment)
        }
    }

    private var isHaveXfc = false

    /**
     * 处理点击消息通知打开消息的逻辑
     */
    private fun handleOpenClick(intent: Intent) {
        val dataStr: String?
        val data = intent.data
        if (data != null) {
            dataStr = data.toString()
        } else {
            val bundle = intent.extras ?: return
            dataStr = bundle.getString("JMessageExtra")
        }
        if (dataStr.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(dataStr)
            val msgId = json.optString(KEY_MSGID)
            // optInt returns 0 when the key is missing, and toByte keeps only the low 8 bits; for
            // example, 300 becomes 44.
            val rom_type = json.optInt(KEY_WHICH_PUSH_SDK).toByte()
            var title = json.optString(KEY_TITLE)
            var content = json.optString(KEY_CONTENT)
            val extrasStr = json.optString(KEY_EXTRAS)
            var extras: JSONObject? = null
            // optString returns an empty string for a missing key, so extras stays null and
            // neither branch below runs.
            if (!extrasStr.isEmpty()) {
                extras = JSONObject(extrasStr)
            }
            // haotudata takes precedence. For {"haotudata":"a","url":"b"}, only haotudata is
            // written and the url is ignored.
            if (extras != null && extras.has("haotudata")) {
                haotudata = extras.getString("haotudata")
                intent.putExtra("haotudata", haotudata)
            } else if(extras != null && extras.has("url")){
                // An empty url becomes a null action, which is still put into the intent under
                // "intent".
                action = if (TextUtils.isEmpty(extras.getString("url"))) null else extras.getString("url")
                intent.putExtra("intent", action)
            }

        } catch (e: JSONException) {
            // Reached when either the payload or n_extras is not valid JSON. Only action is reset;
            // any haotudata value set earlier stays.
            action = null
        }
    }

    /**
     * Keys read from the push JSON payload in handleOpenClick.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"
    private val AGREE_LOCATION = "agree_location"
    /**
     * Read once, on first access. Later writes to AGREE_LOCATION made by the location observer do
     * not change the value this activity instance sees.
     */
    private val isShowPermissionDialog by lazy {
        sp.readBoolean(AGREE_LOCATION, false)
    }

    /**
     * Delivered on the main thread; any poster of CheckPermissionEvent resumes the permission
     * chain from wherever permissionStep stands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckPermissionEvent) {
        checkNextPermission()
    }


    /**
     * Holds only the most recently built dialog; each showPermissionDialog call overwrites it.
     */
    var permissionsDialog: Dialogx? = null

    private var isShowA = false

    /**
     * Asks for one missing permission per call: storage first, then POST_NOTIFICATIONS, and posts
     * a RefreshEvent once both are granted. Each request callback calls back into this method,
     * which moves the chain on.
     */
    private fun checkNextPermission() {
        if (permissionStep >= 2) {
            return
        }
        if (yIsShow) {
            if (!PermissionRequester.isGrantedGroups(
                    this,
                    StoragePermissions.Groups.STORAGE
                )
            ) {
                // If storage is denied without the permanent flag, onDenied calls back here,
                // storage is still missing, and the dialog appears again. The loop ends on grant,
                // on the cancel button, or on a permanent denial.
                permissionStep = 1
                askStoragePermission()
            } else {
                if (!PermissionRequester.isGranted(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // Once the step is set to 2, the checkNextPermission call inside
                    // requestNotifyPermission's callback returns immediately.
                    permissionStep = 2
                    showPermissionDialog("需要获取通知栏权限，用于通知栏快捷显示天气功能") {
                        requestNotifyPermission()
                    }
                } else {
                    EventBus.getDefault().post(RefreshEvent())
                }
            }
        }
    }

    /**
     * Skips the prompt when the stored denial flag written by requestStoragePermission's onDenied
     * is true, and only logs.
     */
    private fun askStoragePermission() {
        if(YMmkvUtils.getBoolean("write_external_storage_denied")) {
            Log.e("yk", "storgewrite_external_storage_denied")
        } else {
            showPermissionDialog("需要获取存储空间权限，用于配置信息本地存储、异常闪退日志上传等功能。") {
                requestStoragePermission()
            }
        }
    }

    /**
     * The negative button is labelled as the grant button and runs block; the positive button only
     * dismisses. Because the dialog is not cancelable, one of the two buttons must be pressed. The
     * dialog is not shown while the activity is finishing.
     */
    private fun showPermissionDialog(message: String, block: () -> Unit) {
        val builder = dialogBuilder(this)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setNegativeText("授权")
        builder.setNegativeListener { v, dialog ->
            dialog?.dismiss();
            block()
        }
        builder.setPositiveText("取消")
        builder.setPositiveListener { v, dialog ->
            dialog?.dismiss();
        }
        permissionsDialog = builder.build()
        if (!isFinishing()) {
            permissionsDialog?.show()
        }
    }


    /**
     * Both outcomes call checkNextPermission, so the chain either moves on to notifications or
     * asks for storage again.
     */
    private fun requestStoragePermission() {
        val requester = PermissionRequester.from(this)
        requester.permissionGroups(StoragePermissions.Groups.STORAGE)
        requester.request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Log.e("yk","xxpermissions   STORAGE  onGranted")
                    checkNextPermission()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Log.e("yk", "xxpermissions   STORAGE  onDenied")
                    // Stores the "never" flag reported with the denial, which askStoragePermission
                    // reads to stop prompting.
                    YMmkvUtils.set("write_external_storage_denied", never)
                    checkNextPermission()
                }
            })
    }

    // 请求通知权限
    private fun requestNotifyPermission() {
        val requester = PermissionRequester.from(this@MainActivity)
        requester.permission(Manifest.permission.POST_NOTIFICATIONS)
        requester.request { permissions, allGranted ->
            checkNextPermission()
            if (!allGranted) {
                return@request
            }
            EventBus.getDefault().post(RefreshEvent())
        }
    }


    private var TAG = "MainActivity"
    /**
     * Handler() with no argument binds to the looper of the thread that constructs the activity.
     */
    val handler = Handler()

    /**************** 处理定位 start */
    private val observer = Observer { observable, o ->
        val city = (observable as BKLocationUtils).city
        when (city.state) {
            1 -> {
                BKCityUtils.queryLocationCity().apply {
                    when (BKCityUtils.updateLocation(city)) {
                        0 -> {
                            updateLocationFailed()
                            sp.saveBoolean(AGREE_LOCATION, false)
                            checkNextPermission()
                        }
                        1 -> {
                            // Uses the district, then the city, then an empty string.
                            val address = city.district ?: city.city ?: ""
                            showLocationSuccessDialog(address)
                            sp.saveBoolean(AGREE_LOCATION, true)
                        }
                        2 -> {
                            locationDialog?.setState(BKLocationDialog.STATE_SUCCESS)
                            sp.saveBoolean(AGREE_LOCATION, true)
                        }
                    }
                }
            }
            else -> {
                updateLocationFailed()
                checkNextPermission()
                sp.saveBoolean(AGREE_LOCATION, false)
            }
        }
    }


    /**
     * When online with GPS off, it offers the location settings screen; when offline, it shows a
     * toast. In both cases the progress dialog, if one exists, switches to the failed state.
     */
    private fun updateLocationFailed() {
        LogUtils.e("test 0000")
        if (isInternetAvailable()) {
            if (!isGps()) {
                toSystemGPS()
            }
        } else {
            ToastUtils.showLong("请连接网络")
        }
        locationDialog?.setState(BKLocationDialog.STATE_FAILED)
    }

    /**
     * 判断GPS是否打开
     *
     * @return true or false
     */
    private fun isGps(): Boolean {
        val alm = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return false
        }
        return true
    }

    /**  跳转GPS设置界面 */
    private fun toSystemGPS() {
        val dialog = BKRequestLocationPermissionDialog()
        dialog.setOnLocationDialogClickListener(object : BKRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 999)
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("请手动选择城市")
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /** 获取定位城市Dialog */
    private var locationDialog: BKLocationDialog? = null

    /** 显示GPS加载弹框 */
    private fun showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = BKLocationDialog()
        }
        locationDialog?.show(supportFragmentManager, "")
    }

    /**
     * Posts a CitySelectEvent with BKCityUtils.LOCATION_CITY_ID so subscribers switch to the
     * located city.
     */
    private fun showLocationSuccessDialog(address: String) {
        locationDialog?.setState(BKLocationDialog.STATE_SUCCESS, address)
        EventBus.getDefault().post(CitySelectEvent(BKCityUtils.LOCATION_CITY_ID, "city_select"))
    }


    /**
     * Confirming starts the system permission request; cancelling shows a toast and moves on to
     * the storage and notification steps.
     */
    private fun showLocationPermissionDialog() {
        val dialog = BKRequestLocationPermissionDialog()
        dialog.setOnLocationDialogClickListener(object : BKRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                requestPermission()
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("您已取消自动定位，请手动选择城市")
                checkNextPermission()
            }
        })
        dialog.show(supportFragmentManager, "")
    }
    /** 处理定位 end */

    /** 动态权限 start */
    @SuppressLint("CheckResult")
    fun requestPermission() {
        PermissionRequest(this).requestEach(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        ).all { it.granted }.subscribe {
            if (it) {
                requestLocation()
            }
        }
    }

    /** 请求数据 */
    private fun requestLocation() {
        // The dialog is shown before starting location, so the observer's state updates have a
        // dialog to update.
        showLocationDialog()
        BKLocationUtils.getInstance().startLocation()
    }

    /**
     * Posts a RefreshEvent, then, when yIsShow is true and AGREE_LOCATION was not saved as true,
     * starts the chain with the location prompt. If location was already agreed, the storage and
     * notification steps start only when a CheckPermissionEvent arrives.
     */
    private fun checkPermissions() {
        EventBus.getDefault().post(RefreshEvent())
        if (yIsShow) {
            Log.e("wey", "isShowPermissionDialog: " + isShowPermissionDialog)
            if (!isShowPermissionDialog) {
                showLocationPermissionDialog()
            }
        }
    }
}
