/*
 * Shows a contact screen: a title bar above a card of three tappable rows. The first row opens a
 * QR-code activity, and the second has an empty handler. The third row copies an email address to
 * the clipboard. ArrowRow builds the first two rows. The email row is written inline because it
 * also shows the address beside the arrow.
 */
package com.brarero.user.contact

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import ext.clickWithAlpha
import com.brarero.user.R
import widget.TitleBar
import base.BaseComposeActivity
import theme.AppTypography
import theme.cardStyle

class ContactUsUI : BaseComposeActivity() {


    @Composable
    override fun RootContent() {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // statusBarsPadding insets the title bar by the status bar height, so its content sits
            // below the system bar.
            TitleBar(
                this@ContactUsUI,
                title = "联系我们",
                modifier = Modifier.statusBarsPadding()
            )
            Spacer(Modifier.height(20.dp))
            // Padding comes before cardStyle, so the 16dp is space outside the card on both sides
            // rather than inside it.
            Column(
                Modifier.padding(horizontal = 16.dp).cardStyle(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Starts WXQRCodeUI as a new activity on top of this one; back returns here.
                ArrowRow("微信") {
                    startActivity(Intent(this@ContactUsUI, WXQRCodeUI::class.java))
                }
                Spacer(Modifier.height(10.dp))
                // The empty lambda makes this row clickable without any effect.
                ArrowRow("小红书") {

                }
                Spacer(Modifier.height(10.dp))
                //邮箱
                val clipboardManager = LocalClipboardManager.current
                // Same height and padding as ArrowRow so this row lines up with the others. It adds
                // the address text before the arrow.
                Row(
                    Modifier
                            .height(53.dp)
                            .padding(start = 16.dp, end = 12.dp).clickWithAlpha(1f, {
                        // Copies the same address the row displays; nothing on screen confirms the
                        // copy.
                        clipboardManager.setText(AnnotatedString("contact@mail.example"))
                    }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the label all leftover width, which pushes the address and
                    // arrow against the end edge.
                    Text(
                        "邮箱", modifier = Modifier.weight(1f), style = AppTypography.headlineSmall
                    )
                    Text(
                        "contact@mail.example", style = AppTypography.labelSmall
                    )
                    Spacer(Modifier.width(6.dp))
                    Image(
                        painter = painterResource(R.mipmap.jt_right),
                        contentDescription = ""
                    )
                }
                //邮箱结束
            }
        }


    }


    /**
     * Builds a fixed 53dp row with vertically centred content, so stacked rows match in size. The
     * weighted title fills the free width, which leaves the arrow image at the end edge.
     */
    @Composable
    fun ArrowRow(title: String, onClick: () -> Unit) {
        Row(
            Modifier
                    .height(53.dp)
                    .padding(start = 16.dp, end = 12.dp).clickWithAlpha(1f, onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title, modifier = Modifier.weight(1f),

                style = AppTypography.headlineSmall
            )

            Image(
                painter = painterResource(R.mipmap.jt_right),
                contentDescription = ""
            )
        }
    }
}
