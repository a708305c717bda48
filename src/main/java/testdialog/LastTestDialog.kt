package testdialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.bumptech.glide.d
import theme.ColorPalette

/** Offers to go on with the unfinished last test of the courses [content], [number] percent done. */
@Composable
fun LastTestDialog(content: String, number: Int, onConfirm: () -> Unit, onCancel: () -> Unit) {
    TestChoiceDialog(
        title = "继续上次测试",
        message = "上次测试：$content\n已完成$number%",
        confirm = "继续测试",
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

/** Offers to test the courses [content] of the finished last test ([number] percent) again. */
@Composable
fun LastTestRetryDialog(content: String, number: Int, onConfirm: () -> Unit, onCancel: () -> Unit) {
    TestChoiceDialog(
        title = "重新测试",
        message = "上次测试：$content\n已完成$number%，是否重新测试？",
        confirm = "重新测试",
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

@Composable
private fun TestChoiceDialog(
    title: String,
    message: String,
    confirm: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    d.DialogCard(title = title, message = message, messageColor = Color(0xFF5C6361), onDismissRequest = onCancel) {
        d.DialogButton(Modifier.weight(1f), "取消", Color(0xFF5C6361), onCancel, background = Color(0xFFE8EDEC))
        d.DialogButton(Modifier.weight(1f), confirm, Color.White, onConfirm, background = ColorPalette.primary)
    }
}
