package dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.bumptech.glide.d
import theme.ColorPalette

/** A white rounded dialog with the given content and one green button that closes it. */
@Composable
internal fun DialogCard(button: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    d.DialogCard(onDismiss, content = content) {
        d.DialogButton(Modifier.weight(1f), button, Color.White, onDismiss, background = ColorPalette.primary)
    }
