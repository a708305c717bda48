/*
 * Shows a one-button confirmation that a report was sent. It has no visibility flag of its own, so
 * it stays up for as long as the caller keeps composing it.
 */
package dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

/** Tells the user the report was sent; closing it calls [onDismiss]. */
@Composable
fun SubmitSuccessDialog(onDismiss: () -> Unit) {
    // The shared DialogCard gives one primary-colored "确定" button; both that button and a tap
    // outside call onDismiss, which must stop composing this dialog to close it.
    DialogCard(button = "确定", onDismiss = onDismiss) {
        Text(text = "提交成功", fontSize = 17.sp, fontWeight = FontWeight.W600, color = ColorPalette.textPrimary)
        Text(
            text = "感谢您的反馈，我们会尽快处理",
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 14.sp,
            color = Color(0xFF5C6361)
        )
    }
}
