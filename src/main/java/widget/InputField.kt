package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

/**
 * Borderless text input showing [hint] while [value] is empty. [onFocus] runs when the field gains
 * focus, [onDone] on the keyboard's action key.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String = "",
    textStyle: TextStyle = TextStyle(color = ColorPalette.textPrimary, fontSize = 15.sp),
    hintStyle: TextStyle = TextStyle(color = Color(0xFFCCCCCC), fontSize = 15.sp),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLines: Int = Int.MAX_VALUE,
    onFocus: () -> Unit = {},
    onDone: () -> Unit = {},
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocus() },
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onAny = { onDone() }),
        singleLine = maxLines == 1,
        maxLines = maxLines,
        decorationBox = { inner ->
            Box(modifier = Modifier.padding(contentPadding), contentAlignment = Alignment.TopStart) {
                if (value.isEmpty()) Text(text = hint, style = hintStyle)
                inner()
            }
        }
    )
}
