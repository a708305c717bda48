package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ext.clickWithAlpha
import theme.ColorPalette

/**
 * Primary rounded button: the brand green with white [text]; grey and not clickable when
 * [enabled] is false.
 */
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    height: Dp = 40.dp,
    textStyle: TextStyle = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.W500),
    enabled: Boolean = true,
) {
    val shape = RoundedCornerShape(height / 2)
    Box(
        modifier = modifier
            .height(height)
            .clip(shape)
            .background(if (enabled) ColorPalette.primary else Color(0xFFC9CEDA), shape)
            .then(if (enabled) Modifier.clickWithAlpha(0.7f, onClick) else Modifier)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = textStyle)
    }
}
