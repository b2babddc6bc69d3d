/*
 * Shows a web page whose address comes from the "url" intent extra, with a back icon that closes
 * the screen. The WebView is set up to run JavaScript, use DOM storage, fit wide pages to the
 * screen and allow zooming, and then it loads the address. A client assigned afterwards keeps link
 * navigation inside the view and hides the loading indicator each time a page finishes.
 */
package com.nordenia.erp_phone.page.login

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click

/**
 * 协议页面
 */
class AgreeWebViewActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_agree_web_view
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        // 获取url
        val url = intent.getStringExtra("url")

        findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = true
        // With a plain WebViewClient, links open inside this WebView rather than in an external
        // browser.
        findViewById<WebView>(R.id.mWebView).webViewClient = WebViewClient()
        // 开启DOM storage
        findViewById<WebView>(R.id.mWebView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.mWebView).settings.javaScriptCanOpenWindowsAutomatically = true

        // Combined with loadWithOverviewMode below, this scales the page's layout width down to
        // fit the screen.
        findViewById<WebView>(R.id.mWebView).settings.useWideViewPort = true
        // 单列布局
        findViewById<WebView>(R.id.mWebView).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Hides the on-screen zoom buttons, while builtInZoomControls below still allows pinch
        // zoom.
        findViewById<WebView>(R.id.mWebView).settings.setDisplayZoomControls(false); //隐藏缩放按钮

        // 启用JavaScript
        findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = true
        //允许访问文件数据
        findViewById<WebView>(R.id.mWebView).settings.allowFileAccess = true
        //支持缩放
        findViewById<WebView>(R.id.mWebView).settings.builtInZoomControls = true
        //支持缩放
        findViewById<WebView>(R.id.mWebView).settings.setSupportZoom(true)
        //自适应屏幕
        findViewById<WebView>(R.id.mWebView).settings.loadWithOverviewMode = true

        // 加载Url
        findViewById<WebView>(R.id.mWebView).loadUrl(url)

        // Replaces the plain client assigned above; navigation still stays in this view.
        findViewById<WebView>(R.id.mWebView).webViewClient = object : WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the loading indicator on every page completion, including redirects and
                // linked pages.
                dismissLoading()
            }
        }
    }
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
