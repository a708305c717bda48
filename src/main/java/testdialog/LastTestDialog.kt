package testdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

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
    Dialog(onDismissRequest = onCancel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = title, fontSize = 17.sp, fontWeight = FontWeight.W600, color = Color(0xFF1C1F1E))
            Spacer(Modifier.height(16.dp))
            Text(text = message, fontSize = 15.sp, color = Color(0xFF5C6361), textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                DialogButton("取消", Color(0xFFE8EDEC), Color(0xFF5C6361), Modifier.weight(1f), onCancel)
                Spacer(Modifier.width(12.dp))
                DialogButton(confirm, Color(0xFF15CC9D), Color.White, Modifier.weight(1f), onConfirm)
            }
        }
    }
}

@Composable
private fun DialogButton(text: String, background: Color, textColor: Color, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(40.dp)
            .background(background, RoundedCornerShape(20.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, fontSize = 15.sp, color = textColor)
    }
}
