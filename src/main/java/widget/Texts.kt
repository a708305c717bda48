package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ext.clickWithAlpha
import theme.AppShapes
import theme.ColorPalette

/** [text] centred in the box that [modifier] draws (size, border, click). */
@Composable
fun BorderedTextComposable(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(text = text, style = textStyle, color = textColor, fontSize = fontSize, fontWeight = fontWeight)
    }
}

/** Small tag (score, accuracy); clickable when [onClick] is given. */
@Composable
fun TagText(modifier: Modifier = Modifier, text: String, onClick: (() -> Unit)? = null) {
    Box(
        modifier = modifier
            .background(Color(0xFFE8FAF5), AppShapes.tag)
            .then(if (onClick != null) Modifier.clickWithAlpha(0.7f, onClick) else Modifier)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = ColorPalette.primary, fontSize = 12.sp)
    }
}
