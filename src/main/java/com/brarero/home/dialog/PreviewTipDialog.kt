/*
 * Shows the word-test explanation through TipDialog, which places a title and message on
 * DialogCard with one confirm button. Dismissing clears the caller's MutableState, so the dialog
 * disappears on the next composition.
 */
package com.brarero.home.dialog

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dialog.DialogCard

/** How the word test works, shown over [activity] while [showPreviewTip] is true. */
@Composable
fun PreviewTipDialog(activity: Activity, showPreviewTip: MutableState<Boolean>) {
    // Nothing is drawn once the flag is false or the activity is finishing.
    if (!showPreviewTip.value || activity.isFinishing) return
    TipDialog(
        title = "测试说明",
        message = "勾选要测试的课次后点击“确定”开始测试，卡片右滑为认识、左滑为不认识。\n“错词”中是测试中答错的单词，可以单独进行错词测试。",
        onDismiss = { showPreviewTip.value = false }
    )
}

/** One-button tip card shared by the test dialogs. */
@Composable
internal fun TipDialog(title: String, message: String, onDismiss: () -> Unit) {
    // DialogCard receives the single button label and the dismiss callback, and lays out the title
    // and message.
    DialogCard(button = "我知道了", onDismiss = onDismiss) {
        Text(text = title, fontSize = 17.sp, fontWeight = FontWeight.W600, color = Color(0xFF1C1F1E))
        Text(
            text = message,
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 14.sp,
            color = Color(0xFF5C6361)
        )
    }
}
