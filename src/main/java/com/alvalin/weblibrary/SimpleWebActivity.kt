/*
 * Shows a web page whose title and address come from the launching intent, reached through the
 * route /Web/Simple. initData fills url, and initPresenter then sets up the WebView and loads url
 * only if it is not empty. While the WebView has history, the back key goes back a page instead of
 * leaving the screen.
 */
package com.alvalin.weblibrary

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvalin.baselibrary.ui.activity.BaseActivity
import com.alvalin.provider.common.JumpFieldConstant
import kotlinx.android.synthetic.main.web_layout_simple.*

@Route(path = "/Web/Simple")
class SimpleWebActivity: BaseActivity() {
    private var url = ""
    override fun getContent(): Any? = R.layout.web_layout_simple

    override fun isAutoSize(): Boolean? = true

    override fun hasToolbar(): Boolean = true

    override fun initData() {
        // An empty title extra is replaced by the app name string.
        val title = intent.getStringExtra(JumpFieldConstant.TITLE).run {
            if (this.isEmpty()) getString(R.string.r_app_name) else this
        }
        setToolbar(title, true)
        url = intent.getStringExtra(JumpFieldConstant.URL)
    }

    override fun initPresenter() {
        setWebView(webView)
        if (url != "") {
            webView.loadUrl(url)
        }
    }

    @SuppressLint("JavascriptInterface")
    fun setWebView(webview: WebView) {
        webview.settings.javaScriptEnabled = true
        webview.settings.allowFileAccess = true
        // Pages are fetched from the network and never from the cache.
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview.settings.useWideViewPort = true //将图片调整到适合webview的大小
        webview.settings.builtInZoomControls = false //设置缩放
        webview.settings.setSupportZoom(false)
        webview.settings.displayZoomControls = false //隐藏原生的缩放控件
        webview.settings.setSupportZoom(false)
        webview.settings.builtInZoomControls = false
        webview.settings.useWideViewPort = false
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webview.settings.loadWithOverviewMode = true
        // Cookie syncing is started, then cookies with no expiry are removed, so each page setup
        // begins without the previous session's cookies.
        CookieSyncManager.createInstance(this@SimpleWebActivity)
        CookieSyncManager.getInstance().startSync()
        CookieManager.getInstance().removeSessionCookie()
        // Passing true also deletes cached files on disk. Clearing history means back navigation
        // starts from the new page.
        webview.clearCache(true)
        webview.clearHistory()
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // After each page finishes loading, the WebView is measured again with
                // unconstrained width and height (size 0, UNSPECIFIED), so its size follows the
                // loaded content.
                val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                webview.measure(width, height)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only while there is a page to go back to. Otherwise the
        // activity's default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) { // 表示按返回键时的操作
                webView.goBack() // 后退
                return true // 已处理
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
