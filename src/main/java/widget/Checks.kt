package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ext.clickWithAlpha
import theme.ColorPalette

/** Round check mark: a green disc with a tick when [checked], an empty grey ring otherwise. */
@Composable
fun SelectionIndicator(checked: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(18.dp)
            .then(
                if (checked) Modifier.background(ColorPalette.primary, CircleShape)
                else Modifier.border(1.dp, Color(0xFFC9CEDA), CircleShape)
            ),
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            Icon(Icons.Filled.Check, contentDescription = "已选", tint = Color.White, modifier = Modifier.size(13.dp))
        }
    }
}

/** Check mark followed by [text]; tapping the row toggles [checked] through [onCheckedChange]. */
@Composable
fun LabeledCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    textStyle: TextStyle = TextStyle.Default,
    modifier: Modifier = Modifier,
    spacing: Dp = 6.dp,
) {
    Row(
        modifier = modifier.clickWithAlpha(1f) { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        SelectionIndicator(checked)
        if (text.isNotEmpty()) {
            Spacer(Modifier.width(spacing))
            Text(text = text, style = textStyle)
        }
    }
}
