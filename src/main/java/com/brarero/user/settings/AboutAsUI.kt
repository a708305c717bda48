/*
 * Shows an about screen with a title bar and a card of rows: check for updates, open the user
 * agreement, open the privacy policy, and a filing-number row. The update check reads this app's
 * version code and sends it to the server through requestApi inside the activity's lifecycle
 * scope. It reports either the answer or the error message as a short toast. ArrowRow gives the
 * three tappable rows one shared layout.
 */
package com.brarero.user.settings

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.lifecycle.lifecycleScope
import com.brarero.protocol.requestApi
import http.ApiConfig
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brarero.user.R
import ext.clickWithAlpha
import router.AppRouter
import theme.AppTypography
import theme.cardStyle
import base.BaseComposeActivity
import widget.TitleBar

class AboutAsUI : BaseComposeActivity() {

    @Composable
    override fun RootContent() {
        // The status-bar inset padding keeps the title bar from drawing under the system status
        // bar.
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            TitleBar(this@AboutAsUI, "关于我们")
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = Modifier.padding(
                        horizontal = 16.dp,
                    ).cardStyle(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // checkForUpdates is wrapped in a lambda, while the two router rows pass function
                // references directly as the click handler.
                ArrowRow("检查更新", { checkForUpdates() })
                Spacer(Modifier.height(10.dp))
                ArrowRow("用户协议", AppRouter::openUserAgreement)
                Spacer(Modifier.height(10.dp))
                ArrowRow("隐私政策", AppRouter::openPrivacyPolicy)
                // The filing row below copies ArrowRow's 53dp height and 16dp/12dp padding so it lines
                // up, but its press handler is empty and it has no arrow.
                Spacer(Modifier.height(10.dp))
                //备案
                Row(
                    modifier = Modifier
                            .height(53.dp)
                            .padding(
                                start = 16.dp,
                                end = 12.dp,
                            ).clickWithAlpha(1f, {}),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                )
                {
                    Text(
                        text = "备案编号",
                        modifier = Modifier.weight(1f),
                        style = AppTypography.headlineSmall
                    )
                    Text(
                        text = "津ICP备2024020413号-2A",
                        style = AppTypography.labelSmall
                    )

                }

            }
        }
    }

    /**
     * Asks the server whether a version newer than this one exists and says so.
     */
    fun checkForUpdates() {
        // The suppression covers the deprecated Int versionCode, which is the value sent to
        // checkVersion.
        @Suppress("DEPRECATION")
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        // lifecycleScope cancels the request when the activity is destroyed, so no toast appears
        // after the screen is gone.
        lifecycleScope.launch {
            requestApi { ApiConfig.service.checkVersion(versionCode) }.onSuccess {
                // Only a value equal to true counts as an update; a missing or null hasNew yields
                // "已是最新版本". A missing versionName leaves the message as "发现新版本 " with nothing
                // after the space.
                val message = if (it["hasNew"] == true) "发现新版本 ${it["versionName"] ?: ""}" else "已是最新版本"
                Toast.makeText(this@AboutAsUI, message, Toast.LENGTH_SHORT).show()
            }.onError { _, message -> Toast.makeText(this@AboutAsUI, message, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Lays out one row whose title takes the width left over through weight(1f), which pushes the
     * right-arrow image to the end; a press runs onClick.
     */
    @Composable
    fun ArrowRow(title: String, onClick: () -> Unit) {
        // The 53dp height, 16dp start padding and 12dp end padding are the values the filing row
        // above repeats so that it lines up with these rows.
        Row(
            modifier = Modifier
                    .height(53.dp)
                    .padding(
                        start = 16.dp,
                        end = 12.dp,
                    ).clickWithAlpha(1f, onClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        )
        {

            Text(
                text = title,
                style = AppTypography.headlineSmall,
                modifier = Modifier.weight(1f)
            )

            Image(
                painter = painterResource(R.drawable.ic_arrow_right_line),
                contentDescription = ""
            )
        }
    }

}
