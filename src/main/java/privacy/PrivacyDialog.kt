package privacy

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.d
import theme.ColorPalette

/**
 * Privacy-policy consent shown on first start. "同意" runs [onAgree]; "不同意" closes the screen
 * that shows it, since the app cannot be used without consent. Back and outside taps do nothing.
 */
@Composable
fun PrivacyDialog(onAgree: () -> Unit) {
    val activity = LocalContext.current as? Activity
    d.DialogCard(
        title = "用户协议与隐私政策",
        message = "欢迎使用！在使用前，请您仔细阅读并充分理解《用户协议》和《隐私政策》。" +
            "点击\"同意\"即表示您已阅读并同意上述协议。",
        messageColor = ColorPalette.textSecondary,
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        d.DialogButton(Modifier.weight(1f), "不同意", ColorPalette.textSecondary, { activity?.finish() })
        d.DialogButton(Modifier.weight(1f), "同意", Color.White, onAgree, background = ColorPalette.primary)
    }
}
