/*
 * Hosts a single WebView. initView sets the title and loads the URL from the extras. Back presses,
 * from the bar's icon or from the system, step through the WebView's history before leaving.
 */
package com.galviren.weather.forecast.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

/**
 * Shows one web page (EXTRA_URL) under a bar with the page's title (EXTRA_TITLE).
 */
class BKWebActivity : BaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }

    override fun setLayoutId(): Int = R.layout.bk_activity_web

    override fun initView(savedInstanceState: Bundle?) {
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // A missing title leaves the bar's text empty.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        val webView = findViewById<WebView>(R.id.web_view)
        // With a WebViewClient set, links followed on the page load inside this WebView instead of
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing or empty URL leaves the WebView blank.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun initData() {
    }

    /**
     * Back goes to the previous page first, and closes the screen on the first page.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
