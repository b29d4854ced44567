/*
 * Robolectric tests that drive the app's home, 15-day, life guide, feedback and splash screens
 * against a local backend server whose data folder is a per-test temporary folder. setUp points
 * the server at that folder, starts it, publishes its base URL and writes JSON weather files for
 * two city codes before any screen is built. store writes those files, city saves a city in
 * BKCityUtils, and waitFor advances the main looper until asynchronous answers have reached the
 * views. chooseShanghaiThenBeijing is shared by the 15-day and life guide tests so both start with
 * Beijing current. The last two tests call the Koin repositories and the remote data source
 * directly.
 */
package com.galviren.weather.forecast

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galviren.weather.forecast.adapter.BKAdviceAdapter
import com.galviren.weather.forecast.adapter.BKWeather15DayAdapter
import com.galviren.weather.forecast.api.BKApiService
import com.galviren.weather.forecast.bean.BKAdressManagerBean
import com.galviren.weather.forecast.bean.BKWeather15DayBean
import com.galviren.weather.forecast.bean.BKUpdateRequest
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.bean.weather.*
import com.galviren.weather.forecast.config.BKAppConfig
import com.galviren.weather.forecast.dialog.BKLiveIndexDialog
import com.galviren.weather.forecast.ext.sp
import com.galviren.weather.forecast.repository.BKMainRepository
import com.galviren.weather.forecast.repository.BKWeatherRepository
import com.galviren.weather.forecast.repository.datasource.BKRemoteDataSource
import com.galviren.weather.forecast.ui.MainActivity
import com.galviren.weather.forecast.ui.air.BKPersonalWeatherActivity
import com.galviren.weather.forecast.ui.guide.LifeGuideActivity
import com.galviren.weather.forecast.ui.guide.LifeGuideFragment
import com.galviren.weather.forecast.ui.mine.BKFeedbackActivity
import com.galviren.weather.forecast.ui.splash.SplashActivity
import com.galviren.weather.forecast.util.BKCityUtils
import com.galviren.weather.forecast.util.BKWeatherTools
import com.google.gson.Gson
import com.my.weather.forecast.R

import java.io.File
import java.time.Duration
import java.util.Calendar

import kotlinx.coroutines.runBlocking

import lib.event.core.common.bus.CitySelectEvent

import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import weather.backend.WeatherBackendServer

