/*
 * Shows one web page in a full-height dialog with a title, back button, progress bar and loading
 * overlay. The page client hides the overlay and bar when a page finishes, and the chrome client
 * feeds the bar's progress. Link clicks stay inside the same WebView. On detach the WebView is
 * stopped, cleared and destroyed, so an instance is not reused after it closes.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.valranex.common.extension.setDebouncedClickListener
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogWeb2Binding

class WebDialog(private val context: Context, title: String, url: String?) : BaseDialogAutoSize(context, 750) {

    val binding by lazy {
        DialogWeb2Binding.inflate(LayoutInflater.from(context))
    }

    /**
     * The state view is injected over the WebView on first access, which happens in init.
     */
    val stateView by lazy {
        StateView.inject(binding.webView)
    }

    init {
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.btnBack.requestFocus()
        binding.btnBack.setDebouncedClickListener(1000L) {
            dismiss()
        }

        val webSettings = binding.webView.settings
        webSettings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            // No cache means each open fetches the page again; JavaScript and DOM storage are on,
            // and media may play without a user gesture.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        stateView.showLoading()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                stateView.showContent()
                binding.pb.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.pb.isVisible = true
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only http(s) links are loaded; other schemes are swallowed
                if (url.startsWith("http", false)) {
                    view.loadUrl(url)
                }
                // Returning true in every case means the WebView never carries out the navigation
                // by itself.
                return true
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.pb.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }
        }

        // A null url throws here, during construction.
        binding.webView.loadUrl(url!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.webView.apply {
            stopLoading()
            clearHistory()
            // clearCache(true) removes disk files too, and destroy comes last because the WebView
            // cannot be used after it.
            clearCache(true)
            removeAllViews()
            destroy()
        }
    }
}
