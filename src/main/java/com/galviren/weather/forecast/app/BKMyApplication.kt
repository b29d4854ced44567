/*
 * Sets up the process once in onCreate: the shared context, MMKV, activity tracking and a Koin
 * graph whose singletons run from the OkHttp client through the Retrofit service to the data
 * source and repositories. Two later steps only store flags in sp: initJLConfig after consent and
 * initDst when the backend asks for it.
 */
package com.galviren.weather.forecast.app

import android.app.Application
import android.content.Context
import android.util.Log

import com.galviren.weather.forecast.adapter.BKActivityLifecycleCallbacksAdapter
import com.galviren.weather.forecast.api.BKApiService
import com.galviren.weather.forecast.api.NEW_URL
import com.galviren.weather.forecast.api.getHost
import com.galviren.weather.forecast.config.BKAppConfig
import com.galviren.weather.forecast.ext.sp
import com.galviren.weather.forecast.repository.BKFeedbackRepository
import com.galviren.weather.forecast.repository.BKMainRepository
import com.galviren.weather.forecast.repository.BKSplashRepository
import com.galviren.weather.forecast.repository.BKWeatherRepository
import com.galviren.weather.forecast.repository.datasource.BKRemoteDataSource
import com.galviren.weather.forecast.util.XIActivityUtil
import com.galviren.weather.forecast.vm.BKSplashViewModel
import com.tencent.mmkv.MMKV

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BKMyApplication : Application() {

    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws, and sp depends on it.
         */
        lateinit var CONTEXT: Context

        /**
         * The backend's address: the "weather.base.url" system property when set (runs and tests
         * point it at a local server), getHost(NEW_URL) otherwise.
         */
        fun baseUrl(): String {
            val url = System.getProperty("weather.base.url") ?: getHost(NEW_URL)
            // Retrofit rejects a base URL whose path lacks a trailing slash, so one is added when
            // missing.
            return if (url.endsWith("/")) url else "$url/"
        }

        /**
         * Each single is built on its first get and then reused, and get() takes each constructor
         * argument from this module.
         */
        val appModule = module {
            single {
                // A connect or read that takes longer than 15 seconds fails the call, which
                // BKRemoteDataSource reports as code -1.
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
            }
            // baseUrl() is read once, when the service is first created, so changing the property
            // afterwards does not move it.
            single<BKApiService> {
                Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .client(get())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BKApiService::class.java)
            }
            single { BKRemoteDataSource(get()) }
            single { BKSplashRepository(get()) }
            single { BKMainRepository(get()) }
            single { BKWeatherRepository(get()) }
            single { BKFeedbackRepository(get()) }
            // Unlike the singles, a new view model is made for each owner that asks.
            viewModel { BKSplashViewModel(get()) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that sp, which reads it, works from here on.
        CONTEXT = this
        // MMKV must be initialised before any MMKV instance is used.
        MMKV.initialize(this)
        // Every created activity is held until it is destroyed, so deregistration can close them
        // all.
        registerActivityLifecycleCallbacks(BKActivityLifecycleCallbacksAdapter(
            onActivityCreated = { activity, _ -> XIActivityUtil.INSTANCE.addActivity(activity) },
            onActivityDestroyed = { activity -> XIActivityUtil.INSTANCE.removeActivity(activity) }
        ))
        // One process starts one application; a JVM that starts several (tests) drops the last
        // one's Koin first.
        stopKoin()
        startKoin {
            androidContext(this@BKMyApplication)
            modules(appModule)
        }
    }

    /**
     * Runs once the user has agreed (and on every later launch): records the consent, then sets up
     * what may only start after it. The push SDK is not part of this build, so there is nothing
     * more to start.
     */
    fun initJLConfig() {
        // Saved to sp, so BKAppConfig.isAgree stays true on later launches.
        BKAppConfig.setAgree(true)
        Log.e("BKMyApplication", "initJLConfig")
    }

    /**
     * Runs when the backend turns windowEnable on; at most once per launch (the splash resets the
     * flag). Ads are off in this app, so there is nothing to start beyond the flag.
     */
    fun initDst() {
        // The flag is set before any further work, so a second call in the same launch returns
        // here.
        if (sp.readBoolean("is_init_dst", false)) {
            return
        }
        sp.putValue("is_init_dst", true)
        Log.e("BKMyApplication", "initDst")
    }
}