/** Home, 15-day and air, life guide, feedback, splash, against the weather backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeatherJobsTest {
    /**
     * Each test gets a fresh folder, so weather, feedback and config files written by one test are
     * gone in the next.
     */
    @get:Rule val folder = TemporaryFolder()
    /**
     * Read once per test instance, so the hours store writes and the hours the last test expects
     * share one base.
     */
    private val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    @Before
    fun setUp() {
        // The data folder is set before the server is started on the next line, and the URL start
        // returns becomes weather.base.url.
        System.setProperty("weather.backend.data", folder.root.path)
        System.setProperty("weather.base.url", WeatherBackendServer.start())
        // The two cities differ in temperature and condition, so a switch between them shows:
        // 110100 is 28 and 晴, 310100 is 24 and 小雨. Any other code, such as 330100 or 0 below, has
        // no file.
        store("110100", "28", "晴")
        store("310100", "24", "小雨")
    }

    @After
    fun tearDown() {
        // weather.backend.data is not cleared here; the next setUp overwrites it.
        System.clearProperty("weather.base.url")
        System.clearProperty("weather.backend.window")
    }

    /** A day's weather whose hours start 3 hours before now, 8 days from yesterday, 4 life indexes. */
    private fun store(code: String, temp: String, cond: String) {
        val data = BKMojiDataBean().apply {
            condition = BKMojiConditionBean().also { it.temp = temp; it.condition = cond }
            // Entry h holds hour (currentHour + 21 + h) % 24, and 21 is 3 less than 24, so entry 0
            // is three hours before now. At 10 the 30 entries run 7, 8, … and wrap past a full
            // day.
            hourly = (0 until 30).map { h -> BKMojiHourlyBean().also { it.hour = "${(currentHour + 21 + h) % 24}"; it.temp = temp; it.condition = cond } }
            // Eight forecast days, 9 to 16, each with night temperature 9, which is why both
            // 15-day lists count 8 rows.
            forecast = (9..16).map { d -> BKMojiForecastBean().also { it.predictDate = "2025-06-$d"; it.tempDay = temp; it.tempNight = "9"; it.conditionDay = cond } }
            // Six air values, 49 to 54 (40 + d for d = 9..14), which the 15-day screen's rv_aqi
            // shows as 6 rows.
            aqiForecast = (9..14).map { d -> BKMojiAqiForecastBean().also { it.date = "2025-06-$d"; it.value = 40 + d } }
            aqi = BKMojiAqiBean().also { it.value = "62"; it.pm25 = "38" }
            // Four indexes under one day key; each status is the condition followed by the index
            // name, e.g. 晴穿衣指数 for 110100, which the dialog and guide tests check.
            liveIndex = mapOf("2025-06-10" to listOf("穿衣指数", "运动指数", "感冒指数", "紫外线指数").map { n ->
                BKMojiLiveIndexBean().also { it.name = n; it.status = "$cond$n"; it.desc = "${n}说明" }
            })
        }
        // writeText does not create parent folders, so weather/ must exist first; mkdirs on an
        // existing folder is harmless.
        File(folder.root, "weather").mkdirs()
        File(folder.root, "weather/$code.json").writeText(Gson().toJson(BKWeather().also { it.weatherProvider = "moji"; it.mojiData = data }))
    }

    /**
     * Up to 250 rounds, each idling the main looper by 20 ms of looper time and then sleeping 20
     * ms of real time so background network threads can post their results; about 5 s in all
     * before failing.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (what()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Returns the same bean after saving it; its cityId is what the tests post in CitySelectEvent
     * and pass as the cityId extra.
     */
    private fun city(name: String, code: String) = BKAdressManagerBean(name, code).also { BKCityUtils.insertCity(it) }

    /**
     * The !! fails when position i has no laid-out view holder, so only rows on screen can be read
     * this way.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * A running MainActivity whose 15日 tab was opened first; then 上海 and 北京 chosen as the picker
     * does (saved, then CitySelectEvent), each once the weather tab and the 15日 tab show the one before.
     */
    private fun chooseShanghaiThenBeijing(): MainActivity {
        BKAppConfig.setAgree(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_one).performClick()
        // Beijing goes last, so it is the current city afterwards. Index 1 is the second of the
        // eight forecast days, and getOrNull keeps the check false rather than throwing while the
        // list is still empty.
        for ((name, code, weather) in listOf(Triple("上海", "310100", "小雨"), Triple("北京", "110100", "晴"))) {
            EventBus.getDefault().post(CitySelectEvent(city(name, code).cityId, "city_select"))
            waitFor {
                main.findViewById<TextView>(R.id.tv_home_condition).text == weather &&
                    (main.findViewById<RecyclerView>(R.id.rv_15day).adapter as BKWeather15DayAdapter).data.getOrNull(1)?.weatherText1 == weather
            }
        }
        return main
    }

    @Test
    fun homeShowsTheCityWeatherAndSwitchesCity() {
        BKAppConfig.setAgree(true)
        // Beijing is saved first, and the 28° wait below shows the home screen opens on it.
        city("北京", "110100")
        val shanghai = city("上海", "310100")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val temp = main.findViewById<TextView>(R.id.tv_home_temp)
        waitFor { temp.text == "28°" }
        assertEquals("晴", main.findViewById<TextView>(R.id.tv_home_condition).text)
        val hours = main.findViewById<RecyclerView>(R.id.rv_home_24h)
        // 30 hours are stored but 24 rows are shown, and row 1 reads 现在. The stored hours start
        // three hours back, so get24Hours drops two leading hours (see the last test).
        assertEquals(24, hours.adapter!!.itemCount)
        assertEquals("现在", hours.row(1).findViewById<TextView>(R.id.tv_item_24h_time).text)
        val days = main.findViewById<RecyclerView>(R.id.rv_home_days)
        // Seven day rows from the eight stored forecast days.
        assertEquals(7, days.adapter!!.itemCount)
        val index = main.findViewById<RecyclerView>(R.id.rv_home_index)
        assertEquals(4, index.adapter!!.itemCount)

        // Row 1 is 运动指数; the dialog joins the name, a full-width colon and the status, giving
        // 运动指数：晴运动指数.
        index.row(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BKLiveIndexDialog)
        assertEquals("运动指数：晴运动指数", dialog.findViewById<TextView>(R.id.tv_name).text.toString())
        dialog.dismiss()

        // The same event the picker posts; the 24° wait confirms the switch to Shanghai's data.
        EventBus.getDefault().post(CitySelectEvent(shanghai.cityId, "city_select"))
        waitFor { temp.text == "24°" }
        assertEquals("上海", main.findViewById<TextView>(R.id.tv_home_city).text)
        // Row 6, the last of the seven day rows, opens BKPersonalWeatherActivity with the current
        // city's id.
        days.row(6).performClick()
        val more = shadowOf(main).nextStartedActivity
        assertEquals(BKPersonalWeatherActivity::class.java.name, more.component!!.className)
        // getIntExtra defaults to 0 when the extra is missing.
        assertEquals(shanghai.cityId, more.getIntExtra("cityId", 0))

        val hangzhou = city("杭州", "330100")
        EventBus.getDefault().post(CitySelectEvent(hangzhou.cityId, "city_select"))
        // 330100 has no stored file, so the server's message is shown in the condition view and
        // the index list empties; the last test sees the same message form as Error(404, …).
        waitFor { main.findViewById<TextView>(R.id.tv_home_condition).text == "没有杭州的天气数据" }
        assertEquals(0, index.adapter!!.itemCount)
    }

    @Test
    fun fifteenDayScreenShowsTheCityDaysAndAir() {
        val main = chooseShanghaiThenBeijing()
        // Beijing was chosen last, so the 15日 tab's title names it and lists its eight days.
        assertEquals("北京15日天气", main.findViewById<TextView>(R.id.tv_personal_weather_title).text)
        assertEquals(8, main.findViewById<RecyclerView>(R.id.rv_15day).adapter!!.itemCount)

        // Shanghai's saved id opens the standalone 15-day screen for a city that is not the
        // current one.
        val shanghai = BKCityUtils.getSelectCitys().first { it.code == "310100" }
        val intent = Intent(RuntimeEnvironment.getApplication(), BKPersonalWeatherActivity::class.java).putExtra("cityId", shanghai.cityId)
        val screen = Robolectric.buildActivity(BKPersonalWeatherActivity::class.java, intent).setup().get()
        val days = screen.findViewById<RecyclerView>(R.id.rv_15day)
        waitFor { days.adapter!!.itemCount == 8 }
        assertEquals("小雨", days.row(1).findViewById<TextView>(R.id.tv_item_weather).text)
        val day = (days.adapter as BKWeather15DayAdapter).data[1]
        val parcel = Parcel.obtain()
        parcel.writeParcelable(day, 0)
        // The parcel must be rewound to position 0 before reading, or readParcelable starts past
        // the written data.
        parcel.setDataPosition(0)
        // The bean after the parcel round trip is compared with the original through toString
        // rather than equals.
        assertEquals(day.toString(), parcel.readParcelable<BKWeather15DayBean>(day.javaClass.classLoader).toString())
        assertEquals(6, screen.findViewById<RecyclerView>(R.id.rv_aqi).adapter!!.itemCount)
        val quality = screen.findViewById<RecyclerView>(R.id.rv_quality)
        // Seven quality rows; row 0 shows the current AQI value 62 from store.
        assertEquals(7, quality.adapter!!.itemCount)
        assertEquals("62", quality.row(0).findViewById<TextView>(R.id.tv_value).text.toString())
    }

    @Test
    fun lifeGuidePagesListTheirIndexes() {
        // Leaves Beijing current, so the guide's statuses start with 晴.
        chooseShanghaiThenBeijing()
        val guide = Robolectric.buildActivity(LifeGuideActivity::class.java).setup().get()
        // Finds the attached LifeGuideFragment with index i and returns its list adapter, or null
        // while that page or its view does not exist yet.
        fun page(i: Int) = guide.supportFragmentManager.fragments.filterIsInstance<LifeGuideFragment>().firstOrNull { it.index == i }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as BKAdviceAdapter?
        waitFor { (0..2).all { (page(it)?.itemCount ?: 0) > 0 } }
        // The four stored indexes split over three pages: 穿衣 on page 0, 运动 on page 1, 感冒 and 紫外线
        // on page 2.
        assertEquals(listOf("穿衣指数"), page(0)!!.data.map { it.name })
        assertEquals("晴穿衣指数", page(0)!!.data[0].status)
        assertEquals(listOf("运动指数"), page(1)!!.data.map { it.name })
        assertEquals(listOf("感冒指数", "紫外线指数"), page(2)!!.data.map { it.name })
    }

    @Test
    fun feedbackReachesTheServerStore() {
        val form = Robolectric.buildActivity(BKFeedbackActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.et_feedback).setText("希望增加降雨提醒")
        form.findViewById<TextView>(R.id.tv_submit).performClick()
        // The form finishes itself once the submit has been answered; only then are the toast and
        // the server file checked.
        waitFor { form.isFinishing }
        assertEquals("反馈已提交，感谢您的建议", ShadowToast.getTextOfLatestToast())
        // The folder is fresh for each test, so this is the server's first feedback file, 1.json.
        assertTrue(File(folder.root, "feedback/1.json").readText().contains("希望增加降雨提醒"))
    }

    @Test
    fun splashGetsWindowEnableAndSignInAndTheUpdateIsAnswered() {
        BKAppConfig.setAgree(true)
        val app = RuntimeEnvironment.getApplication()
        // is_windowEnable is set false before the splash starts, so reading true afterwards comes
        // from the splash's work with the backend; tearDown clears this property again.
        System.setProperty("weather.backend.window", app.packageName)
        sp.putValue("is_windowEnable", false)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // is_init_dst turning true is taken as the sign that the splash has finished its startup
        // calls.
        waitFor { sp.readBoolean("is_init_dst", false) }
        assertTrue(sp.readBoolean("is_windowEnable", false))

        File(folder.root, "config").mkdirs()
        // The file name joins the config key, the package name and the channel, the same three
        // values the request carries.
        File(folder.root, "config/update-${app.packageName}-vivo.json").writeText("{\"configKey\":\"update\",\"configValue\":\"2.0\"}")
        val request = BKUpdateRequest().also { it.configKey = "update"; it.appSource = app.packageName; it.channelName = "vivo" }
        // getUpdate is a suspend function, so runBlocking waits for it; the repository comes from
        // Koin's global context that the app set up.
        val update = runBlocking { GlobalContext.get().get<BKMainRepository>().getUpdate(request) }
        assertEquals("2.0", (update as BKResultData.Success).data!!.configValue)
    }

    @Test
    fun dataSourceGivesTheServerMessageOrTheFailureAndHoursStartBeforeNow() {
        val missing = runBlocking {
            // City code 0 has no stored file; the expected message is built from cityName.
            GlobalContext.get().get<BKWeatherRepository>().getWeatherInfo(emptyMap(), mapOf("cityCode" to "0", "cityName" to "无名"))
        }
        assertEquals(BKResultData.Error(404, "没有无名的天气数据"), missing)
        // Nothing listens on port 1 of localhost, so the call fails to connect, and the data
        // source returns Error with code -1 instead of throwing.
        val dead = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create()).build()
        val failed = runBlocking { BKRemoteDataSource(dead.create(BKApiService::class.java)).getWeatherInfo(emptyMap(), emptyMap()) }
        assertEquals(-1, (failed as BKResultData.Error).code)

        // The same hour layout as store, with only the hours set.
        val data = BKMojiDataBean().apply { hourly = (0 until 30).map { h -> BKMojiHourlyBean().also { it.hour = "${(currentHour + 21 + h) % 24}" } } }
        // At 10 the stored hours start 7, 8, 9, 10; the result starts at 9, the hour before now.
        assertEquals("${(currentHour + 23) % 24}", BKWeatherTools.get24Hours(data).first().time)
        // Hour currentHour appears twice among the 30 entries (h = 3 and h = 27), and both are
        // removed.
        data.hourly = data.hourly!!.filter { it.hour != "$currentHour" }
        // With no entry for the current hour, the result starts at the first stored hour,
        // currentHour − 3: at 10 it starts at 7.
        assertEquals("${(currentHour + 21) % 24}", BKWeatherTools.get24Hours(data).first().time)
    }
}
