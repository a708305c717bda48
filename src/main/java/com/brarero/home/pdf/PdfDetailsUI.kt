/*
 * Shows a PDF document full-screen under a title bar, at the route "/home/pdf/index". The
 * document's address comes from the "url" string extra of the launching intent.
 * TestSummaryVModel.next opens this screen for a finished course.
 */
package com.brarero.home.pdf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import base.BaseComposeActivity
import com.alibaba.android.arouter.facade.annotation.Route
import viewer.PdfViewer
import widget.TitleBar
@Route(path = "/home/pdf/index")
class PdfDetailsUI : BaseComposeActivity() {

    @Composable
    override fun RootContent() {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(this@PdfDetailsUI, "本课语法", modifier = Modifier.statusBarsPadding())
            val url = intent.getStringExtra("url")
            // A missing "url" extra becomes "" rather than null. weight(1f) gives the viewer all
            // the height left below the title bar.
            PdfViewer(url?:"", modifier = Modifier.fillMaxWidth().weight(1f))

        }
    }


}
