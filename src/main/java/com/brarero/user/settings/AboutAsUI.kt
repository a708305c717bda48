package com.brarero.user.settings

import androidx.compose.foundation.Image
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
import modifier.pressClick
import router.AppRouter
import theme.AppTypography
import theme.sectionStyle
import ui.BaseUI
import widget.HeaderBar

class AboutAsUI : BaseUI() {

    @Composable
    override fun RootContent() {
        // Padding for the status bar inset keeps the header from drawing under the status bar.
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            HeaderBar("关于我们")
            // 20dp separates the header from the section; the rows inside are spaced 10dp apart.
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = sectionStyle(
                    Modifier.padding(
                        horizontal = 16.dp,
                    )
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // Wrapped in a lambda so checkForUpdates runs on tap, not during composition.
                ARow("检查更新", { checkForUpdates() })
                Spacer(Modifier.height(10.dp))
                ARow("用户协议", AppRouter::openUserAgreement)
                Spacer(Modifier.height(10.dp))
                ARow("隐私政策", AppRouter::openPrivacyPolicy)
                // The filing row below copies ARow's 53dp height and 16dp/12dp padding so it lines
                // up, but its press handler is empty and it has no arrow.
                Spacer(Modifier.height(10.dp))
                //备案
                Row(
                    modifier = pressClick(
                        Modifier
                            .height(53.dp)
                            .padding(
                                start = 16.dp,
                                end = 12.dp,
                            ),
                        1f,
                        {}
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                )
                {
                    // weight(1f) lets the label take the spare width, pushing the filing number to
                    // the right edge.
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

    @Composable
    fun ARow(title: String, onClick: () -> Unit) {
        Row(
            modifier = pressClick(
                Modifier
                    .height(53.dp)
                    .padding(
                        start = 16.dp,
                        end = 12.dp,
                    ),
                1f,
                onClick
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        )
        {

            // weight(1f) makes the title fill the remaining width, so the arrow always sits at the
            // end of the row.
            Text(
                text = title,
                style = AppTypography.headlineSmall,
                modifier = Modifier.weight(1f)
            )

            // The arrow has an empty content description, so it carries no label of its own.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_line),
                contentDescription = ""
            )
        }
    }

}
