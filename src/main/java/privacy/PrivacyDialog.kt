package privacy

import android.app.Activity
import androidx.compose.foundation.background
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ext.clickWithAlpha
import theme.ColorPalette

/**
 * Privacy-policy consent shown on first start. "同意" runs [onAgree]; "不同意" closes the screen
 * that shows it, since the app cannot be used without consent. Back and outside taps do nothing.
 */
@Composable
fun PrivacyDialog(onAgree: () -> Unit) {
    val activity = LocalContext.current as? Activity
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier
                .width(300.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "用户协议与隐私政策", fontSize = 17.sp, color = ColorPalette.textPrimary)
            Spacer(Modifier.height(16.dp))
            Text(
                text = "欢迎使用！在使用前，请您仔细阅读并充分理解《用户协议》和《隐私政策》。" +
                    "点击\"同意\"即表示您已阅读并同意上述协议。",
                fontSize = 14.sp,
                color = ColorPalette.textSecondary,
                lineHeight = 21.sp
            )
            Spacer(Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(Color(0xFFF2F7F6), RoundedCornerShape(20.dp))
                        .clickWithAlpha(0.6f) { activity?.finish() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "不同意", color = ColorPalette.textSecondary, fontSize = 15.sp)
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(ColorPalette.primary, RoundedCornerShape(20.dp))
                        .clickWithAlpha(0.6f, onAgree),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "同意", color = Color.White, fontSize = 15.sp)
                }
            }
        }
    }
}
