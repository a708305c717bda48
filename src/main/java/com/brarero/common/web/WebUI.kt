package com.brarero.common.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import base.BaseComposeActivity
import com.alibaba.android.arouter.facade.annotation.Route
import widget.TitleBar

/**
 * A web page (/web/index): the extra "title" in the top bar, the page at the extra "url" below.
 */
@Route(path = "/web/index")
class WebUI : BaseComposeActivity() {
    private var pageTitle = ""
    private var url = ""

    override fun initData() {
        pageTitle = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
    }

    @Composable
    override fun RootContent() {
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            TitleBar(activity = this@WebUI, title = pageTitle)
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Links open in this view rather than in a browser.
                        webViewClient = WebViewClient()
                        loadUrl(this@WebUI.url)
                    }
                },
                modifier = Modifier.fillMaxWidth().weight(1f)
            )
        }
    }
}
